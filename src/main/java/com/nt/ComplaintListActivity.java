/*
 * Shows a paged list of complaints of one type (assigned, completed, pending or rejected), fetched
 * from the server when online and read from the local database when offline. onCreate reads the
 * type and an optional Filter from the intent, turns the filter's set fields into request
 * parameters and chips, builds the adapter through invalidate, and then starts the first request.
 * The request goes to the management endpoint or to the engineer/supervisor endpoint, chosen by
 * the stored user role. Each response appends rows to lsComplaintList, caches them in the database
 * and updates the pending-status counters, and the adapter's load-more callback raises pageNum and
 * repeats the same request. pageNum, totalCount, flag_sh and lsComplaintList are shared by all
 * these steps, and 15 rows per page is assumed both in the requests and in the page-count maths.
 */
package com.nt;

import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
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
import com.nt.Common.GPSTracker;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complaint;
import com.nt.Object.Filter;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestComplaintList;
import com.nt.ws.Response.ResponseComplaintList;
import com.nt.ws.Response.ResponseManagementComplaintList;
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
 * Also acts as the touch listener of its main layout, so taps outside a field close the keyboard.
 */
public class ComplaintListActivity extends AppCompatActivity implements ComponentCallbacks2, View.OnTouchListener {

    private static final String TAG = "ComplaintList";
    public Spinner filter_spinner;
    public EditText filter_text;
    String id;
    /**
     * Collects the my-complaints pages only for roles other than Supervisor and HOD; the
     * supervisor branches and the offline path leave it untouched.
     */
    public List<Complaint> mylist = new ArrayList<>();
    private ComplaintListAdapter complaintListAdapter;
    private FilterChipAdapter mAdapter;
    private String complaint_key;
    private RelativeLayout rl_mainlayout;
    private LinearLayout ll_filter;
    public static final String BROADCAST_ACTION = "LOCATION";
    private Toolbar toolbar;
    private Prefrences mPrefrences;
    private TextView tvNoComplaintFound, tvTitle;

    /**
     * Rows handed to the adapter, in page order; a trailing null is the loading placeholder added
     * while a later page is being fetched, and it is removed before that page's rows are appended.
     */
    private List<Complaint> lsComplaintList = new ArrayList<>();
    /**
     * These two lists hold the last response's split of rows; which one is shown depends on the
     * role and on the supervisor-page preference.
     */
    private List<Complaint> myComplaintList = new ArrayList<>();
    private List<Complaint> assignedComplaints = new ArrayList<>();

    /**
     * Static, so it is shared by every instance of this activity and each onCreate overwrites it;
     * after the title is set it holds the server form of the type, so "rejected" is stored as
     * "decline".
     */
    public static String strCompalintType;
    /**
     * 1-based page of the current request; raised before each later request and stepped back by
     * dropLoadingRow when that request fails.
     */
    private int pageNum = 1;
    /**
     * Total rows reported by the last successful non-empty response; while it is 0, load-more
     * never asks for another page.
     */
    private int totalCount = 0;
    private RecyclerView rlComplaintList;
    /**
     * Filter choices still free; refreshFilter takes one out when it is used and puts it back when
     * its view is removed.
     */
    private ArrayList listspinner;
    private LinearLayout linPendingStatusInfo;
    private CommonClass CC;
    private String longitude = "", latitude = "";
    private List<Fragment> list;
    /**
     * Active ad-hoc filters keyed by the tag of their view in ll_filter.
     */
    private HashMap<String, String> filter_list = new HashMap<>();
    private FirebaseAnalytics analytics;
    /**
     * flag_sh is 0 until the first successful response, which rebuilds the adapter through
     * invalidate; later responses only call setLoaded. flagPage is 1 when the screen was opened
     * from the filter flow, which changes what the filter button and Back do.
     */
    int flag_sh = 0, flagPage = 0;
    private ProgressDialog mLoader;
    private DatabaseHandler mDatabase;
    private String branchList;

    /**
     * Request parameters taken from the Filter in onCreate; each stays empty unless the Filter
     * sets the matching field. A set strStatus also switches both fetch methods to their
     * filter-pending endpoints.
     */
    private String strCompanyCode = "", strCustomerId = "", strModelNo = "", strStatus = "", strEngineer = "",
            strStartDate = "", strEndDate = "";
    /**
     * Starts as an empty Filter so that a plain launch makes no chips and sends no filter values;
     * replaced by the intent's Filter when filterpage is 1.
     */
    private Filter filter = new Filter();
    private ChipView chipFilterText;
    private TextView tvNoAction, tvWaitingForSpare, tvHold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_list);

        mPrefrences = new Prefrences(this);
        CC = new CommonClass(this);
        mDatabase = new DatabaseHandler(this);
        // filterpage 1 means the intent came from the filter flow and carries the type under
        // "complaintType" plus a Filter; any other value means a plain launch with the type under
        // "ctype".
        if (getIntent() != null) {
            flagPage = getIntent().getIntExtra("filterpage", 0);

            if (flagPage == 1) {
                strCompalintType = getIntent().getStringExtra("complaintType");
                filter = (Filter) getIntent().getSerializableExtra("filterobject");
            } else {
                strCompalintType = getIntent().getStringExtra("ctype");
            }
        }

        // Made here so showProgressDialog can reuse it; it cannot be cancelled, so it stays until
        // a response or failure dismisses it.
        mLoader = new ProgressDialog(this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvNoAction = findViewById(R.id.tvNoAction);
        tvWaitingForSpare = findViewById(R.id.tvWaitingForSpare);
        tvHold = findViewById(R.id.tvHold);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            ImageView ivBack = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView ivLogout = toolbar.findViewById(R.id.iv_toolbar_logout);

            // The toolbar's logout slot is reused as the filter button.
            ivLogout.setImageResource(R.drawable.ic_filter_icon);

            ivLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filtering is offered only online. From a plain launch it opens
                    // FilterActivity carrying the current Filter, the type and filterpage 1; from
                    // a filtered list it goes back instead. The type passed on is the value held
                    // at click time, which onCreate may already have changed to "decline".
                    if (Utility.isOnline(ComplaintListActivity.this)) {
                        if (flagPage == 0) {
                            Intent intent = new Intent(ComplaintListActivity.this, FilterActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("filterobject", filter);
                            b.putInt("filterpage", 1);
                            b.putString("complaintType", strCompalintType);
                            intent.putExtras(b);
                            startActivity(intent);
                        } else {
                            onBackPressed();
                        }
                    } else {
                        MessageUtils.showToast(ComplaintListActivity.this, R.string.msgNoInternet);
                    }
                }
            });

            ivBack.setOnClickListener(view -> onBackPressed());
        }

        // One chip per Filter field that is set, and each such field also fills its request
        // parameter. Company, customer and engineer show names while codes or ids are sent; dates
        // show their display form while the raw dates are sent. A Filter with only a customer set
        // gives one chip with the customer name and sets strCustomerId. This local list shadows
        // the field of the same name, which is set later through this.list.
        List<Chip> list = new ArrayList<>();
        if (Utility.isNotNull(filter.getStrCompanyName())) {
            strCompanyCode = filter.getStrCompanyCode();
            list.add(new Tag(filter.getStrCompanyName()));
        }
        if (Utility.isNotNull(filter.getStrCustomerName())) {
            strCustomerId = filter.getStrCustomerId();
            list.add(new Tag(filter.getStrCustomerName()));
        }
        if (Utility.isNotNull(filter.getStrModelNo())) {
            strModelNo = filter.getStrModelNo();
            list.add(new Tag(strModelNo));
        }
        if (Utility.isNotNull(filter.getStrStatus())) {
            strStatus = filter.getStrStatus();
            list.add(new Tag(strStatus));
        }
        if (Utility.isNotNull(filter.getStrEngineerName())) {
            strEngineer = filter.getStrEngineer();
            list.add(new Tag(filter.getStrEngineerName()));
        }
        if (Utility.isNotNull(filter.getStrStartDate())) {
            strStartDate = filter.getStrStartDate();
            list.add(new Tag(filter.getStrShowStartDate()));
        }
        if (Utility.isNotNull(filter.getStrEndDate())) {
            strEndDate = filter.getStrEndDate();
            list.add(new Tag(filter.getStrShowEndDate()));
        }

        mAdapter = new FilterChipAdapter(this);
        chipFilterText = findViewById(R.id.chip_filter_text);
        chipFilterText.setAdapter(mAdapter);
        chipFilterText.setChipList(list);

        linPendingStatusInfo = findViewById(R.id.lin_pending_status_info);

        // Sets the title, and shows the pending-status counters only for "pending".
        // strCompalintType must not be null here, since a switch on a null String throws
        // NullPointerException; a type outside these cases keeps the layout's default title and
        // counter visibility.
        switch (strCompalintType) {
            case "assigned":
                tvTitle.setText("Assigned Complains");
                linPendingStatusInfo.setVisibility(View.GONE);
                break;
            case "completed":
                tvTitle.setText("Completed Complains");
                linPendingStatusInfo.setVisibility(View.GONE);
                break;

            case "pending":
                tvTitle.setText("Pending Complains");
                linPendingStatusInfo.setVisibility(View.VISIBLE);
                break;

            case "decline":
                tvTitle.setText("Rejected Complains");
                linPendingStatusInfo.setVisibility(View.GONE);
                break;
            case "rejected":
                tvTitle.setText("Rejected Complains");
                linPendingStatusInfo.setVisibility(View.GONE);
                break;
        }

        // the server expects "decline" for rejected complaints
        if (strCompalintType.equalsIgnoreCase("rejected")) {
            strCompalintType = "decline";
        }

        analytics = FirebaseAnalytics.getInstance(this);

        // Reads the device position once, when the screen is created, and keeps both values as
        // strings.
        GPSTracker gpsTracker = new GPSTracker(this);
        longitude = String.valueOf(gpsTracker.getLongitude());
        latitude = String.valueOf(gpsTracker.getLatitude());

        rl_mainlayout = findViewById(R.id.mainlayoutcomplainlist);
        // Touches on the main layout go to onTouch, which hides the keyboard.
        rl_mainlayout.setOnTouchListener(this);
        ll_filter = findViewById(R.id.ll_filter);
        this.list = new ArrayList<>();
        rlComplaintList = findViewById(R.id.rl_complaint_list);
        rlComplaintList.setLayoutManager(new LinearLayoutManager(this));
        rlComplaintList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        tvNoComplaintFound = findViewById(R.id.tv_complaint_no_found);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Choices offered for ad-hoc filters; index 0 is the prompt that refreshFilter resets the
        // spinner to.
        listspinner = new ArrayList();
        listspinner.add("Select Filter");
        listspinner.add("Customer");
        listspinner.add("Company");
        listspinner.add("Model No.");
        listspinner.add("Waiting for Spare");
        listspinner.add("Category");

        // Creates and attaches the adapter before any data arrives; the offline branch below
        // relies on it being set when it calls notifydata.
        invalidate();

        // Online: shows the loader, starts at page 1 and fetches. Roles other than
        // Service_engineer, Supervisor and HOD use the management endpoint; these three use the
        // complaint endpoint, whose response splits rows by owner.
        if (Utility.isOnline(this)) {

            showProgressDialog();
            pageNum = 1;
            if (!mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer") &&
                    !mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") &&
                    !mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                GetManagementComplaintList();
            } else {
                GetComplaintList(1);
            }
        } else {
            // Offline: reads cached rows for the type. Supervisor and HOD on the supervisor page
            // read the supervisor table, which is what the online path writes for that case;
            // everyone else reads the complaint table. With rows, the adapter is rebuilt; without,
            // strCompalintType itself is set back from "decline" to "rejected" so the alert and
            // the empty-list text name it that way.
            showProgressDialog();
            if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") ||
                    mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                if (mPrefrences.getIsSupervisorPage()) {
                    lsComplaintList.addAll(mDatabase.GetSupervisorComplaint(strCompalintType));
                } else {
                    lsComplaintList.addAll(mDatabase.GetComplaintData(strCompalintType));
                }

            } else {
                lsComplaintList.addAll(mDatabase.GetComplaintData(strCompalintType));
            }

            if (lsComplaintList.size() > 0) {
                complaintListAdapter.notifydata(lsComplaintList);
                invalidate();
            } else {
                if (strCompalintType.equalsIgnoreCase("decline")) {
                    strCompalintType = "rejected";
                }
                MessageUtils.showAlert(this, getString(R.string.msgNoComplaintFound, strCompalintType));
                tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound, strCompalintType));
                tvNoComplaintFound.setVisibility(View.VISIBLE);
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        Utility.hideKeyboard(this);
        if (flagPage == 0) {
            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            overridePendingTransition(0, 0);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Requests page pageNum of 15 rows for Service_engineer, Supervisor and HOD and appends the
     * result. With a status filter the filter-pending endpoint is called with strStatus in place
     * of the type; otherwise the type is sent along with the other filter values.
     */
    private void GetComplaintList(final int flag) {

        FTSInterface ftsi = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseComplaintList> complaintCall = null;

        if (Utility.isNotNull(strStatus)) {
            complaintCall = ftsi.getFilterPendingComplaintList(new RequestComplaintList(mPrefrences.getUserId(),
                    mPrefrences.getUserRole(), strStatus, strCompanyCode, strCustomerId,
                    strModelNo, strStartDate, strEndDate, strEngineer, pageNum, 15));

        } else {
            complaintCall = ftsi.getComplaintList(new RequestComplaintList(mPrefrences.getUserId(),
                    mPrefrences.getUserRole(), strCompalintType, strCompanyCode, strCustomerId,
                    strModelNo, strStartDate, strEndDate, strEngineer, pageNum, 15));
        }

        complaintCall.enqueue(new Callback<ResponseComplaintList>() {
            @Override
            public void onResponse(Call<ResponseComplaintList> call, Response<ResponseComplaintList> response) {
                // Only HTTP 200 counts as a reply here, and the body's errorcode must then be 1
                // for the rows to be used.
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {
                        Log.d("Complaint List Response", response.body().toString());
                        myComplaintList = response.body().getData().getMyComplaints();
                        assignedComplaints = response.body().getData().getAssignedComplaints();

                        // drop the loading placeholder row
                        if (lsComplaintList != null && lsComplaintList.size() > 0) {
                            // On the first page online the list is still empty, so nothing is
                            // removed; on later pages the last row is the null added by load-more.
                            // notifyItemRemoved gets the new size, which equals the removed row's
                            // index: 16 rows become 15 and index 15 is reported.
                            lsComplaintList.remove(lsComplaintList.size() - 1);
                            complaintListAdapter.notifyItemRemoved(lsComplaintList.size());
                        }

                        // Supervisor and HOD: on the supervisor page the my-complaints rows are
                        // used and cached in the supervisor table; otherwise the assigned rows are
                        // used and cached in the complaint table. Each case takes totalCount from
                        // its own count field.
                        if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") ||
                                mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                            if (mPrefrences.getIsSupervisorPage()) {
                                if (myComplaintList.size() > 0) {
                                    mDatabase.INSERT_COMPLAINT_SUPERVISOR_TABLE(response.body().getData().getMyComplaints());
                                    totalCount = response.body().getMycomplaints_count();
                                    lsComplaintList.addAll(response.body().getData().getMyComplaints());
                                    complaintListAdapter.notifydata(lsComplaintList);
                                    // Fills the three status counters from the per-status totals;
                                    // each label is matched exactly and any other status is
                                    // skipped. A total of 4 for "Hold" shows as "4" above "Hold"
                                    // on two lines.
                                    for (int i = 0; i < response.body().getFiltermycomplaint_count().size(); i++) {
                                        switch (response.body().getFiltermycomplaint_count().get(i).getWaiting_status()) {
                                            case "No Action":
                                                tvNoAction.setText(response.body().getFiltermycomplaint_count().get(i)
                                                        .getTotal_rows() + "\nNo Action");
                                                break;
                                            case "Waiting for Spare":
                                                tvWaitingForSpare.setText(response.body().getFiltermycomplaint_count().get(i)
                                                        .getTotal_rows() + "\nWaiting For Spare");
                                                break;
                                            case "Hold":
                                                tvHold.setText(response.body().getFiltermycomplaint_count().get(i)
                                                        .getTotal_rows() + "\nHold");
                                                break;
                                        }
                                    }
                                } else {
                                    // An empty result hides the list and shows the empty message,
                                    // naming "decline" as "rejected".
                                    rlComplaintList.setVisibility(View.GONE);
                                    if (strCompalintType.equalsIgnoreCase("decline") ||
                                            strCompalintType.equalsIgnoreCase("rejected")) {
                                        tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound,
                                                "rejected"));
                                    } else {
                                        tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound, strCompalintType));
                                    }
                                    tvNoComplaintFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (assignedComplaints.size() > 0) {
                                    mDatabase.INSERT_COMPLAIN_TABLE(response.body().getData().getAssignedComplaints());
                                    totalCount = response.body().getAssignedcomplaint_count();
                                    lsComplaintList.addAll(response.body().getData().getAssignedComplaints());
                                    complaintListAdapter.notifydata(lsComplaintList);
                                    Log.e("ComplaintList", "lsComplaintList==> " + lsComplaintList.size());
                                    for (int i = 0; i < response.body().getFilterassigned_count().size(); i++) {
                                        switch (response.body().getFilterassigned_count().get(i).getWaiting_status()) {
                                            case "No Action":
                                                tvNoAction.setText(response.body().getFilterassigned_count().get(i)
                                                        .getTotal_rows() + "\nNo Action");
                                                break;
                                            case "Waiting for Spare":
                                                tvWaitingForSpare.setText(response.body().getFilterassigned_count().get(i)
                                                        .getTotal_rows() + "\nWaiting For Spare");
                                                break;
                                            case "Hold":
                                                tvHold.setText(response.body().getFilterassigned_count().get(i)
                                                        .getTotal_rows() + "\nHold");
                                                break;
                                        }
                                    }
                                } else {
                                    rlComplaintList.setVisibility(View.GONE);
                                    if (strCompalintType.equalsIgnoreCase("decline") ||
                                            strCompalintType.equalsIgnoreCase("rejected")) {
                                        tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound,
                                                "rejected"));
                                    } else {
                                        tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound, strCompalintType));
                                    }
                                    tvNoComplaintFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Remaining roles of this endpoint: my-complaints rows go to the
                            // complaint table and are also added to mylist.
                            if (myComplaintList.size() > 0) {
                                mDatabase.INSERT_COMPLAIN_TABLE(response.body().getData().getMyComplaints());
                                totalCount = response.body().getMycomplaints_count();
                                lsComplaintList.addAll(response.body().getData().getMyComplaints());
                                mylist.addAll(response.body().getData().getMyComplaints());
                                complaintListAdapter.notifydata(lsComplaintList);
                                for (int i = 0; i < response.body().getFiltermycomplaint_count().size(); i++) {


                                    switch (response.body().getFiltermycomplaint_count().get(i).getWaiting_status()) {
                                        case "No Action":
                                            tvNoAction.setText(response.body().getFiltermycomplaint_count().get(i)
                                                    .getTotal_rows() + "\nNo Action");
                                            break;
                                        case "Waiting for Spare":
                                            tvWaitingForSpare.setText(response.body().getFiltermycomplaint_count().get(i)
                                                    .getTotal_rows() + "\nWaiting For Spare");
                                            break;
                                        case "Hold":
                                            tvHold.setText(response.body().getFiltermycomplaint_count().get(i)
                                                    .getTotal_rows() + "\nHold");
                                            break;
                                    }
                                }
                            } else {
                                rlComplaintList.setVisibility(View.GONE);
                                if (strCompalintType.equalsIgnoreCase("decline") ||
                                        strCompalintType.equalsIgnoreCase("rejected")) {
                                    tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound,
                                            "rejected"));
                                } else {
                                    tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound, strCompalintType));
                                }
                                tvNoComplaintFound.setVisibility(View.VISIBLE);
                            }
                        }

                        // The first successful reply rebuilds the adapter through invalidate so it
                        // starts from the loaded rows, and flag_sh marks that done; later replies
                        // end the load-more state with setLoaded so the next scroll can ask for
                        // another page.
                        if (flag_sh == 0) {
                            invalidate();
                            flag_sh = 1;
                            dismissProgressDialog();
                        } else {
                            dismissProgressDialog();
                            complaintListAdapter.setLoaded();
                        }

                        Log.e("adapter count -", "" + rlComplaintList.getAdapter().getItemCount());

                    } else {
                        // An errorcode other than 1 drops the placeholder of a later page and
                        // reports that none were found.
                        dismissProgressDialog();
                        dropLoadingRow();
                        MessageUtils.showAlert(ComplaintListActivity.this,
                                getString(R.string.msgNoComplaintFound, strCompalintType));
                    }
                } else {
                    // Other HTTP codes and transport failures are handled alike: loader closed,
                    // placeholder dropped, no-server toast.
                    dismissProgressDialog();
                    dropLoadingRow();
                    MessageUtils.showToast(ComplaintListActivity.this, getString(R.string.msgNoServer));
                }
            }

            @Override
            public void onFailure(Call<ResponseComplaintList> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                dropLoadingRow();
                MessageUtils.showToast(ComplaintListActivity.this, getString(R.string.msgNoServer));
            }
        });
    }

    /**
     * Same paging as GetComplaintList, for all other roles. The response is one flat list with a
     * single complaint_count, cached in the complaint table, and any 2xx code is accepted as a
     * reply.
     */
    private void GetManagementComplaintList() {

        FTSInterface ftsi = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseManagementComplaintList> complaintCall = null;

        if (Utility.isNotNull(strStatus)) {
            complaintCall = ftsi.getFilterPendingManagementComplaintList(new RequestComplaintList(mPrefrences.getUserId(),
                    mPrefrences.getUserRole(), strStatus, strCompanyCode, strCustomerId,
                    strModelNo, strStartDate, strEndDate, strEngineer, pageNum, 15));
        } else {
            complaintCall = ftsi.getManagementComplaintList(new RequestComplaintList(mPrefrences.getUserId(),
                    mPrefrences.getUserRole(), strCompalintType, strCompanyCode, strCustomerId,
                    strModelNo, strStartDate, strEndDate, strEngineer, pageNum, 15));
        }

        complaintCall.enqueue(new Callback<ResponseManagementComplaintList>() {
            @Override
            public void onResponse(Call<ResponseManagementComplaintList> call, Response<ResponseManagementComplaintList> response) {
                if (response.isSuccessful()) {
                    if (response.body().getErrorcode() == 1) {
                        Log.d("Complaint List Response", response.body().toString());

                        // drop the loading placeholder row
                        if (lsComplaintList != null && lsComplaintList.size() > 0) {
                            lsComplaintList.remove(lsComplaintList.size() - 1);
                            complaintListAdapter.notifyItemRemoved(lsComplaintList.size());
                        }

                        // Whether rows are shown depends on complaint_count, not on the size of
                        // the returned list.
                        if (response.body().getComplaint_count() > 0) {
                            mDatabase.INSERT_COMPLAIN_TABLE(response.body().getData());
                            totalCount = response.body().getComplaint_count();
                            lsComplaintList.addAll(response.body().getData());
                            complaintListAdapter.notifydata(lsComplaintList);
                        } else {
                            rlComplaintList.setVisibility(View.GONE);
                            if (strCompalintType.equalsIgnoreCase("decline") ||
                                    strCompalintType.equalsIgnoreCase("rejected")) {
                                tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound,
                                        "rejected"));
                            } else {
                                tvNoComplaintFound.setText(getString(R.string.msgNoComplaintFound, strCompalintType));
                            }
                            tvNoComplaintFound.setVisibility(View.VISIBLE);
                        }

                        // Same first-reply and later-reply split as in GetComplaintList.
                        if (flag_sh == 0) {
                            dismissProgressDialog();
                            invalidate();
                            flag_sh = 1;
                        } else {
                            dismissProgressDialog();
                            complaintListAdapter.setLoaded();
                        }
                    } else {
                        dismissProgressDialog();
                        dropLoadingRow();
                        MessageUtils.showAlert(ComplaintListActivity.this,
                                getString(R.string.msgNoComplaintFound, strCompalintType));
                    }
                } else {
                    dismissProgressDialog();
                    dropLoadingRow();
                    MessageUtils.showToast(ComplaintListActivity.this, getString(R.string.msgNoServer));
                }
            }

            @Override
            public void onFailure(Call<ResponseManagementComplaintList> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                dropLoadingRow();
                MessageUtils.showToast(ComplaintListActivity.this, getString(R.string.msgNoServer));
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);

    }

    /**
     * Adds a removable view for filter s to ll_filter, records it in filter_list under the view's
     * tag, and takes s out of listspinner so it cannot be picked twice; the spinner and text field
     * are then reset. "Waiting for Spare" needs no typed value and is stored under "Waiting_Spare"
     * with its label as the value; any other s stores the typed text under s.
     */
    private void refreshFilter(String s) {

        final View filter_view = getLayoutInflater().inflate(R.layout.tv_filter, ll_filter, false);
        TextView tvFilter = filter_view.findViewById(R.id.tv_custom_filter);

        if (s.equalsIgnoreCase("Waiting for Spare")) {
            filter_list.put("Waiting_Spare", "Waiting for Spare");
            tvFilter.setText("Waiting for Spare");
            ll_filter.setVisibility(View.VISIBLE);
            filter_view.setTag("Waiting_Spare");
            ll_filter.addView(filter_view);
            listspinner.remove("Waiting for Spare");
            filter_spinner.setSelection(0);
            filter_text.setText("");
        } else {
            filter_list.put(s, filter_text.getText().toString());
            tvFilter.setText(filter_text.getText());
            ll_filter.setVisibility(View.VISIBLE);
            filter_view.setTag(s);
            ll_filter.addView(filter_view);
            listspinner.remove(s);
            filter_spinner.setSelection(0);
            filter_text.setText("");
        }

        // Tapping the view undoes it: the view and its filter_list entry go, and the option is
        // appended back to the end of listspinner, with "Waiting_Spare" mapped back to its label.
        // ll_filter is hidden once no filter views remain.
        filter_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.hideKeyboard(ComplaintListActivity.this);

                ll_filter.removeView(filter_view);
                filter_list.remove(String.valueOf(filter_view.getTag()));
                if (String.valueOf(filter_view.getTag()).equalsIgnoreCase("Waiting_Spare"))
                    listspinner.add("Waiting for Spare");
                else
                    listspinner.add(String.valueOf(filter_view.getTag()));

                if (ll_filter.getChildCount() <= 0)
                    ll_filter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        Utility.hideKeyboard(this, filter_text);
        return false;
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Builds a new adapter for lsComplaintList and the current type and attaches it, replacing any
     * earlier adapter and its load-more state. Its load-more listener works out the page count and
     * fetches the next page.
     */
    public void invalidate() {
        complaintListAdapter = new ComplaintListAdapter(rlComplaintList, this, lsComplaintList, strCompalintType);
        complaintListAdapter.setOnLoadMoreListener(new ComplaintListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (Utility.isOnline(ComplaintListActivity.this)) {
                    // Page count from totalCount at 15 rows per page, rounded up: round gives the
                    // nearest count and the check adds one when that falls short. totalCount 31:
                    // 31/15 = 2.07, round 2, 2*15 = 30 < 31, so 3 pages; totalCount 40: 2.67
                    // rounds to 3, 45 is not below 40, so 3; totalCount 30 gives exactly 2.
                    int count = Math.round(totalCount / 15.0f);
                    Log.d("Decimal", "" + Math.round(totalCount / 15.0f));
                    Log.d("DecimalABS", "" + Math.abs(totalCount / 15));
                    if ((count * 15) < totalCount) {
                        count = count + 1;
                    }
                    // More is fetched only when a total is known and pages remain: with 3 pages
                    // and pageNum 1, a null placeholder row is appended, pageNum becomes 2 and
                    // page 2 is requested with the same role choice as onCreate. Otherwise
                    // setLoaded ends the loading state at once. Offline, nothing is requested and
                    // the adapter is left as it is.
                    if (totalCount != 0 && pageNum < count) {
                        lsComplaintList.add(null);
                        complaintListAdapter.notifyItemInserted(lsComplaintList.size() - 1);
                        pageNum++;
                        if (!mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer") &&
                                !mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") &&
                                !mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                            GetManagementComplaintList();
                        } else {
                            GetComplaintList(0);
                        }
                    } else {
                        if (complaintListAdapter != null) {
                            complaintListAdapter.setLoaded();
                        }
                    }
                }
            }
        });
        rlComplaintList.setAdapter(complaintListAdapter);
    }

    /**
     * Same paging step as the listener set in invalidate, with the same count maths, placeholder
     * and role choice, callable from outside the adapter.
     */
    public void onloadmore() {
        if (Utility.isOnline(ComplaintListActivity.this)) {
            int count = Math.round(totalCount / 15.0f);
            Log.d("Decimal", "" + Math.round(totalCount / 15.0f));
            Log.d("DecimalABS", "" + Math.abs(totalCount / 15));
            if ((count * 15) < totalCount) {
                count = count + 1;
            }
            if (totalCount != 0 && pageNum < count) {
                lsComplaintList.add(null);
                complaintListAdapter.notifyItemInserted(lsComplaintList.size() - 1);
                pageNum++;
                if (!mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer") &&
                        !mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") &&
                        !mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                    GetManagementComplaintList();
                } else {
                    GetComplaintList(0);
                }
            } else {
                if (complaintListAdapter != null) {
                    complaintListAdapter.setLoaded();
                }
            }
        }
    }

    /**
     * Dismisses only a showing loader, so every path can call it, even twice.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * After a later page failed: takes away its loading placeholder row and steps pageNum back, so
     * that the next scroll asks for that page again.
     */
    private void dropLoadingRow() {
        // Acts only when the last row is the null placeholder, so a first-page failure, which has
        // none, leaves pageNum at 1.
        if (lsComplaintList.size() > 0 && lsComplaintList.get(lsComplaintList.size() - 1) == null) {
            lsComplaintList.remove(lsComplaintList.size() - 1);
            complaintListAdapter.notifyItemRemoved(lsComplaintList.size());
            pageNum--;
            complaintListAdapter.setLoaded();
        }
    }

    /**
     * Recreates the loader if it is missing, and skips show while the activity is finishing, since
     * its window may then be gone.
     */
    private void showProgressDialog() {
        if (mLoader == null) {
            mLoader = new ProgressDialog(ComplaintListActivity.this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        if (!isFinishing()) {
            mLoader.show();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the loader before the activity is torn down, so the dialog does not outlive its
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Chip holding the text shown for one set Filter field in chipFilterText.
     */
    public class Tag implements Chip {
        private String mName;

        public Tag(String name) {
            mName = name;
        }

        @Override
        public String getText() {
            return mName;
        }
    }
}
