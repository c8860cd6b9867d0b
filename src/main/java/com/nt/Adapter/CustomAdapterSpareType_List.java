/*
 * Shows a list of spare type strings, one row_custom_spinner row each, with the string as the row
 * text and its position as its id.
 */
package com.nt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nt.fts.R;

import java.util.ArrayList;

public class CustomAdapterSpareType_List extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the caller's later edits show after notifyDataSetChanged.
     */
    private ArrayList<String> spareTypes;
    TextView txtTitle;

    public CustomAdapterSpareType_List(Context context,ArrayList<String> spareTypes) {
        this.spareTypes = spareTypes;
        this.context = context;

    }

    @Override
    public int getCount() {
        return spareTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return spareTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is given; a reused row keeps its layout and gets new
        // text.
        if(convertView== null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_custom_spinner,null);
        }
        txtTitle = convertView.findViewById(R.id.tv_custome);

        txtTitle.setText(spareTypes.get(position));
        return convertView;
    }
}
