/*
 * Shows a paged list of complaint history entries that match a HistoryFilter sent in the launching
 * intent. onCreate copies the filter's customer, model and date values into the request fields,
 * sets up the toolbar, creates the list adapter through invalidate and, when online, shows the
 * loader and fetches page 1. GetComplaintHistoryList posts those fields with pageNum and a page
 * size of 15. A successful response replaces lsComplaintList, and invalidate rebuilds the adapter
 * around it. The adapter's load-more callback uses totalCount to decide whether another page
 * exists, then appends a placeholder row, advances pageNum and fetches again; the loader is
 * dismissed on every response and failure path.
 */
package com.nt.Model.History;

import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Adapter.ComplaintListAdapter;
import com.nt.Adapter.FilterChipAdapter;
import com.nt.Common.CommonClass;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complaint;
import com.nt.Object.HistoryFilter;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestComplaintHistoryList;
import com.nt.ws.Response.ResponseComplaintHistoryList;
import com.nt.ws.RestApi;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The OnTouchListener role lets touches on the main layout hide the soft keyboard, and
 * onTrimMemory covers ComponentCallbacks2 by deferring to the superclass.
 */
public class HistoryComplaintListActivity extends AppCompatActivity implements ComponentCallbacks2, View.OnTouchListener
{
    private static final String TAG = "ComplaintList";

    private CommonClass CC;
    private DatabaseHandler mDatabase;
    private Prefrences mPrefrences;
    private ProgressDialog mLoader;
    private FirebaseAnalytics analytics;

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvNoComplaintFound;
    private TextView tvNoAction, tvWaitingForSpare, tvHold;
    private RecyclerView rlComplaintList;
    private LinearLayout ll_filter;
    private RelativeLayout rl_mainlayout;
    private ComplaintListAdapter complaintListAdapter;
    private ArrayList<Complaint> myComplaintList = new ArrayList<>();

    /**
     * Rows handed to the adapter. invalidate binds the adapter to whatever list this field holds
     * at that moment, so a reassignment only reaches the screen after invalidate runs.
     */
    private List<Complaint> lsComplaintList = new ArrayList<>();
    private List<Complaint> assignedComplaints = new ArrayList<>();
    public List<Complaint> mylist = new ArrayList<>();
    private LinearLayout linPendingStatusInfo;

    private String complaint_key;

    /**
     * 1-based page number sent with each request. onCreate resets it to 1, and onLoadMore
     * increments it before each further fetch.
     */
    private int pageNum = 1;
    /**
     * Total entry count that onLoadMore uses to work out the number of pages; while it is 0, no
     * further page is requested.
     */
    private int totalCount = 0;
    private String longitude = "";
    private String latitude = "";
    private String branchList;
    private HashMap<String, String> filter_list = new HashMap<>();
    public EditText filter_text;
    public Spinner filter_spinner;
    private ArrayList listspinner;
    int flag_sh = 0, flagPage = 0;
    public static String strCompalintType;
    private String strCompanyCode = "";
    private String strCustomerId = "", strCustomerName = "", strModelNo = "", strStatus = "";
    private String strEngineer = "";
    private String strStartDate = "", strEndDate = "";

    private HistoryFilter filter = new HistoryFilter();

    private ChipView chipFilterText;
    private FilterChipAdapter mAdapter;
    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_list);

        mPrefrences = new Prefrences(this);
        CC = new CommonClass(this);
        mDatabase = new DatabaseHandler(this);

        if (getIntent() != null)
        {
            // Replaces the default HistoryFilter with the one from the launcher, and every filter
            // getter below is called on it.
            filter = (HistoryFilter) getIntent().getSerializableExtra("filterobject");
        }

        mLoader = new ProgressDialog(HistoryComplaintListActivity.this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvNoAction = findViewById(R.id.tvNoAction);
        tvWaitingForSpare = findViewById(R.id.tvWaitingForSpare);
        tvHold = findViewById(R.id.tvHold);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);

            ImageView ivBack = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView ivLogout = toolbar.findViewById(R.id.iv_toolbar_logout);

            ivLogout.setImageResource(R.drawable.ic_filter_icon);
            ivLogout.setVisibility(View.GONE);

            ivBack.setOnClickListener(v -> {
                onBackPressed();
            });
        }

        // Each filter value that Utility.isNotNull accepts is copied into a request field and also
        // wrapped as a Tag label. The start and end dates keep the request value but are labelled
        // with the display form from getStrShowStartDate and getStrShowEndDate.
        List tagList = new ArrayList<>();

        if (Utility.isNotNull(filter.getStrCustomerName()))
        {
            strCustomerId = filter.getStrCustomerId();
            strCustomerName = filter.getStrCustomerName();
            tagList.add(new Tag(filter.getStrCustomerName()));
        }

        if (Utility.isNotNull(filter.getStrModelNo()))
        {
            strModelNo = filter.getStrModelNo();
            tagList.add(new Tag(strModelNo));
        }

        if (Utility.isNotNull(filter.getStrStartDate()))
        {
            strStartDate = filter.getStrStartDate();
            tagList.add(new Tag(filter.getStrShowStartDate()));
        }

        if (Utility.isNotNull(filter.getStrEndDate()))
        {
            strEndDate = filter.getStrEndDate();
            tagList.add(new Tag(filter.getStrShowEndDate()));
        }
        linPendingStatusInfo = (LinearLayout) findViewById(R.id.lin_pending_status_info);

        tvTitle.setText(filter.getStrCustomerName());
        linPendingStatusInfo.setVisibility(View.GONE);

        analytics = FirebaseAnalytics.getInstance(this);

        rl_mainlayout = findViewById(R.id.mainlayoutcomplainlist);
        rl_mainlayout.setOnTouchListener(this);
        ll_filter = findViewById(R.id.ll_filter);

        list = new ArrayList<>();

        rlComplaintList = (RecyclerView) findViewById(R.id.rl_complaint_list);
        rlComplaintList.setLayoutManager(new LinearLayoutManager(HistoryComplaintListActivity.this));
        rlComplaintList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        tvNoComplaintFound = (TextView) findViewById(R.id.tv_complaint_no_found);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        listspinner = new ArrayList();

        listspinner.add("Select Filter");
        listspinner.add("Customer");
        listspinner.add("Company");
        listspinner.add("Model No.");
        listspinner.add("Waiting for Spare");
        listspinner.add("Category");

        // invalidate must run before the first fetch, because the response handler calls
        // notifydata on complaintListAdapter and reads the RecyclerView's adapter.
        invalidate();

        // With no connection nothing is requested, and the list stays empty with no message.
        if (Utility.isOnline(HistoryComplaintListActivity.this))
        {
            showProgressDialog();
            pageNum = 1;
            GetComplaintHistoryList(1);
        }
    }

    @Override
    public void onBackPressed()
    {
        Utility.hideKeyboard(this);
        super.onBackPressed();
    }

    /**
     * The flag argument is not read. Page and size come from pageNum and the fixed page size 15.
     */
    private void GetComplaintHistoryList(final int flag)
    {
        // Retrofit's enqueue sends the request off the main thread and delivers onResponse or
        // onFailure back on it, so the views can be touched directly in the callbacks.
        RestApi.Retrofit().create(FTSInterface.class).getComplaintHistoryList(new RequestComplaintHistoryList(strCustomerId, strCustomerName, strModelNo, strStartDate, strEndDate, pageNum, 15)).enqueue(new Callback<ResponseComplaintHistoryList>()
        {
            @Override
            public void onResponse(Call<ResponseComplaintHistoryList> call, Response<ResponseComplaintHistoryList> response)
            {
                if (response.body() != null)
                    Log.d("Response_Data", response.body().getData().toString());
                if (response.code() == 200)
                {
                    // An error code of 1 marks success. Any other code leaves the list untouched
                    // and shows an alert built from the static strCompalintType.
                    if (response.body().getErrorcode() == 1)
                    {
                        Log.d("Complaint List Response", response.body().toString());
                        // clear empties the list the current adapter holds, including a null
                        // placeholder row added by onLoadMore, before the field is pointed at the
                        // response data. As a result each page replaces the earlier rows rather
                        // than being appended to them.
                        lsComplaintList.clear();
                        lsComplaintList = response.body().getData();
                        if (lsComplaintList.size() > 0)
                        {
                            complaintListAdapter.notifydata(lsComplaintList);
                        }
                        else
                        {
                            // An empty page hides the RecyclerView and shows the not-found text,
                            // formatted with an empty argument.
                            rlComplaintList.setVisibility(View.GONE);
                            tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound,""));
                            tvNoComplaintFound.setVisibility(View.VISIBLE);
                        }

                        dismissProgressDialog();
                        Log.e("adapter count -", "" + rlComplaintList.getAdapter().getItemCount());
                        // Rebuilds the adapter so that it is bound to the list object now held in
                        // lsComplaintList.
                        invalidate();
                    }
                    else
                    {
                        dismissProgressDialog();
                        MessageUtils.showAlert(HistoryComplaintListActivity.this, getString(R.string.msgNoComplaintFound, strCompalintType));
                    }
                }
                else
                {
                    // Any HTTP status other than 200 shows the no-server toast and leaves the list
                    // as it was.
                    dismissProgressDialog();
                    MessageUtils.showToast(HistoryComplaintListActivity.this, getString(R.string.msgNoServer));
                }
            }

            @Override
            public void onFailure(Call<ResponseComplaintHistoryList> call, Throwable t)
            {
                dismissProgressDialog();
                t.printStackTrace();
                MessageUtils.showToast(HistoryComplaintListActivity.this, getString(R.string.msgNoServer));
            }
        });

    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false leaves the touch unconsumed, so the layout's own handling still runs
        // after the keyboard is hidden.
        Utility.hideKeyboard(this, filter_text);
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Creates a new ComplaintListAdapter over the current lsComplaintList, gives it the load-more
     * callback and attaches it. Any earlier adapter and its loading state are discarded.
     */
    public void invalidate()
    {
        complaintListAdapter = new ComplaintListAdapter(rlComplaintList, HistoryComplaintListActivity.this, lsComplaintList, "");

        complaintListAdapter.setOnLoadMoreListener(new ComplaintListAdapter.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                if (Utility.isOnline(HistoryComplaintListActivity.this))
                {
                    // Rounds totalCount/15, then adds one page when rounding went down below the
                    // total, which gives the ceiling. For example, 31 entries round to 2, and
                    // 2×15=30 < 31 makes pages 3; 38 entries round to 3, and 45 ≥ 38 keeps it at
                    // 3.
                    int pages = Math.round(totalCount / 15.0F);
                    Log.d("Decimal", "" + Math.round(totalCount / 15.0F));
                    Log.d("DecimalABS", "" + Math.abs(totalCount / 15));
                    if ((pages * 15) < totalCount)
                    {
                        pages += 1;
                    }

                    // A further page is fetched only when totalCount is known and pageNum is below
                    // the page count. Otherwise setLoaded tells the adapter that loading has
                    // finished.
                    if (totalCount != 0 && pageNum < pages)
                    {
                        // placeholder row shows the loading indicator while the next page loads
                        lsComplaintList.add(null);
                        // Notifying an insert at the last index shows the placeholder at the
                        // bottom without rebinding the earlier rows.
                        complaintListAdapter.notifyItemInserted(lsComplaintList.size() - 1);
                        // pageNum is advanced before the fetch because GetComplaintHistoryList
                        // reads it when building the request.
                        pageNum += 1;
                        GetComplaintHistoryList(0);
                    }
                    else
                    {
                        if (complaintListAdapter != null)
                            complaintListAdapter.setLoaded();
                    }
                }
            }
        });

        rlComplaintList.setAdapter(complaintListAdapter);
    }

    private void dismissProgressDialog()
    {
        if (mLoader != null && mLoader.isShowing())
        {
            mLoader.dismiss();
        }
    }

    private void showProgressDialog()
    {
        // Recreates the loader if it has been released. show is skipped while the activity is
        // finishing, so no dialog is attached to a closing window.
        if (mLoader == null)
        {
            mLoader = new ProgressDialog(HistoryComplaintListActivity.this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        if (!isFinishing())
            mLoader.show();
    }

    @Override
    public void onDestroy()
    {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Wraps one label string as a ChipView Chip, and getText returns it unchanged.
     */
    public class Tag implements Chip
    {
        private String mName;

        public Tag(String name)
        {
            mName = name;
        }

        @Override
        public String getText()
        {
            return mName;
        }
    }
}
