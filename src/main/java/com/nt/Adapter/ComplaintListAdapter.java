/*
 * Feeds a RecyclerView with complaint rows and loader rows, opens a screen chosen by the complaint
 * type when a row is tapped, and narrows the rows by a text query. Two lists are kept:
 * lsComplaintData is the source the filter reads, and copylsComplaintData is the caller's own list
 * object, which the row count, binding and taps read from. A scroll listener calls the load-more
 * listener near the end of the list and then makes no more calls until setLoaded is called. The
 * filter computes matches off the UI thread and writes them back into the shown list, so the
 * caller's list changes with every filter pass.
 */
package com.nt.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Common.Validate;
import com.nt.ComplaintActionActivity;
import com.nt.ComplaintDetailsActivity;
import com.nt.ComplaintHistoryActivity;
import com.nt.Model.History.HistoryDetailsActivity;
import com.nt.Object.Complaint;
import com.nt.fts.R;

import java.util.ArrayList;
import java.util.List;

public class ComplaintListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * View type numbers returned by getItemViewType and matched in onCreateViewHolder.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Set by the touch listener on the first drag and never cleared, so load-more stays off until
     * the user has dragged the list at least once; scrolls made by code before then do not trigger
     * it.
     */
    boolean viewTouched;
    boolean isLoading = false, isMoreDataAvailable = true;
    private List<Complaint> lsComplaintData = new ArrayList<>();
    private String strComplaintType;
    private List<Complaint> copylsComplaintData = new ArrayList<>();
    private CustomFilter filter;
    private Context context;
    private OnLoadMoreListener loadListener;
    private Prefrences mPrefrences;

    /**
     * Both are refreshed on each downward scroll after a drag and compared against
     * visibleThreshold.
     */
    private int totalItemCount;
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 10;
    private int lastVisibleItem = 0;
    /**
     * True from the moment onLoadMore is called until setLoaded; while true, the scroll listener
     * makes no further onLoadMore calls.
     */
    private boolean loading = false;

    public ComplaintListAdapter(RecyclerView recyclerView, Context context, List<Complaint> list, String strComplaintType) {
        // A separate copy, so the filter's source keeps every complaint even after the shown list
        // is cleared and refilled.
        this.lsComplaintData = new ArrayList<>(list);
        // Not copied: the shown list is the caller's own object, and publishResults clears and
        // refills it in place.
        this.copylsComplaintData = list;
        this.filter = new CustomFilter(this);
        this.context = context;
        mPrefrences = new Prefrences(context);
        this.strComplaintType = strComplaintType;

        // Paging needs findLastVisibleItemPosition from LinearLayoutManager; with any other layout
        // manager neither listener is added and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls (positive dy) that follow a user drag are checked.
                    if (dy > 0) {
                        if (viewTouched) {

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // Triggers when ten or fewer rows remain past the last visible one:
                            // with 25 rows and the last visible at position 15, 25 <= 15 + 10
                            // holds and more are requested; at position 14 it does not.
                            if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {

                                // End has been reached do something
                                loading = true;
                                if (loadListener != null) {
                                    loadListener.onLoadMore();
                                }
                            }
                        }
                    }
                }
            });


            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        viewTouched = true;
                    }
                    // Returning false leaves the event to the RecyclerView, so scrolling and row
                    // taps still work.
                    return false;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType, so a null list element gets the loader row layout.
        if (viewType == TYPE_DATA) {
            View view = inflater.inflate(R.layout.custom_complain_list, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_LOAD) {
            View view = inflater.inflate(R.layout.row_loader, parent, false);
            return new LoadHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows have nothing to bind.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(copylsComplaintData.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element in the shown list is drawn as a loader row instead of a complaint.
        return copylsComplaintData.get(position) != null ? TYPE_DATA : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return copylsComplaintData.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Must be called once the requested page has been handled; until then the scroll listener
     * makes no further onLoadMore calls.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Replaces only the filter's source list; the shown list and the view stay as they are until
     * the next filter pass publishes results.
     */
    public void notifydata(List<Complaint> list) {
        this.lsComplaintData = new ArrayList<>(list);
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout llComplaintMain;
        private TextView tvComplaintNo, tvCustomerName, tvComplaintDate, tvComplaintBranch, tvComplaintEngineer;

        public ViewHolder(View itemView) {
            super(itemView);
            llComplaintMain = (LinearLayout) itemView.findViewById(R.id.lin_complaint_main);

            tvComplaintNo = (TextView) itemView.findViewById(R.id.custom_complainNo);
            tvCustomerName = (TextView) itemView.findViewById(R.id.custom_customer_title);
            tvComplaintDate = (TextView) itemView.findViewById(R.id.custom_complaint_date);
            tvComplaintBranch = (TextView) itemView.findViewById(R.id.custom_branchname);
            tvComplaintEngineer = (TextView) itemView.findViewById(R.id.custom_engineer_name);

            itemView.setOnClickListener(this);
        }

        void bindData(Complaint complaint) {

            // Background colours are set only for the pending list. The status match ignores case,
            // so "hold" and "HOLD" both give colorHold; any other status that passes
            // Validate.isNotNull gives white, and one that fails it gives colorNoAction.
            if (strComplaintType.equalsIgnoreCase("pending")) {
                if (Validate.isNotNull(complaint.getWaiting_status())) {
                    Log.d("Waiting Status", complaint.getWaiting_status());
                    if (complaint.getWaiting_status().equalsIgnoreCase("Waiting for Spare")) {
                        llComplaintMain.setBackgroundColor(context.getResources().getColor(R.color.colorWaitingForSpares));
                    } else if (complaint.getWaiting_status().equalsIgnoreCase("Hold")) {
                        llComplaintMain.setBackgroundColor(context.getResources().getColor(R.color.colorHold));
                    } else {
                        llComplaintMain.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                    }
                } else {
                    llComplaintMain.setBackgroundColor(context.getResources().getColor(R.color.colorNoAction));
                }
            }

            tvComplaintNo.setText(complaint.getCategory_id());
            tvCustomerName.setText(complaint.getCustomer_name());
            tvComplaintDate.setText(Utility.convertDate(complaint.getCreated_date()));
            tvComplaintBranch.setText(complaint.getComp_name());
            tvComplaintEngineer.setText(complaint.getEngineer_Name());
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            Bundle bundle = new Bundle();
            // The type string picks the screen and the Complain_status extra. The switch compares
            // case-sensitively, unlike bindData, so a non-empty type matching none of the four
            // cases opens nothing. Every branch passes the tapped complaint under "Object", read
            // by layout position from the shown list.
            if (!strComplaintType.isEmpty()) {
                switch (strComplaintType) {
                    case "assigned":
                        intent = new Intent(context, ComplaintDetailsActivity.class);
                        bundle.putSerializable("Object", copylsComplaintData.get(getLayoutPosition()));
                        bundle.putString("Complain_status", "accept");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;

                    case "completed":
                        intent = new Intent(context, ComplaintHistoryActivity.class);
                        bundle.putSerializable("Object", copylsComplaintData.get(getLayoutPosition()));
                        bundle.putString("Complain_status", "completed");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;

                    case "decline":
                        intent = new Intent(context, ComplaintDetailsActivity.class);
                        bundle.putSerializable("Object", copylsComplaintData.get(getLayoutPosition()));
                        bundle.putString("Complain_status", "rejected");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;

                    case "pending":
                        // Service engineers, matched ignoring case, and users on the supervisor
                        // page get the action screen; everyone else gets the history screen.
                        if (mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer") || mPrefrences.getIsSupervisorPage()) {
                            intent = new Intent(context, ComplaintActionActivity.class);
                            bundle.putSerializable("Object", copylsComplaintData.get(getLayoutPosition()));
                            bundle.putString("Complain_status", "pending");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(context, ComplaintHistoryActivity.class);
                            bundle.putSerializable("Object", copylsComplaintData.get(getLayoutPosition()));
                            bundle.putString("Complain_status", "pending");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        break;
                }
            } else {
                // An empty type opens the history details screen with the completed status.
                intent = new Intent(context, HistoryDetailsActivity.class);
                bundle.putSerializable("Object", copylsComplaintData.get(getLayoutPosition()));
                bundle.putString("Complain_status", "completed");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    public class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    private class CustomFilter extends Filter {

        private ComplaintListAdapter mAdapter;

        private CustomFilter(ComplaintListAdapter mAdapter) {
            super();
            this.mAdapter = mAdapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Runs on the filter's worker thread, so the matches go into a new list here and
            // publishResults puts them into the shown list on the UI thread.
            List<Complaint> copylsComplaintData = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty query restores every source complaint, loader nulls included.
            if (charSequence.length() == 0) {
                copylsComplaintData.addAll(lsComplaintData);
            } else {
                String filterPattern = charSequence.toString().toLowerCase().trim();
                // Matches ignore case and test customer name, then comp name, then model number.
                // The else-if chain adds a complaint once even if several fields match. Example:
                // query "ETR" becomes "etr", which is found in customer "Metro", so the first test
                // adds it.
                for (final Complaint complaint : lsComplaintData) {
                    if (complaint.getCustomer_name().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        copylsComplaintData.add(complaint);
                    } else if (complaint.getComp_name().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        copylsComplaintData.add(complaint);
                    } else if (complaint.getModel_no().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        copylsComplaintData.add(complaint);
                    }
                }
            }
            results.values = copylsComplaintData;
            results.count = copylsComplaintData.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This is the outer adapter field, the caller's list, not the local list from
            // performFiltering. Clearing it before refilling makes the shown rows exactly the
            // matches.
            copylsComplaintData.clear();
            if (results.values != null) // null when performFiltering threw
                copylsComplaintData.addAll((List<Complaint>) results.values);
            // Either branch redraws the whole list, so an empty result also empties the view.
            if (results.count > 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
