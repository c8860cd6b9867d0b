/*
 * Base for adapters that show one text row per element. Subclasses define only nameOf. Every row
 * uses the tv_custome text view of row_custom_spinner. NameFilterAdapter replaces shown to present
 * a filtered subset.
 */
package com.nt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nt.fts.R;

import java.util.List;

/**
 * Spinner rows showing one name per list element; position i is element i of the list shown.
 */
abstract class NameListAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Package-visible so NameFilterAdapter can swap it. getCount, getItem and getView all read it,
     * so it must not be null.
     */
    List<T> shown;

    NameListAdapter(Context context, List<T> list) {
        this.context = context;
        this.shown = list;
    }

    /**
     * The text for an element's row. A null result shows an empty row.
     */
    abstract String nameOf(T item);

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_custom_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_custome)).setText(nameOf(getItem(position)));
        return convertView;
    }
}
