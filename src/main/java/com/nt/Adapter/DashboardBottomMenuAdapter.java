/*
 * Draws the dashboard's bottom menu, one RecyclerView row per label, and turns taps into actions.
 * onBindViewHolder picks the icon and badge from the label text, but onClick picks the action from
 * the row position. lsBottomMenu must therefore list Sync, Complain Inward, Spares Required,
 * Expenses and Customer History in that order, or labels and actions will not match. The badge
 * count comes in through the constructor and notifyCount. Sync requests go out through the
 * callback set with setCallback, and the other rows start activities, some only after
 * Utility.isOnline reports a connection.
 */
package com.nt.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.ComplaintInwardListActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.ExpenseActivity;
import com.nt.Model.History.HistoryActivity;
import com.nt.SpareRequiredActivity;
import com.nt.fts.R;

import java.util.List;

public class DashboardBottomMenuAdapter extends RecyclerView.Adapter<DashboardBottomMenuAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<String> lsBottomMenu;
    private DatabaseHandler mDatabase;
    private Prefrences mPrefrences;
    private DashboardBottomMenuAdapterCallback callback;
    private String CI_Count;

    public DashboardBottomMenuAdapter(Context context, List<String> lsBottomMenu, String ci_count) {
        this.context = context;
        mDatabase = new DatabaseHandler(context);
        mPrefrences = new Prefrences(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.lsBottomMenu = lsBottomMenu;
        CI_Count = ci_count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bottom_menu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // A label outside these five cases leaves a recycled row showing whatever it was last
        // bound with.
        switch (lsBottomMenu.get(i)) {
            case "Sync":
                viewHolder.tvMenuName.setText(lsBottomMenu.get(i));
                viewHolder.ivMenuIcon.setImageResource(R.drawable.ic_sync);
                viewHolder.tv_ci_count.setVisibility(View.GONE);
                break;
            case "Complain Inward":
                viewHolder.tvMenuName.setText(lsBottomMenu.get(i));
                viewHolder.ivMenuIcon.setImageResource(R.drawable.ic_complaintinward);
                // The badge shows only when the count passes Utility.isNotNull and is not "0", and
                // values above 99 are capped. For example, "150" shows "99+" and "42" shows "42".
                // The count must be numeric text, since a value like "abc" makes parseInt throw
                // NumberFormatException.
                if (Utility.isNotNull(CI_Count) && !CI_Count.equalsIgnoreCase("0")) {
                    viewHolder.tv_ci_count.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(CI_Count) > 99) {
                        viewHolder.tv_ci_count.setText("99+");
                    } else {
                        viewHolder.tv_ci_count.setText(CI_Count);
                    }
                } else {
                    viewHolder.tv_ci_count.setVisibility(View.GONE);
                }

                break;
            case "Spares Required":
                viewHolder.tvMenuName.setText(lsBottomMenu.get(i));
                viewHolder.ivMenuIcon.setImageResource(R.drawable.ic_sparesrequired);
                viewHolder.tv_ci_count.setVisibility(View.GONE);
                break;
            case "Expenses":
                viewHolder.tvMenuName.setText(lsBottomMenu.get(i));
                viewHolder.ivMenuIcon.setImageResource(R.drawable.ic_expenses);
                viewHolder.tv_ci_count.setVisibility(View.GONE);
                break;
            case "Customer History":
                viewHolder.tvMenuName.setText(lsBottomMenu.get(i));
                viewHolder.ivMenuIcon.setImageResource(R.drawable.ic_history);
                viewHolder.tv_ci_count.setVisibility(View.GONE);
                break;
        }

    }


    @Override
    public int getItemCount() {
        return lsBottomMenu.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivMenuIcon;
        private TextView tvMenuName;
        private TextView tv_ci_count;

        public ViewHolder(View view) {
            super(view);
            tvMenuName = view.findViewById(R.id.custom_bottom_menu);
            tv_ci_count = view.findViewById(R.id.tv_ci_count);
            ivMenuIcon = view.findViewById(R.id.custom_bottom_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // During layout changes this can be RecyclerView.NO_POSITION (-1), which matches no
            // case, so the tap is ignored.
            int position = getAdapterPosition();

            switch (position) {
                case 0:
                    // With no callback set, a Sync tap does nothing at all, not even the offline
                    // toast.
                    if (callback != null) {
                        if (Utility.isOnline(context)) {
                            callback.syncData();
                        } else {
                            MessageUtils.showToast(context, R.string.msgNoInternet);
                        }
                    }
                    break;
                case 1:
                    Intent intent = new Intent(context, ComplaintInwardListActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    if (Utility.isOnline(context)) {
                        Intent sparesIntent = new Intent(context, SpareRequiredActivity.class);
                        context.startActivity(sparesIntent);
                    } else {
                        MessageUtils.showToast(context, R.string.msgNoInternet);
                    }
                    break;
                case 3:
                    if (Utility.isOnline(context)) {
                        List<?> lsComplaint;
                        // Role names are compared without regard to case. Supervisor and HOD read
                        // the supervisor complaint list, and Service_engineer reads the ordinary
                        // list, both for "completed" complaints. ExpenseActivity opens only if at
                        // least one such complaint exists. Every other role gets the
                        // feature-not-available toast.
                        if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                            if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                                lsComplaint = mDatabase.GetSupervisorComplaint("completed");
                            } else {
                                lsComplaint = mDatabase.GetComplaintList("completed");
                            }
                            if (lsComplaint.size() > 0) {
                                Intent expenseIntent = new Intent(context, ExpenseActivity.class);
                                context.startActivity(expenseIntent);
                            } else {
                                MessageUtils.showToast(context, context.getString(R.string.msgNoComplaintFound, "completed"));
                            }
                        } else {
                            MessageUtils.showToast(context, R.string.msgFetureNotAvailabel);
                        }
                    } else {
                        MessageUtils.showToast(context, R.string.msgNoInternet);
                    }
                    break;
                case 4:
                    // Like Complain Inward at position 1, history opens with no connectivity
                    // check.
                    Intent historyIntent = new Intent(context, HistoryActivity.class);
                    context.startActivity(historyIntent);
                    break;
            }
        }
    }

    public void setCallback(DashboardBottomMenuAdapterCallback callback) {
        this.callback = callback;
    }

    public interface DashboardBottomMenuAdapterCallback {
        void syncData();
    }

    /**
     * Rebinds every row so the Complain Inward badge picks up the new count.
     */
    public void notifyCount(String ci_count) {
        CI_Count = ci_count;
        notifyDataSetChanged();
    }
}
