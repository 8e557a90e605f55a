/*
 * Supplies image cells for an adapter view from a fixed array of 16 drawable resource ids, where
 * position n maps to index n. getView builds and styles a new ImageView only when no recycled view
 * is passed in. On every call it sets the image for the current position.
 */
package com.norrara.furniture_for_minecraft_mod;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class TutajImgAdapter extends BaseAdapter {
    private Context myContext;
    /**
     * getItem returns the drawable resource id at the position, and getCount is this array's
     * length (16).
     */
    public Integer[] TutajPaczkaIndex = {
            R.drawable.paczka00,
            R.drawable.paczka01,
            R.drawable.paczka02,
            R.drawable.paczka03,
            R.drawable.paczka04,
            R.drawable.paczka05,
            R.drawable.paczka06,
            R.drawable.paczka07,
            R.drawable.paczka08,
            R.drawable.paczka09,
            R.drawable.paczka10,
            R.drawable.paczka11,
            R.drawable.paczka12,
            R.drawable.paczka13,
            R.drawable.paczka14,
            R.drawable.paczka15
    };

    public TutajImgAdapter(Context c){
        myContext = c;
    }
    @Override
    public int getCount() {
        return TutajPaczkaIndex.length;
    }

    @Override
    public Object getItem(int position) {
        return TutajPaczkaIndex[position];
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the stable id, since the array never changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ImageView ImgViewTutaj;
        // Padding, scaling and the grey background are set only on creation; a recycled view keeps
        // them, so they don't need resetting.
        if (convertView == null){
            ImgViewTutaj = new ImageView(myContext);
            ImgViewTutaj.setAdjustViewBounds(true);
            ImgViewTutaj.setPadding(7,6,7,6);
            ImgViewTutaj.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImgViewTutaj.setBackgroundColor(Color.parseColor("#d4d5d6"));
        } else {
            ImgViewTutaj = (ImageView) convertView;
        }
        // Always set, because a recycled view still shows the image of the position it last held.
        ImgViewTutaj.setImageResource(TutajPaczkaIndex[position]);
        return ImgViewTutaj;
    }

}
