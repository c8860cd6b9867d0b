/*
 * Shows the details of one complaint and its action history, then lets the user move on to the
 * next step of handling it. onCreate reads the complaint from the host activity's intent.
 * onCreateView fills the detail fields through displaydata, which also stores the ids the later
 * steps use. It then asks the server for the action history when the device is online. The Proceed
 * button opens a dialog that records whether the complaint is attended in the field or by phone.
 * It then swaps in Fragment_Complaint_cause with those ids, and a progress dialog is shown while
 * the history request is pending.
 */
package com.nt.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nt.Adapter.CustomHistoryListAdapter;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.ComplaintActionActivity;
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

public class Fragment_Complaint_view extends Fragment {

    /**
     * Detail labels, each filled once by displaydata with a complaint value or a dash placeholder
     * when the value is missing.
     */
    private TextView tvCustomerName, tvComplaintNo, tvCustomerLocation, tvProductName, tvMachineSrNo, tvModelNo,
            tvComplaintType, tvComplaintTitle, tvComplaintDetails, tvReceivedDate, tvPriority, tvInvoiceDate,
            tvContactPerson1, tvContactNo, tvCustEmail, tvCustomerDesignation,
            tvContactPerson2, tvContactNo2, tvCustEmail2, tvCustmerDesignation2;
    private TextView tvNoActionFound;

    private String TAG = "Complain_View";
    private Prefrences mPrefrences;
    /**
     * The complaint being viewed, taken from the intent in onCreate; displaydata and both adapters
     * read it, so it must be non-null before onCreateView runs.
     */
    private Complaint complaint;
    /**
     * The id fields below start empty and are filled by displaydata. callActionList sends them to
     * the server and the Proceed dialog passes them to the next fragment, so both depend on
     * displaydata having run first.
     */
    private String strComplaintId = "";
    private String strCompanyId = "";
    private String strBranchId = "";
    private String strCategoryId = "";
    private String attenOn = "";
    private CustomHistoryListAdapter customHistoryListAdapter;
    /**
     * Shared by the first adapter and the one built when the history arrives. The response handler
     * clears and refills this same list.
     */
    private ArrayList<ComplaintAction> listHistory = new ArrayList<>();
    private RecyclerView rlComplaintHistory;
    private DatabaseHandler mDatabase;
    /**
     * Created lazily by showProgressDialog and reused for later requests, so at most one loader
     * window exists per fragment.
     */
    private ProgressDialog mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built from the activity, so getActivity() must be non-null here, which
        // holds once the fragment is attached.
        mDatabase = new DatabaseHandler(getActivity());
        mPrefrences = new Prefrences(getActivity());

        // The complaint travels under the "Object" extra. If the extra is absent, complaint stays
        // null and displaydata will fail when the view is created.
        if (getActivity().getIntent() != null) {
            complaint = (Complaint) getActivity().getIntent().getSerializableExtra("Object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.titleComplaintDetails));
        View view = inflater.inflate(R.layout.fragment_complaint_view, container, false);

        tvComplaintNo = view.findViewById(R.id.custom_complaint_no);
        tvCustomerName = view.findViewById(R.id.custom_customer_name);
        tvCustomerLocation = view.findViewById(R.id.custom_customer_location);
        tvProductName = view.findViewById(R.id.custom_product_name);
        tvMachineSrNo = view.findViewById(R.id.custom_machine_srno);
        tvModelNo = view.findViewById(R.id.custom_model_no);
        tvComplaintTitle = view.findViewById(R.id.custom_complaint_title);
        tvComplaintType = view.findViewById(R.id.custom_complaint_type);
        tvPriority = view.findViewById(R.id.custom_complaint_priority);
        tvReceivedDate = view.findViewById(R.id.custom_recived_date);
        tvInvoiceDate = view.findViewById(R.id.custom_invoice_date);
        tvComplaintDetails = view.findViewById(R.id.custom_complaint_details);
        tvContactPerson1 = view.findViewById(R.id.custom_contact_person1);
        tvContactNo = view.findViewById(R.id.custome_contact_no1);
        tvCustEmail = view.findViewById(R.id.custom_contact_email1);
        tvCustomerDesignation = view.findViewById(R.id.custom_contact_designation1);
        tvContactPerson2 = view.findViewById(R.id.custom_contact_person2);
        tvContactNo2 = view.findViewById(R.id.custom_contact_no2);
        tvCustEmail2 = view.findViewById(R.id.custom_contact_email2);
        tvCustmerDesignation2 = view.findViewById(R.id.custom_customer_designation2);

        // Must run before callActionList below, because it sets the category, company, branch and
        // attend-on values that the history request is built from.
        displaydata();

        Button btnProceed = view.findViewById(R.id.btn_proceed);
        // The list is still empty here; the adapter is replaced with a populated one when the
        // server answers.
        customHistoryListAdapter = new CustomHistoryListAdapter(getActivity(), listHistory, complaint, 0);
        rlComplaintHistory = view.findViewById(R.id.rl_complain_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rlComplaintHistory.setLayoutManager(layoutManager);
        rlComplaintHistory.setHasFixedSize(true);
        rlComplaintHistory.setNestedScrollingEnabled(true);
        rlComplaintHistory.setAdapter(customHistoryListAdapter);

        // With no connection, no request is made and the history list stays hidden, so only the
        // static details are visible.
        if (Utility.isOnline(getActivity())) {
            callActionList();
        } else {
            MessageUtils.showToast(getActivity(), getString(R.string.msgNoInternet));
            rlComplaintHistory.setVisibility(View.GONE);
        }
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRadiobuttondialog();
            }
        });
        return view;
    }

    private void showRadiobuttondialog() {

        // Builds a fresh dialog on each tap, so the choice is never remembered between taps.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final RadioGroup rg = dialog.findViewById(R.id.radio_group);
        Button btnOk = dialog.findViewById(R.id.btn);
        Button btnDissmiss = dialog.findViewById(R.id.btn1);
        RadioButton field = dialog.findViewById(R.id.field);
        // Field is preselected, so the dialog opens with a valid choice already made.
        field.setChecked(true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkId = rg.getCheckedRadioButtonId();
                // "1" = attended in the field, "2" = attended by phone
                String mAttendOn = "";
                // Any id other than the two known buttons, including -1 when nothing is checked,
                // falls to the default and is treated as field attendance.
                switch (checkId) {
                    case R.id.field:
                        mAttendOn = "1";
                        break;

                    case R.id.phone:
                        mAttendOn = "2";
                        break;
                    default:
                        mAttendOn = "1";
                        break;
                }


                Fragment mfragment = null;
                mfragment = new Fragment_Complaint_cause();
                Bundle bundle = new Bundle();
                FragmentManager fragmentManager = null;
                FragmentTransaction fragmentTransaction = null;

                // The keys here must match the ones Fragment_Complaint_cause reads from its
                // arguments. The "Complain_no" key carries strCategoryId, the same value shown as
                // the complaint number.
                bundle.putString("Complain_id", strComplaintId);
                bundle.putString("Company_id", strCompanyId);
                bundle.putString("Branch_id", strBranchId);
                bundle.putString("Complain_no", strCategoryId);
                bundle.putString("Attend_on", mAttendOn);
                mfragment.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // getId() is this fragment's own container id, so the cause screen takes this
                // fragment's place in the same container.
                fragmentTransaction.replace(getId(), mfragment);

                // Putting the swap on the back stack means Back returns to this details screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // The dialog is closed only after the transaction is committed, so the choice and
                // the navigation happen as one tap.
                dialog.dismiss();
            }
        });

        btnDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies the ids from the complaint into the fields and fills every label. Each value is
     * checked with Utility.isNotNull and replaced by a dash placeholder when missing, so no label
     * is left with its layout default.
     */
    public void displaydata() {

        strCompanyId = complaint.getComp_id();
        strComplaintId = complaint.getComplain_no();
        strCategoryId = complaint.getCategory_id();
        strBranchId = complaint.getBranch_id();
        attenOn = complaint.getAttend_on();

        if (Utility.isNotNull(complaint.getCategory_id())) {
            tvComplaintNo.setText(complaint.getCategory_id());
        }
        else{
            tvComplaintNo.setText("   -");
        }

        if (Utility.isNotNull(complaint.getCustomer_name())) {
            tvCustomerName.setText(complaint.getCustomer_name());
        }
        else{
            tvCustomerName.setText("   -");
        }

        if (Utility.isNotNull(complaint.getProduct_name())) {
            tvProductName.setText(complaint.getProduct_name());
        }
        else{
            tvProductName.setText("   -");
        }
        if (Utility.isNotNull(complaint.getMachine_no())) {
            tvMachineSrNo.setText(complaint.getMachine_no());
        }
        else{
            tvMachineSrNo.setText("   -");
        }
        if (Utility.isNotNull(complaint.getModel_no())) {
            tvModelNo.setText(complaint.getModel_no());
        }
        else{
            tvModelNo.setText("   -");
        }
        if (Utility.isNotNull(complaint.getComplainttype_name())) {
            tvComplaintType.setText(complaint.getComplainttype_name());
        }
        else{
            tvComplaintType.setText("   -");
        }
        if (Utility.isNotNull(complaint.getComplainttitle_name())) {
            tvComplaintTitle.setText(complaint.getComplainttitle_name());
        }
        else{
            tvComplaintTitle.setText("   -");
        }
        if (Utility.isNotNull(complaint.getComplain_detail())) {
            tvComplaintDetails.setText(complaint.getComplain_detail());
        }
        else{
            tvComplaintDetails.setText("   -");
        }
        if (Utility.isNotNull(complaint.getCustomer_location())) {
            tvCustomerLocation.setText(complaint.getCustomer_location());
        }
        else{
            tvCustomerLocation.setText("   -");
        }
        if (Utility.isNotNull(complaint.getPriority_name())) {
            tvPriority.setText(complaint.getPriority_name());
        }
        else{
            tvPriority.setText("   -");
        }
        if (Utility.isNotNull(complaint.getCreated_date())) {
            // The created date goes through Utility.convertDate before display. String.valueOf
            // turns whatever that call returns into text, and gives the text "null" if it returns
            // null.
            tvReceivedDate.setText(String.valueOf(Utility.convertDate(complaint.getCreated_date())));
        }
        else{
            tvReceivedDate.setText("   -");
        }
        if (Utility.isNotNull(complaint.getCustomer_location())) {
            tvCustomerLocation.setText(complaint.getCustomer_location());
        }
        else{
            tvCustomerLocation.setText("   -");
        }
        if (Utility.isNotNull(complaint.getContact_person())) {
            tvContactPerson1.setText(complaint.getContact_person());
        }
        else{
            tvContactPerson1.setText("   -");
        }
        if (Utility.isNotNull(complaint.getPriority_name())) {
            tvPriority.setText(complaint.getPriority_name());
        }
        else{
            tvPriority.setText("   -");
        }
        if (Utility.isNotNull(complaint.getCreated_date())) {
            tvReceivedDate.setText(String.valueOf(Utility.convertDate(complaint.getCreated_date())));
        }
        else{
            tvReceivedDate.setText("   -");
        }
        if (Utility.isNotNull(complaint.getContact_person())) {
            tvContactPerson1.setText(complaint.getContact_person());
        }
        else{
            tvContactPerson1.setText("  -");
        }
        if (Utility.isNotNull(complaint.getContact_phone())) {
            tvContactNo.setText(complaint.getContact_phone());
        }
        else{
            tvContactNo.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getEmail())) {
            tvCustEmail.setText(complaint.getEmail());
        }
        else{
            tvCustEmail.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getCustdesignation())) {
            tvCustomerDesignation.setText(complaint.getCustdesignation());
        }
        else{
            tvCustomerDesignation.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getContperson_2())) {
            tvContactPerson2.setText(complaint.getContperson_2());
        }
        else{
            tvContactPerson2.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getContno_2())) {
            tvContactNo2.setText(complaint.getContno_2());
        }
        else{
            tvContactNo2.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getCustemail_2())) {
            tvCustEmail2.setText(complaint.getCustemail_2());
        }
        else{
            tvCustEmail2.setText(" - ");
        }

        if (Utility.isNotNull(complaint.getCustdesignation_2())) {
            tvCustmerDesignation2.setText(complaint.getCustdesignation_2());
        }
        else{
            tvCustmerDesignation2.setText(" - ");
        }

        try {
            // The whole extraction sits in the try, so any exception from the substring or the
            // date conversion is logged. The invoice label is then left without the text set here,
            // and the other labels are unaffected.
            if (Utility.isNotNull(complaint.getInvoiceno_date())) {
                // The date follows the invoice number after the first comma
                tvInvoiceDate.setText(Utility.convertInvoiceDate(complaint.getInvoiceno_date().
                        substring(complaint.getInvoiceno_date().indexOf(",") + 1,
                                complaint.getInvoiceno_date().length()).trim()).trim());
            } else {
                tvInvoiceDate.setText("   -");
            }
        } catch (Exception e) {
            Log.e("DEVLOG", "ERROIRRR");
            e.printStackTrace();
        }

        // Only a non-empty company id overwrites strCompanyId. This repeats the assignment made at
        // the top of the method.
        if (!Utility.isNotNull(complaint.getComp_id())) {
        } else if (Utility.isNotNull(complaint.getComp_id())) {
            strCompanyId = complaint.getComp_id();
        }


    }

    /**
     * Loads the action history asynchronously with Retrofit. The loader is shown before the call
     * is queued and dismissed in both callbacks, so it never stays up after an answer or a network
     * failure.
     */
    public void callActionList() {
        try {
            showProgressDialog();
            RestApi.Retrofit().create(FTSInterface.class)
                    .getComplaintAction(new RequestComplaintAction(strCategoryId, strCompanyId, strBranchId, attenOn))
                    .enqueue(new Callback<ResponseComplaintAction>() {
                        @Override
                        public void onResponse(Call<ResponseComplaintAction> call, Response<ResponseComplaintAction> response) {
                            dismissProgressDialog();
                            // Only HTTP 200 is treated as a real answer. Inside it, an error code
                            // of 1 means the history is present; any other code simply hides the
                            // list without a message.
                            if (response.code() == 200) {
                                if (response.body().getErrorcode() == 1) {
                                    // Clearing first keeps repeated calls from stacking duplicate
                                    // entries in the shared list.
                                    listHistory.clear();
                                    Log.d("Response", response.body().getData().toString());
                                    listHistory.addAll(response.body().getData());
                                    // A new adapter over the refilled list is set, replacing the
                                    // one created in onCreateView.
                                    rlComplaintHistory.setAdapter(new CustomHistoryListAdapter(getActivity(), listHistory, complaint, 0));
                                } else {
                                    rlComplaintHistory.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-200 status is reported to the user as having no actions,
                                // and the list is hidden.
                                MessageUtils.showToast(getActivity(), R.string.msgNoActionFound);
                                rlComplaintHistory.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseComplaintAction> call, Throwable t) {
                            t.printStackTrace();
                            dismissProgressDialog();
                            MessageUtils.showToast(getActivity(), R.string.msgNoServer);
                            rlComplaintHistory.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void dismissProgressDialog() {
        // Safe to call when no loader was ever created or it is already closed; both callbacks and
        // onDestroy rely on this.
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    private void showProgressDialog() {
        // The loader is built once and cannot be cancelled by the user, so it stays until a
        // callback dismisses it.
        if (mLoader == null) {
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // Showing a window over a finishing activity can throw, so the show is skipped while the
        // activity is finishing.
        if (!getActivity().isFinishing())
            mLoader.show();
    }

    @Override
    public void onDestroy() {
        // Closes a loader still open when the fragment is destroyed, for example if it is
        // destroyed before the request answers.
        dismissProgressDialog();
        super.onDestroy();
    }
}
