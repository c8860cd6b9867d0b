/*
 * Adapts a list of Bitmaps to grid rows in list order, using the same row layout as the thumbnail
 * grid. The caller's list is kept as the same object, so after adding bitmaps the caller must call
 * notifyDataSetChanged before the grid shows them.
 */
package com.nt.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nt.fts.R;

import java.util.ArrayList;

/**
 * Grid of the bitmaps picked so far.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Bitmap> bitmaps;

    public ImageAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Bitmap getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. The bitmap is set on every call either
        // way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_adepter_row, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.image_row)).setImageBitmap(getItem(position));
        return convertView;
    }
}
