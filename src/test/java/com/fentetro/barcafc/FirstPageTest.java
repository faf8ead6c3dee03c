/*
 * Robolectric test of the first screen. It checks that the category grid holds one cell per entry
 * of MyFirstPageAdapter.options, that the two bundled asset folders fill FirstPage.cat1 and cat2,
 * and that a tap passes the position and category on. It also checks that MainActivity shows the
 * chosen set and opens ImagePage on the tapped picture.
 */
package com.fentetro.barcafc;

import static com.fentetro.barcafc.ListPageActivityTest.next;
import static com.fentetro.barcafc.ListPageActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.barcafc.helpers.MyFirstPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    @Test
    public void firstPageLoadsBothBundledSetsAndOpensTheTappedCategory() throws Exception {
        // The lists are static and outlive a single test, so they are emptied first; the size
        // check needs them to hold only what this setup loads.
        FirstPage.cat1.clear();
        FirstPage.cat2.clear();
        FirstPage page = Robolectric.setupActivity(FirstPage.class);
        GridView grid = page.findViewById(R.id.firstPagegGrid);
        assertEquals(MyFirstPageAdapter.options.length, grid.getAdapter().getCount());
        TextView label = grid.getAdapter().getView(5, null, grid).findViewById(R.id.optionText);
        assertEquals(MyFirstPageAdapter.options[5], label.getText().toString());
        assertEquals(page.getAssets().list("category1").length, FirstPage.cat1.size());
        assertEquals("category2/" + page.getAssets().list("category2")[0], FirstPage.cat2.get(0).getPath());

        // Tapping position 5 must carry "cars wallpapers" as the category, beside the position
        // itself.
        grid.performItemClick(null, 5, 5);
        Intent intent = next(page);
        assertEquals(5, intent.getIntExtra("position", -1));
        assertEquals("cars wallpapers", intent.getStringExtra("category"));

        // Positions 0 and 1 select cat1 and cat2. The "x" category extra is passed, but the title
        // must still come from options.
        for (int position = 0; position < 2; position++) {
            Intent pick = new Intent(page, MainActivity.class).putExtra("position", position).putExtra("category", "x");
            MainActivity main = (MainActivity) start(pick);
            GridView cells = main.findViewById(R.id.gridview);
            assertEquals((position == 0 ? FirstPage.cat1 : FirstPage.cat2).size(), cells.getAdapter().getCount());
            assertEquals(MyFirstPageAdapter.options[position], main.getTitle());

            cells.performItemClick(null, 1, 1);
            ImagePage image = (ImagePage) start(next(main));
            // ImageAdapter.show sets the view's tag to the object it shows, so sameness proves the
            // page shows entry 1 of MainActivity.objects.
            assertSame(MainActivity.objects.get(1), ((ImageView) image.findViewById(R.id.image)).getTag());
            assertNotNull(((ImageView) image.findViewById(R.id.image)).getDrawable());
        }
    }
}
