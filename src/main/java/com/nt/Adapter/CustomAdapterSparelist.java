/*
 * Adapts a list of spare Item objects for a spinner or list, showing each item's trimmed name in a
 * row_custom_spinner row. getCount, getItem and getView read the list given to the constructor
 * directly, and positions serve as ids.
 */
package com.nt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nt.Common.Utility;
import com.nt.Object.Item;
import com.nt.fts.R;

import java.util.ArrayList;

public class CustomAdapterSparelist extends ArrayAdapter<Item> implements Filterable {
    private Context context;
    private ArrayList<Item> spareItems;
    TextView txtTitle;

    public CustomAdapterSparelist(Context context, int resourceId,ArrayList<Item> spareItems) {
        // resourceId reaches only the superclass; getView below always inflates
        // row_custom_spinner.
        super(context,resourceId,spareItems);
        this.spareItems = spareItems;
        this.context = context;

    }

    @Override
    public int getCount() {
        return spareItems.size();
    }

    @Override
    public Item getItem(int position) {
        return spareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only a null convertView triggers inflation.
        if(convertView== null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_custom_spinner,null);
        }
        txtTitle = convertView.findViewById(R.id.tv_custome);

        // An item without a name shows a fixed label.
        if(Utility.isNotNull(spareItems.get(position).getItemName())){
            txtTitle.setText(spareItems.get(position).getItemName().trim());
        }else{
            txtTitle.setText("No Spare Name");
        }

        return convertView;
    }
}
