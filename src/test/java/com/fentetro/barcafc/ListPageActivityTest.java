package com.fentetro.barcafc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.barcafc.objects.ImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListPageActivityTest {

    /** Starts the activity that an intent names, as the host does. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Activity launch() throws ClassNotFoundException {
        Activity any = Robolectric.setupActivity(Activity.class);
        return start(any.getPackageManager().getLaunchIntentForPackage(any.getPackageName()));
    }

    /** The drawer's entries, in the submenu that ListPageActivity adds. */
    static Menu drawer(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(0).getSubMenu();
    }

    /** Taps a drawer entry as NavigationView does, and gives the intent it started. */
    static Intent pick(Activity activity, int id) {
        ((MenuBuilder) ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()).performItemAction(drawer(activity).getItem(id), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return next(activity);
    }

    @Test
    public void launchShowsBundledGridAndDrawerThenOpensTappedImage() throws Exception {
        ListPageActivity activity = (ListPageActivity) launch();
        assertEquals(activity.getString(R.string.app_name), ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        String[] assets = activity.getAssets().list("category1");
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(assets.length, grid.getAdapter().getCount());
        assertEquals("category1/" + assets[1], ((ImageObject) grid.getAdapter().getItem(1)).getPath());
        String[] categories = activity.getResources().getStringArray(R.array.main_categories);
        Menu drawer = drawer(activity);
        assertEquals(28, drawer.size());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(i, drawer.getItem(i).getItemId());
            assertEquals(categories[i], drawer.getItem(i).getTitle());
            assertNotNull(drawer.getItem(i).getIcon());
        }

        grid.performItemClick(null, 1, 1);
        Activity page = start(next(activity));
        assertTrue(page instanceof ImagePageActivity);
        assertNotNull(((ImageView) page.findViewById(R.id.image)).getDrawable());
    }
}
