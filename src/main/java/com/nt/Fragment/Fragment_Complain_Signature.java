/*
 * Records the final status of a complaint visit, with the customer and engineer signatures, an
 * optional service charge and an optional alternate email, and then returns to the complaint list.
 * onCreate loads the local processing record and works out the complaint and branch ids by user
 * role, and onCreateView builds the status spinner and the signature pads. Submit runs
 * Update_Database, which writes the choices into the record and the database and then calls
 * SubmitData two seconds later. Online, callSubmitDataOnline reads the record back, posts it as
 * one action, and for Complete or Reject calls callUpdateComplainStatus. Offline, only the local
 * complaint status is changed.
 */
package com.nt.Fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nt.Common.CommonClass;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Common.Validate;
import com.nt.ComplaintActionActivity;
import com.nt.ComplaintListActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.Expenses;
import com.nt.Object.WsSingleResponce;
import com.nt.Object.WsSubmitAction;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestComplaintUpdateStatus;
import com.nt.ws.Request.RequestSendReport;
import com.nt.ws.Response.ResponseCommon;
import com.nt.ws.RestApi;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One click listener serves every button and signature image. The fields below carry state from
 * onCreate through the click handlers to the network callbacks.
 */
public class Fragment_Complain_Signature extends Fragment implements View.OnClickListener {

    private LinearLayout reasonlayout, servicelayout, servicereasonlayout, amountlayout;
    private Spinner status_list;
    private Button btnCancel, btnSubmit, btnCustomerSignatureClear, btnEmployeeSignatureClear
            , btnCustomerSignatureSave, btnEmployeeSignatureSave;
    private EditText et_reason, et_mail, et_service_amount, et_service_charge_remark;
    private ProgressDialog mLoader;
    private ArrayList<String> statuslsit = new ArrayList<>();
    /**
     * Filled from the fragment arguments in onCreate. Company and branch ids go into every
     * database update and server request unchanged.
     */
    private String strComplaintId = "", strCompanyId = "", strBranchId = "";
    private DatabaseHandler db;
    private CommonClass CC;
    private Prefrences mPref;
    /**
     * The processing record for this complaint. Update_Database fills it and saves it, and
     * callSubmitDataOnline replaces it with a fresh read from the database before building the
     * upload.
     */
    private Complain_processing cmp;
    /**
     * The new* ids are chosen by role in onCreate. strCategoryId is set only in
     * callSubmitDataOnline and read by callUpdateComplainStatus, so that call must come after the
     * upload has started.
     */
    private String newcomplain_id, newbranch_id,strProcessingId="",strCategoryId="";
    private RadioGroup rdgServiceChargable;
    /**
     * Holds "Yes" or "No" as text. It starts at "No" and changes only when the radio group fires.
     */
    private String strServiceChargeable = "No";
    private ImageView ivCustomerSignature, ivEmployeeSignature, ivCustomerSignatureClose, ivEmployeeSignatureClose;
    private SignaturePad mCustomerSignature, mEmployeeSignature;
    private TextView tvCustomerSignatureHint;
    private RelativeLayout relCustomerSignature, relEmployeeSignature;
    /**
     * Base64 signature text, set only by the save buttons. The customer value starts empty and the
     * employee value starts null, and both are copied into the record as they are.
     */
    private String strCustomerSignature = "";
    private String strEmployeeSignature;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.title_fragment_complain_signature);
        try {
            System.gc();
            db = new DatabaseHandler(getActivity());
            mPref = new Prefrences(getActivity());
            CC = new CommonClass(getActivity());
            // If the arguments or the database lookups throw, the catch below prints the error and
            // the remaining fields keep their defaults. cmp then stays null.
            strComplaintId = getArguments().getString("Complain_id");
            strProcessingId = getArguments().getString("Processing_id");
            strCompanyId = getArguments().getString("Company_id");
            strBranchId = getArguments().getString("Branch_id");
            cmp = db.getProcessingData(strComplaintId, true);

            // Role names are compared without regard to case. Supervisors and HODs on the
            // supervisor page read ids from the supervisor lookups. Every other case, including
            // unknown roles, uses the regular lookups.
            if (mPref.getUserRole().equalsIgnoreCase("Service_engineer")) {
                newcomplain_id = db.FetchComplain_id(strComplaintId);
                newbranch_id = db.FetchBranch_id(strComplaintId);
            } else if (mPref.getUserRole().equalsIgnoreCase("Supervisor") || mPref.getUserRole().equalsIgnoreCase("HOD")) {
                if (mPref.getIsSupervisorPage()) {
                    newcomplain_id = db.FetchComplain_supervisor_id(strComplaintId);
                    newbranch_id = db.FetchBranch__supervisor_id(strComplaintId);
                } else {
                    newcomplain_id = db.FetchComplain_id(strComplaintId);
                    newbranch_id = db.FetchBranch_id(strComplaintId);
                }
            } else {
                newcomplain_id = db.FetchComplain_id(strComplaintId);
                newbranch_id = db.FetchBranch_id(strComplaintId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(R.string.title_fragment_complain_signature);
        View rootview = inflater.inflate(R.layout.fragment_complain_signature, container, false);
        btnCancel = rootview.findViewById(R.id.btn_fragment_cancel);
        btnSubmit = rootview.findViewById(R.id.btn_fragment_submit);
        reasonlayout = rootview.findViewById(R.id.reasonlayout);
        servicelayout = rootview.findViewById(R.id.servicelayout);
        amountlayout = rootview.findViewById(R.id.amountlayout);
        servicereasonlayout = rootview.findViewById(R.id.servicereasonlayout);
        rdgServiceChargable = rootview.findViewById(R.id.rdg_service_chargeable);
        et_reason = rootview.findViewById(R.id.et_reason);
        et_mail = rootview.findViewById(R.id.etMail);
        et_service_amount = rootview.findViewById(R.id.et_service_amount);
        et_service_charge_remark = rootview.findViewById(R.id.et_service_charge_remark);
        ivCustomerSignature = rootview.findViewById(R.id.iv_customer_signature);
        ivEmployeeSignature = rootview.findViewById(R.id.iv_employee_signature);
        mCustomerSignature = rootview.findViewById(R.id.sign_customer_writing_pad);
        mEmployeeSignature = rootview.findViewById(R.id.sign_employee_writing_pad);
        relCustomerSignature = rootview.findViewById(R.id.rel_customer_signature_pad);
        relEmployeeSignature = rootview.findViewById(R.id.rel_employee_signature_pad);
        ivCustomerSignatureClose = rootview.findViewById(R.id.iv_customer_signature_close);
        ivEmployeeSignatureClose = rootview.findViewById(R.id.iv_employee_signature_close);
        tvCustomerSignatureHint = rootview.findViewById(R.id.tv_customer_signature_hint);
        btnCustomerSignatureSave = rootview.findViewById(R.id.btn_customer_signature_save);
        btnEmployeeSignatureSave = rootview.findViewById(R.id.btn_employee_signature_save);
        btnCustomerSignatureClear = rootview.findViewById(R.id.btn_customer_signature_clear);
        btnEmployeeSignatureClear = rootview.findViewById(R.id.btn_employee_signature_clear);
        status_list = rootview.findViewById(R.id.sp_status_list);
        // The spinner positions matter: 0 is the placeholder, 5 is Complete and 6 is Reject.
        // Update_Database and SubmitData test these positions, while onClick and the upload
        // callback compare the label text, so keep the order and the wording in step.
        statuslsit.add("Select status..");
        statuslsit.add("Pending");
        statuslsit.add("Hold");
        statuslsit.add("Waiting for Spare - FOC");
        statuslsit.add("Waiting for Spare - Chargeable");
        statuslsit.add("Complete");
        statuslsit.add("Reject");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, statuslsit);
        status_list.setAdapter(dataAdapter);
        status_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder hides both sections. Complete (position 5) shows the service charge
                // section. Every other status, Reject included, shows the reason field instead.
                if (position == 0) {
                    reasonlayout.setVisibility(View.GONE);
                    servicelayout.setVisibility(View.GONE);
                } else if (position == 5) {
                    reasonlayout.setVisibility(View.GONE);
                    servicelayout.setVisibility(View.VISIBLE);
                } else {
                    reasonlayout.setVisibility(View.VISIBLE);
                    servicelayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rdgServiceChargable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Either choice clears the amount and the remark, so a value typed under "Yes" is
                // not kept after switching to "No". The amount section is visible only for "Yes".
                switch (checkId) {
                    case R.id.rdb_yes:
                        et_service_amount.setText("");
                        strServiceChargeable = "Yes";
                        amountlayout.setVisibility(View.VISIBLE);
                        et_service_charge_remark.setText("");
                        break;
                    case R.id.rdb_no:
                        et_service_amount.setText("");
                        et_service_charge_remark.setText("");
                        strServiceChargeable = "No";
                        amountlayout.setVisibility(View.GONE);
                        break;
                }
            }
        });


        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCustomerSignatureClear.setOnClickListener(this);
        btnEmployeeSignatureClear.setOnClickListener(this);
        btnCustomerSignatureSave.setOnClickListener(this);
        btnEmployeeSignatureSave.setOnClickListener(this);
        ivCustomerSignatureClose.setOnClickListener(this);
        ivEmployeeSignatureClose.setOnClickListener(this);
        ivCustomerSignature.setOnClickListener(this);
        ivEmployeeSignature.setOnClickListener(this);
        return rootview;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Ids not listed here fall through to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.btn_fragment_cancel:
                Utility.hideKeyboard(getActivity(), et_reason);
                ((ComplaintActionActivity) getActivity()).closeActivity();
                break;

            case R.id.btn_fragment_submit:
                // The email is optional. When it is empty, only a chosen status is needed. When it
                // is filled in, it must also pass checkEmail, or a toast is shown and nothing is
                // saved.
                if (Validate.isNull(et_mail.getText().toString().trim())) {
                    if (!status_list.getSelectedItem().toString().equalsIgnoreCase("Select status..")) {
                        showProgressDialog();
                        // Dims and disables Submit to block a second submit. The delayed task in
                        // Update_Database turns it back on.
                        btnSubmit.setAlpha(0.5f);
                        btnSubmit.setEnabled(false);
                        Update_Database();
                    } else {
                        MessageUtils.showAlert(getActivity(), R.string.msgNoStatus);
                    }
                } else {
                    if (Validate.isNotNull(et_mail.getText().toString().trim()) && Validate.checkEmail(et_mail.getText().toString().trim())) {
                        if (!status_list.getSelectedItem().toString().equalsIgnoreCase("Select status..")) {
                            showProgressDialog();
                            btnSubmit.setAlpha(0.5f);
                            btnSubmit.setEnabled(false);
                            Update_Database();
                        } else {
                            MessageUtils.showAlert(getActivity(), R.string.msgNoStatus);
                        }
                    } else {
                        MessageUtils.showToast(getContext(), R.string.emailinvalid);
                    }
                }
                break;
            // Closing a pad hides it and wipes its strokes, but a signature string saved earlier
            // stays in place.
            case R.id.iv_customer_signature_close:
                mCustomerSignature.clear();
                relCustomerSignature.setVisibility(View.GONE);
                break;
            case R.id.iv_employee_signature_close:
                mEmployeeSignature.clear();
                relEmployeeSignature.setVisibility(View.GONE);
                break;
            // Opening a pad starts from a blank canvas. The previous saved string is replaced only
            // if Save is pressed again.
            case R.id.iv_customer_signature:
                Utility.hideKeyboard(getActivity(), et_reason);
                mCustomerSignature.clear();
                relCustomerSignature.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_employee_signature:
                Utility.hideKeyboard(getActivity(), et_reason);
                mEmployeeSignature.clear();
                relEmployeeSignature.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_customer_signature_clear:
                mCustomerSignature.clear();
                break;
            case R.id.btn_employee_signature_clear:
                mEmployeeSignature.clear();
                break;
            case R.id.btn_customer_signature_save:
                // The customer signature is compressed as JPEG at quality 50 and Base64-encoded
                // with the default flags, which insert line breaks. The preview is redrawn at 300
                // by 300, and the hint is hidden once a signature exists.
                Log.d("ImageData", "" + mCustomerSignature.getSignatureBitmap().toString());
                Bitmap bitmap = mCustomerSignature.getSignatureBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byteArray = stream.toByteArray();
                strCustomerSignature = Base64.encodeToString(byteArray, Base64.DEFAULT);
                Log.d("ByteArray", "" + strCustomerSignature);
                ivCustomerSignature.setImageBitmap(mCustomerSignature.getFixedSizeSignatureBitmap(300, 300));
                tvCustomerSignatureHint.setVisibility(View.GONE);
                relCustomerSignature.setVisibility(View.GONE);
                break;
            case R.id.btn_employee_signature_save:
                Log.d("ImageData", "" + mEmployeeSignature.getSignatureBitmap().toString());
                Bitmap bitmapEmployee = mEmployeeSignature.getSignatureBitmap();
                ByteArrayOutputStream streamEmployee = new ByteArrayOutputStream();
                // The employee signature is saved as PNG, and Bitmap.compress ignores the quality
                // value for PNG. There is no hint view to hide for this pad.
                bitmapEmployee.compress(Bitmap.CompressFormat.PNG, 100, streamEmployee);
                byte[] byteArrayEmployee = streamEmployee.toByteArray();
                strEmployeeSignature = Base64.encodeToString(byteArrayEmployee, Base64.DEFAULT);
                Log.d("ByteArray", "" + strEmployeeSignature);
                ivEmployeeSignature.setImageBitmap(mEmployeeSignature.getFixedSizeSignatureBitmap(300, 300));
                relEmployeeSignature.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the spinner choice to the record's status and reason. Position 5 stores "completed"
     * with no reason, and position 6 stores "rejected" with the reason text; both also update the
     * complaint row at once. Any other status stores its label, for example "Hold", with the
     * reason text. The service fields, sync flag and signatures are then set and saved, and
     * SubmitData runs two seconds later.
     */
    public void Update_Database() {
        if (status_list.getSelectedItem().toString().equalsIgnoreCase("Select status..")) {
            cmp.setFragment_status("");
            cmp.setReason("");
        } else if (status_list.getSelectedItemPosition() == 5) {
            cmp.setFragment_status("completed");
            cmp.setReason("");
            // This update always goes through updatecomplain, whatever the role. The role split is
            // applied later, in SubmitData and callUpdateComplainStatus.
            db.updatecomplain(newcomplain_id,"completed",strCompanyId,strBranchId);
        } else if (status_list.getSelectedItemPosition() == 6) {
            cmp.setFragment_status("rejected");
            cmp.setReason(et_reason.getText().toString());
            db.updatecomplain(newcomplain_id,"rejected",strCompanyId,strBranchId);
        } else {
            reasonlayout.setVisibility(View.VISIBLE);
            cmp.setFragment_status(status_list.getSelectedItem().toString());
            cmp.setReason(et_reason.getText().toString());

        }
        cmp.setService_chargeable(strServiceChargeable);
        cmp.setService_amount(et_service_amount.getText().toString().trim());
        cmp.setService_charge_remark(et_service_charge_remark.getText().toString().trim());
        // The sync flag is "0" when CommonClass reports a connection and "1" when it does not,
        // taken at the moment of saving.
        if (CC.isOnline()) {
            cmp.setSync_status("0");
        } else {
            cmp.setSync_status("1");
        }
        cmp.setCustomer_Signature(strCustomerSignature);
        cmp.setEmployee_Signature(strEmployeeSignature);
        // Saves the record under the complaint and processing ids. callSubmitDataOnline reads the
        // record back from the database, so this write must happen before it.
        db.UPDATE_COMPLAIN_SIGNATURE(cmp, strComplaintId, strProcessingId);

            // The Handler is created on the main thread inside the click handler, so the task runs
            // there. Submit is turned back on as soon as SubmitData returns, before any network
            // reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SubmitData();
                    btnSubmit.setAlpha(1.0f);
                    btnSubmit.setEnabled(true);
                }
            }, 2000);

    }

    /**
     * Position 0 shows a toast and sends nothing. Connectivity is checked again here through
     * Utility; when online, the upload path takes over.
     */
    public void SubmitData() {
        if (status_list.getSelectedItemPosition() != 0) {
            if (Utility.isOnline(getActivity())) {
                callSubmitDataOnline();
            } else {
                String complain_status;
                // Offline, only three local statuses exist. For example, Hold (position 2) and
                // both Waiting statuses are stored as "pending".
                if (status_list.getSelectedItemPosition() == 5) {
                    complain_status = "completed";
                } else if (status_list.getSelectedItemPosition() == 6) {
                    complain_status = "rejected";
                } else {
                    complain_status = "pending";
                }
                // Uses the same role split as onCreate, so the update goes to the table the ids
                // were read from.
                if (mPref.getUserRole().equalsIgnoreCase("Service_engineer")) {
                    db.updatecomplain(newcomplain_id, complain_status, strCompanyId, strBranchId);
                } else if ((mPref.getUserRole().equalsIgnoreCase("Supervisor") || mPref.getUserRole().equalsIgnoreCase("HOD")) && mPref.getIsSupervisorPage()) {
                    db.updatecomplain_SuperVisor(newcomplain_id, complain_status, strCompanyId, strBranchId);
                } else {
                    db.updatecomplain(newcomplain_id, complain_status, strCompanyId, strBranchId);
                }
                // The dialog cannot be cancelled, so the user must press OK. That opens the
                // complaint list on the tab given by "ctype" and closes this activity.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.action_saved_successfully).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent(getActivity(), ComplaintListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ctype", complain_status);
                        i.putExtras(bundle);
                        startActivity(i);
                        getActivity().finish();
                    }
                }).show();
                // Dismisses the loader shown by the submit click, since the offline path makes no
                // network call.
                dismissProgressDialog();
            }
        } else {
            MessageUtils.showToast(getActivity(), R.string.msgNoStatus);
        }
    }

    /**
     * Builds the whole action from the stored record, not from the screen, except for the
     * alternate email. The record is read again with false, and its category id is kept for the
     * follow-up status call.
     */
    private void callSubmitDataOnline() {
        showProgressDialog();

        cmp = db.getProcessingData(strComplaintId, false);
        strCategoryId = cmp.getCategroy_id();
        WsSubmitAction submitAction = new WsSubmitAction();
        submitAction.setEngineer_id(mPref.getUserId());
        submitAction.setComplaint_unique_id(cmp.getComplaint_no());
        // The request's unique id comes from the record's complaint number, and its complaint_no
        // field comes from the category id. callUpdateComplainStatus sends that same category id.
        submitAction.setComplaint_no(cmp.getCategroy_id());
        submitAction.setCause(cmp.getCause());
        submitAction.setCause_image(cmp.getCause_image());
        submitAction.setAssembly(cmp.getAssembly());
        submitAction.setAssembly_image(cmp.getAssembly_image());
        submitAction.setAction(cmp.getAction_taken());
        submitAction.setAction_image(cmp.getAction_image());
        submitAction.setCustomer_remarks(cmp.getCustomer_remark());
        submitAction.setEngineer_remarks(cmp.getEngineer_remark());
        submitAction.setHo_remark(cmp.getHO_remark());
        submitAction.setFragment_status(cmp.getFragment_status());
        submitAction.setReason(cmp.getReason());
        submitAction.setCompany_id(strCompanyId);
        submitAction.setBranch_id(strBranchId);
        submitAction.setAttended_engineer(cmp.getAttenden_Engineer_Id());
        submitAction.setExpense_description(cmp.getExpanses_Description());
        submitAction.setCustomer_signature(cmp.getCustomer_Signature());
        submitAction.setEngineer_signature(cmp.getEmployee_Signature());
        // The alternate email is read straight from the field and is never written to the record,
        // so it is sent only on this online path.
        submitAction.setCustomer_alternate_email(et_mail.getText().toString().trim());
        submitAction.setService_chargeable(cmp.getService_chargeable());
        submitAction.setService_amount(cmp.getService_amount());
        submitAction.setService_remarks(cmp.getService_charge_remark());

        submitAction.setAttend_on(cmp.getAtten_on());

        List<WsSubmitAction.Spares> sparesList = new ArrayList<>();

        // Spares are stored as comma-separated parallel lists. For example, spares "12,15",
        // quantities "1,2", returns "0,1" and types "0,3" give two spares, with types "" and "3",
        // since a type of "0" is sent as empty. The quantity, return and type lists need at least
        // as many entries as the spare list.
        if (Utility.isNotNull(cmp.getSpare())) {
            String spareslist[] = cmp.getSpare().split(",");
            String spareQuanlist[] = cmp.getSpare_quantity().split(",");
            String spareReturnslist[] = cmp.getSpare_returns().split(",");
            String spareTypelist[] = cmp.getSpare_type().split(",");

            for (int i = 0; i < spareslist.length; i++) {
                WsSubmitAction.Spares spares = new WsSubmitAction.Spares();
                spares.setSpare_id(spareslist[i]);
                spares.setSpare_quantity(spareQuanlist[i]);
                spares.setSpare_returns(spareReturnslist[i]);
                if (!spareTypelist[i].equalsIgnoreCase("0")) {
                    spares.setSpare_type(spareTypelist[i]);
                }else{
                    spares.setSpare_type("");
                }
                sparesList.add(spares);
            }
        }

        submitAction.setSpares(sparesList);
        List<Expenses> expensesList = new ArrayList<>();

        // Fare, conveyance and lodging expenses are each added only when their name is non-null
        // according to Utility.isNotNull. They go in that order, ahead of the miscellaneous
        // entries.
        if (Utility.isNotNull(cmp.getFare_Expanses())) {
            expensesList.add(new Expenses(cmp.getFare_Expanses(), cmp.getFare_Expanses_amount(), cmp.getFare_Expanses_image(), cmp.getFare_Expanses_caption()));
        }

        if (Utility.isNotNull(cmp.getConvey_Expanses())) {
            expensesList.add(new Expenses(cmp.getConvey_Expanses(), cmp.getConvey_Expanses_amount(), cmp.getConvey_Expanses_image(), cmp.getConvey_Expanses_caption()));
        }

        if (Utility.isNotNull(cmp.getLodg_Expanses())) {
            expensesList.add(new Expenses(cmp.getLodg_Expanses(), cmp.getLodg_Expanses_amount(), cmp.getLodg_Expanses_image(), cmp.getLodg_Expanses_caption()));
        }

        // Miscellaneous expenses are stored as pipe-separated parallel lists. The split uses an
        // escaped pipe because String.split takes a regex. For example, "Toll|Parking" with
        // amounts "50|20" gives two expenses. Amount and caption lists must be at least as long as
        // the item list. Only the first miscellaneous entry carries the misc image.
        if (Utility.isNotNull(cmp.getMisc_Expanses())) {
            String str_all_selected_misc_items_value[] = cmp.getMisc_Expanses().split("\\|");
            String str_all_selected_misc_amount_value[] = cmp.getMisc_Expanses_amount().split("\\|");
            String str_all_misc_caption[] = cmp.getMisc_Expanses_Caption().split("\\|");

            for (int i = 0; i < str_all_selected_misc_items_value.length; i++) {
                // A blank caption is sent as an empty string.
                if (i == 0) {
                    if (Utility.isNotNull(str_all_misc_caption[i])) {
                        expensesList.add(new Expenses(str_all_selected_misc_items_value[i], str_all_selected_misc_amount_value[i], cmp.getMisc_Expanses_image(), str_all_misc_caption[i]));
                    } else {
                        expensesList.add(new Expenses(str_all_selected_misc_items_value[i], str_all_selected_misc_amount_value[i], cmp.getMisc_Expanses_image(), ""));
                    }
                } else {
                    if (Utility.isNotNull(str_all_misc_caption[i])) {
                        expensesList.add(new Expenses(str_all_selected_misc_items_value[i], str_all_selected_misc_amount_value[i], "", str_all_misc_caption[i]));
                    } else {
                        expensesList.add(new Expenses(str_all_selected_misc_items_value[i], str_all_selected_misc_amount_value[i], "", ""));
                    }
                }
            }
        }

        submitAction.setExpenses(expensesList);

        // Retrofit runs the call asynchronously and delivers both callbacks on the Android main
        // thread, so they can update the UI directly.
        FTSInterface apiInterface = RestApi.Retrofit().create(FTSInterface.class);
        Call<WsSingleResponce> call = apiInterface.submitActionData(submitAction);
        call.enqueue(new Callback<WsSingleResponce>() {
            @Override
            public void onResponse(Call<WsSingleResponce> call, Response<WsSingleResponce> response) {
                dismissProgressDialog();
                // Only HTTP 200 is handled. Any other code just dismisses the loader, leaving the
                // record saved locally and Submit enabled. An errorcode of 1 means the server
                // accepted the action.
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {
                        new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage("Successfully added action.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // The local processing row is deleted only after the user presses
                                // OK. Complete and Reject, matched by label text, then need a
                                // second status call, and every other status goes straight to the
                                // pending list.
                                db.deleteComplaintProcessing(strProcessingId);
                                if (status_list.getSelectedItem().toString().equalsIgnoreCase("Complete")) {
                                    callUpdateComplainStatus("completed");
                                } else if (status_list.getSelectedItem().toString().equalsIgnoreCase("Reject")) {
                                    callUpdateComplainStatus("rejected");
                                } else {
                                    Intent i = new Intent(getActivity(), ComplaintListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ctype", "pending");
                                    i.putExtras(bundle);
                                    startActivity(i);
                                    getActivity().finish();
                                }
                            }
                        }).show();
                    } else {
                        // When the server rejects the action, its own message is shown and the
                        // local record is kept.
                        CC.AlertMessage(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<WsSingleResponce> call, Throwable t) {
                // On a network failure the user gets a toast, and the saved record remains so the
                // submit can be tried again.
                dismissProgressDialog();
                MessageUtils.showToast(getActivity(), R.string.msgNoServer);
                t.printStackTrace();
            }
        });
    }

    private long last = 0;

    private void logLastTime() {
        Log.e("MARTA", String.valueOf((System.currentTimeMillis() - last)));
        last = System.currentTimeMillis();
    }

    /**
     * The status call needs strCategoryId, which is set in callSubmitDataOnline. "rejected" is
     * sent to the server as the action "decline", and any other value as "completed". The last
     * request argument is always empty.
     */
    private void callUpdateComplainStatus(final String complain_status) {
        showProgressDialog();
        FTSInterface apiInterface = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseCommon> call;
        if (complain_status.equalsIgnoreCase("rejected")) {
            call = apiInterface.updateComplaintStatus(new RequestComplaintUpdateStatus(mPref.getUserId(), strCategoryId, strCompanyId, strBranchId, "decline", ""));
        } else {
            call = apiInterface.updateComplaintStatus(new RequestComplaintUpdateStatus(mPref.getUserId(), strCategoryId, strCompanyId, strBranchId, "completed", ""));
        }

        call.enqueue(new Callback<ResponseCommon>() {
            @Override
            public void onResponse(Call<ResponseCommon> call, Response<ResponseCommon> response) {
                dismissProgressDialog();
                if (response.code() == 200) {
                    try {
                        // On success while online, opens the list tab that matches complain_status
                        // and closes this activity. Any exception here, such as a missing body, is
                        // printed and the user stays on this screen.
                        if (response.body().getErrorcode() == 1) {
                            if (Utility.isOnline(getActivity())) {
                                Intent i = new Intent(getActivity(), ComplaintListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("ctype", complain_status);
                                i.putExtras(bundle);
                                startActivity(i);
                                getActivity().finish();
                            } else {
                                // Supervisors and HODs on the supervisor page update through the
                                // supervisor table. Every other case, including service engineers,
                                // uses updatecomplain. This matches the split in onCreate and
                                // SubmitData.
                                if (mPref.getUserRole().equalsIgnoreCase("Service_engineer")) {
                                    db.updatecomplain(newcomplain_id, complain_status, strCompanyId, strBranchId);
                                } else if ((mPref.getUserRole().equalsIgnoreCase("Supervisor") || mPref.getUserRole().equalsIgnoreCase("HOD")) && mPref.getIsSupervisorPage()) {
                                    db.updatecomplain_SuperVisor(newcomplain_id, complain_status, strCompanyId, strBranchId);
                                } else {
                                    db.updatecomplain(newcomplain_id, complain_status, strCompanyId, strBranchId);
                                }

                            }
                        } else {
                            MessageUtils.showToast(getActivity(), response.body().getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response other than HTTP 200 gets the same no-server toast as a failure,
                    // and the processing row has already been deleted by then.
                    MessageUtils.showToast(getActivity(), R.string.msgNoServer);
                }
            }

            @Override
            public void onFailure(Call<ResponseCommon> call, Throwable t) {
                dismissProgressDialog();
                MessageUtils.showToast(getActivity(), R.string.msgNoServer);
                t.printStackTrace();
            }
        });
    }


    private void sendReport(String cat_id) {
        FTSInterface apiInterface = RestApi.Retrofit().create(FTSInterface.class);
        Call<String> call = apiInterface.sendEngineerReport(new RequestSendReport(cat_id));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Can be called when no loader has been created or when it is already hidden. The callbacks
     * and onDestroy call it freely.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing())
            mLoader.dismiss();
    }

    /**
     * The loader is created once and reused. It cannot be cancelled by the user and is shown only
     * while the activity is not finishing, which avoids showing a window on a closing activity.
     */
    private void showProgressDialog() {
        if (mLoader == null) {
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        if (!getActivity().isFinishing())
            mLoader.show();
    }

    /**
     * Dismisses any open loader before the fragment goes away, so the dialog is not left attached
     * to a destroyed window.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();

    }
}
