/*
 * Shows a list of strings and narrows it with a case-insensitive substring filter. listForall is
 * the full source that every filter pass scans. tempItems is the copy that getCount, getItem and
 * getView display. performFiltering builds a fresh match list, and publishResults overwrites
 * tempItems' contents with it and notifies the attached list.
 */
package com.nt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nt.fts.R;

import java.util.ArrayList;
import java.util.List;

public class CustomeFilterFor_all extends BaseAdapter implements Filterable {

    Context context;
    LayoutInflater inflter;
    List<String> listForall = new ArrayList<>();
    List<String> tempItems = new ArrayList<>();
    int resource, textViewResourceId;

    /**
     * The list is raw-typed, but its elements must be Strings, because the filter and getView
     * treat them as text.
     */
    public CustomeFilterFor_all(Context context, int resource, int textViewResourceId, List listForall) {
        this.context = context;
        this.listForall = listForall;
        // displayed items are a separate copy so filtering never shrinks the source list
        this.tempItems = listForall != null ? new ArrayList<String>(listForall) : null;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return tempItems.size();
    }

    @Override
    public String getItem(int i) {
        return tempItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh holder is made on every call, but for a recycled view it is replaced by the one
        // stored as that view's tag. Only newly inflated views find their TextView.
        CustomeFilterFor_all.Viewholder viewholder = new CustomeFilterFor_all.Viewholder();
        if (view == null) {
            view = inflter.inflate(R.layout.filter_adepter, null);
            viewholder.names = (TextView) view.findViewById(R.id.name_for_all);
            view.setTag(viewholder);
        } else {
            viewholder = (CustomeFilterFor_all.Viewholder) view.getTag();
        }
        if (tempItems != null) {
            viewholder.names.setText(tempItems.get(i));
        }
        return view;
    }

    public class Viewholder {
        TextView names;

    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            if (constraint != null) {
                // Inside the anonymous class, this is the Filter object, so the lock is shared
                // only by filter passes of this adapter.
                synchronized (this) {
                    List<String> filterList = new ArrayList<>();
                    for (String item : listForall) {
                        // For example, the constraint "PUMP" keeps "Water pump" and drops "Valve".
                        if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterList.add(item);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
            } else {
                synchronized (this) {
                    // A null constraint returns the source list itself. publishResults then copies
                    // every item back into tempItems, which restores the full list.
                    results.values = listForall;
                    results.count = listForall.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                        // With zero matches tempItems is emptied and the view is only
                        // invalidated.
                        if (results.count > 0) {
                            tempItems.clear();
                            // Copying the results keeps tempItems as the single list the getters
                            // read, separate from both the result list and listForall.
                            tempItems.addAll((ArrayList<String>) results.values);
                            notifyDataSetChanged();
                        } else {
                            tempItems.clear();
                            notifyDataSetInvalidated();
                        }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };
}
