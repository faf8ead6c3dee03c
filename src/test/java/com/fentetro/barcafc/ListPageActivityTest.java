/*
 * Robolectric tests of the launcher list screen, together with the helpers that the other tests
 * and LaunchExample share. start builds whatever activity an intent names, next takes the next
 * intent an activity started, launch starts the packaged launcher, and drawer and pick reach and
 * tap the navigation drawer. The tests cover the bundled grid and drawer, drawer entry zero, the
 * options menu with and without a store app, and the exit screen reached by back.
 */
package com.fentetro.barcafc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.barcafc.objects.ImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ListPageActivityTest {

    /** Starts the activity that an intent names, as the host does. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is taken from the intent's component name, so any explicit intent a screen
        // built can be started. asSubclass throws ClassCastException if that class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the layout and the work
        // done in onCreate are in place when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Robolectric hands back started intents oldest first and removes each one as it is read.
        // It gives null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the launcher activity that the packaged manifest names. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher filter, so these tests follow whichever
        // activity the manifest names there.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The drawer's entries, in the submenu that ListPageActivity adds. */
    static Menu drawer(Activity activity) {
        // Item 0 of the top-level menu holds a submenu, and the drawer's entries are in that
        // submenu, not at the top level.
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(0).getSubMenu();
    }

    /** Taps a drawer entry as NavigationView does, and gives the intent it started. */
    static Intent pick(Activity activity, int id) {
        ((MenuBuilder) ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()).performItemAction(drawer(activity).getItem(id), 0);
        // Idling the main looper lets any work that the selection posted run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return next(activity);
    }

    @Test
    public void launchShowsBundledGridAndDrawerThenOpensTappedImage() throws Exception {
        // The cast also requires the launcher to be ListPageActivity.
        ListPageActivity activity = (ListPageActivity) launch();
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        String[] assets = activity.getAssets().list("category1");
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(assets.length, grid.getAdapter().getCount());
        // Cells keep the asset listing's order, each path prefixed with its folder: for assets a,
        // b, c the cell at 1 has the path "category1/b".
        assertEquals("category1/" + assets[1], ((ImageObject) grid.getAdapter().getItem(1)).getPath());
        String[] categories = activity.getResources().getStringArray(R.array.main_categories);
        Menu drawer = drawer(activity);
        // The drawer must hold 28 entries. Each entry that has a main_categories entry must have
        // its index as id, that entry's text as title, and an icon.
        assertEquals(28, drawer.size());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(i, drawer.getItem(i).getItemId());
            assertEquals(categories[i], drawer.getItem(i).getTitle());
            assertNotNull(drawer.getItem(i).getIcon());
        }

        // With a null view, performItemClick still runs the grid's click listener for position 1.
        grid.performItemClick(null, 1, 1);
        Activity page = start(next(activity));
        // instanceof is used rather than class equality, so a subclass such as ImagePage also
        // passes.
        assertTrue(page instanceof ImagePageActivity);
        assertNotNull(((ImageView) page.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void drawerEntryZeroOpensBundledGridTitledWithTheEntry() throws Exception {
        Activity activity = launch();
        Intent intent = pick(activity, 0);
        assertEquals(0, intent.getIntExtra("position", -1));
        String entry = activity.getResources().getStringArray(R.array.main_categories)[0];
        Activity picked = start(intent);
        assertEquals(entry, ((Toolbar) picked.findViewById(R.id.toolbar)).getTitle());
        // Entry 0 must give a screen that lists the category1 assets, like the launch screen, but
        // titled with the entry.
        assertEquals(activity.getAssets().list("category1").length, ((GridView) picked.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void optionsMenuOpensStoreAndPolicyPagesAndDisclaimerOkOnlyDismisses() throws Exception {
        Activity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.more_apps);
        // Robolectric does not check intents against installed apps here, so the store taps
        // produce the market: links.
        assertEquals("market://search?q=pub:" + activity.getString(R.string.store_developer_name), next(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        assertEquals(activity.getString(R.string.dev_policy), next(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        assertEquals("market://details?id=com.fentetro.barcafc", next(activity).getDataString());

        // The disclaimer's negative button must close the dialog and leave the screen running.
        shadowOf(activity).clickMenuItem(R.id.disclaimer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutStoreAppTheMenuFallsBackToWebPages() throws Exception {
        Activity activity = launch();
        // A browser that handles only http and https VIEW intents, so a market: link has no app to
        // open it.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        // With checkActivities on, starting an intent that nothing handles throws, so the menu
        // must take its web links instead of the market: ones.
        shadowOf(activity.getApplication()).checkActivities(true);

        shadowOf(activity).clickMenuItem(R.id.more_apps);
        assertEquals(activity.getString(R.string.dev_store_link), next(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        assertEquals("http://play.google.com/store/apps/details?id=com.fentetro.barcafc", next(activity).getDataString());
    }

    @Test
    public void backOpensExitScreenOfRecommendedApps() throws Exception {
        Activity list = launch();
        list.onBackPressed();
        ExitApp exit = (ExitApp) start(next(list));
        ListView rows = exit.findViewById(R.id.category_list);
        String[] ids = exit.getResources().getStringArray(R.array.recommended_apps_url);
        // Four recommended apps are expected; row 0 must be named "Status shuffle" and show an
        // icon.
        assertEquals(4, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Status shuffle", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.icon_img)).getDrawable());

        // populateItems lays out the rows, so getChildAt(2) is a real view for the click.
        shadowOf(rows).populateItems();
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // Each row must open the web store page for the id at the same index of
        // recommended_apps_url.
        assertEquals("http://play.google.com/store/apps/details?id=" + ids[2], next(exit).getDataString());

        shadowOf(exit).clickMenuItem(android.R.id.home);
        assertEquals(ListPageActivity.class.getName(), next(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A second exit screen is started because the first has finished. Its exit button must
        // start the home screen and finish.
        list.onBackPressed();
        exit = (ExitApp) start(next(list));
        exit.findViewById(R.id.exit_btn).performClick();
        Intent home = next(exit);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(exit.isFinishing());
    }
}
