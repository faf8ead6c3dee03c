package com.fentetro.barcafc.helpers;

import android.os.AsyncTask;

import com.fentetro.barcafc.ListPageActivity;
import com.fentetro.barcafc.objects.ImageObject;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Runs on a background thread: the first argument is the search term, and results go into the
 * ListPageActivity.objects list of the time the task is made, on the main thread, rather than a
 * return value.
 */
public class LoadImagesFromOnline extends AsyncTask<String,Void,Void> {

    MyCustomListener listener;
    private ArrayList<ImageObject> objects = ListPageActivity.objects;
    // Filled on the background thread; the grid's list is only changed on the main thread.
    private ArrayList<ImageObject> found = new ArrayList<>();
    public LoadImagesFromOnline(MyCustomListener listener){
        this.listener=listener;
    }

    @Override
    protected Void doInBackground(String... strings) {
        String category = strings[0];
        Document doc;

        try {
            doc = Jsoup.connect(site() + "/search/pins/?q="+category).get();

            if(doc!=null){
                Element div_main = doc.selectFirst("div[data-test-pingrid=true]");
                if(div_main!=null){
                    Elements images = div_main.select("div.GrowthUnauthPinImage");
                    if(images!=null){
                        // Each image needs an inner anchor with an img; one without either is
                        // skipped.
                        for(Element image:images){
                            Element anchor = image.selectFirst("a");
                            Element img = anchor == null ? null : anchor.selectFirst("img");
                            if (img == null) {
                                continue;
                            }
                            ImageObject imageObject = new ImageObject();
                            imageObject.setCategory("ONLINE");
                            imageObject.setImage_url(
                                    img.attr("src")
                            );
                            imageObject.setCaption(img.attr("alt"));
                            found.add(imageObject);
                        }
                    }
                }
            }

        } catch (IOException e) {
            // Network failures are only logged; the listener is still notified, with whatever was
            // added before the error.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground. The list is cleared first, so a failed or
        // empty search leaves an empty list, not the previous results; then the listener can read
        // the list and refresh views.
        objects.clear();
        objects.addAll(found);
        listener.doneLoading();
    }

    /**
     * The pin-search site: the system property barcafc.pins.site, else the public site.
     * InternetConnection checks this same site.
     */
    public static String site() {
        return System.getProperty("barcafc.pins.site", "https://www.pinterest.com");
    }

    public interface MyCustomListener{
        public void doneLoading();
    }
}
