/*
 * Shows the engineer, customer and head-office remarks and the attending engineer for one
 * complaint processing record, saves them locally, then moves on to the spares step. onCreate
 * reads the complaint, processing, company and branch ids from the arguments and loads the stored
 * record. onCreateView fills the three text fields from that record and fills the engineer spinner
 * from the web service when online, or from the local database when offline. engineerList is
 * shared by the spinner adapter, the code that restores the saved engineer and the save step, so a
 * spinner position is used as an index into it. Pressing next writes the edited values back
 * through the database handler and replaces this fragment with Fragment_Complaint_spares, passing
 * on the same four ids.
 */
package com.nt.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nt.Adapter.CustomAdapterEngineerList;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.ComplaintActionActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.Engineer;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestEngineerList;
import com.nt.ws.Response.ResponseEngineerList;
import com.nt.ws.RestApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for both footer buttons and tells them apart by view id in onClick.
 */
public class Fragment_Complaint_remark extends Fragment implements
        View.OnClickListener {
    private EditText edEngineerRemark, edCustomerRemark, edHORemark;
    private Button btnNext, btnCancel;
    /**
     * Ids copied from the arguments in onCreate and passed unchanged to the next fragment.
     * Bundle.getString returns null for a missing key, which replaces these empty defaults.
     */
    private String strComplaintId = "", strCompanyId = "", strBranchId = "",
            strProcessingId = "";
    private Prefrences mPrefrences;
    private Spinner spAttendenEngineer;
    /**
     * Working copies of the record's values. ADD_TO_DATABASE refreshes the three remarks from the
     * text fields before saving. strEngineerId holds the saved engineer id used to preselect the
     * spinner.
     */
    private String strEngineerRemark = "", strCustomerRemark = "", strHORemark = "", strEngineerId = "";
    /**
     * Backs the spinner adapter. ADD_TO_DATABASE reads it at the selected spinner position, so it
     * must always be the list the current adapter shows.
     */
    private List<Engineer> engineerList = new ArrayList<>();
    private DatabaseHandler mDatabase;
    /**
     * Loaded in onCreate, shown in onCreateView, then changed and written back in ADD_TO_DATABASE.
     */
    private Complain_processing complain_processing;

    /**
     * Non-cancelable wait dialog shown while the engineer list is fetched. It is created in
     * onCreateView, or lazily in showProgressDialog.
     */
    private ProgressDialog mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.title_fragment_complain_remarks);
        // Any exception here, such as absent arguments, is only printed, which leaves
        // complain_processing null so that onCreateView shows empty remark fields.
        try {
            System.gc();
            mPrefrences = new Prefrences(getActivity());
            mDatabase = new DatabaseHandler(getActivity());
            strComplaintId = getArguments().getString(
                    "Complain_id");
            strProcessingId = getArguments().getString(
                    "Processing_id");
            strCompanyId = getArguments().getString(
                    "Company_id");
            strBranchId = getArguments().getString("Branch_id");
            // Local record for this processing id. Its remarks and attending engineer id prefill
            // the screen.
            complain_processing = mDatabase.getRemarkData(strProcessingId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_remarks));
        View view = inflater.inflate(
                R.layout.fragment_complaint__remark, container,
                false);
        try {
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
            edEngineerRemark = view
                    .findViewById(R.id.et_engineerRemarks);
            edCustomerRemark = view
                    .findViewById(R.id.et_customerRemarks);
            edHORemark = view
                    .findViewById(R.id.et_hoRemarks);
            spAttendenEngineer = view.findViewById(R.id.sp_engineer_list);
            // Gives the spinner an adapter at once over the current list. Each later load installs
            // a new adapter over the refreshed list.
            spAttendenEngineer.setAdapter(new CustomAdapterEngineerList(getContext(), engineerList));

            btnNext = view
                    .findViewById(R.id.custom_action_next);
            btnCancel = view
                    .findViewById(R.id.custom_action_cancel);
            // When online, the list is fetched asynchronously and the callback restores the
            // selection. When offline, the cached list from the local database is shown straight
            // away.
            if (Utility.isOnline(getActivity())) {
                callEngineerList();
            } else {
                engineerList.clear();
                // The field is reassigned rather than refilled, because ADD_TO_DATABASE indexes
                // engineerList by spinner position and the field must match what the new adapter
                // shows.
                engineerList = mDatabase.getEngineerList();
                spAttendenEngineer.setAdapter(new CustomAdapterEngineerList(getContext(), engineerList));
            }
            if (complain_processing != null) {
                strCustomerRemark = complain_processing.getCustomer_remark();
                strEngineerRemark = complain_processing.getEngineer_remark();
                strHORemark = complain_processing.getHO_remark();
                edCustomerRemark.setText(strCustomerRemark);
                edEngineerRemark.setText(strEngineerRemark);
                edHORemark.setText(strHORemark);
                strEngineerId = complain_processing.getAttenden_Engineer_Id();
                // Selects the first engineer whose admin id equals the saved id, ignoring case.
                // For example, saved id e7 against admin ids at positions 1 and 2 of A1 and E7
                // selects position 2. If nothing matches, the spinner keeps its default selection.
                for (int i = 0; i < engineerList.size(); i++) {
                    if (engineerList.get(i).getAdmin_id().equalsIgnoreCase(strEngineerId)) {
                        spAttendenEngineer.setSelection(i);
                        break;
                    }
                }
            } else {
                edEngineerRemark.setText("");
                edCustomerRemark.setText("");
                edHORemark.setText("");

            }
            btnNext.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            if (Utility.isNotNull(strEngineerRemark))
                edEngineerRemark.setText(strEngineerRemark);
            if (Utility.isNotNull(strCustomerRemark))
                edCustomerRemark.setText(strCustomerRemark);
            if (Utility.isNotNull(strHORemark))
                edHORemark.setText(strHORemark);

            // Hides the soft keyboard when the spinner is touched. Returning false leaves the
            // touch unconsumed, so the spinner still opens.
            spAttendenEngineer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Utility.hideKeyboard(getActivity(), edCustomerRemark);
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the hosting activity without saving, and next saves and advances. Both
        // first hide the keyboard, passing a text field of this screen.
        switch (v.getId()) {
            case R.id.custom_action_cancel:
                Utility.hideKeyboard(getActivity(), edCustomerRemark);
                ((ComplaintActionActivity) getActivity()).closeActivity();
                break;
            case R.id.custom_action_next:
                Utility.hideKeyboard(getActivity(), edCustomerRemark);
                ADD_TO_DATABASE();
                break;
        }
    }

    /**
     * Copies the trimmed remarks and the chosen engineer into the complain_processing object
     * loaded in onCreate, stores it under the complaint and processing ids, then opens the spares
     * step.
     */
    public void ADD_TO_DATABASE() {
        strEngineerRemark = edEngineerRemark.getText().toString().trim();
        strCustomerRemark = edCustomerRemark.getText().toString().trim();
        strHORemark = edHORemark.getText().toString().trim();
        // When the check fails, the remark is stored as an empty string instead.
        if (Utility.isNotNull(strEngineerRemark)) {
            complain_processing.setEngineer_remark(strEngineerRemark);
        } else {
            complain_processing.setEngineer_remark("");
        }
        if (Utility.isNotNull(strCustomerRemark)) {
            complain_processing.setCustomer_remark(strCustomerRemark);
        } else {
            complain_processing.setCustomer_remark("");
        }
        if (Utility.isNotNull(strHORemark)) {
            complain_processing.setHO_remark(strHORemark);
        } else {
            complain_processing.setHO_remark("");
        }
        // Position 0 is treated as "no engineer selected"
        if (engineerList.size() > 0)
            if (spAttendenEngineer.getSelectedItemPosition() != 0) {
                // For example, selecting position 2 stores the admin id of engineerList entry 2.
                // With an empty list neither branch runs, and the engineer id keeps its loaded
                // value.
                complain_processing.setAttenden_Engineer_Id(engineerList.get(spAttendenEngineer.getSelectedItemPosition()).getAdmin_id());
            } else {
                complain_processing.setAttenden_Engineer_Id("");
            }

        // Persists the record before leaving this screen.
        mDatabase.UPDATE_COMPLAIN_REMARKS(complain_processing,
                strComplaintId, strProcessingId);
        // Replaces the content of this fragment's container with the spares step and adds the
        // transaction to the back stack, so Back returns to this screen.
        FragmentTransaction tx = getFragmentManager().beginTransaction();
        Fragment newFragment = new Fragment_Complaint_spares();
        // The next fragment gets the same four argument keys that this one reads in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("Complain_id", strComplaintId);
        bundle.putString("Company_id", strCompanyId);
        bundle.putString("Branch_id", strBranchId);
        bundle.putString("Processing_id", strProcessingId);
        newFragment.setArguments(bundle);
        tx.replace(getId(), newFragment);
        tx.addToBackStack(null);
        tx.commit();
    }

    /**
     * Sets the toolbar title again each time this fragment resumes, such as after returning from
     * the spares step.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_remarks));
    }

    /**
     * Fetches the engineers for the user's group id and keeps the wait dialog up until the
     * response is handled. Retrofit delivers Android callbacks on the main thread, so the callback
     * updates the spinner directly.
     */
    public void callEngineerList() {
        showProgressDialog();
        RestApi.Retrofit().create(FTSInterface.class)
                .getEngineer(new RequestEngineerList(mPrefrences.getUserGroupId()))
                .enqueue(new Callback<ResponseEngineerList>() {
                    @Override
                    public void onResponse(Call<ResponseEngineerList> call, Response<ResponseEngineerList> response) {
                        // Only HTTP 200 with error code 1 counts as success. Any other status or
                        // error code falls back to the cached list.
                        if (response.code() == 200) {
                            if (response.body().getErrorcode() == 1) {
                                // The cache is cleared before the new list is built and inserted,
                                // so the stored engineers match this response. The placeholder at
                                // index 0 is stored with them.
                                mDatabase.dropAttendEngineer();
                                Log.d("Engineer List", response.body().getErrorcode() + "");
                                engineerList.clear();
                                // The placeholder takes position 0, which ADD_TO_DATABASE treats
                                // as no engineer chosen.
                                engineerList.add(new Engineer("", "Select Attenden Engineer", ""));
                                engineerList.addAll(response.body().getData());
                                spAttendenEngineer.setAdapter(new CustomAdapterEngineerList(getContext(), engineerList));
                                mDatabase.INSERT_ATTEND_ENGINEER_LIST(engineerList);
                                // Restores the saved engineer now that the list is filled, because
                                // the pass in onCreateView may have run over an empty list.
                                if (complain_processing != null) {
                                    strEngineerId = complain_processing.getAttenden_Engineer_Id();
                                    for (int i = 0; i < engineerList.size(); i++) {
                                        if (engineerList.get(i).getAdmin_id().equalsIgnoreCase(strEngineerId)) {
                                            spAttendenEngineer.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Reassigning the field keeps it the same list the spinner shows,
                                // which the save step indexes by position.
                                engineerList = mDatabase.getEngineerList();
                                spAttendenEngineer.setAdapter(new CustomAdapterEngineerList(getContext(), engineerList));
                                if (complain_processing != null) {
                                    strEngineerId = complain_processing.getAttenden_Engineer_Id();
                                    for (int i = 0; i < engineerList.size(); i++) {
                                        if (engineerList.get(i).getAdmin_id().equalsIgnoreCase(strEngineerId)) {
                                            spAttendenEngineer.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            engineerList = mDatabase.getEngineerList();
                            spAttendenEngineer.setAdapter(new CustomAdapterEngineerList(getContext(), engineerList));
                            if (complain_processing != null) {
                                strEngineerId = complain_processing.getAttenden_Engineer_Id();
                                for (int i = 0; i < engineerList.size(); i++) {
                                    if (engineerList.get(i).getAdmin_id().equalsIgnoreCase(strEngineerId)) {
                                        spAttendenEngineer.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // Reached on every response path, whether the fetch succeeded or fell back
                        // to the cache.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<ResponseEngineerList> call, Throwable t) {
                        // A network failure loads nothing from the cache. The spinner keeps
                        // whatever list it already had, which is empty on first entry. The failure
                        // can arrive after the fragment is detached, when there is no context to
                        // show a toast.
                        dismissProgressDialog();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "TRY AGAIN..", Toast.LENGTH_LONG).show();
                        }
                        t.printStackTrace();
                    }
                });

    }

    /**
     * The isShowing check lets the callbacks and onDestroy call this even when the dialog was
     * never shown or is already closed.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * Creates the dialog if onCreateView did not, and skips showing it while the activity is
     * finishing, so no window is attached to an activity that is going away.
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
     * Dismisses the dialog so it does not outlive the fragment while a fetch is still pending.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
