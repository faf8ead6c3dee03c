package com.fentetro.barcafc;

import com.fentetro.barcafc.objects.ImageObject;

import java.util.ArrayList;

/**
 * The image page of MainActivity's grid: the position indexes MainActivity.objects.
 */
public class ImagePage extends ImagePageActivity {

    @Override
    protected ArrayList<ImageObject> images() {
        return MainActivity.objects;
    }
}
