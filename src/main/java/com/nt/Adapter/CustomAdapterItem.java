/*
 * Backs a dropdown or list of Item rows that shows only the items matching the last filter text.
 * The list passed in stays the source, and CustomFilter builds a new list of matches from it that
 * becomes the shown list. Until a filter has published a result, the shown list is empty, so
 * getCount returns zero and nothing is drawn. getCount, getItem and getView all read the shown
 * list, not the list handed to the ArrayAdapter superclass.
 */
package com.nt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.nt.Common.Utility;
import com.nt.Object.Item;
import com.nt.fts.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterItem extends ArrayAdapter<Item> {
    private Context context;
    private List<Item> itemList;
    TextView txtTitle;
    /**
     * Rows currently shown; it starts empty and publishResults replaces it whole, never editing it
     * in place.
     */
    private List<Item> copyItemList = new ArrayList<Item>();
    private Filter filter = new CustomFilter();

    public CustomAdapterItem(@NonNull Context context,  List<Item> itemList) {
        super(context, R.layout.custom_action,itemList);
        this.context = context;
        this.itemList = itemList;
    }


    @Override
    public int getCount() {
        // Counts only the matches, so the positions given to getItem and getView index the
        // filtered list.
        return copyItemList.size();
    }

    @Override
    public Item getItem(int position) {
        return copyItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView is inflated.
        if(convertView== null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_custom_spinner,null);
        }
        txtTitle = convertView.findViewById(R.id.tv_custome);
        // When Utility.isNotNull rejects the name, the row shows a fixed label and trim is never
        // called on the name.
        if(Utility.isNotNull(copyItemList.get(position).getItemName())){
            txtTitle.setText(copyItemList.get(position).getItemName().trim());
        }else{
            txtTitle.setText("No cause name");
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter thread, so the matches go into a new list here and publishResults
            // makes it the shown list on the UI thread.
            List<Item> copyItemList = new ArrayList<Item>();
            // A null constraint gives an empty result, which empties the shown list.
            if(itemList!=null&&constraint!=null){
                // E.g. with names "Hex Bolt", "Nut" and "BOLTS", the constraint "bolt" keeps the
                // first and third, in source order.
                for(int i=0;i<itemList.size();i++){
                    // Case-insensitive substring match on the item name; an item without a name
                    // never matches.
                    if(Utility.isNotNull(itemList.get(i).getItemName()) && itemList.get(i).getItemName().toLowerCase().contains(constraint.toString().toLowerCase()))
                    {
                        copyItemList.add(itemList.get(i));
                    }
                }
            }
            // Now assign the values and count to the FilterResults object
            FilterResults results = new FilterResults();
            results.values = copyItemList;
            results.count = copyItemList.size();
            Log.d("Cause_filter", ""+copyItemList.size());
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            copyItemList = (List<Item>) results.values;
            // With no matches, observers are told the data is invalidated rather than changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    }
}
