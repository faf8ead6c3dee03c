/*
 * Stand-in for the two image-search sites that the app reads and that cannot be reached here: a
 * small HTTP server on this machine. /search/pins/?q=TERM answers with a pin-search page and
 * /tag/TERM with a tag page, each listing the placeholder images of images/ beside this file whose
 * names hold one of the term's words; /images/NAME serves the image itself.
 */
package searchsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchSite {
    private final HttpServer server;
    private final String[] images;

    /** Starts the site on a free port of 127.0.0.1. */
    public SearchSite() throws IOException, URISyntaxException {
        images = new File(SearchSite.class.getResource("images").toURI()).list();
        Arrays.sort(images);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's settings for both sites at this server. */
    public void pointSettings() {
        System.setProperty("barcafc.pins.site", address());
        System.setProperty("barcafc.tags.site", address());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.startsWith("/images/") && Arrays.asList(images).contains(path.substring(8))) {
            try (InputStream in = SearchSite.class.getResourceAsStream(path.substring(1))) {
                body = in.readAllBytes();
            }
            type = "image/png";
        } else if (path.equals("/search/pins/") && query != null && query.startsWith("q=")) {
            StringBuilder page = new StringBuilder("<html><body><div data-test-pingrid=\"true\">");
            for (String image : matches(query.substring(2))) {
                page.append("<div class=\"GrowthUnauthPinImage\"><a href=\"/pin/").append(image).append("\"><img src=\"")
                        .append(address()).append("/images/").append(image).append("\" alt=\"")
                        .append(image.replace(".png", "").replace('-', ' ')).append("\"></a></div>");
            }
            body = page.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/tag/")) {
            StringBuilder page = new StringBuilder("<html><body><ul class=\"picture-list\">");
            for (String image : matches(path.substring(5))) {
                // protocol-relative, as the tag site gives them
                page.append("<li><img src=\"").append(address().substring("http:".length()))
                        .append("/images/").append(image).append("\"></li>");
            }
            body = page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/")) {
            body = "<html><body></body></html>".getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The images whose names, split at '-', share a word with the term, case-insensitive. */
    private List<String> matches(String rawTerm) {
        List<String> words = Arrays.asList(URLDecoder.decode(rawTerm, StandardCharsets.UTF_8).toLowerCase().split("\\s+"));
        List<String> found = new ArrayList<>();
        for (String image : images) {
            for (String word : image.replace(".png", "").split("-")) {
                if (words.contains(word)) {
                    found.add(image);
                    break;
                }
            }
        }
        return found;
    }
}
