/*
 * Shows the details of one Complaint sent in the launching intent, together with the actions
 * recorded against it. onCreate reads the complaint, sets up the toolbar's back and logout
 * handlers, fills the detail fields through showData and attaches a CustomHistoryListAdapter over
 * the still empty listHistory. When online, callActionList posts the complaint's category id,
 * company name, branch name and an empty atten_on. It then appends the returned actions to
 * listHistory and attaches a new adapter. Every other outcome, including being offline, hides the
 * list and shows the no-data text.
 */
package com.nt.Model.History;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Adapter.CustomHistoryListAdapter;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complaint;
import com.nt.Object.ComplaintAction;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestComplaintAction;
import com.nt.ws.Response.ResponseComplaintAction;
import com.nt.ws.RestApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryDetailsActivity extends AppCompatActivity
{
    private static final String TAG = "ComplaintAction";
    private TextView tvComplaintNo;
    private TextView tvCustomerName;
    private TextView tvProductName;
    private TextView tvMachineSrNo;
    private TextView tvModelNo;
    private TextView tvComplaintType;
    private TextView tvComplaintTitle;
    private TextView tvComplaintDetails;
    private TextView tvCustomerLocation;
    private TextView tvInvoiceDate;
    private TextView tvPriority;
    private TextView tvReceivedDate;
    private TextView tvNoActionFound;
    private Toolbar toolbar;

    private DatabaseHandler mDatabase;
    private Prefrences mPrefrences;
    private ProgressDialog mLoader;
    private FirebaseAnalytics analytics;

    /**
     * Request parameters taken from the complaint in onCreate. atten_on stays empty and is sent
     * that way.
     */
    private String strComplaintId = "",strCompanyId = "",strBranchId = "",strStatus = "";
    private String atten_on="";
    private Complaint complaint;
    /**
     * Actions shown in the history list. callActionList appends to it, so each successful call
     * adds its rows after any already present.
     */
    private ArrayList<ComplaintAction> listHistory = new ArrayList<>();

    private RecyclerView rlComplaintHistory;
    private CustomHistoryListAdapter customHistoryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_history);

        mDatabase = new DatabaseHandler(this);
        mPrefrences = new Prefrences(this);

        mLoader = new ProgressDialog(HistoryDetailsActivity.this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);

        analytics = FirebaseAnalytics.getInstance(this);
        // Tags analytics events with the stored user id and user name.
        analytics.setUserId(mPrefrences.getUserId());
        analytics.setUserProperty("User_Name", mPrefrences.getUserName());

        if (getIntent() != null)
        {
            // The complaint extra is required, because the code after the toolbar setup calls its
            // getters without a null check.
            complaint = (Complaint) getIntent().getSerializableExtra("Object");
            strStatus = getIntent().getStringExtra("Complain_status");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            TextView tvTitle = toolbar.findViewById(R.id.tv_toolbar_title);
            tvTitle.setText(getString(R.string.str_complain_detail));
            ImageView ivBack = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView ivLogout = toolbar.findViewById(R.id.iv_toolbar_logout);

            ivLogout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The logout icon hands off to Utility.logout with this activity.
                    Utility.logout(HistoryDetailsActivity.this);
                }
            });

            ivBack.setOnClickListener(v -> onBackPressed());
        }

        // The category id serves as both the request's complaint id and the number shown in
        // showData. The request's company and branch parameters are filled from the complaint's
        // company and branch names.
        strComplaintId = complaint.getCategory_id();
        strCompanyId = complaint.getCompany_name();
        strBranchId = complaint.getBranch_name();

        tvNoActionFound = (TextView) findViewById(R.id.tv_nodata);

        tvComplaintNo = (TextView) findViewById(R.id.custom_complaint_no);
        tvCustomerName = (TextView) findViewById(R.id.custom_customer_name);
        tvProductName = (TextView) findViewById(R.id.custom_product_name);
        tvMachineSrNo = (TextView) findViewById(R.id.custom_machine_srno);
        tvModelNo = (TextView) findViewById(R.id.custom_model_no);
        tvComplaintType = (TextView) findViewById(R.id.custom_complaint_type);
        tvComplaintTitle = (TextView) findViewById(R.id.custom_complaint_title);
        tvComplaintDetails = (TextView) findViewById(R.id.custom_complaint_details);
        tvCustomerLocation = (TextView) findViewById(R.id.custom_customer_location);
        tvPriority = (TextView) findViewById(R.id.custom_complaint_priority);
        tvInvoiceDate = (TextView) findViewById(R.id.custom_invoice_date);
        tvReceivedDate = (TextView) findViewById(R.id.custom_recived_date);

        // showData runs only after all the text views above have been looked up, since it writes
        // to each of them.
        showData();

        // An adapter over the empty listHistory is attached first, so the RecyclerView has one
        // before the request returns.
        customHistoryListAdapter = new CustomHistoryListAdapter(this, listHistory, complaint, 1);

        rlComplaintHistory = (RecyclerView) findViewById(R.id.rl_complain_history);
        rlComplaintHistory.setLayoutManager(new LinearLayoutManager(HistoryDetailsActivity.this));
        // setHasFixedSize tells the RecyclerView that its own size does not change with the
        // adapter contents, so item changes need no full relayout.
        rlComplaintHistory.setHasFixedSize(true);
        rlComplaintHistory.setNestedScrollingEnabled(true);
        rlComplaintHistory.setAdapter(customHistoryListAdapter);

        if (Utility.isOnline(HistoryDetailsActivity.this))
            callActionList();
        else
        {
            // Offline, no request is made; the toast is shown and the empty state replaces the
            // list.
            MessageUtils.showToast(HistoryDetailsActivity.this, getString(R.string.msgNoInternet));
            rlComplaintHistory.setVisibility(View.GONE);
            tvNoActionFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void callActionList()
    {
        // The loader is shown first, and every callback branch dismisses it.
        showProgressDialog();

        RestApi.Retrofit().create(FTSInterface.class).getComplaintAction(new RequestComplaintAction(strComplaintId, strCompanyId, strBranchId,atten_on)).enqueue(new Callback<ResponseComplaintAction>()
        {
            @Override
            public void onResponse(Call<ResponseComplaintAction> call, Response<ResponseComplaintAction> response)
            {
                if (response.code() == 200)
                {
                    if (response.body().getErrorcode() == 1)
                    {
                        // Appends the actions and attaches a fresh adapter over the same list
                        // instead of notifying the existing one.
                        listHistory.addAll(response.body().getData());
                        rlComplaintHistory.setAdapter(new CustomHistoryListAdapter(HistoryDetailsActivity.this, listHistory, complaint, 1));
                        dismissProgressDialog();
                    }
                    else
                    {
                        // Any error code other than 1 is treated as having no actions: the list is
                        // hidden and the no-data text shown, with no toast.
                        rlComplaintHistory.setVisibility(View.GONE);
                        tvNoActionFound.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                    }
                }
                else
                {
                    // A non-200 status gets the same no-internet toast and empty state as a
                    // network failure.
                    MessageUtils.showToast(HistoryDetailsActivity.this, R.string.msgNoInternet);
                    rlComplaintHistory.setVisibility(View.GONE);
                    tvNoActionFound.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<ResponseComplaintAction> call, Throwable t)
            {
                t.printStackTrace();
                dismissProgressDialog();
                MessageUtils.showToast(HistoryDetailsActivity.this, R.string.msgNoInternet);
                rlComplaintHistory.setVisibility(View.GONE);
                tvNoActionFound.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
    }

    /**
     * Copies each complaint field into its view, and writes a dash placeholder when
     * Utility.isNotNull rejects the value. The complaint number placeholder has one more leading
     * space than the others.
     */
    public void showData()
    {
        if (Utility.isNotNull(complaint.getCategory_id()))
            tvComplaintNo.setText(complaint.getCategory_id());
        else
            tvComplaintNo.setText("    -");

        if (Utility.isNotNull(complaint.getCustomer_name()))
            tvCustomerName.setText(complaint.getCustomer_name());
        else
            tvCustomerName.setText("   -");

        if (Utility.isNotNull(complaint.getProduct_name()))
            tvProductName.setText(complaint.getProduct_name());
        else
            tvProductName.setText("   -");

        if (Utility.isNotNull(complaint.getMachine_no()))
            tvMachineSrNo.setText(complaint.getMachine_no());
        else
            tvMachineSrNo.setText("   -");


        if (Utility.isNotNull(complaint.getModel_no()))
            tvModelNo.setText(complaint.getModel_no());
        else
            tvModelNo.setText("   -");

        if (Utility.isNotNull(complaint.getComplainttype_name()))
            tvComplaintType.setText(complaint.getComplainttype_name());
        else
            tvComplaintType.setText("   -");


        if (Utility.isNotNull(complaint.getComplainttitle_name()))
            tvComplaintTitle.setText(complaint.getComplainttitle_name());
        else
            tvComplaintTitle.setText("   -");

        if (Utility.isNotNull(complaint.getComplain_detail()))
            tvComplaintDetails.setText(complaint.getComplain_detail());
        else
            tvComplaintDetails.setText("   -");


        if (Utility.isNotNull(complaint.getCustomer_location()))
            tvCustomerLocation.setText(complaint.getCustomer_location());
        else
            tvCustomerLocation.setText("   -");

        if (Utility.isNotNull(complaint.getPriority_name()))
            tvPriority.setText(complaint.getPriority_name());
        else
            tvPriority.setText("   -");

        // The created date is shown in the form produced by Utility.convertDate rather than as
        // stored.
        if (Utility.isNotNull(complaint.getCreated_date()))
            tvReceivedDate.setText(Utility.convertDate(complaint.getCreated_date()));
        else
            tvReceivedDate.setText("   -");

        if (Utility.isNotNull(complaint.getInvoiceno_date()))
        {
            // the date follows the invoice number after the comma
            String strDate = complaint.getInvoiceno_date().substring(complaint.getInvoiceno_date().indexOf(",") + 1, complaint.getInvoiceno_date().length()).trim();
            // With no comma, indexOf returns -1, so the substring starts at 0 and the whole value
            // is converted. The result is written only if Utility.isNotNull accepts it; otherwise
            // the view keeps its current text rather than the placeholder.
            String strInvoiceDate = Utility.convertInvoiceDate(strDate);
            if (Utility.isNotNull(strInvoiceDate))
                tvInvoiceDate.setText(strInvoiceDate);
        }
        else
            tvInvoiceDate.setText("   -");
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
        // Recreates the loader if it has been released, and skips show while the activity is
        // finishing so no dialog is attached to a closing window.
        if (mLoader == null)
        {
            mLoader = new ProgressDialog(HistoryDetailsActivity.this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        if (!isFinishing())
            mLoader.show();
    }

    @Override
    public void onDestroy()
    {
        // Dismisses a showing loader before the window goes away, so it does not outlive the
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
