package com.fentetro.barcafc;

import static com.fentetro.barcafc.ListPageActivityTest.launch;
import static com.fentetro.barcafc.ListPageActivityTest.next;
import static com.fentetro.barcafc.ListPageActivityTest.pick;
import static com.fentetro.barcafc.ListPageActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentetro.barcafc.objects.ImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import searchsite.SearchSite;

@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest {
    private SearchSite site;

    @Before
    public void startSite() throws Exception {
        site = new SearchSite();
        site.pointSettings();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Lets background tasks run and their results reach the main thread, for up to ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void waitForImage(Activity page) throws InterruptedException {
        waitFor(() -> ((ImageView) page.findViewById(R.id.image)).getDrawable() != null);
    }

    /** Picks drawer entry i of a launched list and waits until the picked list has loaded. */
    static Activity pickAndLoad(int i) throws Exception {
        Activity picked = start(pick(launch(), i));
        waitFor(() -> picked.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return picked;
    }

    @Test
    public void drawerPickShowsTheSiteImagesForTheEntryAndOpensOne() throws Exception {
        Activity list = pickAndLoad(1);
        GridView grid = list.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        ImageObject found = (ImageObject) grid.getAdapter().getItem(0);
        assertEquals("ONLINE", found.getCategory());
        assertEquals(site.address() + "/images/home-kits.png", found.getImage_url());
        assertEquals("home kits", found.getCaption());

        grid.performItemClick(null, 0, 0);
        Activity page = start(next(list));
        assertEquals("Home Kits", page.getTitle());
        waitForImage(page);
    }

    @Test
    public void termMatchingNothingGivesEmptyGrid() throws Exception {
        Activity list = pickAndLoad(9);
        assertEquals(0, ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void categoryPageShowsTagImagesAndOpensOne() throws Exception {
        Intent pick = new Intent(Intent.ACTION_MAIN).setClassName("com.fentetro.barcafc", MainActivity.class.getName())
                .putExtra("position", 3).putExtra("category", "animals wallpapers");
        Activity main = start(pick);
        GridView grid = main.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(site.address() + "/images/animals-lion.png", ((ImageObject) grid.getAdapter().getItem(0)).getImage_url());

        grid.performItemClick(null, 0, 0);
        waitForImage(start(next(main)));
    }

    @Test
    public void unreachableSiteAsksToCheckSettingsRetryOrCancel() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("barcafc.pins.site", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Activity list = start(pick(launch(), 4));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
        assertEquals(9003, settings.requestCode);
        shadowOf(list).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);

        ((AlertDialog) again).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog retried = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(again, retried);

        retried.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }
}
