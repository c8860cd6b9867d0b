/*
 * Lists the actions recorded on one complaint in a RecyclerView, one custom_action row per
 * ComplaintAction. Each row shows the action's engineer name, the complaint's category id and the
 * action's created date formatted by Utility.convertDate. Tapping a row opens
 * ComplaintHistoryDetailsActivity with the complaint, the tapped action and the flag given to the
 * constructor.
 */
package com.nt.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nt.Common.Utility;
import com.nt.ComplaintHistoryDetailsActivity;
import com.nt.Object.Complaint;
import com.nt.Object.ComplaintAction;
import com.nt.fts.R;

import java.util.ArrayList;

public class CustomHistoryListAdapter extends RecyclerView.Adapter<CustomHistoryListAdapter.history_holder> {
    private Context context;
    /**
     * Passed through unchanged to the details screen under the key "flag".
     */
    private int flag;

    private ArrayList<ComplaintAction> lsComplaintActionList = new ArrayList<ComplaintAction>();
    private Complaint complaint;

    public CustomHistoryListAdapter(Context context,ArrayList<ComplaintAction> lsComplaintActionList,Complaint complaint,int flag) {
        this.context=context;
        this.lsComplaintActionList=lsComplaintActionList;
        this.complaint=complaint;
        this.flag=flag;
    }

    @Override
    public CustomHistoryListAdapter.history_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false sizes the row from the parent and leaves attaching it
        // to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_action,parent,false);
        return new CustomHistoryListAdapter.history_holder(view);
    }

    @Override
    public void onBindViewHolder(CustomHistoryListAdapter.history_holder holder, int i) {
        holder.engineer.setText(lsComplaintActionList.get(i).getEngineer_Name());
        // Every row shows the same value: the category id of the one complaint.
        holder.inward_no.setText(complaint.getCategory_id());
        holder.date.setText(Utility.convertDate(lsComplaintActionList.get(i).getCreateddate()));

    }

    @Override
    public int getItemCount() {
        return lsComplaintActionList.size();
    }

    public class history_holder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView engineer,inward_no,date;
        public View row;
        public history_holder(View itemView) {
            super(itemView);
            engineer=itemView.findViewById(R.id.custom_action_name);
            inward_no=itemView.findViewById(R.id.custom_action_no);
            date=itemView.findViewById(R.id.custom_action_date);
            // The holder itself handles taps on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context, ComplaintHistoryDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Complaint", complaint);
            // getLayoutPosition maps the tapped row back to its action in the current list.
            bundle.putSerializable("Action", lsComplaintActionList.get(getLayoutPosition()));
            bundle.putInt("flag",flag);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


}
