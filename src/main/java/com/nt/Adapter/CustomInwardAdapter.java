/*
 * Shows complaint-inward records in a RecyclerView, with text filtering on customer or company
 * name and load-more paging as the user scrolls near the end. lsComplaintInward is a private copy
 * used as the filter source, while copylsComplaintInward is the caller's own list object and holds
 * the rows drawn; publishResults clears and refills it in place. A null entry in the shown list is
 * drawn as a loader row. A scroll listener asks the OnLoadMoreListener for more data once the user
 * has dragged and the last visible row is near the end, and it asks again only after setLoaded.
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
import android.widget.TextView;

import com.nt.Common.Utility;
import com.nt.ComplaintInwardDetailsActivity;
import com.nt.fts.R;
import com.nt.ws.Response.ResponseComplaintInward;

import java.util.ArrayList;
import java.util.List;

public class CustomInwardAdapter extends RecyclerView.Adapter implements Filterable {
    private Context context;
    /**
     * A non-null entry gets TYPE_DATA and a null entry gets TYPE_LOAD, the loader row.
     */
    public final int TYPE_DATA = 0,TYPE_LOAD=1;
    private int lastVisibleItem,totalItemCount;
    boolean isLoading = false,isMoreDataAvailable=true;
    /**
     * How close, in rows, the last visible row may come to the end before more data is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Set when a load request fires and cleared only by setLoaded, so only one request is
     * outstanding at a time.
     */
    private boolean loading=false;
    /**
     * Set on the first drag and never reset, so scrolls before any user drag never request data.
     */
    boolean viewTouched;

    private ArrayList<ResponseComplaintInward.data> lsComplaintInward=new ArrayList<>();
    private ArrayList<ResponseComplaintInward.data> copylsComplaintInward=new ArrayList<>();


    private OnLoadMoreListener loadListener;
    private CustomFilter filter;


    public CustomInwardAdapter(RecyclerView mRecyclerView, Context context,
                               ArrayList<ResponseComplaintInward.data>
                                       lsComplaintInward) {
        this.context = context;
        // The source gets its own copy, while the shown list keeps the caller's reference; later
        // edits by the caller reach the shown rows but not the filter source.
        this.lsComplaintInward = new ArrayList<>(lsComplaintInward);
        this.copylsComplaintInward=lsComplaintInward;
        filter = new CustomFilter(this);

        // Paging and touch tracking are set up only for a LinearLayoutManager; with any other
        // manager, onLoadMore is never called.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only page in more items on a real downward scroll by the user
                    if(dy>0 && viewTouched){
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // E.g. with 20 items and row 15 last visible, 20 <= 15 + 5, so a load
                        // fires; with row 14 last visible, 20 > 19 and nothing happens.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            loading = true;
                            if(loadListener!=null){
                                loadListener.onLoadMore();
                            }
                        }
                    }
                }
            });

            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() ==MotionEvent.ACTION_MOVE)
                        viewTouched = true;
                    // Returning false leaves the event to the RecyclerView, so scrolling still
                    // works.
                    return false;
                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            View v = inflater.inflate(R.layout.custom_complaint_inward, parent, false);
            vh = new ViewHolder(v);
        } else{
            View v = inflater.inflate(R.layout.row_loader, parent, false);
            vh = new LoadHolder(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Loader holders are left unbound; they have nothing to show.
            viewHolder.bindData(copylsComplaintInward.get(position));
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Appending a null entry to the shown list is what makes a loader row appear.
        return copylsComplaintInward.get(position)!=null ? TYPE_DATA: TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return copylsComplaintInward.size();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadListener = loadMoreListener;
    }

    /**
     * Must be called after each load completes; until then loading stays true and onLoadMore is
     * not sent again.
     */
    public void setLoaded() {
        loading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
        /**
         * Called after every filter publish with the match count, zero included.
         */
        void onFilterResultNull(int resCount);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvComplaintCustomerName, tvComplaintDate, tvComplaintStatus,tvComplaintCompany;

        public ViewHolder(View itemView) {
            super(itemView);
            tvComplaintCustomerName = itemView.findViewById(R.id.custom_inward_customername);
            tvComplaintDate = itemView.findViewById(R.id.custom_inward_complaintdate);
            tvComplaintStatus = itemView.findViewById(R.id.custom_inward_status);
            tvComplaintCompany=itemView.findViewById(R.id.custom_inward_company);
            itemView.setOnClickListener(this);

        }
        void bindData(ResponseComplaintInward.data data){
            tvComplaintCustomerName.setText(data.getCustomer_name());
            tvComplaintDate.setText(Utility.convertDate(data.getCreated_date()));
            tvComplaintStatus.setText(data.getComplain_status());
            tvComplaintCompany.setText(data.getComp_name());
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(context, ComplaintInwardDetailsActivity.class);
            Bundle bundle = new Bundle();
            // getLayoutPosition indexes the shown list, so after filtering, the tapped match is
            // the record that gets sent.
            bundle.putSerializable("ComplaintInwardDetails", copylsComplaintInward.get(getLayoutPosition()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Replaces only the filter source; the shown rows stay as they are and the view is not
     * notified.
     */
    public void notifydata(List<ResponseComplaintInward.data> complainInwardList){
        this.lsComplaintInward = new ArrayList<>(complainInwardList);
    }
    public class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }
    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        private CustomInwardAdapter mAdapter;
        private CustomFilter(CustomInwardAdapter customInwardAdapter) {
            super();
            this.mAdapter = customInwardAdapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread, so the matches go into a new list here and
            // publishResults puts them into the shown list on the UI thread.
            ArrayList<ResponseComplaintInward.data> copylsComplaintInward = new ArrayList<>();
            final FilterResults results = new FilterResults();

           // An empty constraint copies the whole source, undoing any earlier filter.
           if(constraint.length()==0){
              copylsComplaintInward.addAll(lsComplaintInward);
           }else{
               String filterPattern = constraint.toString().toLowerCase().trim();
               for (int i = 0; i < lsComplaintInward.size(); i++) {
                   // Customer name is checked first and company name only when that fails, so a
                   // record matching both is added once. E.g. "depot" keeps a record whose
                   // customer is "North Depot" or whose company is "Depot Supplies".
                   if (lsComplaintInward.get(i).getCustomer_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                       copylsComplaintInward.add(lsComplaintInward.get(i));
                   }else if(lsComplaintInward.get(i).getComp_name().toLowerCase().contains(constraint.toString().toLowerCase())){
                       copylsComplaintInward.add(lsComplaintInward.get(i));
                   }
               }
           }
           results.values=copylsComplaintInward;
           results.count=copylsComplaintInward.size();
            Log.d("Complaint_Inward_Filter", ""+copylsComplaintInward.size());
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is cleared and refilled in place, so the list object shared with the caller
            // stays the same instance.
            copylsComplaintInward.clear();
            if (results.values != null) // null when performFiltering threw
                copylsComplaintInward.addAll((ArrayList<ResponseComplaintInward.data>) results.values);
            // Both branches call notifyDataSetChanged, so an empty result redraws as an empty
            // list.
            if (results.count > 0) {


                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.notifyDataSetChanged();
            }
            if(loadListener!=null){
                loadListener.onFilterResultNull(results.count);
            }
        }

    }
}
