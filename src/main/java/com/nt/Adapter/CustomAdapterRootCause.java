/*
 * Gives a filterable dropdown of RootCause entries, labelled by getComplaincause_name. The given
 * list is only the source: CustomFilter collects matching causes into a fresh list, and
 * publishResults swaps that list in as the one that getCount, getItem and getView read. Before the
 * first filter run the shown list is empty, so the dropdown shows nothing. Rows use
 * row_custom_spinner, and a cause without a name shows a fixed label.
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
import com.nt.Object.RootCause;
import com.nt.fts.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterRootCause extends ArrayAdapter<RootCause> {
    private Context context;
    private List<RootCause> rootCausesList;
    TextView txtTitle;
    /**
     * Causes now on screen; it is empty at start and is swapped for a new list on each publish.
     */
    private List<RootCause> copyRootCauseList = new ArrayList<RootCause>();
    private Filter filter = new CustomFilter();

    public CustomAdapterRootCause(@NonNull Context context,  List<RootCause> rootCausesList) {
        super(context, R.layout.custom_action,rootCausesList);
        this.context = context;
        this.rootCausesList = rootCausesList;
    }


    @Override
    public int getCount() {
        // Reports matches only; the superclass list passed in the constructor is not counted.
        return copyRootCauseList.size();
    }

    @Override
    public RootCause getItem(int position) {
        return copyRootCauseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart; getItem(position) is what
        // identifies a cause.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row just gets its text replaced.
        if(convertView== null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_custom_spinner,null);
        }
        txtTitle = convertView.findViewById(R.id.tv_custome);
        // Names rejected by Utility.isNotNull are shown as a fixed label and are never trimmed.
        if(Utility.isNotNull(copyRootCauseList.get(position).getComplaincause_name())){
            txtTitle.setText(copyRootCauseList.get(position).getComplaincause_name().trim());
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
            List<RootCause> copyRootCauseList = new ArrayList<RootCause>();
            // A null constraint or a null source list leaves the result empty, which clears the
            // shown list on publish.
            if(rootCausesList!=null&&constraint!=null){
                // E.g. causes "Pump failure", "Leak" and "PUMP seal" with the constraint "pump"
                // give the first and third, keeping their source order.
                for(int i=0;i<rootCausesList.size();i++){
                        // Case-insensitive substring match on getComplaincause_name(); a cause
                        // without a name never matches.
                        if(Utility.isNotNull(rootCausesList.get(i).getComplaincause_name()) && rootCausesList.get(i).getComplaincause_name().toLowerCase().contains(constraint.toString().toLowerCase()))
                        {
                            copyRootCauseList.add(rootCausesList.get(i));
                        }
                    }
            }
                // Now assign the values and count to the FilterResults object
            FilterResults results = new FilterResults();
            results.values = copyRootCauseList;
            results.count = copyRootCauseList.size();
            Log.d("Cause_filter", ""+copyRootCauseList.size());
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            copyRootCauseList = (List<RootCause>) results.values;
            // A non-empty result notifies a change; an empty one invalidates the data set instead.
            if (results.count > 0) {
                 notifyDataSetChanged();
            }else{
                 notifyDataSetInvalidated();
            }
        }
    }
}
