/*
 * Shows a grid of images for a category picked earlier. Positions 0 and 1 copy ready lists from
 * FirstPage, and any other position starts a WebScrap task for the category name. Once that task
 * reports back, doneLoading refreshes the adapter, and tapping a cell opens ImagePage with the
 * cell's index.
 */
package com.fentetro.barcafc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fentetro.barcafc.helpers.MyFirstPageAdapter;
import com.fentetro.barcafc.helpers.WebScrap;
import com.fentetro.barcafc.objects.ImageAdapter;
import com.fentetro.barcafc.objects.ImageObject;

import java.util.ArrayList;

/**
 * User selects a category from the list and the images are loaded from the cloud using web scrapy
 *
 * The activity implements an interface to act in a way as a listener to the asynctask and uppdate when its done
 */

public class MainActivity extends AppCompatActivity implements WebScrap.MyCustomListener{

    /**
     * Static and created once; each population clears it in place, so the adapter keeps the same
     * list object.
     */
    public static  ArrayList<ImageObject> objects;
    private GridView gridView;
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);

        if (objects == null){
            objects = new ArrayList<ImageObject>();
        }
        Bundle extras = getIntent().getExtras();

        // Without extras nothing is loaded, and the grid shows whatever the static list still
        // holds from an earlier visit.
        if (extras != null){
            int position = extras.getInt("position");
            String category = extras.getString("category");
            // The title comes from MyFirstPageAdapter.options at the same index, not from the
            // category extra.
            setTitle(MyFirstPageAdapter.options[position]);

            // A position of 4 with category "Away Kit", for example, takes the scrape branch with
            // "Away+Kit".
            if(position == 0){
                populateObjects1();
            } else if(position == 1) {
                populateObjects2();
            } else {
                // Replace empty spaces in category name prepared to plus symbol for url purposes
                new WebScrap(MainActivity.this).execute(category.replace(" ", "+"));
            }

        }

        gridView = findViewById(R.id.gridview);
        imageAdapter = new ImageAdapter(this, objects);
        gridView.setAdapter(imageAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ImagePage.class);
                intent.putExtra("position", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    /**
     * Copies the elements one by one, so clearing objects later does not empty FirstPage.cat1.
     */
    private void populateObjects1(){
        objects.clear();
        for (ImageObject object: FirstPage.cat1
             ) {
            objects.add(object);
        }


    }
    private void populateObjects2(){
        objects.clear();
        for (ImageObject object: FirstPage.cat2
             ) {
            objects.add(object);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when WebScrap reports back, so the grid redraws with the scraped objects.
     */
    @Override
    public void doneLoading() {
        // Update adapter
        imageAdapter.notifyDataSetChanged();
    }
}
