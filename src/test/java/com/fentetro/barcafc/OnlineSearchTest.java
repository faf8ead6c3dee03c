/*
 * Robolectric tests of the online image search. Before each test a local SearchSite starts and the
 * app's settings are pointed at it; after each test it stops. The tests drive drawer picks and the
 * category page, then wait for the background loads to finish. They check which images a result
 * page yields, that an earlier screen keeps its own list, that MainActivity.objects is written
 * only on the main thread, and the dialog shown when the site does not answer.
 */
package com.fentetro.barcafc;

import static com.fentetro.barcafc.ListPageActivityTest.launch;
import static com.fentetro.barcafc.ListPageActivityTest.next;
import static com.fentetro.barcafc.ListPageActivityTest.pick;
import static com.fentetro.barcafc.ListPageActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
        // Runs at most 200 rounds of 50 ms, about ten seconds. Each round sleeps so worker threads
        // can finish, then idles the main looper so their posted results run. The loop stops early
        // once done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check makes a timeout fail the test instead of letting it go on.
        assertTrue(done.getAsBoolean());
    }

    static void waitForImage(Activity page) throws InterruptedException {
        // ImageAdapter.show clears the drawable before a download sets it, so a non-null drawable
        // means the picture has arrived.
        waitFor(() -> ((ImageView) page.findViewById(R.id.image)).getDrawable() != null);
    }

    /** Picks drawer entry i of a list and waits until the picked list has loaded. */
    static Activity pickAndLoad(Activity list, int i) throws Exception {
        Activity picked = start(pick(list, i));
        // The progress bar turning GONE is taken as the end of the picked screen's load.
        waitFor(() -> picked.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return picked;
    }

    @Test
    public void drawerPickShowsTheSiteImagesForTheEntryAndOpensOne() throws Exception {
        Activity list = pickAndLoad(launch(), 1);
        GridView grid = list.findViewById(R.id.gridview);
        // Entry 1 must find exactly one image, whose URL, caption and "ONLINE" category come from
        // the site's result page.
        assertEquals(1, grid.getAdapter().getCount());
        ImageObject found = (ImageObject) grid.getAdapter().getItem(0);
        assertEquals("ONLINE", found.getCategory());
        assertEquals(site.address() + "/images/home-kits.png", found.getImage_url());
        assertEquals("home kits", found.getCaption());

        grid.performItemClick(null, 0, 0);
        Activity page = start(next(list));
        // The image page's title must be "Home Kits", cased differently from the caption "home
        // kits".
        assertEquals("Home Kits", page.getTitle());
        waitForImage(page);
    }

    @Test
    public void earlierScreenKeepsItsOwnImagesAndCategoryAfterADrawerPick() throws Exception {
        // A ListPageActivity is built by hand with its own position and category, so its state can
        // be checked after another screen has loaded.
        Intent bundled = new Intent(RuntimeEnvironment.getApplication(), ListPageActivity.class)
                .putExtra("position", 0).putExtra("category", "Bundled Wallpapers");
        ActivityController<ListPageActivity> first = Robolectric.buildActivity(ListPageActivity.class, bundled).setup();
        pickAndLoad(first.get(), 1);
        // The first screen is taken off screen and brought back after the pick. It must still list
        // the category1 assets and pass "Bundled Wallpapers" on.
        first.pause().stop().restart().start().resume();

        GridView grid = first.get().findViewById(R.id.gridview);
        assertEquals(first.get().getAssets().list("category1").length, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Activity page = start(next(first.get()));
        assertEquals("Bundled Wallpapers", page.getTitle());
        // The page's tag must be the first screen's cell 0, showing that the position indexed that
        // screen's list.
        assertSame(grid.getAdapter().getItem(0), page.findViewById(R.id.image).getTag());
    }

    @Test
    public void resultBlockWithoutImageIsSkipped() throws Exception {
        // Port 0 takes any free port. The handler answers every path with one grid of two blocks:
        // the first has a link but no img, and the second has the image.
        HttpServer pins = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pins.createContext("/", exchange -> {
            byte[] body = ("<div data-test-pingrid=true><div class=GrowthUnauthPinImage><a href=/pin/1></a></div>"
                    + "<div class=GrowthUnauthPinImage><a><img src=" + site.address() + "/images/home-kits.png></a></div></div>").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pins.start();
        // The barcafc.pins.site setting is pointed at this server instead of the SearchSite.
        System.setProperty("barcafc.pins.site", "http://127.0.0.1:" + pins.getAddress().getPort());
        try {
            GridView grid = pickAndLoad(launch(), 1).findViewById(R.id.gridview);
            // A single cell means the block without an img gave no cell.
            assertEquals(1, grid.getAdapter().getCount());
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            pins.stop(0);
        }
    }

    @Test
    public void termMatchingNothingGivesEmptyGrid() throws Exception {
        // Entry 9's term matches nothing on the site, so the grid must be present but empty.
        Activity list = pickAndLoad(launch(), 9);
        assertEquals(0, ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void categoryPageShowsTagImagesAndOpensOne() throws Exception {
        // The grid's list is only written on the main thread.
        Set<Thread> writers = ConcurrentHashMap.newKeySet();
        // The static list is replaced with one that records the thread of every clear, add and
        // addAll. The set is concurrent because a write could come from any thread.
        MainActivity.objects = new ArrayList<ImageObject>() {
            @Override
            public void clear() {
                writers.add(Thread.currentThread());
                super.clear();
            }

            @Override
            public boolean add(ImageObject object) {
                writers.add(Thread.currentThread());
                return super.add(object);
            }

            @Override
            public boolean addAll(Collection<? extends ImageObject> objects) {
                writers.add(Thread.currentThread());
                return super.addAll(objects);
            }
        };
        // The intent names MainActivity by class name, which start reads back from the component.
        Intent pick = new Intent(Intent.ACTION_MAIN).setClassName("com.fentetro.barcafc", MainActivity.class.getName())
                .putExtra("position", 3).putExtra("category", "animals wallpapers");
        Activity main = start(pick);
        GridView grid = main.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(site.address() + "/images/animals-lion.png", ((ImageObject) grid.getAdapter().getItem(0)).getImage_url());

        // The set must be exactly the main thread. A write from a worker adds that thread, and no
        // write at all leaves the set empty, and either one fails the check.
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), writers);

        grid.performItemClick(null, 0, 0);
        waitForImage(start(next(main)));
    }

    @Test
    public void unreachableSiteAsksToCheckSettingsRetryOrCancel() throws Exception {
        Activity list;
        // A site that takes the connection and never answers, then one that refuses it.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The socket is never accepted, so a connection only waits in its backlog and no
            // answer comes.
            System.setProperty("barcafc.pins.site", "http://127.0.0.1:" + silent.getLocalPort());
            list = start(pick(launch(), 4));
            // The check runs off the main thread: the screen is up, with its spinner, meanwhile.
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(View.VISIBLE, list.findViewById(R.id.progressBar).getVisibility());
            // The ten seconds of waitFor leave room for a check that times out after a few
            // seconds.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The positive button must start the system settings screen for a result, with request
        // code 9003.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
        assertEquals(9003, settings.requestCode);
        // A cancelled result from settings must bring up a new dialog, because the check runs
        // again and the closed port now refuses the connection.
        shadowOf(list).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();

        ((AlertDialog) again).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Neutral retries, and a new dialog must follow because the site still does not answer.
        waitFor(() -> ShadowDialog.getLatestDialog() != again);
        AlertDialog retried = (AlertDialog) ShadowDialog.getLatestDialog();

        // The negative button must finish the list screen.
        retried.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }
}
