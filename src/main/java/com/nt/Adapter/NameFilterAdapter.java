/*
 * Adds substring filtering on top of NameListAdapter. The full list stays in all. Each filter
 * result replaces the inherited shown list, so getCount, getItem and getView follow the latest
 * result. Subclasses supply only nameOf, which drives matching, row text and the text a pick
 * writes.
 */
package com.nt.Adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView: the elements whose name contains the typed text,
 * ignoring case. getItem indexes the suggestions shown, and a picked row writes its name into the
 * field.
 */
abstract class NameFilterAdapter<T> extends NameListAdapter<T> implements Filterable {
    /**
     * The unfiltered source. It is never replaced, so each pass searches the whole list rather
     * than the previous result.
     */
    private final List<T> all;

    NameFilterAdapter(Context context, List<T> list) {
        super(context, list);
        all = list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every non-null name contains, so an empty
                // field lists every named item. For example, typed "ab" matches "AB-100" and
                // "xab2".
                String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                List<T> matches = new ArrayList<>();
                // performFiltering runs on a worker thread, so it iterates a copy while the owner
                // may still change the source list.
                for (T item : new ArrayList<>(all)) {
                    String name = nameOf(item);
                    if (name != null && name.toLowerCase().contains(typed)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The swap happens on the UI thread, so getItem positions match the result
                // published here.
                shown = (List<T>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public CharSequence convertResultToString(Object resultValue) {
                // Called for a picked suggestion. The returned name becomes the field's text.
                return nameOf((T) resultValue);
            }
        };
    }
}
