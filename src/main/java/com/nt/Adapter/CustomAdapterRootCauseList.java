/*
 * Lists every RootCause in the given list, in order, as row_custom_spinner rows showing the
 * trimmed cause name. There is no filtering, and the list reference is kept, so later changes to
 * it appear after the caller notifies the adapter.
 */
package com.nt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nt.Common.Utility;
import com.nt.Object.RootCause;
import com.nt.fts.R;

import java.util.List;

public class CustomAdapterRootCauseList extends BaseAdapter {
    private Context context;
    private List<RootCause> rootCausesList;
    TextView txtTitle;
    public CustomAdapterRootCauseList(Context context,  List<RootCause> rootCausesList) {
        this.rootCausesList = rootCausesList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return rootCausesList.size();
    }

    @Override
    public Object getItem(int position) {
        return rootCausesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes when entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView== null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_custom_spinner,null);
        }
        txtTitle = convertView.findViewById(R.id.tv_custome);
        // The name is trimmed before Utility.isNotNull checks it; when the check fails, the row is
        // left blank.
        if(Utility.isNotNull(rootCausesList.get(position).getComplaincause_name().trim())){
            txtTitle.setText(rootCausesList.get(position).getComplaincause_name().trim());
        }else{
            txtTitle.setText("");
        }
        return convertView;
    }
}
