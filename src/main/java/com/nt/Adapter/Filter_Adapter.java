/*
 * Supplies one text row per dataList entry for a spinner-style list, and reuses a recycled row
 * view when one is passed in.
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

public class Filter_Adapter extends BaseAdapter {

    TextView txtTitle;
    private ArrayList<String> dataList;
    private Context context;

    public Filter_Adapter(Context context, ArrayList<String> dataList) {

        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_custom_spinner, null);
        }

        // This field is reassigned on every call, so it only refers to the last row bound.
        txtTitle = (TextView) view.findViewById(R.id.tv_custome);
        // The text is trimmed for display only, so dataList keeps the original value. For example,
        // " Open " shows as "Open".
        txtTitle.setText(dataList.get(position).trim());

        return view;
    }
}
