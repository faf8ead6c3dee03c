/*
 * Shows a grid of categories from MyFirstPageAdapter and opens MainActivity for the tapped cell.
 * On creation it also fills two static lists with the asset paths found in the category1 and
 * category2 folders. Because the lists are static they outlast this activity, and a list that
 * already has entries is not filled again.
 */
package com.fentetro.barcafc;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fentetro.barcafc.helpers.MyFirstPageAdapter;
import com.fentetro.barcafc.objects.ImageObject;

import java.io.IOException;
import java.util.ArrayList;

public class FirstPage extends AppCompatActivity {
    private GridView gridView;
    private MyFirstPageAdapter myFirstPageAdapter;

    /**
     * Static lists shared by every instance of this activity and reachable from any class; each
     * entry holds one asset path and the category LOCAL.
     */
    public static ArrayList<ImageObject> cat1 = new ArrayList<ImageObject>();
    public static ArrayList<ImageObject> cat2 = new ArrayList<ImageObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstpage);


        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);


        gridView = findViewById(R.id.firstPagegGrid);
        myFirstPageAdapter = new MyFirstPageAdapter(FirstPage.this);
        gridView.setAdapter(myFirstPageAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter's static options array, and the option
                // is lowercased, so "Home" is sent as "home" together with the position itself.
                String category = MyFirstPageAdapter.options[position].toLowerCase();
                startActivity(new Intent(FirstPage.this, MainActivity.class).putExtra("position", position).putExtra("category", category));

            }

        });


        // Each list is filled once, whichever of them is still empty, so both are ready on the
        // first creation.
        if (cat1.size() == 0) {
            loadLocalImages1("category1");
        }
        if (cat2.size() == 0) {
            loadLocalImages2("category2");
        }


    }

    private ArrayList<ImageObject> loadLocalImages1(String sub_folder) {
        AssetManager assetManager = getAssets();

        try {
            // AssetManager.list returns names relative to the folder, so the folder is prefixed: a
            // file a.jpg becomes "category1/a.jpg".
            String[] names = assetManager.list(sub_folder);
            for (String name : names) {
                ImageObject imageObject = new ImageObject();
                String filepath = sub_folder + "/" + name;
                imageObject.setPath(filepath);
                imageObject.setCategory("LOCAL");
                cat1.add(imageObject);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cat1;
    }

    /**
     * Same steps as loadLocalImages1, but fills cat2.
     */
    private ArrayList<ImageObject> loadLocalImages2(String sub_folder) {
        AssetManager assetManager = getAssets();

        try {
            String[] names = assetManager.list(sub_folder);
            for (String name : names) {
                ImageObject imageObject = new ImageObject();
                String filepath = sub_folder + "/" + name;
                imageObject.setPath(filepath);
                imageObject.setCategory("LOCAL");
                cat2.add(imageObject);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cat2;


    }

    private void buildUri() {

    }
}
