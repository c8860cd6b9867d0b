/*
 * Shows one complaint passed in through the launching intent and fetches its action history from a
 * web service into a list. onCreate reads the Complaint extra, sets up the custom toolbar, binds
 * the header text views, fills them through showData, then attaches an adapter over the shared
 * listHistory before calling callActionList when the device is online. The Retrofit callback
 * appends the returned actions to that same list and rebinds the RecyclerView, or swaps it for the
 * no-data view on any error. The progress dialog is shown before the request and dismissed on
 * every callback path and again in onDestroy.
 */
package com.nt;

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
import retrofit2.Response;

public class ComplaintHistoryActivity extends AppCompatActivity {

    private static final String TAG = "ComplaintAction";
    private RecyclerView rlComplaintHistory;
    private CustomHistoryListAdapter customHistoryListAdapter;

    /**
     * Created in onCreate but never read again in this activity.
     */
    private DatabaseHandler mDatabase;
    private ProgressDialog mLoader;
    private Prefrences mPrefrences;
    private FirebaseAnalytics analytics;

    private Toolbar toolbar;
    private TextView tvComplaintNo, tvProductName, tvCustomerName, tvMachineSrNo, tvModelNo;
    private TextView tvComplaintType, tvComplaintTitle, tvComplaintDetails, tvCustomerLocation;
    private TextView tvPriority, tvReceivedDate, tvContactPerson1;
    private TextView tvContactNo, tvContactNo2, tvCustEmail, tvCustEmail2, tvCustomerDesignation, tvCustmerDesignation2;
    private TextView tvContactPerson2, tvInvoiceDate;
    private Complaint complaint;
    /**
     * These three ids are copied from the complaint in onCreate and sent with the action request,
     * so they must be set before callActionList runs.
     */
    private String strComplaintId = "";
    private String strCompanyId = "";
    private String strBranchId = "";
    private String strStatus = "";
    /**
     * Never assigned in this class, so the request always carries an empty string here.
     */
    private String atten_on = "";
    private TextView tvNoActionFound;
    /**
     * One list shared by the initial adapter and the adapter built after a successful response. It
     * is never cleared, so each successful call appends to what earlier calls added.
     */
    private ArrayList<ComplaintAction> listHistory = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_history);
        mDatabase = new DatabaseHandler(ComplaintHistoryActivity.this);
        mPrefrences = new Prefrences(ComplaintHistoryActivity.this);
        // Built once here so that showProgressDialog only has to create one if this reference is
        // ever null.
        mLoader = new ProgressDialog(ComplaintHistoryActivity.this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);
        analytics = FirebaseAnalytics.getInstance(this);
        // Tags analytics events with the signed-in user's id and name read from stored
        // preferences.
        analytics.setUserId(mPrefrences.getUserId());
        analytics.setUserProperty("User_Name", mPrefrences.getUserName());


        if (getIntent() != null) {
            // The caller must supply a Complaint under the "Object" key. Everything from the id
            // copies below onward dereferences it with no null check.
            complaint = (Complaint) getIntent().getSerializableExtra("Object");
            strStatus = getIntent().getStringExtra("Complain_status");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Showing only the custom view hides the default title and home icon, so the toolbar
            // layout's own title, back and logout views take their place.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);

            TextView tvToolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);
            ImageView iv_back = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView ivLogout = toolbar.findViewById(R.id.iv_toolbar_logout);
            tvToolbarTitle.setText(String.format("%s", getString(R.string.str_complain_detail)));
            ivLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.logout(ComplaintHistoryActivity.this);
                }
            });

            // The back icon goes through onBackPressed, the same path as the system back button.
            iv_back.setOnClickListener(view -> onBackPressed());

        }

        // The request's complaint id is taken from the category id field rather than a separate
        // complaint id.
        strComplaintId = complaint.getCategory_id();
        strCompanyId = complaint.getComp_id();
        strBranchId = complaint.getBranch_id();

        tvNoActionFound = findViewById(R.id.tv_nodata);
        tvComplaintNo = findViewById(R.id.custom_complaint_no);
        tvCustomerName = findViewById(R.id.custom_customer_name);
        tvProductName = findViewById(R.id.custom_product_name);
        tvMachineSrNo = findViewById(R.id.custom_machine_srno);
        tvModelNo = findViewById(R.id.custom_model_no);
        tvComplaintType = findViewById(R.id.custom_complaint_type);
        tvComplaintTitle = findViewById(R.id.custom_complaint_title);
        tvComplaintDetails = findViewById(R.id.custom_complaint_details);
        tvCustomerLocation = findViewById(R.id.custom_customer_location);
        tvPriority = findViewById(R.id.custom_complaint_priority);
        tvInvoiceDate = findViewById(R.id.custom_invoice_date);
        tvReceivedDate = findViewById(R.id.custom_recived_date);
        tvContactPerson1 = findViewById(R.id.custom_contact_person1);
        tvContactNo = findViewById(R.id.custome_contact_no1);
        tvCustEmail = findViewById(R.id.custom_contact_email1);
        tvCustomerDesignation = findViewById(R.id.custom_contact_designation1);
        tvContactPerson2 = findViewById(R.id.custom_contact_person2);
        tvContactNo2 = findViewById(R.id.custom_contact_no2);
        tvCustEmail2 = findViewById(R.id.custom_contact_email2);
        tvCustmerDesignation2 = findViewById(R.id.custom_customer_designation2);

        // Runs after every header view is bound, because showData writes into each of them.
        showData();

        // Attached with the still-empty list so the RecyclerView has an adapter before the network
        // data arrives.
        customHistoryListAdapter = new CustomHistoryListAdapter(this, listHistory, complaint, 0);
        rlComplaintHistory = findViewById(R.id.rl_complain_history);
        rlComplaintHistory.setLayoutManager(new LinearLayoutManager(ComplaintHistoryActivity.this));
        rlComplaintHistory.setHasFixedSize(true);
        rlComplaintHistory.setNestedScrollingEnabled(true);

        rlComplaintHistory.setAdapter(customHistoryListAdapter);

        // Offline, no request is made. The list is hidden and the no-data text is shown instead.
        if (Utility.isOnline(this)) {
            callActionList();
        } else {
            MessageUtils.showToast(ComplaintHistoryActivity.this, getString(R.string.msgNoInternet));
            rlComplaintHistory.setVisibility(View.GONE);
            tvNoActionFound.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Posts the complaint, company and branch ids plus the attention value, and Retrofit delivers
     * the result on the main thread, which lets the callback touch views directly. Success needs
     * both HTTP 200 and an errorcode of 1 in the body. Any other errorcode shows the no-data view
     * quietly, while a non-200 status or a transport failure also shows the no-internet toast.
     * Every path dismisses the dialog.
     */
    public void callActionList() {
        // The dialog is not cancelable, so the screen stays blocked until one of the callback
        // branches dismisses it.
        showProgressDialog();
        RequestComplaintAction requestComplaintAction = new RequestComplaintAction(strComplaintId, strCompanyId, strBranchId, atten_on);
        FTSInterface ftsInterface = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseComplaintAction> call = ftsInterface.getComplaintAction(requestComplaintAction);
        call.enqueue(new retrofit2.Callback<ResponseComplaintAction>() {
            @Override
            public void onResponse(Call<ResponseComplaintAction> call, Response<ResponseComplaintAction> response) {
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {
                        // Appends rather than replaces, then builds a new adapter over the same
                        // list instead of notifying the old one.
                        listHistory.addAll(response.body().getData());
                        rlComplaintHistory.setAdapter(new CustomHistoryListAdapter(ComplaintHistoryActivity.this, listHistory, complaint, 0));
                        dismissProgressDialog();
                    } else {
                        rlComplaintHistory.setVisibility(View.GONE);
                        tvNoActionFound.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                    }
                } else {
                    MessageUtils.showToast(ComplaintHistoryActivity.this, R.string.msgNoInternet);
                    rlComplaintHistory.setVisibility(View.GONE);
                    tvNoActionFound.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseComplaintAction> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                MessageUtils.showToast(ComplaintHistoryActivity.this, R.string.msgNoInternet);
                rlComplaintHistory.setVisibility(View.GONE);
                tvNoActionFound.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }


    /**
     * Copies each complaint field into its text view, writing a dash placeholder whenever
     * Utility.isNotNull rejects the value. Dates pass through Utility conversion helpers before
     * display. Priority, received date and first contact person are written twice, so the later
     * writes decide what is shown.
     */
    public void showData() {
        //showing Complaint Id
        if (Utility.isNotNull(complaint.getCategory_id())) {
            tvComplaintNo.setText(complaint.getCategory_id());
        } else {
            tvComplaintNo.setText("    -");
        }

        //showing Customer Name
        if (Utility.isNotNull(complaint.getCustomer_name())) {
            tvCustomerName.setText(complaint.getCustomer_name());
        } else {
            tvCustomerName.setText("   -");
        }

        //Shows Product Name
        if (Utility.isNotNull(complaint.getProduct_name())) {
            tvProductName.setText(complaint.getProduct_name());
        } else {
            tvProductName.setText("   -");
        }

        if (Utility.isNotNull(complaint.getMachine_no())) {
            tvMachineSrNo.setText(complaint.getMachine_no());
        } else {
            tvMachineSrNo.setText("   -");
        }

        //showing Model_No
        if (Utility.isNotNull(complaint.getModel_no())) {
            tvModelNo.setText(complaint.getModel_no());
        } else {
            tvModelNo.setText("   -");
        }

        if (Utility.isNotNull(complaint.getComplainttype_name())) {
            tvComplaintType.setText(complaint.getComplainttype_name());
        } else {
            tvComplaintType.setText("   -");
        }

        if (Utility.isNotNull(complaint.getComplainttitle_name())) {
            tvComplaintTitle.setText(complaint.getComplainttitle_name());
        } else {
            tvComplaintTitle.setText("   -");
        }
        if (Utility.isNotNull(complaint.getComplain_detail())) {
            tvComplaintDetails.setText(complaint.getComplain_detail());
        } else {
            tvComplaintDetails.setText("   -");
        }

        //showing customer_location
        if (Utility.isNotNull(complaint.getCustomer_location())) {
            tvCustomerLocation.setText(complaint.getCustomer_location());
        } else {
            tvCustomerLocation.setText("   -");
        }

        if (Utility.isNotNull(complaint.getPriority_name())) {
            tvPriority.setText(complaint.getPriority_name());
        } else {
            tvPriority.setText("   -");
        }

        if (Utility.isNotNull(complaint.getCreated_date())) {
            // The received date is shown only in the form produced by Utility.convertDate, not as
            // the raw value.
            tvReceivedDate.setText(String.valueOf(Utility.convertDate(complaint.getCreated_date())));
        } else {
            tvReceivedDate.setText("   -");
        }

        //showing contact person
        if (Utility.isNotNull(complaint.getContact_person())) {
            tvContactPerson1.setText(complaint.getContact_person());
        } else {
            tvContactPerson1.setText("   -");
        }

        if (Utility.isNotNull(complaint.getPriority_name())) {
            tvPriority.setText(complaint.getPriority_name());
        } else {
            tvPriority.setText("   -");
        }

        if (Utility.isNotNull(complaint.getCreated_date())) {
            tvReceivedDate.setText(String.valueOf(Utility.convertDate(complaint.getCreated_date())));
        } else {
            tvReceivedDate.setText("   -");
        }
        if (Utility.isNotNull(complaint.getContact_person())) {
            tvContactPerson1.setText(complaint.getContact_person());
        } else {
            // This placeholder has a different spacing from the earlier write to the same view,
            // and it is the one that remains.
            tvContactPerson1.setText("  -");
        }
        if (Utility.isNotNull(complaint.getContact_phone())) {
            tvContactNo.setText(complaint.getContact_phone());
        } else {
            tvContactNo.setText(" - ");
        }
        if (Utility.isNotNull(complaint.getEmail())) {
            tvCustEmail.setText(complaint.getEmail());
        } else {
            tvCustEmail.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getCustdesignation())) {
            tvCustomerDesignation.setText(complaint.getCustdesignation());
        } else {
            tvCustomerDesignation.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getContperson_2())) {
            tvContactPerson2.setText(complaint.getContperson_2());
        } else {
            tvContactPerson2.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getContno_2())) {
            tvContactNo2.setText(complaint.getContno_2());
        } else {
            tvContactNo2.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getCustemail_2())) {
            tvCustEmail2.setText(complaint.getCustemail_2());
        } else {
            tvCustEmail2.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getCustdesignation_2())) {
            tvCustmerDesignation2.setText(complaint.getCustdesignation_2());
        } else {
            tvCustmerDesignation2.setText(" - ");
        }

        // invoice field holds "number, date"; only the part after the comma is shown
        if (Utility.isNotNull(complaint.getInvoiceno_date())) {
            String invoiceDate = complaint.getInvoiceno_date();
            // Takes everything after the first comma. For "A1, x", indexOf gives 1, so the
            // substring starts at 2 and yields " x", which trim turns into "x". With no comma,
            // indexOf returns -1, so the whole string is kept.
            String newDate = invoiceDate.substring(invoiceDate.indexOf(",") + 1, invoiceDate.length());
            String convertDate = Utility.convertInvoiceDate(newDate.trim());
            // If the conversion returns a value that isNotNull rejects, no text is set and the
            // view keeps whatever the layout gave it, not the dash.
            if (Utility.isNotNull(convertDate)) {
                tvInvoiceDate.setText(convertDate);
            }
        } else {
            tvInvoiceDate.setText("   -");
        }

    }

    /**
     * Dismisses the progress dialog if it is showing
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * Shows the progress dialog, creating it if needed
     */
    private void showProgressDialog() {
        // Only reached if the dialog reference is null, since onCreate already builds one with the
        // same message and cancel setting.
        if (mLoader == null) {
            mLoader = new ProgressDialog(ComplaintHistoryActivity.this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can fail with a bad window token, so the show
        // is skipped in that state.
        if (!ComplaintHistoryActivity.this.isFinishing()) {
            mLoader.show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity if a request is still pending.
        dismissProgressDialog();
        super.onDestroy();
    }
}
