package com.fentetro.barcafc.helpers;

import android.os.AsyncTask;

import com.fentetro.barcafc.MainActivity;
import com.fentetro.barcafc.objects.ImageObject;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Loads images for the tag given as the first argument, puts them into the shared
 * MainActivity.objects list on the main thread, then notifies the listener there.
 */
public class WebScrap extends AsyncTask<String,Void,Void> {

   private MyCustomListener listener;
    String name = "Love";
    // Filled on the background thread; the grid's list is only changed on the main thread.
    private ArrayList<ImageObject> found = new ArrayList<>();
    public WebScrap(MyCustomListener listener){
        this.listener=listener;
    }

    @Override
    protected Void doInBackground(String... strings) {
        String category = strings[0];
        Document doc;

        try {
            // The tag site is the system property barcafc.tags.site, else the public site.
            doc = Jsoup.connect(System.getProperty("barcafc.tags.site", "http://www.lovethispic.com") + "/tag/"+category).get();

            if(doc!=null){
                Element main_element = doc.selectFirst("ul.picture-list");
                if(main_element!=null){
                    Elements images = main_element.select("li");
                    for(Element imagediv:images){

                        ImageObject imageObject = new ImageObject();

                        Element img = imagediv.selectFirst("img");
                        // List items without an img are skipped instead of adding entries with no
                        // URL.
                        if(img!=null){
                            // the page gives protocol-relative image sources
                            String imgurl_raw = img.attr("src");
                            imageObject.setImage_url("http:"+imgurl_raw);
                            imageObject.setCategory("ONLINE");
                            found.add(imageObject);
                        }
                    }
                }


            }

        } catch (IOException e) {
            // Errors are only logged; doneLoading still fires, possibly with a partial or empty
            // list.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Cleared first so a failed request leaves no stale images from an earlier tag.
        MainActivity.objects.clear();
        MainActivity.objects.addAll(found);
        listener.doneLoading();
    }

    public interface MyCustomListener{
        public void doneLoading();
    }
}
