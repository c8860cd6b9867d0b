/*
 * Shows the logged-in user's complaint counts in four tiles (assigned, pending, completed,
 * rejected) and sends complaint records that were saved on the device to the server. onCreate
 * builds the views and the bottom menu. When online, it asks one of two count endpoints, chosen by
 * user role, and refreshes the local company and branch tables. When offline, or when a count call
 * fails, it reads the counts from the local database instead. The bottom-menu adapter calls back
 * into syncData, which starts the SyncData task. Records with image names are uploaded first and
 * submitted once the upload succeeds; other records are submitted directly. Shared fields (the
 * count lists, CI_Count, syncInward and complain_processing) carry data between these asynchronous
 * steps.
 */
package com.nt;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nt.Adapter.DashboardBottomMenuAdapter;
import com.nt.Common.GPSTracker;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.ComplaintCount;
import com.nt.Object.Expenses;
import com.nt.Object.Inward;
import com.nt.Object.New_Complaint_inward;
import com.nt.Object.WsSingleResponce;
import com.nt.Object.WsSubmitAction;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestAddComplaintInward;
import com.nt.ws.Request.RequestBranchList;
import com.nt.ws.Request.RequestComplaintCount;
import com.nt.ws.Request.RequestComplaintUpdateStatus;
import com.nt.ws.Response.ResponseCommon;
import com.nt.ws.Response.ResponseComplaintCount;
import com.nt.ws.Response.ResponseManagementComplaintCount;
import com.nt.ws.Response.ResponseUserBranches;
import com.nt.ws.RestApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on the four count tiles, the logout icon and the two tab labels. It is also the
 * bottom-menu adapter's callback, which is how the menu's sync action reaches syncData.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, DashboardBottomMenuAdapter.DashboardBottomMenuAdapterCallback {

    private static final String TAG = "DashboardActivity";

    private LinearLayout linAssigned, linPending, linCompleted, linRejected, linComplaintSelecter;
    /**
     * The four count TextViews are shared by every count source (server supervisor counts,
     * management counts, local database), so whichever list was applied last decides what they
     * show.
     */
    private TextView tvUserName, tvPendingCount, tvAssignedCount, tvCompletedCount, tvRejectedCount, tvAssignComplaint, tvMyComplaint;
    private ImageView ivLogout;
    private Prefrences mPrefrences;
    private DatabaseHandler mDatabase;
    private RecyclerView rlMenu;
    private RecyclerView rlBottomMenu;
    /**
     * Menu labels, filled once in onCreate from the bottomMenu string array and handed to the
     * adapter.
     */
    private List<String> lsBottomMenu = new ArrayList<>();
    /**
     * Company and branch lists are replaced by each successful branch-list response and written
     * into the local company and branch tables.
     */
    private List<ResponseUserBranches.data.company> lsCompany = new ArrayList<>();
    private List<ResponseUserBranches.data.branch> lsBranch = new ArrayList<>();
    private GPSTracker gpsTracker;
    /**
     * Count lists are read by position: index 0 assigned, 1 pending, 2 completed, 3 rejected. This
     * list feeds the "my complaint" tab and the service engineer view; offline it is filled from
     * GetDatabaseSupervisorComplaintCount.
     */
    List<ComplaintCount> employee_complaintcounts = new ArrayList<>();
    /**
     * Feeds the "assign complaint" tab. Offline it is filled from GetDatabaseComplaintCount and is
     * also what roles other than Supervisor and HOD see.
     */
    List<ComplaintCount> supervisor_complaintcounts = new ArrayList<>();
    /**
     * Holds counts from the management endpoint, used for every role other than Supervisor,
     * Service_engineer and HOD.
     */
    List<ComplaintCount> other_complaintcounts = new ArrayList<>();
    /**
     * Created lazily by showProgressDialog and reused by every network step, so one step
     * dismissing it hides it for all steps still running.
     */
    private ProgressDialog mLoader;
    /**
     * Both pending-sync lists are loaded by syncData on the calling thread and then iterated by
     * SyncData.doInBackground.
     */
    private List<Inward> complaintInwardList = new ArrayList<>();
    private List<Complain_processing> complain_processingList = new ArrayList<>();
    /**
     * Holds the record that callUpdateComplainStatus sends and updates. callSubmitDataOnline
     * assigns it after a successful submit.
     */
    private Complain_processing complain_processing;
    public Inward syncInward;
    /**
     * Starts at "0" so the adapter has a value before any count response arrives. Each successful
     * count response replaces it and passes it on through notifyCount.
     */
    private String CI_Count = "0";
    /**
     * Kept as a field so the count callbacks can push a new CI_Count into the menu after the
     * adapter was attached.
     */
    DashboardBottomMenuAdapter dashboardBottomMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Preferences, database and GPS helpers are created first because the lines below read the
        // user's name, role and location through them.
        mPrefrences = new Prefrences(this);
        mDatabase = new DatabaseHandler(this);
        gpsTracker = new GPSTracker(this);

        tvUserName = findViewById(R.id.tv_dashboard_username);
        // Shows first and last name joined by a single space.
        tvUserName.setText(mPrefrences.getUserFirstName() + " " + mPrefrences.getUserLastName());
        ivLogout = findViewById(R.id.iv_dashboard_logout);
        ivLogout.setOnClickListener(this);

        linComplaintSelecter = findViewById(R.id.lin_complaint_selecter);
        // The tab selector is shown only for the Supervisor and HOD roles (case-insensitive).
        // Other roles see a single set of counts and never switch tabs.
        if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
            linComplaintSelecter.setVisibility(View.VISIBLE);
        }
        tvAssignedCount = findViewById(R.id.tv_assign_cnt);
        tvPendingCount = findViewById(R.id.tv_pending_cnt);
        tvCompletedCount = findViewById(R.id.tv_complited_cnt);
        tvRejectedCount = findViewById(R.id.tv_rejected_cnt);

        tvAssignComplaint = findViewById(R.id.tv_assign_complaint);
        tvMyComplaint = findViewById(R.id.tv_my_complaint);
        // Starts on the "assign complaint" tab. A count response or an offline load may then
        // switch to "my complaint" if the stored page flag says so.
        tvAssignComplaint.setSelected(true);
        tvMyComplaint.setSelected(false);
        tvAssignComplaint.setOnClickListener(this);
        tvMyComplaint.setOnClickListener(this);
        linAssigned = findViewById(R.id.lin_dashboard_assigned);
        linAssigned.setOnClickListener(this);
        linPending = findViewById(R.id.lin_dashboard_pending);
        linPending.setOnClickListener(this);
        linCompleted = findViewById(R.id.lin_dashboard_completed);
        linCompleted.setOnClickListener(this);
        linRejected = findViewById(R.id.lin_dashboard_rejected);
        linRejected.setOnClickListener(this);

        rlBottomMenu = findViewById(R.id.rl_dashboard_bottom_menu);
        // Nested scrolling is turned off so the menu list does not scroll on its own inside the
        // dashboard layout.
        rlBottomMenu.setNestedScrollingEnabled(false);

        // Copies the resource array into the mutable field list that the adapter receives.
        lsBottomMenu.addAll(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.bottomMenu))));
        // The adapter gets CI_Count while it is still "0"; later values arrive through
        // notifyCount.
        dashboardBottomMenuAdapter = new DashboardBottomMenuAdapter(this, lsBottomMenu, CI_Count);
        // Registering the callback is what lets the adapter's sync entry call syncData on this
        // activity.
        dashboardBottomMenuAdapter.setCallback(this);
        rlBottomMenu.setAdapter(dashboardBottomMenuAdapter);


        // Connectivity decides the count source. Online, counts come from the server and the
        // branch list is refreshed; offline, only local counts are shown and the branch tables are
        // left as they are.
        if (Utility.isOnline(this)) {
            // Supervisor, Service_engineer and HOD use the supervisor/employee count endpoint.
            // Every other role uses the management endpoint, which returns a single list.
            if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                GetComplaintCount();
                GetBranchList();
            } else {
                GetManagementComplaintCount();
                GetBranchList();
            }
        } else {
            // The offline path reads counts from the database and makes no network call.
            GetDatabaseComplaintCount();
        }

    }


    @Override
    public void onClick(View v) {
        // Each tile opens the same list screen; the "ctype" extra (assigned, pending, completed,
        // rejected) tells it which status to show.
        switch (v.getId()) {
            case R.id.lin_dashboard_assigned:
                Intent intentAssign = new Intent(this, ComplaintListActivity.class);
                intentAssign.putExtra("ctype", "assigned");
                startActivity(intentAssign);
                break;

            case R.id.lin_dashboard_pending:
                Intent intentPending = new Intent(this, ComplaintListActivity.class);
                intentPending.putExtra("ctype", "pending");
                startActivity(intentPending);
                break;

            case R.id.lin_dashboard_completed:
                Intent intentCompleted = new Intent(this, ComplaintListActivity.class);
                intentCompleted.putExtra("ctype", "completed");
                startActivity(intentCompleted);
                break;

            case R.id.lin_dashboard_rejected:
                Intent intentRejected = new Intent(this, ComplaintListActivity.class);
                intentRejected.putExtra("ctype", "rejected");
                startActivity(intentRejected);
                break;

            case R.id.iv_dashboard_logout:
                // Logout asks for confirmation first; the dialog cannot be dismissed by tapping
                // outside or pressing back, only by Yes or No.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setIcon(R.drawable.appicon);
                dialog.setTitle(R.string.logout);
                dialog.setMessage(R.string.request_for_logout);
                dialog.setCancelable(false);
                dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored login and drops the local database before opening the
                        // login screen. finish removes the dashboard so back does not return to
                        // it.
                        mPrefrences.logout();
                        mDatabase.dropDatabase();
                        Intent loginIntent = new Intent(DashboardActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        finish();
                    }
                });
                dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.tv_assign_complaint:
                // Choosing "assign complaint" stores false in the page flag. Count refreshes and
                // offline loads read this flag to decide which tab to reopen.
                mPrefrences.setIsSupervisorPage(false);
                tvMyComplaint.setSelected(false);
                tvAssignComplaint.setSelected(true);
                // The count list is read at indexes 0 to 3 once it is non-empty, so it must then
                // hold at least four entries. For example, a list [5, 2, 9, 1] shows assigned 5,
                // pending 2, completed 9, rejected 1.
                if (supervisor_complaintcounts.size() > 0) {
                    tvAssignedCount.setText(String.valueOf(supervisor_complaintcounts.get(0).getTotal_rows()));
                    tvPendingCount.setText(String.valueOf(supervisor_complaintcounts.get(1).getTotal_rows()));
                    tvCompletedCount.setText(String.valueOf(supervisor_complaintcounts.get(2).getTotal_rows()));
                    tvRejectedCount.setText(String.valueOf(supervisor_complaintcounts.get(3).getTotal_rows()));
                } else {
                    tvAssignedCount.setText("0");
                    tvPendingCount.setText("0");
                    tvCompletedCount.setText("0");
                    tvRejectedCount.setText("0");
                }
                break;

            case R.id.tv_my_complaint:
                // Choosing "my complaint" stores true, which makes later refreshes show the
                // employee list with this tab selected.
                mPrefrences.setIsSupervisorPage(true);
                tvAssignComplaint.setSelected(false);
                tvMyComplaint.setSelected(true);
                if (employee_complaintcounts.size() > 0) {
                    tvAssignedCount.setText(String.valueOf(employee_complaintcounts.get(0).getTotal_rows()));
                    tvPendingCount.setText(String.valueOf(employee_complaintcounts.get(1).getTotal_rows()));
                    tvCompletedCount.setText(String.valueOf(employee_complaintcounts.get(2).getTotal_rows()));
                    tvRejectedCount.setText(String.valueOf(employee_complaintcounts.get(3).getTotal_rows()));
                } else {
                    tvAssignedCount.setText("0");
                    tvPendingCount.setText("0");
                    tvCompletedCount.setText("0");
                    tvRejectedCount.setText("0");
                }
                break;
        }
    }

    /**
     * Opens the details screen for one complaint. Its company id is looked up in the local
     * database from the complaint id. Status "accept" and bypass "notification" are passed as
     * extras, and the dashboard is closed.
     */
    private void callNotification(String complainId) {
        Intent intent = new Intent(this, ComplaintDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Complain_id", complainId);
        String company_id = mDatabase.FetchCompany(complainId);
        bundle.putString("Company_id", company_id);
        bundle.putString("Complain_status", "accept");
        bundle.putString("mBypass", "notification");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    //////////////Supervisor count////////////////////

    public void GetComplaintCount() {

        // Shows the shared loader, which each response branch below dismisses before showing
        // counts or an alert.
        showProgressDialog();

        FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
        // The request carries role, user id, GPS longitude and then latitude (both as strings) and
        // the user group id, in that constructor order.
        Call<ResponseComplaintCount> call = apiService.getComplaintCount(new RequestComplaintCount(mPrefrences.getUserRole(), mPrefrences.getUserId(), String.valueOf(gpsTracker.getLongitude()), String.valueOf(gpsTracker.getLatitude()),mPrefrences.getUserGroupId()));
        call.enqueue(new Callback<ResponseComplaintCount>() {
            @Override
            public void onResponse(Call<ResponseComplaintCount> call, Response<ResponseComplaintCount> response) {
                // Only HTTP 200 reads the body. Any other status falls back to the counts stored
                // in the local database.
                if (response.code() == 200) {
                    // An errorcode of 1 means success. Any other value shows the server's message
                    // and leaves the tiles as they were.
                    if (response.body().getErrorcode() == 1) {
                        Log.d("Response", "" + response.body().getData());
                        // Both lists are replaced by the response, so a later tab switch in
                        // onClick shows these server values rather than local ones.
                        employee_complaintcounts = response.body().getData().getEmployee_complaintcount();
                        supervisor_complaintcounts = response.body().getData().getSupervisor_complaintcount();
                        CI_Count = response.body().getData().getCI_Count();
                        // Passes the new CI_Count to the bottom-menu adapter.
                        dashboardBottomMenuAdapter.notifyCount(CI_Count);
                        // Supervisor and HOD users get the tab they last chose, restored from the
                        // page flag. All other roles served by this endpoint see the employee
                        // list.
                        if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                            // A true flag means the "my complaint" tab, so the employee list is
                            // shown with that tab selected.
                            if (mPrefrences.getIsSupervisorPage()) {
                                tvAssignComplaint.setSelected(false);
                                tvMyComplaint.setSelected(true);

                                tvAssignedCount.setText(String.valueOf(employee_complaintcounts.get(0).getTotal_rows()));
                                tvPendingCount.setText(String.valueOf(employee_complaintcounts.get(1).getTotal_rows()));
                                tvCompletedCount.setText(String.valueOf(employee_complaintcounts.get(2).getTotal_rows()));
                                tvRejectedCount.setText(String.valueOf(employee_complaintcounts.get(3).getTotal_rows()));
                            } else {
                                tvAssignComplaint.setSelected(true);
                                tvMyComplaint.setSelected(false);

                                tvAssignedCount.setText(String.valueOf(supervisor_complaintcounts.get(0).getTotal_rows()));
                                tvPendingCount.setText(String.valueOf(supervisor_complaintcounts.get(1).getTotal_rows()));
                                tvCompletedCount.setText(String.valueOf(supervisor_complaintcounts.get(2).getTotal_rows()));
                                tvRejectedCount.setText(String.valueOf(supervisor_complaintcounts.get(3).getTotal_rows()));
                            }

                        } else {
                            // A service engineer has no tab selector, so the employee list is the
                            // only one shown.
                            tvAssignedCount.setText(String.valueOf(employee_complaintcounts.get(0).getTotal_rows()));
                            tvPendingCount.setText(String.valueOf(employee_complaintcounts.get(1).getTotal_rows()));
                            tvCompletedCount.setText(String.valueOf(employee_complaintcounts.get(2).getTotal_rows()));
                            tvRejectedCount.setText(String.valueOf(employee_complaintcounts.get(3).getTotal_rows()));
                        }
                        dismissProgressDialog();

                    } else {
                        dismissProgressDialog();
                        MessageUtils.showAlert(DashboardActivity.this, response.body().getMessage());
                    }
                }else {
                    dismissProgressDialog();
                    // An HTTP error is handled like going offline: the tiles are filled from the
                    // local database.
                    GetDatabaseComplaintCount();

                }

            }

            @Override
            public void onFailure(Call<ResponseComplaintCount> call, Throwable t) {
                dismissProgressDialog();
                // A network failure also falls back to local counts, so the tiles still show the
                // last stored values.
                GetDatabaseComplaintCount();
                t.printStackTrace();
            }
        });
    }

    //////////////Other Count////////////////////

    public void GetManagementComplaintCount() {

        // Same flow as GetComplaintCount, but the response holds one management list and there is
        // no tab choice.
        showProgressDialog();

        FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
        // Uses the same request type and fields as the supervisor count call, sent to the
        // management endpoint.
        Call<ResponseManagementComplaintCount> call = apiService.getManagementComplaintCount(new RequestComplaintCount(mPrefrences.getUserRole(), mPrefrences.getUserId(), String.valueOf(gpsTracker.getLongitude()), String.valueOf(gpsTracker.getLatitude()),mPrefrences.getUserGroupId()));
        call.enqueue(new Callback<ResponseManagementComplaintCount>() {
            @Override
            public void onResponse(Call<ResponseManagementComplaintCount> call, Response<ResponseManagementComplaintCount> response) {
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {
                        // Replaces the management list, then shows entries 0 to 3 as assigned,
                        // pending, completed and rejected.
                        other_complaintcounts = response.body().getData().getManagement_complaintCount();
                        CI_Count = response.body().getData().getCI_Count();
                        dashboardBottomMenuAdapter.notifyCount(CI_Count);
                        tvAssignedCount.setText(String.valueOf(other_complaintcounts.get(0).getTotal_rows()));
                        tvPendingCount.setText(String.valueOf(other_complaintcounts.get(1).getTotal_rows()));
                        tvCompletedCount.setText(String.valueOf(other_complaintcounts.get(2).getTotal_rows()));
                        tvRejectedCount.setText(String.valueOf(other_complaintcounts.get(3).getTotal_rows()));
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                        MessageUtils.showAlert(DashboardActivity.this, response.body().getMessage());
                    }
                }else {
                    // A non-200 status only hides the loader; unlike network failure, it does not
                    // fall back to local counts, so the tiles keep their previous text.
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<ResponseManagementComplaintCount> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                // A network failure loads the counts from the local database.
                GetDatabaseComplaintCount();
            }
        });
    }


    /////////////////GetBranchList//////////////////

    public void GetBranchList() {
        // Runs with no loader and in parallel with the count request started just before it in
        // onCreate.
        FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseUserBranches> call = apiService.getBranchList(new RequestBranchList(mPrefrences.getUserId()));
        call.enqueue(new Callback<ResponseUserBranches>() {
            @Override
            public void onResponse(Call<ResponseUserBranches> call, Response<ResponseUserBranches> response) {
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {
                        //Insert data into Database
                        mDatabase.dropCompany();
                        // The company and branch tables are emptied immediately before the insert,
                        // so after a successful response they hold exactly this response's rows.
                        // An error response or HTTP failure leaves them untouched.
                        mDatabase.dropBranch();
                        lsCompany = response.body().getData().getCompany();
                        lsBranch = response.body().getData().getBranch();
                        mDatabase.INSERT_COMPANY_LIST(lsCompany);
                        mDatabase.INSERT_BRANCH_LIST(lsBranch);

                    } else
                        MessageUtils.showAlert(DashboardActivity.this, response.body().getMessage());
                } else
                    MessageUtils.showAlert(DashboardActivity.this, getString(R.string.msgNoServer));
            }

            @Override
            public void onFailure(Call<ResponseUserBranches> call, Throwable t) {
                t.printStackTrace();
                // On a network failure the same request is issued again straight away, and this
                // repeats after each further failure.
                GetBranchList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks before closing.
        new android.support.v7.app.AlertDialog.Builder(this, R.style.FTS_AlertDialog_Theme)
                .setMessage(getString(R.string.request_for_close_app))
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                        // After finishing, System.exit(1) ends the whole app process, not just
                        // this screen.
                        System.exit(1);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /////////GetDatabaseComplaintCount///////////

    public void GetDatabaseComplaintCount() {
        // The database reads run on a worker thread while the calling thread waits up to 3000 ms
        // in join. If the reads take longer, the code below uses whatever the lists held before.
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The offline assignment is crossed by name: the supervisor list takes
                    // GetDatabaseComplaintCount and the employee list takes
                    // GetDatabaseSupervisorComplaintCount. Swapping these swaps what the two tabs
                    // show.
                    supervisor_complaintcounts = mDatabase.GetDatabaseComplaintCount();
                    employee_complaintcounts = mDatabase.GetDatabaseSupervisorComplaintCount();
                }
            });
            thread.start();
            thread.join(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same tab rule as the online path. Supervisor and HOD pick the list from the stored page
        // flag, and an empty list shows four zeros.
        if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
            if (mPrefrences.getIsSupervisorPage()) {
                tvMyComplaint.setSelected(true);
                tvAssignComplaint.setSelected(false);
                if (employee_complaintcounts.size() > 0) {
                    tvAssignedCount.setText(String.valueOf(employee_complaintcounts.get(0).getTotal_rows()));
                    tvPendingCount.setText(String.valueOf(employee_complaintcounts.get(1).getTotal_rows()));
                    tvCompletedCount.setText(String.valueOf(employee_complaintcounts.get(2).getTotal_rows()));
                    tvRejectedCount.setText(String.valueOf(employee_complaintcounts.get(3).getTotal_rows()));
                } else {
                    tvAssignedCount.setText("0");
                    tvPendingCount.setText("0");
                    tvCompletedCount.setText("0");
                    tvRejectedCount.setText("0");
                }
            } else {
                tvMyComplaint.setSelected(false);
                tvAssignComplaint.setSelected(true);
                if (supervisor_complaintcounts.size() > 0) {
                    tvAssignedCount.setText(String.valueOf(supervisor_complaintcounts.get(0).getTotal_rows()));
                    tvPendingCount.setText(String.valueOf(supervisor_complaintcounts.get(1).getTotal_rows()));
                    tvCompletedCount.setText(String.valueOf(supervisor_complaintcounts.get(2).getTotal_rows()));
                    tvRejectedCount.setText(String.valueOf(supervisor_complaintcounts.get(3).getTotal_rows()));
                } else {
                    tvAssignedCount.setText("0");
                    tvPendingCount.setText("0");
                    tvCompletedCount.setText("0");
                    tvRejectedCount.setText("0");
                }
            }

        } else {
            // Other roles see the supervisor list. If it is empty, no zeros are written, so the
            // tiles keep their previous text.
            if (supervisor_complaintcounts.size() > 0) {
                tvAssignedCount.setText(String.valueOf(supervisor_complaintcounts.get(0).getTotal_rows()));
                tvPendingCount.setText(String.valueOf(supervisor_complaintcounts.get(1).getTotal_rows()));
                tvCompletedCount.setText(String.valueOf(supervisor_complaintcounts.get(2).getTotal_rows()));
                tvRejectedCount.setText(String.valueOf(supervisor_complaintcounts.get(3).getTotal_rows()));
            }
        }
    }

    @Override
    public void syncData() {
        // The loader is shown before the database reads. On the empty path below it is dismissed
        // again before the toast.
        showProgressDialog();
        // Both pending lists are read on the calling thread and stored in fields, because the
        // SyncData task reads them from the fields rather than from parameters.
        complaintInwardList = mDatabase.GetComplaintInwardSync();
        complain_processingList = mDatabase.GET_COMPLAIN_PROCESSING();
        // The task starts if either list has rows. For example, zero inwards and two processing
        // records still runs a sync.
        if (complaintInwardList.size() > 0 || complain_processingList.size() > 0) {
            new SyncData().execute();
        } else {
            dismissProgressDialog();
            MessageUtils.showToast(this, R.string.msgNoSyncData);
        }
    }

    ///////////////Add Complain Inward method///////////////

    private void callAddinward(final Inward rAddComplain_inward) {

        // Copies each field of the stored inward into a new request object. Note the mode of
        // complaint is read into name_complaint and sent as Mode_of_complain.
        String Admin_id = rAddComplain_inward.getAdmin_id();
        String Complain_Category = rAddComplain_inward.getComplain_Category();
        String name_complaint = rAddComplain_inward.getMode_of_complain();
        String Group_id = rAddComplain_inward.getGroupid();
        String Company_id = rAddComplain_inward.getCompany_id();
        String Branch_id = rAddComplain_inward.getBranch_id();
        String Contact_person = rAddComplain_inward.getContact_person();
        String Contact_no = rAddComplain_inward.getContact_no();
        String Priority = rAddComplain_inward.getPriority();
        String Customer_company_name = rAddComplain_inward.getCustomer_company_name();
        String Email = rAddComplain_inward.getEmail();
        String Model_no = rAddComplain_inward.getModel_no();
        String Machine_no = rAddComplain_inward.getMachine_no();
        String Designation = rAddComplain_inward.getCustdesignation();
        String Contperson_2 = rAddComplain_inward.getContperson_2();
        String Contno_2 = rAddComplain_inward.getContno_2();
        String cust_email_2 = rAddComplain_inward.getCustemail_2();
        String cust_designation_2 = rAddComplain_inward.getCustdesignation_2();
        String Complain_details = rAddComplain_inward.getComplain_details();
        String Recived_date = rAddComplain_inward.getReceived_date();
        String Complain_image = rAddComplain_inward.getComplain_image();


        // Builds the API client for this single submit.
        FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
        RequestAddComplaintInward requestAddComplain = new RequestAddComplaintInward();
        requestAddComplain.setAdmin_id(Admin_id);
        requestAddComplain.setComplain_Category(Complain_Category);
        requestAddComplain.setMode_of_complain(name_complaint);
        requestAddComplain.setGroupid(Group_id);
        requestAddComplain.setCompany_id(Company_id);
        requestAddComplain.setBranch_id(Branch_id);
        requestAddComplain.setContact_person(Contact_person);
        requestAddComplain.setContact_no(Contact_no);
        requestAddComplain.setPriority(Priority);
        requestAddComplain.setCustomer_company_name(Customer_company_name);
        requestAddComplain.setEmail(Email);
        requestAddComplain.setModel_no(Model_no);
        requestAddComplain.setMachine_no(Machine_no);
        requestAddComplain.setCustdesignation(Designation);
        requestAddComplain.setContperson_2(Contperson_2);
        requestAddComplain.setContno_2(Contno_2);
        requestAddComplain.setCustemail_2(cust_email_2);
        requestAddComplain.setCustdesignation_2(cust_designation_2);
        requestAddComplain.setComplain_details(Complain_details);
        requestAddComplain.setReceived_date(Recived_date);
        requestAddComplain.setComplain_image(Complain_image);


        Call<WsSingleResponce> call = apiService.AddComplainInward(requestAddComplain);
        // The local row is deleted by form id before the request is sent. Each unsuccessful
        // outcome below writes the inward back through saveComplaintInwardDatabase, so it is kept
        // as a fresh row for a later sync.
        mDatabase.deleteComplaintInward(rAddComplain_inward.getForm_id());
        call.enqueue(new Callback<WsSingleResponce>() {
            @Override
            public void onResponse(Call<WsSingleResponce> call, Response<WsSingleResponce> response) {
                // Hides the shared loader as soon as any HTTP response arrives.
                dismissProgressDialog();
                if (response.code() == 200) {
                    try {
                        // An errorcode of 1 means the server stored the complaint, so the row
                        // deleted above stays removed.
                        if (response.body().getErrorcode() == 1) {
                            mDatabase.deleteComplaintInward(rAddComplain_inward.getForm_id());
                        } else {
                            // A server-side rejection puts the inward back into the database so it
                            // can be sent again.
                            saveComplaintInwardDatabase(rAddComplain_inward);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 status also stores the inward again.
                    dismissProgressDialog();
                    saveComplaintInwardDatabase(rAddComplain_inward);
                }
            }

            @Override
            public void onFailure(Call<WsSingleResponce> call, Throwable t) {
                // A network failure shows a retry toast and saves the inward locally once more.
                Toast.makeText(DashboardActivity.this, getString(R.string.error_tryagain), Toast.LENGTH_LONG).show();
                t.printStackTrace();
                saveComplaintInwardDatabase(rAddComplain_inward);
            }
        });
    }

    /**
     * Maps each Inward getter onto the matching "_form" setter of New_Complaint_inward and inserts
     * it as a new row. No form id is set on the new object.
     */
    private void saveComplaintInwardDatabase(Inward rAddComplain_inward) {
        New_Complaint_inward newComplaint_inward = new New_Complaint_inward();
        newComplaint_inward.setAdmin_id_form(rAddComplain_inward.getAdmin_id());
        newComplaint_inward.setComplain_category_form(rAddComplain_inward.getComplain_Category());
        newComplaint_inward.setMode_of_complain_form(rAddComplain_inward.getMode_of_complain());
        newComplaint_inward.setGroup_id_form(rAddComplain_inward.getGroupid());
        newComplaint_inward.setBranch_id_form(rAddComplain_inward.getBranch_id());
        newComplaint_inward.setCompany_id_form(rAddComplain_inward.getCompany_id());
        newComplaint_inward.setContact_person_form(rAddComplain_inward.getContact_person());
        newComplaint_inward.setContact_no_form(rAddComplain_inward.getContact_no());
        newComplaint_inward.setPriority_id_form(rAddComplain_inward.getPriority());
        newComplaint_inward.setCustomer_comp_name_form(rAddComplain_inward.getCustomer_company_name());
        newComplaint_inward.setEmail_form(rAddComplain_inward.getEmail());
        newComplaint_inward.setModel_no_form(rAddComplain_inward.getModel_no());
        newComplaint_inward.setMachine_no_form(rAddComplain_inward.getMachine_no());
        newComplaint_inward.setComplain_details_form(rAddComplain_inward.getComplain_details());
        newComplaint_inward.setRecived_date_form(rAddComplain_inward.getReceived_date());
        newComplaint_inward.setComplain_image_form(rAddComplain_inward.getComplain_image());
        newComplaint_inward.setDesignation_form(rAddComplain_inward.getCustdesignation());
        newComplaint_inward.setContperson_2_form(rAddComplain_inward.getContperson_2());
        newComplaint_inward.setContno_2_form(rAddComplain_inward.getContno_2());
        newComplaint_inward.setCustemail_2_form(rAddComplain_inward.getCustemail_2());
        newComplaint_inward.setCustdesignation_2_form(rAddComplain_inward.getCustdesignation_2());
        // The re-saved row is stored with sync flag 0, whichever failure led here.
        newComplaint_inward.setIsSync(0);
        mDatabase.addNewComplain_inward(newComplaint_inward);
    }

    ///////////////Update Complain Status method///////////////

    private void callUpdateComplainStatus(final String complain_status) {
        // Sends a final status for the record held in complain_processing, so that field must be
        // set before this is called.
        showProgressDialog();
        FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseCommon> call;
        // "rejected" is sent to the server as "decline"; any other argument is sent as
        // "completed". The complaint is identified by its category id together with company and
        // branch id, and the last field is an empty string.
        if (complain_status.equalsIgnoreCase("rejected")) {
            call = apiService.updateComplaintStatus(new RequestComplaintUpdateStatus(mPrefrences.getUserId(), complain_processing.getCategroy_id(), complain_processing.getCompany_id(), complain_processing.getBranch_id(), "decline", ""));
        } else {
            call = apiService.updateComplaintStatus(new RequestComplaintUpdateStatus(mPrefrences.getUserId(), complain_processing.getCategroy_id(), complain_processing.getCompany_id(), complain_processing.getBranch_id(), "completed", ""));
        }
        call.enqueue(new Callback<ResponseCommon>() {
            @Override
            public void onResponse(Call<ResponseCommon> call, Response<ResponseCommon> response) {
                dismissProgressDialog();
                if (response.code() == 200) {
                    try {
                        // On errorcode 1 while online, a fragment status of "Complete" or "Reject"
                        // sends the same status update again. Any other status marks the record
                        // with sync status "0" through UPDATE_COMPLAIN_EXPANSES.
                        if (response.body().getErrorcode() == 1) {
                            if (Utility.isOnline(DashboardActivity.this)) {
                                if (complain_processing.getFragment_status().equalsIgnoreCase("Complete")) {
                                    callUpdateComplainStatus("completed");
                                } else if (complain_processing.getFragment_status().equalsIgnoreCase("Reject")) {
                                    callUpdateComplainStatus("rejected");
                                } else {
                                    complain_processing.setSync_status("0");
                                    mDatabase.UPDATE_COMPLAIN_EXPANSES(complain_processing,complain_processing.getComplaint_no(),complain_processing.getProcessing_id());
                                }
                            } else {
                                // When the device is offline at response time, the local complaint
                                // row is updated instead. Supervisor and HOD use
                                // updatecomplain_SuperVisor; every other role uses updatecomplain.
                                if (mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer")) {
                                    mDatabase.updatecomplain(complain_processing.getCategroy_id(), complain_status, complain_processing.getCompany_id(), complain_processing.getBranch_id());
                                } else if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor")||mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                                    mDatabase.updatecomplain_SuperVisor(complain_processing.getCategroy_id(), complain_status, complain_processing.getCompany_id(), complain_processing.getBranch_id());
                                }else {
                                    mDatabase.updatecomplain(complain_processing.getCategroy_id(), complain_status, complain_processing.getCompany_id(), complain_processing.getBranch_id());
                                }
                            }
                        }
                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCommon> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    ///////////////SubmitData method///////////////

    private void callSubmitDataOnline(final Complain_processing processingData) {
        // Builds the submit payload from one stored processing record. Its response may trigger a
        // status update through complain_processing.
        WsSubmitAction submitAction = new WsSubmitAction();
        submitAction.setEngineer_id(mPrefrences.getUserId());
        // The unique id field gets the record's complaint number, and the complaint number field
        // gets its category id.
        submitAction.setComplaint_unique_id(processingData.getComplaint_no());
        submitAction.setComplaint_no(processingData.getCategroy_id());
        submitAction.setCompany_id(processingData.getCompany_id());
        submitAction.setBranch_id(processingData.getBranch_id());

        submitAction.setCause(processingData.getCause());
        submitAction.setCause_image(processingData.getCause_image());
        submitAction.setAssembly(processingData.getAssembly());
        submitAction.setExpanses_date(processingData.getExpense_date());
        submitAction.setAssembly_image(processingData.getAssembly_image());
        submitAction.setAction(processingData.getAction_taken());
        submitAction.setAction_image(processingData.getAction_image());
        submitAction.setCustomer_remarks(processingData.getCustomer_remark());
        submitAction.setEngineer_remarks(processingData.getEngineer_remark());
        submitAction.setHo_remark(processingData.getHO_remark());
        submitAction.setFragment_status(processingData.getFragment_status());
        submitAction.setReason(processingData.getReason());
        submitAction.setCompany_id(processingData.getCompany_id());
        submitAction.setBranch_id(processingData.getBranch_id());
        // Attended engineer, signatures, service charge fields and attend-on time are copied
        // unchanged from the stored record.
        submitAction.setAttended_engineer(processingData.getAttenden_Engineer_Id());
        submitAction.setExpense_description(processingData.getExpanses_Description());
        submitAction.setCustomer_signature(processingData.getCustomer_Signature());
        submitAction.setEngineer_signature(processingData.getEmployee_Signature());
        submitAction.setService_chargeable(processingData.getService_chargeable());
        submitAction.setService_amount(processingData.getService_amount());
        submitAction.setService_remarks(processingData.getService_charge_remark());
        submitAction.setAttend_on(processingData.getAtten_on());

        List<WsSubmitAction.Spares> listSpares = new ArrayList<>();
        // Spares are stored as four parallel comma-separated strings, and position i in each
        // describes one spare. The quantity, returns and type strings need at least as many
        // entries as the id string. For example, ids "12,15", quantities "1,2", returns "0,1" and
        // types "0,3" give two spares, the first with an empty type.
        if (Utility.isNotNull(processingData.getSpare())) {
            String[] spareId = processingData.getSpare().split(",");
            String[] spareQuantity = processingData.getSpare_quantity().split(",");
            String[] spareReturn = processingData.getSpare_returns().split(",");
            String[] spareType = processingData.getSpare_type().split(",");

            for (int i = 0; i < spareId.length; i++) {
                WsSubmitAction.Spares spares = new WsSubmitAction.Spares();
                spares.setSpare_id(spareId[i]);
                spares.setSpare_quantity(spareQuantity[i]);
                spares.setSpare_returns(spareReturn[i]);
                // A type of "0" is sent as an empty string; any other value is sent as is.
                if (!spareType[i].equalsIgnoreCase("0")) {
                    spares.setSpare_type(spareType[i]);
                } else {
                    spares.setSpare_type("");
                }
                listSpares.add(spares);
            }
        }
        submitAction.setSpares(listSpares);

        List<Expenses> listExpenses = new ArrayList<>();
        // Fare, conveyance and lodging each add one Expenses entry only when their name field is
        // non-null, so the list may be empty.
        if (Utility.isNotNull(processingData.getFare_Expanses())) {
            listExpenses.add(new Expenses(processingData.getFare_Expanses(), processingData.getFare_Expanses_amount(), processingData.getFare_Expanses_image(), processingData.getFare_Expanses_caption()));
        }
        if (Utility.isNotNull(processingData.getConvey_Expanses())) {
            listExpenses.add(new Expenses(processingData.getConvey_Expanses(), processingData.getConvey_Expanses_amount(), processingData.getConvey_Expanses_image(), processingData.getConvey_Expanses_caption()));
        }
        if (Utility.isNotNull(processingData.getLodg_Expanses())) {
            listExpenses.add(new Expenses(processingData.getLodg_Expanses(), processingData.getLodg_Expanses_amount(), processingData.getLodg_Expanses_image(), processingData.getLodg_Expanses_caption()));
        }

        if (Utility.isNotNull(processingData.getMisc_Expanses())) {
            // Misc expenses are pipe-separated, and the pipe is escaped because split takes a
            // regex. For example, names "Toll|Parking", amounts "50|20" and captions "a|b" give
            // two entries. Both entries carry the same single misc image string.
            String[] misc_Expanses = processingData.getMisc_Expanses().split("\\|");
            String[] misc_Expanses_amount = processingData.getMisc_Expanses_amount().split("\\|");
            String[] misc_Expanses_Caption = processingData.getMisc_Expanses_Caption().split("\\|");
            for (int i = 0; i < misc_Expanses.length; i++) {
                listExpenses.add(new Expenses(misc_Expanses[i], misc_Expanses_amount[i], processingData.getMisc_Expanses_image(), misc_Expanses_Caption[i]));
            }
        }
        submitAction.setExpenses(listExpenses);

        FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
        Call<WsSingleResponce> call = apiService.submitActionData(submitAction);
        call.enqueue(new Callback<WsSingleResponce>() {
            @Override
            public void onResponse(Call<WsSingleResponce> call, Response<WsSingleResponce> response) {
                // Hides the loader when any HTTP response arrives.
                dismissProgressDialog();
                // A non-200 status, or an errorcode other than 1, leaves the record's sync status
                // unchanged.
                if (response.code() == 200) {
                    try {
                        if (response.body().getErrorcode() == 1) {
                            // Sync status "0" marks the record as sent; onFailure keeps it at "1"
                            // for the next sync.
                            processingData.setSync_status("0");
                            mDatabase.UPDATE_SYNC_STATUS(processingData,processingData.getComplaint_no(),processingData.getProcessing_id());
                            // Publishes this record to the shared field so that
                            // callUpdateComplainStatus sends and updates this record, not an
                            // earlier one.
                            complain_processing = processingData;
                            // The status strings compared here are "completed" and "rejected",
                            // which are the values callUpdateComplainStatus takes as its argument.
                            if (processingData.getFragment_status().equalsIgnoreCase("completed")) {
                                callUpdateComplainStatus("completed");
                            } else if (processingData.getFragment_status().equalsIgnoreCase("rejected")) {
                                callUpdateComplainStatus("rejected");
                            } else {
                                // Records that are neither completed nor rejected are also written
                                // through UPDATE_COMPLAIN_EXPANSES with sync status "0".
                                processingData.setSync_status("0");
                                mDatabase.UPDATE_COMPLAIN_EXPANSES(processingData,processingData.getComplaint_no(),processingData.getProcessing_id());
                            }
                        }
                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<WsSingleResponce> call, Throwable t) {
                processingData.setSync_status("1");
                mDatabase.UPDATE_SYNC_STATUS(processingData,processingData.getComplaint_no(),processingData.getProcessing_id());
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader before the activity's window is torn down.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        // Can be called any number of times: it acts only when the dialog exists and is showing.
        if (mLoader != null && mLoader.isShowing())
            mLoader.dismiss();
    }

    private void showProgressDialog() {
        // The dialog is built once, with a wait message, and cannot be cancelled by the user.
        // Later calls reuse the same instance.
        if (mLoader == null) {
            mLoader = new ProgressDialog(this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // Skips showing while the activity is finishing, since a dialog cannot be shown on a
        // window that is going away.
        if (!this.isFinishing())
            mLoader.show();
    }

    /////////////Class SyncData //////////////////

    @SuppressLint("StaticFieldLeak")
    public class SyncData extends AsyncTask<Void, Void, Void> {
        /**
         * Shows the shared loader again; syncData already showed it, and this is the same
         * instance.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The loop only dispatches work. callAddinward and callSubmitDataOnline enqueue
            // asynchronous calls, and the image tasks start their own uploads, so the loop returns
            // before any server reply arrives.
            for (int i = 0; i < complaintInwardList.size(); i++) {
                if (Utility.isNotNull(complaintInwardList.get(i).getComplain_image())) {
                    // syncInward holds a single Inward; each uploadInwardImage task takes it when
                    // created, so each submits its own inward.
                    syncInward = complaintInwardList.get(i);
                    new uploadInwardImage().execute(complaintInwardList.get(i).getComplain_image());
                } else {
                    callAddinward(complaintInwardList.get(i));
                }
            }
            for (int i = 0; i < complain_processingList.size(); i++) {
                // A processing record takes the upload path if any one of its seven image fields
                // (cause, assembly, action, fare, conveyance, lodging, misc) is non-null.
                // Otherwise it is submitted directly.
                if (Utility.isNotNull(complain_processingList.get(i).getCause_image()) || Utility.isNotNull(complain_processingList.get(i).getAssembly_image())||Utility.isNotNull(complain_processingList.get(i).getAction_image())|| Utility.isNotNull(complain_processingList.get(i).getFare_Expanses_image())|| Utility.isNotNull(complain_processingList.get(i).getConvey_Expanses_image())|| Utility.isNotNull(complain_processingList.get(i).getLodg_Expanses_image())|| Utility.isNotNull(complain_processingList.get(i).getMisc_Expanses_image())) {
                    // complain_processing is also a single shared field.
                    // uploadComplaintActionImage takes the record it holds when the task is
                    // created, and callUpdateComplainStatus reads the same field.
                    complain_processing = complain_processingList.get(i);
                    // Image names are joined with commas in a fixed order: cause, assembly,
                    // action, fare, conveyance, lodging, misc. For example, cause "a.jpg" plus
                    // action "c.jpg" gives "a.jpg,c.jpg". The upload task splits this string on
                    // commas again.
                    String image_name = "";
                    if (Utility.isNotNull(complain_processingList.get(i).getCause_image())) {
                        image_name = complain_processingList.get(i).getCause_image();
                    }
                    if (Utility.isNotNull(complain_processingList.get(i).getAssembly_image())) {
                        if (Utility.isNotNull(image_name)) {
                            image_name = image_name + "," + complain_processingList.get(i).getAssembly_image();
                        } else {
                            image_name = complain_processingList.get(i).getAssembly_image();
                        }
                    }
                    if (Utility.isNotNull(complain_processingList.get(i).getAction_image())) {
                        if (Utility.isNotNull(image_name)) {
                            image_name = image_name + "," + complain_processingList.get(i).getAction_image();
                        } else {
                            image_name = complain_processingList.get(i).getAction_image();
                        }
                    }
                    if (Utility.isNotNull(complain_processingList.get(i).getFare_Expanses_image())) {
                        if (Utility.isNotNull(image_name)) {
                            image_name = image_name + "," + complain_processingList.get(i).getFare_Expanses_image();
                        } else {
                            image_name = complain_processingList.get(i).getFare_Expanses_image();
                        }
                    }
                    if (Utility.isNotNull(complain_processingList.get(i).getConvey_Expanses_image())) {
                        if (Utility.isNotNull(image_name)) {
                            image_name = image_name + "," + complain_processingList.get(i).getConvey_Expanses_image();
                        } else {
                            image_name = complain_processingList.get(i).getConvey_Expanses_image();
                        }
                    }
                    if (Utility.isNotNull(complain_processingList.get(i).getLodg_Expanses_image())) {
                        if (Utility.isNotNull(image_name)) {
                            image_name = image_name + "," + complain_processingList.get(i).getLodg_Expanses_image();
                        } else {
                            image_name = complain_processingList.get(i).getLodg_Expanses_image();
                        }
                    }
                    if (Utility.isNotNull(complain_processingList.get(i).getMisc_Expanses_image())) {
                        if (Utility.isNotNull(image_name)) {
                            image_name = image_name + "," + complain_processingList.get(i).getMisc_Expanses_image();
                        } else {
                            image_name = complain_processingList.get(i).getMisc_Expanses_image();
                        }
                    }
                    // One upload task is started per record. It submits that record only after its
                    // images upload successfully.
                    new uploadComplaintActionImage().execute(image_name);
                } else {
                    // Records with no images are submitted straight away.
                    callSubmitDataOnline(complain_processingList.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs once the dispatch loop ends, so the completion alert and count refresh can come
            // before the uploads and submits they started have answered.
            dismissProgressDialog();
            MessageUtils.showAlert(DashboardActivity.this, R.string.msgSyncCompleted);
            // The counts are refreshed from the same source onCreate would use, chosen by
            // connectivity and role, but the branch list is not fetched again.
            if (Utility.isOnline(DashboardActivity.this)) {
                if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                    GetComplaintCount();
                } else {
                    GetManagementComplaintCount();
                }
            } else {
                GetDatabaseComplaintCount();
            }
        }
    }


    ////////////Class upLoadImage//////////////

    @SuppressLint("StaticFieldLeak")
    public class uploadComplaintActionImage extends AsyncTask<String, Void, Void> {
        private final Complain_processing processing = complain_processing;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This task is started from SyncData's background loop, so onPreExecute runs on that
            // thread and the dialog call is posted to the main thread.
            runOnUiThread(DashboardActivity.this::showProgressDialog);
        }

        @Override
        protected Void doInBackground(String... list) {
            // The argument is the comma-joined name string built in SyncData. Each name resolves
            // to a file under MEDIA_STORAGE_DIR.
            String[] ImageList = list[0].split(",");
            if (ImageList == null) {
                ImageList = new String[]{list.toString()};
            }

            File file;
            try {
                // One multipart part is built per name, all under the form field "image[]" and
                // each carrying the file name as given.
                MultipartBody.Part[] imageparts = new MultipartBody.Part[ImageList.length];
                for (int i = 0; i < ImageList.length; i++) {
                    file = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + ImageList[i]);
                    // The body is built from the File itself, so its bytes are read when the
                    // request is written, not here.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    imageparts[i] = MultipartBody.Part.createFormData("image[]", ImageList[i], requestFile);
                }


                FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
                // All images of the record are sent together in one request.
                Call<ResponseBody> call = apiService.uploadImage(imageparts);
                // The data is submitted only once the images have uploaded; a failed upload leaves
                // the record waiting for the next sync.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any successful HTTP status submits the captured record; the response
                        // body is not checked.
                        if (response.isSuccessful()) {
                            callSubmitDataOnline(processing);
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // onPostExecute runs right after the upload is enqueued, so the loader is hidden while
            // the upload may still be in progress.
            dismissProgressDialog();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class uploadInwardImage extends AsyncTask<String, Void, Void> {
        /**
         * Takes the inward held in syncInward when the task is created, before the next loop pass
         * replaces it.
         */
        private final Inward inward = syncInward;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(DashboardActivity.this::showProgressDialog);
        }

        @Override
        protected Void doInBackground(String... list) {
            // The inward's image field may hold several comma-separated names; each is uploaded
            // from MEDIA_STORAGE_DIR.
            String[] ImageList = list[0].split(",");
            if (ImageList == null) {
                ImageList = new String[]{list.toString()};
            }

            File file;
            try {
                MultipartBody.Part[] imageparts = new MultipartBody.Part[ImageList.length];
                for (int i = 0; i < ImageList.length; i++) {
                    file = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + ImageList[i]);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    imageparts[i] = MultipartBody.Part.createFormData("image[]", ImageList[i], requestFile);
                }


                FTSInterface apiService = RestApi.Retrofit().create(FTSInterface.class);
                Call<ResponseBody> call = apiService.uploadImage(imageparts);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The inward is sent only after its images upload. Its local row is
                        // deleted only inside callAddinward, so a failed upload leaves the row in
                        // place for the next sync.
                        if (response.isSuccessful()) {
                            callAddinward(inward);
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The loader is hidden as soon as the upload is enqueued, not when it finishes.
            dismissProgressDialog();
        }
    }
}
