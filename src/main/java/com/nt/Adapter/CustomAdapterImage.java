/*
 * Backs a grid of Image entries, one row per entry, and takes each picture from the entry's thumb
 * field. Picasso fetches remote thumbnails asynchronously, showing a loading placeholder and a
 * fallback image. Local ones are decoded synchronously through Utility.Preview, which shrinks them
 * by powers of two to at most 512 pixels on the longer side.
 */
package com.nt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nt.Common.Utility;
import com.nt.Object.Image;
import com.nt.fts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Image grid showing each thumbnail. A thumbnail starting with "http" is loaded from the server;
 * any other is a file name under Utility.MEDIA_STORAGE_DIR. A null list shows nothing.
 */
public class CustomAdapterImage extends BaseAdapter {
    private final Context context;
    private final List<Image> images;

    public CustomAdapterImage(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old ImageView. Both branches below set the image again, so a
        // reused row never keeps the previous picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_adepter_row, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.image_row);
        String thumb = getItem(position).getThumb_image();
        if (thumb != null && thumb.startsWith("http")) {
            // The loading drawable shows until the download finishes, and a failed load shows
            // no_image.
            Picasso.with(context).load(thumb).placeholder(R.drawable.loading_place).error(R.drawable.no_image).into(imageView);
        } else {
            // The decode happens on the calling thread. A file that cannot be decoded gives a null
            // bitmap, which leaves the row empty.
            imageView.setImageBitmap(Utility.Preview(Utility.MEDIA_STORAGE_PATH + thumb));
        }
        return convertView;
    }
}
