package com.fentetro.barcafc;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Adapter;
import android.widget.GridView;

import com.fentetro.barcafc.objects.ImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import searchsite.SearchSite;

/**
 * Not a test, and not in the default test run: the app's start here, with Robolectric as the host.
 * It starts the search-site stand-in and points the app's settings at it, starts the launcher
 * activity that the packaged manifest names and prints what its screen shows, then picks the
 * drawer's second entry and prints the online grid it shows. Run: mvn -B test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void run() throws Exception {
        SearchSite site = new SearchSite();
        site.pointSettings();
        Activity launched = ListPageActivityTest.launch();
        print(launched);
        Menu drawer = ListPageActivityTest.drawer(launched);
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("  drawer " + i + ": " + drawer.getItem(i).getTitle());
        }
        print(OnlineSearchTest.pickAndLoad(launched, 1));
    }

    private static void print(Activity screen) {
        System.out.println(screen.getClass().getSimpleName() + ", title: "
                + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        Adapter grid = ((GridView) screen.findViewById(R.id.gridview)).getAdapter();
        for (int i = 0; i < grid.getCount(); i++) {
            ImageObject image = (ImageObject) grid.getItem(i);
            System.out.println("  grid " + i + ": "
                    + ("LOCAL".equals(image.getCategory()) ? image.getPath() : image.getImage_url()));
        }
    }
}
