package com.fentetro.barcafc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fentetro.barcafc.objects.ImageAdapter;
import com.fentetro.barcafc.objects.ImageObject;

import java.util.ArrayList;

/**
 * Shows the picture at the intent's "position" in ListPageActivity.objects, titled with the
 * intent's "category".
 */
public class ImagePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        if (getIntent().hasExtra("category")) {
            setTitle(getIntent().getStringExtra("category"));
        }
        ImageObject object = images().get(getIntent().getIntExtra("position", 0));
        ImageAdapter.show(object, findViewById(R.id.image));
    }

    /**
     * The list that the position indexes.
     */
    protected ArrayList<ImageObject> images() {
        return ListPageActivity.objects;
    }
}
