package com.fentetro.barcafc.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentetro.barcafc.helpers.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Backs the image grids: one square cell per object of the list it is given, showing that
 * object's picture.
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ImageObject> objects;

    public ImageAdapter(Context context, ArrayList<ImageObject> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        show(objects.get(position), imageView);
        return imageView;
    }

    /**
     * Puts the object's picture into the view: a LOCAL one from its asset at once, an ONLINE one
     * once it has been downloaded off the main thread. The view's tag names the object it is to
     * show, so a recycled cell is not given a picture that arrives for its former object.
     */
    public static void show(ImageObject object, ImageView imageView) {
        imageView.setTag(object);
        imageView.setImageDrawable(null);
        if ("LOCAL".equals(object.getCategory())) {
            try (InputStream in = imageView.getContext().getAssets().open(object.getPath())) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            new Download(object, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private static class Download extends AsyncTask<Void, Void, Bitmap> {
        private ImageObject object;
        private ImageView imageView;

        Download(ImageObject object, ImageView imageView) {
            this.object = object;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try (InputStream in = new URL(object.getImage_url()).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && imageView.getTag() == object) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
