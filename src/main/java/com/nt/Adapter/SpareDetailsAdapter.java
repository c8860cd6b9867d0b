/*
 * Shows spare parts in a RecyclerView, one row per part with its name, type and quantity. The rows
 * come from either a list of Spare or a list of ComplaintAction.Spares. onCreateViewHolder
 * inflates the custom_spares_details row, getItemCount gives the number of rows, and
 * onBindViewHolder fills each row through the bindData overload that matches the list in use. The
 * two list checks run in opposite orders: the count looks at sparesList first, while binding looks
 * at spareList first.
 */
package com.nt.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nt.Object.ComplaintAction;
import com.nt.Object.Spare;
import com.nt.fts.R;

import java.util.List;

public class SpareDetailsAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<Spare> spareList;
    private final List<ComplaintAction.Spares> sparesList;

    public SpareDetailsAdapter(Context context, List<Spare> spareList, List<ComplaintAction.Spares> sparesList) {
        this.context = context;
        this.spareList = spareList;
        this.sparesList = sparesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SpareViewHolder(inflater.inflate(R.layout.custom_spares_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever returns a SpareViewHolder, so this check passes for every
        // row and makes the cast below valid.
        if (holder instanceof SpareViewHolder) {

            // spareList is bound when it is non-null; sparesList is used only when spareList is
            // null.
            if (spareList != null)
                ((SpareViewHolder) holder).bindData(spareList.get(position));
            else if (sparesList != null)
                ((SpareViewHolder) holder).bindData(sparesList.get(position));
        }
    }

    @Override
    public int getItemCount() {

        // When both lists are null the count is 0, and RecyclerView then never calls
        // onBindViewHolder.
        if (sparesList != null)
            return sparesList.size();
        else if (spareList != null)
            return spareList.size();

        return 0;
    }


    /**
     * Looks up the three TextViews once per inflated row, so that rebinding a recycled row only
     * sets its text.
     */
    private class SpareViewHolder extends RecyclerView.ViewHolder {

        TextView tvSpName,tvSpType,tvSpQty;

        public SpareViewHolder(View itemView) {
            super(itemView);

            tvSpName = (TextView) itemView.findViewById(R.id.tvSpName);
            tvSpType = (TextView) itemView.findViewById(R.id.tvSpType);
            tvSpQty = (TextView) itemView.findViewById(R.id.tvSpQty);


        }

        /**
         * The two overloads set the same three fields from the two item types.
         */
        public void bindData(Spare spare) {

            tvSpName.setText(spare.getSpare_name());
            tvSpType.setText(spare.getSpare_type());
            tvSpQty.setText(spare.getSpare_qty());

        }

        public void bindData(ComplaintAction.Spares spare) {
            tvSpName.setText(spare.getSpare_name());
            tvSpType.setText(spare.getSpare_type());
            tvSpQty.setText(spare.getSpare_qty());
        }
    }
}
