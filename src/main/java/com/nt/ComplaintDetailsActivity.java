/*
 * Shows one service complaint read-only and, for some roles, lets the user accept or reject it.
 * onCreate reads the launching Intent. When the "Notification" extra is 1, GetComplaintDetails
 * fetches the complaint from the server by complaint, company and branch id. Otherwise the
 * complaint comes as a serialized Complaint extra. Both paths end in displaydata, which fills the
 * labels and copies the three ids into fields. The accept and reject buttons set strStatus and
 * strReason, and updateComplaintStatus posts them with those ids, opens the complaint list
 * filtered by the new status and mirrors the change in the local database. One lazily built
 * ProgressDialog covers both network calls, and onBackPressed sends notification launches to the
 * dashboard.
 */
package com.nt;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Common.Validate;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complaint;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestComplaintDetails;
import com.nt.ws.Request.RequestComplaintUpdateStatus;
import com.nt.ws.Response.ResponseCommon;
import com.nt.ws.Response.ResponseComplaintDetails;
import com.nt.ws.RestApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen state lives in fields shared by onCreate, the click listeners and the Retrofit callbacks,
 * so the ids and strStatus must be set before updateComplaintStatus reads them.
 */
public class ComplaintDetailsActivity extends AppCompatActivity {

    /**
     * Labels filled by displaydata; a value rejected by Utility.isNotNull shows a dash placeholder
     * instead of staying blank.
     */
    private TextView tvComplaintNo, tvCustomerName, tvCustomerLocation, tvProductName, tvMachineSrNo, tvModelNo,
            tvComplaintTitle, tvComplaintType, tvComplaintDetails, tvContactPerson1, tvContactNo, tvCustomerDesignation, tvCustEmail, tvContactPerson2,
            tvContactNo2, tvCustmerDesignation2, tvCustEmail2, tvReason, tvInvoiceDate;
    /**
     * Which of these buttons shows is decided in onCreate from the user role, strComplaintStatus
     * and notificationFlag.
     */
    private Button btnAccept, btnRejected, btnBack;
    private TextView tvPriority, tvReceivedDate;

    /**
     * Ids sent in both requests. On the notification path they come from the Intent first and are
     * overwritten by displaydata once the server reply arrives.
     */
    private String strComplaintId = "";
    private String strBranchId = "";
    private String strCompanyId = "";

    /**
     * Set from the Intent extra or from the first item of the details reply; displaydata
     * dereferences it without a null check.
     */
    private Complaint complaint;

    private String strNotificationMessage = "";
    /**
     * Rejection text typed in the dialog, or an empty string when accepting; sent as the reason in
     * the status update.
     */
    private String strReason;
    /**
     * Status passed by the launching screen; compared ignoring case with "accept" and "rejected"
     * to pick the visible buttons and the reason panel.
     */
    private String strComplaintStatus;
    /**
     * Container for the rejection reason, visible only when strComplaintStatus is "rejected".
     */
    private LinearLayout linearlayoutComplaint;
    private FirebaseAnalytics analytics;
    private Toolbar toolbar;
    private DatabaseHandler mDatabase;
    private Prefrences mPrefrences;
    private ProgressDialog mLoader;
    /**
     * Status to send: "pending" after accept, "decline" after reject. The update callback reads it
     * again to choose which list to open.
     */
    private String strStatus = "";
    /**
     * 1 for a notification launch; 0 otherwise, which is also the default when the extra is
     * missing. It selects the data source, forces the action buttons on for supervisors and HODs,
     * and changes back navigation.
     */
    private int notificationFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint_details);

        mDatabase = new DatabaseHandler(this);
        mPrefrences = new Prefrences(this);

        //Initialize the Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the bar shows
            // just the toolbar's own views: the title, back and logout icons set up below.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);

            ViewCompat.setElevation(toolbar, 10.0F);

            ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).setText(String.format("%s", getString(R.string.str_complain_detail)));

            ImageView imgLeft = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView imgRight = toolbar.findViewById(R.id.iv_toolbar_logout);
            imgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.logout(ComplaintDetailsActivity.this);
                }
            });
            // Routed through onBackPressed so the notification rule there also applies to the
            // toolbar arrow.
            imgLeft.setOnClickListener(v -> onBackPressed());
        }

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Tags analytics events with the logged-in user id and a "first last" name built from
        // preferences.
        analytics.setUserId(mPrefrences.getUserId());
        analytics.setUserProperty("User_Name", mPrefrences.getUserFirstName() + " " + mPrefrences.getUserLastName());

        linearlayoutComplaint = findViewById(R.id.linearlayoutComplaint);
        tvComplaintNo = findViewById(R.id.custom_complaint_no);
        tvCustomerName = findViewById(R.id.custom_customer_name);
        tvCustomerLocation = findViewById(R.id.custom_customer_location);
        tvProductName = findViewById(R.id.custom_product_name);
        tvMachineSrNo = findViewById(R.id.custom_machine_srno);
        tvModelNo = findViewById(R.id.custom_model_no);
        tvComplaintTitle = findViewById(R.id.custom_complaint_title);
        tvComplaintType = findViewById(R.id.custom_complaint_type);
        tvPriority = findViewById(R.id.custom_complaint_priority);
        tvReceivedDate = findViewById(R.id.custom_recived_date);
        tvInvoiceDate = findViewById(R.id.custom_invoice_date);
        tvComplaintDetails = findViewById(R.id.custom_complaint_details);
        tvContactPerson1 = findViewById(R.id.custom_contact_person1);
        tvContactNo = findViewById(R.id.custome_contact_no1);
        tvCustEmail = findViewById(R.id.custom_contact_email1);
        tvCustomerDesignation = findViewById(R.id.custom_contact_designation1);

        tvContactPerson2 = findViewById(R.id.custom_contact_person2);
        tvContactNo2 = findViewById(R.id.custom_contact_no2);
        tvCustEmail2 = findViewById(R.id.custom_contact_email2);
        tvCustmerDesignation2 = findViewById(R.id.custom_customer_designation2);
        tvReason = findViewById(R.id.custom_reason);

        btnAccept = findViewById(R.id.btn_complaint_details_accepted);
        btnRejected = findViewById(R.id.btn_complaint_details_rejected);
        btnBack = findViewById(R.id.btn_complaint_details_back);

        // Any exception while reading extras or filling views is printed and swallowed, so the
        // screen stays open with whatever was filled so far.
        try {
            if (getIntent() != null) {
                strComplaintStatus = getIntent().getStringExtra("Complain_status");
                notificationFlag = getIntent().getIntExtra("Notification", 0);
                // A notification carries only ids, so the full record has to be fetched. The list
                // path already holds the whole Complaint and displays it without a network call.
                if (notificationFlag == 1) {
                    strComplaintId = getIntent().getStringExtra("Complain_no");
                    strCompanyId = getIntent().getStringExtra("Company_id");
                    strBranchId = getIntent().getStringExtra("Branch_id");
                    GetComplaintDetails();
                } else {
                    complaint = (Complaint) getIntent().getSerializableExtra("Object");
                    displaydata();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Role names are matched ignoring case. A service engineer sees accept and reject only for
        // a complaint whose status is "accept"; any other status leaves just the back button.
        if (mPrefrences.getUserRole().equalsIgnoreCase("Service_engineer")) {
            if (strComplaintStatus.equalsIgnoreCase("accept")) {
                btnBack.setVisibility(View.GONE);
            } else {
                btnBack.setVisibility(View.VISIBLE);
                btnAccept.setVisibility(View.GONE);
                btnRejected.setVisibility(View.GONE);
            }
        } else if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
            // && binds tighter than ||, so this reads (status is "accept" and the supervisor-page
            // flag is set) or notificationFlag is 1. A notification launch therefore always shows
            // accept and reject for these roles, whatever the status.
            if (strComplaintStatus.equalsIgnoreCase("accept") && mPrefrences.getIsSupervisorPage() || notificationFlag == 1) {
                btnBack.setVisibility(View.GONE);
                btnAccept.setVisibility(View.VISIBLE);
                btnRejected.setVisibility(View.VISIBLE);
            } else {
                btnBack.setVisibility(View.VISIBLE);
                btnAccept.setVisibility(View.GONE);
                btnRejected.setVisibility(View.GONE);
            }
        } else {
            // Any role other than the three named gets only the back button.
            btnBack.setVisibility(View.VISIBLE);
            btnAccept.setVisibility(View.GONE);
            btnRejected.setVisibility(View.GONE);
        }

        if (strComplaintStatus.equalsIgnoreCase("rejected")) {
            linearlayoutComplaint.setVisibility(View.VISIBLE);
        } else {
            linearlayoutComplaint.setVisibility(View.GONE);
        }
        btnRejected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked before the dialog opens and again on OK, since the
                // connection can drop while the user types.
                if (Utility.isOnline(ComplaintDetailsActivity.this)) {
                    LayoutInflater li = LayoutInflater.from(getApplicationContext());
                    View promptsView = li.inflate(R.layout.row_reject_request, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ComplaintDetailsActivity.this);
                    alertDialogBuilder.setView(promptsView);
                    final EditText userInput = promptsView.findViewById(R.id.reason_text);
                    // Not cancelable, so the dialog is left through OK or Cancel only, and both
                    // hide the keyboard first.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton(ComplaintDetailsActivity.this.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    Utility.hideKeyboard(getApplicationContext(), userInput);
                                    strReason = userInput.getText().toString().trim();
                                    // a rejection needs a reason
                                    if (!Validate.isNotNull(strReason)) {
                                        // With an empty trimmed reason no request is made and only
                                        // a toast appears.
                                        MessageUtils.showToast(ComplaintDetailsActivity.this, R.string.msgNoRejectedReason);
                                    } else {
                                        dialog.dismiss();
                                        // "decline" is the status string sent for a rejection;
                                        // after success the list opens filtered as "rejected".
                                        strStatus = "decline";
                                        if (Utility.isOnline(ComplaintDetailsActivity.this)) {
                                            updateComplaintStatus();
                                        } else {
                                            MessageUtils.showAlert(ComplaintDetailsActivity.this, getString(R.string.msgNoInternet));
                                        }
                                    }
                                }
                            });

                    alertDialogBuilder.setNegativeButton(ComplaintDetailsActivity.this.getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    Utility.hideKeyboard(getApplicationContext(), userInput);
                                    dialog.dismiss();
                                }
                            });

                    alertDialogBuilder.show();
                } else {
                    MessageUtils.showToast(ComplaintDetailsActivity.this, R.string.msgNoInternet);
                }


            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isOnline(ComplaintDetailsActivity.this)) {
                    // Accepting sends status "pending" with an empty reason, which clears any text
                    // left from an earlier reject dialog.
                    strStatus = "pending";
                    strReason = "";
                    if (Utility.isOnline(ComplaintDetailsActivity.this)) {
                        updateComplaintStatus();
                    } else {
                        MessageUtils.showToast(ComplaintDetailsActivity.this, getString(R.string.msgNoInternet));
                    }
                } else {
                    MessageUtils.showToast(ComplaintDetailsActivity.this, getString(R.string.msgNoInternet));
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Copies the company, complaint and branch ids out of the complaint so later status updates
     * use them, then fills each label. The value shown as the complaint number, and sent as the
     * complaint id, comes from getCategory_id.
     */
    public void displaydata() {
        strCompanyId = complaint.getComp_id();
        strComplaintId = complaint.getCategory_id();
        strBranchId = complaint.getBranch_id();

        if (Utility.isNotNull(complaint.getCategory_id())) {
            tvComplaintNo.setText(complaint.getCategory_id());
        } else {
            tvComplaintNo.setText("   -");
        }

        if (Utility.isNotNull(complaint.getCustomer_name())) {
            tvCustomerName.setText(complaint.getCustomer_name());
        } else {
            tvCustomerName.setText("   -");
        }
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

        if (Utility.isNotNull(complaint.getCustomer_location())) {
            tvCustomerLocation.setText(complaint.getCustomer_location());
        } else {
            tvCustomerLocation.setText("   -");
        }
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
            // The created date is reformatted by Utility.convertDate before display.
            tvReceivedDate.setText(String.valueOf(Utility.convertDate(complaint.getCreated_date())));
        } else {
            tvReceivedDate.setText("   -");
        }
        if (Utility.isNotNull(complaint.getContact_person())) {
            tvContactPerson1.setText(complaint.getContact_person());
        } else {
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
        if (Utility.isNotNull(complaint.getReason())) {
            tvReason.setText(complaint.getReason());
        } else {
            tvReason.setText(" - ");
        }
        // For a value "A, B", the text after the first comma, "B", is trimmed and passed to
        // convertInvoiceDate. With no comma, indexOf returns -1, so the substring starts at 0 and
        // the whole value is converted.
        if (Utility.isNotNull(complaint.getInvoiceno_date())) {
            // the date part follows the first comma
            tvInvoiceDate.setText(Utility.convertInvoiceDate(complaint.getInvoiceno_date().substring(complaint.getInvoiceno_date().indexOf(",")+1,complaint.getInvoiceno_date().length()).trim()).trim());
        } else {
            tvInvoiceDate.setText("   -");
        }

        if (!Utility.isNotNull(complaint.getComp_id()) && Utility.isNotNull(complaint.getComp_id())) {
            strCompanyId = complaint.getComp_id();
        }
    }

    @Override
    public void onBackPressed() {
        // Flag 0 is an ordinary launch, so the previous screen is still on the back stack and the
        // default behaviour returns to it.
        if (notificationFlag == 0) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the current task before the dashboard
            // starts. The dashboard becomes the only screen, so back from a notification always
            // lands there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posts the user id, the three ids, strStatus and strReason. On the notification path, if this
     * runs before the details reply, the ids still hold the values read from the Intent.
     */
    public void updateComplaintStatus() {
        showProgressDialog();
        RequestComplaintUpdateStatus requestComplaintUpdateStatus = new RequestComplaintUpdateStatus(mPrefrences.getUserId(),
                strComplaintId, strCompanyId, strBranchId, strStatus, strReason);
        Call<ResponseCommon> userCall = RestApi.Retrofit().create(FTSInterface.class).updateComplaintStatus(requestComplaintUpdateStatus);
        userCall.enqueue(new retrofit2.Callback<ResponseCommon>() {
            @Override
            public void onResponse(Call<ResponseCommon> call, Response<ResponseCommon> response) {
                dismissProgressDialog();
                // Only HTTP 200 is acted on; any other code just closes the loader. Within it, an
                // error code of 1 counts as success and anything else shows the server's message.
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {

                        // Both statuses open ComplaintListActivity on top of this screen, with
                        // "ctype" naming the list to show.
                        if (strStatus.equalsIgnoreCase("pending")) {
                            Intent intent = new Intent(ComplaintDetailsActivity.this, ComplaintListActivity.class);
                            intent.putExtra("ctype", "pending");
                            startActivity(intent);
                        } else if (strStatus.equalsIgnoreCase("decline")) {
                            Intent intent = new Intent(ComplaintDetailsActivity.this, ComplaintListActivity.class);
                            intent.putExtra("ctype", "rejected");
                            startActivity(intent);
                        } else {
                            onBackPressed();
                        }

                        // The local copy is updated after navigation has started, and the role
                        // decides which DatabaseHandler method is used.
                        if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) {
                            // strBranchId is set on both paths; after a notification complaint is
                            // set only once GetComplaintDetails has succeeded.
                            mDatabase.updatecomplain_SuperVisor(strComplaintId, strStatus, strCompanyId,
                                    strBranchId);
                        } else {
                            mDatabase.updatecomplain(strComplaintId, strStatus, strCompanyId, strBranchId);
                        }
                    } else {
                        MessageUtils.showAlert(ComplaintDetailsActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCommon> call, Throwable t) {
                // Any failure, whatever its cause, is reported as no internet.
                dismissProgressDialog();
                MessageUtils.showToast(ComplaintDetailsActivity.this, getString(R.string.msgNoInternet));
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    /**
     * Fetches the complaint for the notification path using ids from the Intent. On success it
     * passes the first entry of the returned list to displaydata, which also replaces the three id
     * fields with the server values.
     */
    public void GetComplaintDetails() {
        showProgressDialog();
        RequestComplaintDetails requestComplaintDetails = new RequestComplaintDetails(strComplaintId, strCompanyId, strBranchId);
        Call<ResponseComplaintDetails> userCall = RestApi.Retrofit().create(FTSInterface.class).GetComplaintDetails(requestComplaintDetails);
        userCall.enqueue(new retrofit2.Callback<ResponseComplaintDetails>() {
            @Override
            public void onResponse(Call<ResponseComplaintDetails> call, Response<ResponseComplaintDetails> response) {
                dismissProgressDialog();
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {
                        // Only the first element is used; any further entries in the list are
                        // ignored.
                        complaint = response.body().getData().get(0);
                        displaydata();
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                        MessageUtils.showAlert(ComplaintDetailsActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseComplaintDetails> call, Throwable t) {
                dismissProgressDialog();
                MessageUtils.showToast(ComplaintDetailsActivity.this, getString(R.string.msgNoInternet));
                t.printStackTrace();
            }
        });
    }

    /**
     * Does nothing when the loader was never built or is already closed, so the callbacks and
     * onDestroy can all call it.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * The loader is built once and reused for both requests. It cannot be cancelled by the user,
     * so it stays up until a callback dismisses it.
     */
    private void showProgressDialog() {
        if (mLoader == null) {
            mLoader = new ProgressDialog(this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can throw because its window is going away, so
        // the show is skipped in that case.
        if (!isFinishing()) {
            mLoader.show();
        }
    }

    @Override
    public void onDestroy() {
        // Closing the loader before destruction keeps it from outliving the activity's window
        // while a request is still in flight.
        dismissProgressDialog();
        super.onDestroy();
    }
}
