/*
 * Supplies a list with one row per entry in the fixed options array and shows each label as the
 * row's text. getView inflates a row layout only when no recycled view is given, then stores a
 * holder in the view's tag so later reuses skip the view lookups.
 */
package com.fentetro.barcafc.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetro.barcafc.R;

public class MyFirstPageAdapter extends BaseAdapter {
    private Context context;
    /**
     * This array is public and static, so other classes can read the labels; a position indexes it
     * directly, so position 2 shows "Abstract Wallpapers".
     */
    public static String[] options = {"Home","Most Popular Wallpapers","Abstract Wallpapers","Animals Wallpapers",
    "Art Wallpapers","Cars Wallpapers","Games Wallpapers","Movies Wallpapers","Music Wallpapers","Nature Wallpapers",
    "Photos Wallpapers","Places Wallpapers","Quotes Wallpapers","Sports Wallpapers"
    };
    MyFHolder myFHolder;
    public MyFirstPageAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here, so callers must read the labels from options by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.options_item,parent,false);
            myFHolder = new MyFHolder(convertView);
            convertView.setTag(myFHolder);
        }else{
            // A recycled row still carries the holder it was given when it was inflated.
            myFHolder = (MyFHolder) convertView.getTag();
        }
        myFHolder.textView.setText(options[position]);
        return convertView;
    }

    class MyFHolder{
        SquareImageView squareImageView;
        TextView textView;
        public MyFHolder(View view){
            squareImageView = view.findViewById(R.id.squareView);
            textView = view.findViewById(R.id.optionText);
        }
    }
}
