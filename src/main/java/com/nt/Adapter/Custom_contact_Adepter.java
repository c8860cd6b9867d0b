/*
 * Supplies InwardContact rows to a list such as an auto-complete drop-down, and narrows them by
 * name as the user types. The constructor keeps tempItems, a snapshot of the starting contacts,
 * and every filter pass searches that snapshot, so an earlier narrow query never hides contacts
 * from a later one. performFiltering collects the matches on the Filter's worker thread.
 * publishResults then replaces the adapter's rows with them, and getCount, getItem and getView
 * read those rows through items.
 */
package com.nt.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.nt.Object.InwardContact;
import com.nt.fts.R;

import java.util.ArrayList;
import java.util.List;

public class Custom_contact_Adepter extends ArrayAdapter<InwardContact> {
    Context context;
    int resource,textViewResourceId;
    List<InwardContact> items, tempItems,suggestionsId;
    List<InwardContact> suggestions;
    public Custom_contact_Adepter(Context context, int resource, int textViewResourceId, List<InwardContact> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // keep an unfiltered copy to search in
        tempItems = new ArrayList<>(items);
        suggestions = new ArrayList<>();
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((InwardContact) resultValue).getName();
        }
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            if(charSequence != null){
                // Each pass fills a new suggestions list and hands it out as the filter result, so
                // a later pass does not change a list that publishResults is still reading.
                suggestions = new ArrayList<>();
                for (InwardContact contact : tempItems) {
                    // Matching is a case-insensitive substring test, and contacts with a null name
                    // are skipped. For example, the query "an" matches both "Anita" and "Susan".
                    if(contact.getName()!=null && contact.getName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                        suggestions.add(contact);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            }else {
                // A null constraint gives an empty result with count 0, and publishResults ignores
                // that result.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<InwardContact> filterList = (ArrayList<InwardContact>) results.values;
            // Only a non-empty match set replaces the rows. With zero matches the adapter keeps
            // whatever the previous pass published.
            if (results != null && results.count > 0) {
                // clear and add work on the list handed to super, which is items, so getCount and
                // getView then see only the matches.
                clear();
                for (InwardContact  contact : filterList) {
                    add(contact);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public InwardContact getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.contact_adepter, parent, false);
        }
        // Reads items, not tempItems, so each row follows the last published filter result.
        InwardContact contact = items.get(position);
        if (contact != null) {
            TextView lblName = view.findViewById(R.id.tv_contact_name1);
            if (lblName != null)
                lblName.setText(contact.getName());

        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
