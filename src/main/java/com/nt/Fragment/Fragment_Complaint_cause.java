/*
 * Lets a user pick a root cause and a cause for one complaint, attach up to two photos, save the
 * choice into the local processing record, and move on to the assembly step. Arguments name the
 * complaint, and onCreate loads it and any saved processing row from DatabaseHandler before the
 * view exists. onCreateView either fetches root causes from the server, and picking one there
 * fetches its causes, or it falls back to the cached cause list when offline. Photos come from the
 * camera or the gallery after permission checks and activity results, and are kept in two
 * index-aligned lists of bitmaps and file names. Next writes through ADD_TO_DATABASE, which
 * uploads any photos before replacing this fragment with Fragment_Complaint_assembly.
 */
package com.nt.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nt.Adapter.CustomAdapterCauseList;
import com.nt.Adapter.CustomAdapterItem;
import com.nt.Adapter.CustomAdapterRootCause;
import com.nt.Adapter.CustomAdapterRootCauseList;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.ComplaintActionActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.Complaint;
import com.nt.Object.Item;
import com.nt.Object.RootCause;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestRootCause;
import com.nt.ws.Request.RequestRootCauseUpdate;
import com.nt.ws.Response.ResponseRootCause;
import com.nt.ws.Response.ResponseRootCauseUpdate;
import com.nt.ws.RestApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Complaint_cause extends Fragment implements View.OnClickListener {
    private AutoCompleteTextView actRootCause, actCause;
    private Spinner spRootCause, spCause;
    private Prefrences mPrefrences;
    private TextView tvRootCauseLabel, tvCauseLabel, tvNoImageHint;
    private Button btnCancel, btnNext, btnImageCapture;
    private DatabaseHandler mDatabase;
    private Uri fileUri;
    /**
     * File names of attached photos, in the same order as images; the saved cause_image string and
     * the upload both use these names, and the upload reads the files from
     * Utility.MEDIA_STORAGE_DIR.
     */
    ArrayList<String> imageNameList = new ArrayList<>();
    /**
     * strCauseId and strRootCauseId hold "0" when a spinner placeholder is selected, and the Next
     * check in onClick treats "0" as no cause chosen.
     */
    private String strComplaintId = "", strCompanyId = "", strBranchId = "", strCategoryId = "", strProcessingId = "", strProductId = "", strCauseId = "", strRootCauseId = "", strAttendOn = "";
    String storedCause;
    private ProgressDialog mLoader;
    private Complaint complaint;
    private final String TAG = "Cause_Complain";
    /**
     * Decoded bitmaps shown in the grid; index i matches imageNameList index i, and its size is
     * what limits capture to two photos.
     */
    private ArrayList<Bitmap> images = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private CustomAdapterItem customAdapterItem;
    private CustomAdapterRootCause customAdapterRootCause;
    private CustomAdapterRootCauseList customAdapterRootCauseList;
    private List<Item> list_of_item = new ArrayList<>();
    private List<RootCause> rootCausesList = new ArrayList<>();
    /**
     * Saved processing row for this complaint, or null when none exists yet; null makes
     * ADD_TO_DATABASE insert a new row instead of updating.
     */
    private Complain_processing complain_processing = new Complain_processing();
    /**
     * Comma-joined image names built in ADD_TO_DATABASE; it must be empty before each join, which
     * is why that method resets it afterwards.
     */
    private String pathfordb = "";
    private GridView gvImages = null;

    public Fragment_Complaint_cause() {
        // Required empty public constructor
    }

    /**
     * Reads the complaint's ids from the arguments and loads the complaint and its saved
     * processing row, so onCreateView can preselect values. The argument under "Complain_no" is
     * kept as strCategoryId and sent as the category in GetCauseList and stored on new processing
     * rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated while the camera was open gets back the file the camera writes to.
        if (savedInstanceState != null) fileUri = savedInstanceState.getParcelable("fileUri");
        getActivity().setTitle(R.string.title_fragment_complain_cause);
        mDatabase = new DatabaseHandler(getActivity());
        mPrefrences = new Prefrences(getActivity());
        strComplaintId = getArguments().getString("Complain_id");
        strCategoryId = getArguments().getString("Complain_no");
        strCompanyId = getArguments().getString("Company_id");
        strBranchId = getArguments().getString("Branch_id");
        strAttendOn = getArguments().getString("Attend_on");
        // Supervisors and HODs on the supervisor page read the complaint from the supervisor data;
        // every other user reads the regular complaint. The result is used at once for its product
        // and root cause ids, so a complaint must exist for this id.
        if((mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD")) && mPrefrences.getIsSupervisorPage()){
            complaint = mDatabase.GetSupervisorComplaintData(strComplaintId);
        } else {
            complaint = mDatabase.GetComplaint(strComplaintId);
        }
        strProductId = complaint.getProduct_id();
        strRootCauseId = complaint.getRoot_cause_id();

        // The same true flag is passed when ADD_TO_DATABASE reads this row back.
        complain_processing = mDatabase.getProcessingData(strComplaintId, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onActivityResult can still find the camera's output file after the fragment is
        // recreated.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_cause));
        View rootView = inflater.inflate(R.layout.fragment_complaint_cause, container, false);

        tvRootCauseLabel = rootView.findViewById(R.id.tv_assembly_label_l);
        tvCauseLabel = rootView.findViewById(R.id.tv_assembly_label);
        tvCauseLabel.setText(R.string.lableCause);

        btnNext = rootView.findViewById(R.id.custom_action_next);
        btnCancel = rootView.findViewById(R.id.custom_action_cancel);
        btnImageCapture = rootView.findViewById(R.id.btn_image_capture);
        gvImages = rootView.findViewById(R.id.gv_images);
        tvNoImageHint = rootView.findViewById(R.id.tv_no_image);

        actCause = rootView.findViewById(R.id.act_searchView);
        actCause.setThreshold(1);
        actRootCause = rootView.findViewById(R.id.act_root_cause);
        actRootCause.setThreshold(1);
        spCause = rootView.findViewById(R.id.sp_cause);
        spRootCause = rootView.findViewById(R.id.sp_root_cause);

        // Online, the spinners are filled by GetRootCauseListWSCall and its follow-up
        // GetCauseList; offline, only the autocomplete gets the cached cause list and the spinners
        // stay without adapters.
        if (Utility.isOnline(getActivity())) {
            GetRootCauseListWSCall();
        } else {
            list_of_item = mDatabase.getCauseList();
            customAdapterItem = new CustomAdapterItem(getActivity(), list_of_item);
            actCause.setAdapter(customAdapterItem);
            // The saved cause id is matched case-insensitively against the cached items to show
            // its name, and strCauseId keeps that id so Next passes its check without a new pick.
            if (complain_processing != null) {
                strCauseId = complain_processing.getCause();
                for (int i = 0; i < list_of_item.size(); i++) {
                    if (list_of_item.get(i).getItemID().equalsIgnoreCase(strCauseId)) {
                        actCause.setText(list_of_item.get(i).getItemName());
                        break;
                    }
                }
            }
        }

        btnNext.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnImageCapture.setOnClickListener(this);
        imageAdapter = new ImageAdapter(getActivity(), images);
        gvImages.setAdapter(imageAdapter);

        // position indexes the adapter's current, possibly filtered, item list, so the id is read
        // from customAdapterItem rather than from list_of_item.
        actCause.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                strCauseId = customAdapterItem.getItem(position).getItemID();
                Utility.hideKeyboard(getActivity());
            }
        });
        actRootCause.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });

        // Index 0 is the "Select Cause" placeholder added first in GetRootCauseListWSCall, so real
        // rows start at 1; a real pick stores its id and reloads the cause list for that root
        // cause.
        spRootCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    strRootCauseId = rootCausesList.get(position).getComplain_cause_id();
                    Utility.hideKeyboard(getActivity());
                    GetCauseList();
                } else {
                    strRootCauseId = "0";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Index 0 is the placeholder added in GetCauseList; choosing it sets "0", which onClick
        // rejects when Next is pressed.
        spCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    strCauseId = list_of_item.get(position).getItemID();
                    Utility.hideKeyboard(getActivity());
                } else {
                    strCauseId = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        gvImages.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the grid still scrolls and
                // receives row clicks itself.
                return false;
            }
        });

        return rootView;
    }

    /**
     * Rereads the processing row and either updates it with the chosen cause, attend time and
     * joined image names, or inserts a new row carrying the complaint, category, company and
     * branch ids. It then reads the row again to get the processing id for the next step. With
     * photos and a connection it starts uploadImage, which navigates only after a successful
     * upload; otherwise it navigates right away.
     */
    public void ADD_TO_DATABASE() {

        complain_processing = mDatabase.getProcessingData(strComplaintId, true);
        if (complain_processing != null) {
            complain_processing.setCause(strCauseId);
            complain_processing.setAtten_on(strAttendOn);
            // Joins names with commas and no trailing comma: for ["a.jpeg","b.jpeg"] index 0
            // appends "a.jpeg," and index 1 appends "b.jpeg", giving "a.jpeg,b.jpeg".
            if (imageNameList.size() > 0) {
                for (int i = 0; i < imageNameList.size(); i++) {
                    if (i < imageNameList.size() - 1) {
                        pathfordb = pathfordb + imageNameList.get(i) + ",";
                    } else {
                        pathfordb = pathfordb + imageNameList.get(i);
                    }
                }
                complain_processing.setCause_image(pathfordb);
                // The boolean tells UPDATE_COMPLAIN_CAUSE whether the image names were set on the
                // row.
                mDatabase.UPDATE_COMPLAIN_CAUSE(complain_processing, strComplaintId, complain_processing.getProcessing_id(), true, strAttendOn);

            } else {
                mDatabase.UPDATE_COMPLAIN_CAUSE(complain_processing, strComplaintId, complain_processing.getProcessing_id(), false, strAttendOn);

            }
        } else {
            complain_processing = new Complain_processing();
            complain_processing.setComplaint_no(strComplaintId);
            complain_processing.setCategroy_id(strCategoryId);
            complain_processing.setCompany_id(strCompanyId);
            complain_processing.setBranch_id(strBranchId);
            complain_processing.setCause(strCauseId);
            complain_processing.setAtten_on(strAttendOn);
            if (imageNameList.size() > 0) {
                for (int i = 0; i < imageNameList.size(); i++) {
                    if (i < imageNameList.size() - 1) {
                        pathfordb = pathfordb + imageNameList.get(i) + ",";
                    } else {
                        pathfordb = pathfordb + imageNameList.get(i);
                    }
                }
                complain_processing.setCause_image(pathfordb);
                mDatabase.INSERT_COMPLAIN_PROCESSING(complain_processing);
            } else {
                mDatabase.INSERT_COMPLAIN_PROCESSING(complain_processing);
            }
        }
        // Cleared so a second press of Next builds a fresh join instead of appending to the
        // previous one.
        pathfordb = "";
        // Read again after the insert or update so a newly created row's processing id can be
        // passed on; this row must exist at this point.
        complain_processing = mDatabase.getProcessingData(strComplaintId, true);
        strProcessingId = complain_processing.getProcessing_id();
        if (Utility.isOnline(getActivity())) {
            // Offline the names are already stored on the row, but nothing is uploaded from this
            // method.
            if (imageNameList.size() > 0) {
                new uploadImage().execute();

            } else {
                // The assembly fragment receives the complaint, company, branch and processing ids
                // and replaces this one in the same container, with a back-stack entry so Back
                // returns here.
                Fragment fragment = new Fragment_Complaint_assembly();
                Bundle args = new Bundle();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                args.putString("Complain_id", strComplaintId);
                args.putString("Company_id", strCompanyId);
                args.putString("Branch_id", strBranchId);
                args.putString("Processing_id", strProcessingId);
                fragment.setArguments(args);
                ft.replace(getId(), fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        } else {
            Fragment fragment = new Fragment_Complaint_assembly();
            Bundle args = new Bundle();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            args.putString("Complain_id", strComplaintId);
            args.putString("Company_id", strCompanyId);
            args.putString("Branch_id", strBranchId);
            args.putString("Processing_id", strProcessingId);
            fragment.setArguments(args);
            ft.replace(getId(), fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Next saves only when a cause id is set and is not the "0" placeholder, otherwise an alert
     * asks for one; Cancel closes the hosting activity; the capture button opens a source picker.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.custom_action_next:
                Utility.hideKeyboard(getActivity(), actCause);
                if (Utility.isNotNull(strCauseId) && !strCauseId.equalsIgnoreCase("0")) {
                    ADD_TO_DATABASE();
                } else {
                    MessageUtils.showAlert(getActivity(), R.string.msgCauseNotList);
                }
                break;
            case R.id.custom_action_cancel:
                Utility.hideKeyboard(getActivity(), actCause);
                ((ComplaintActionActivity) getActivity()).closeActivity();
                break;


            case R.id.btn_image_capture:
                Utility.hideKeyboard(getActivity(), actCause);

                // At most two photos: with images already holding two, the picker dialog is not
                // shown and a toast explains the limit.
                if (images.size() < 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.strImageCaptureSource));
                    builder.setItems(
                            new CharSequence[]{getString(R.string.strImageCaptureGallery),
                                    getString(R.string.strImageCaptureCamera)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index in the two-item list: 0 for gallery, 1
                                    // for camera. Request codes 103 and 102 are matched in
                                    // onRequestPermissionsResult, which opens the same source once
                                    // everything is granted.
                                    switch (which) {
                                        case 0:
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                openGallery();
                                            } else {
                                                // The fragment asks itself, so the result comes
                                                // back to its onRequestPermissionsResult.
                                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                                            }
                                            break;
                                        case 1:
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                                openCamera();
                                            } else {
                                                // The camera path also needs CAMERA, so this request
                                                // asks for three permissions and the result handler
                                                // checks three grants.
                                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 102);
                                            }
                                            break;
                                    }
                                }
                            });
                    builder.show();
                } else {
                    MessageUtils.showToast(getActivity(), getString(R.string.msgMaxImageupload));
                }
                break;
        }
    }

    /**
     * Asks the server for the root causes of this company and product, caches them locally, and
     * builds the root cause spinner from the cache with a placeholder at index 0. The loader is
     * shown first and dismissed on every exit; dismissProgressDialog has no further effect once
     * the loader is hidden, so the repeated calls below do not conflict.
     */
    public void GetRootCauseListWSCall() {
        showProgressDialog();
        FTSInterface fAInterface = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseRootCause> calldata = fAInterface.GetRootCauseList(new RequestRootCause(strCompanyId, strProductId));
        calldata.enqueue(new Callback<ResponseRootCause>() {
            @Override
            public void onResponse(Call<ResponseRootCause> call, Response<ResponseRootCause> response) {
                // Only HTTP 200 with errorcode 1 and a non-empty list changes anything; any other
                // reply just closes the loader.
                if (response.code() == 200) {
                    try {
                        if (response.body().getErrorcode() == 1) {
                            if (response.body().getData().size() > 0) {
                                list_of_item.clear();
                                // The cached table is dropped before the reply's rows are
                                // inserted, and the spinner rows are then read back from the
                                // database rather than taken from the reply.
                                mDatabase.dropRootCauseOfComplain();
                                mDatabase.INSERT_ROOT_CAUSE(response.body().getData());

                                RootCause rootCause = new RootCause();
                                rootCause.setComplain_cause_id("0");
                                rootCause.setComplaincause_name("Select Cause");
                                rootCause.setComplaincause_status("Inactive");
                                rootCausesList.add(rootCause);

                                rootCausesList.addAll(mDatabase.GET_ROOT_CAUSE());
                                spRootCause.setAdapter(new CustomAdapterRootCauseList(getActivity(), rootCausesList));

                                // The complaint's saved root cause is selected by id,
                                // case-insensitively, and its cause list is fetched at once; when
                                // no id matches, the spinner stays on the placeholder and no cause
                                // list is loaded here.
                                if (strRootCauseId != null) {
                                    for (int i = 0; i < rootCausesList.size(); i++) {
                                        if (rootCausesList.get(i).getComplain_cause_id().equalsIgnoreCase(strRootCauseId)) {
                                            spRootCause.setSelection(i);
                                            GetCauseList();
                                            break;
                                        }
                                    }
                                }
                                dismissProgressDialog();
                            }
                        }
                        dismissProgressDialog();
                    } catch (Exception ex) {
                        dismissProgressDialog();
                        ex.printStackTrace();
                    }
                }
                dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<ResponseRootCause> call, Throwable t) {
                dismissProgressDialog();
                // As in GetCauseList, the reply can arrive after the fragment is detached, when
                // there is no context to show a toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "TRY AGAIN..", Toast.LENGTH_LONG).show();
                }
                t.printStackTrace();
            }
        });

    }

    /**
     * Fetches causes for the current complaint, root cause, category and product, caches them, and
     * fills spCause with a placeholder at index 0 followed by the cached rows. strRootCauseId must
     * already be set, which both callers do before calling.
     */
    public void GetCauseList() {
        showProgressDialog();
        FTSInterface fAInterface = RestApi.Retrofit().create(FTSInterface.class);
        Call<ResponseRootCauseUpdate> calldata = fAInterface.GetRootCauseUpdate(new RequestRootCauseUpdate(strComplaintId, strRootCauseId, strCategoryId, strProductId));
        calldata.enqueue(new Callback<ResponseRootCauseUpdate>() {
            @Override
            public void onResponse(Call<ResponseRootCauseUpdate> call, Response<ResponseRootCauseUpdate> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body().getErrorcode() == 1) {
                            if (response.body().getData().size() > 0) {
                                Log.d("Response", response.body().getData().toString());
                                // list_of_item is rebuilt so positions in spCause match positions
                                // in this list, which the cause spinner listener relies on when it
                                // reads list_of_item.get(position).
                                list_of_item.clear();
                                mDatabase.dropCauseOfComplain();
                                mDatabase.INSERT_CAUSE_LIST(response.body().getData());

                                Item root = new Item();
                                root.setItemID("0");
                                root.setItemName("Select Root Cause");
                                root.setCompanyID("0");
                                list_of_item.add(root);

                                list_of_item.addAll(mDatabase.getCauseList());
                                spCause.setAdapter(new CustomAdapterCauseList(getActivity(), list_of_item));

                                // Restores the saved cause: strCauseId takes the saved id and the
                                // row with a matching id is selected in the spinner.
                                if (complain_processing != null) {
                                    strCauseId = complain_processing.getCause();
                                    for (int i = 0; i < list_of_item.size(); i++) {
                                        if (list_of_item.get(i).getItemID().equalsIgnoreCase(strCauseId)) {
                                            spCause.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                                dismissProgressDialog();
                            }
                        } else {
                            // When errorcode is not 1, the cached cause list is shown through the
                            // autocomplete, with the saved cause found by its id.
                            list_of_item = mDatabase.getCauseList();
                            if (complain_processing != null) {
                                for (Item item : list_of_item) {
                                    if (item.getItemID().equalsIgnoreCase(complain_processing.getCause())) {
                                        actCause.setText(item.getItemName());
                                    }
                                }
                            }
                        }
                        dismissProgressDialog();
                    } catch (Exception ex) {
                        dismissProgressDialog();
                        ex.printStackTrace();
                    }
                }
                dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<ResponseRootCauseUpdate> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "TRY AGAIN..", Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Request code 11 is the camera started in openCamera and 12 the picker started in
     * openGallery. On success each path adds one name and one bitmap at the same index; on cancel
     * the grid or the empty hint is shown depending on whether any image is already held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //---------------For Camera------------------
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {

                Bitmap bitmap;
                // fileUri is a field set in openCamera; onSaveInstanceState keeps it if the
                // fragment was recreated while the camera was open.
                String filePath = fileUri.getPath();
                // Only the last path segment is kept, so "a/b/photo.jpg" gives "photo.jpg"; the
                // preview is then loaded by that name from Utility.MEDIA_STORAGE_PATH.
                String ImageName = filePath.substring(filePath.lastIndexOf("/") + 1);
                imageNameList.add(ImageName);
                bitmap = Utility.Preview(Utility.MEDIA_STORAGE_PATH + ImageName);
                images.add(bitmap);

                tvNoImageHint.setVisibility(View.GONE);
                // A new adapter is set instead of notifying the old one; either way the grid reads
                // the fragment's images list.
                ImageAdapter imageAdapter = new ImageAdapter(getActivity(), images);
                gvImages.setAdapter(imageAdapter);
                gvImages.setVisibility(View.VISIBLE);

            } else {
                if (imageNameList.size() > 0) {
                    gvImages.setVisibility(View.VISIBLE);
                    tvNoImageHint.setVisibility(View.GONE);
                } else {
                    tvNoImageHint.setVisibility(View.VISIBLE);
                    gvImages.setVisibility(View.GONE);
                }
            }
        }

        //--------------For Gallery----------------
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // The stream is opened and closed here, while the bitmap that is kept is
                    // decoded separately by MediaStore.Images.Media.getBitmap from the same uri.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    Drawable drawable = Drawable.createFromStream(inputStream, "imagename");
                    inputStream.close();
                    Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                    // The bitmap is re-encoded through Utility.getBytesFromBitmap, and those
                    // bytes, not the picked file itself, are what gets written to storage.
                    final byte[] byteArray = Utility.getBytesFromBitmap(photo);
                    Date d = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(d);
                    // The name concatenates day of month, minute, hour and second with no
                    // separators, e.g. day 3, minute 45, hour 9, second 2 gives
                    // "CAUSE_34592.jpeg".
                    String ImageName = "CAUSE_" + cal.get(Calendar.DAY_OF_MONTH) + cal.get(Calendar.MINUTE) + cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.SECOND) + ".jpeg";

                    // CAUSE_IMG.jpeg in app-private storage is created empty if missing and then
                    // copied to the target name, so the target file exists before it is written; a
                    // failed copy is only logged.
                    File Oldfile = new File(getActivity().getFilesDir().getAbsolutePath(), "CAUSE_IMG.jpeg");
                    if (!Oldfile.exists()) {
                        Oldfile.createNewFile();
                    }


                    File file = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + ImageName);
                    try {
                        FileUtils.copyFile(Oldfile, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream truncates the file, so whatever the copy left there is
                    // replaced by the encoded bytes.
                    FileOutputStream fo = new FileOutputStream(file);
                    fo.write(byteArray);
                    fo.close();
                    String absolutePath = file.getAbsolutePath();
                    // savedName equals ImageName; it is the key later used for the upload and for
                    // the joined string in the database.
                    String savedName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);

                    imageNameList.add(savedName);
                    images.add(photo);
                    tvNoImageHint.setVisibility(View.GONE);

                    ImageAdapter imageAdapter = new ImageAdapter(getActivity(), images);
                    Log.e("gridview", "" + imageAdapter.getCount());
                    gvImages.setAdapter(imageAdapter);
                    gvImages.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // Any failure in this block is only logged; every step that can throw comes
                    // before the two adds, so no name or bitmap is added and the two lists stay
                    // aligned.
                    e.printStackTrace();
                }

            } else {
                if (imageNameList.size() > 0) {
                    gvImages.setVisibility(View.VISIBLE);
                    tvNoImageHint.setVisibility(View.GONE);
                } else {
                    tvNoImageHint.setVisibility(View.VISIBLE);
                    gvImages.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts an ACTION_GET_CONTENT picker for any image type under request code 12; the crop
     * extras are only passed along, and onActivityResult reads just the returned uri.
     */
    public void openGallery() {
        Intent gallery = new Intent();
        gallery.setType("image/*");
        gallery.putExtra("outputX", 120);
        gallery.putExtra("outputY", 120);
        gallery.putExtra("aspectX", 1);
        gallery.putExtra("aspectY", 1);
        gallery.putExtra("scale", true);
        gallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(gallery, 12);
    }

    /**
     * Creates the ANDROIDFTS folder on external storage if needed, names a new file through
     * Utility.getOutputMediaFileName, and gives the camera app a uri to write to. The uri is kept
     * in fileUri because the camera result does not carry it back; onActivityResult reads it for
     * request code 11.
     */
    public void openCamera() {
        String NEW_IMAGE;
        Intent cintent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/ANDROIDFTS");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        NEW_IMAGE = Utility.getOutputMediaFileName("Item");
        File f = new File(mediaStorageDir, NEW_IMAGE);
        Log.e(TAG, " f=> " + f.getAbsolutePath());
        cintent.putExtra("outputX", 120);
        cintent.putExtra("outputY", 120);
        cintent.putExtra("aspectX", 1);
        cintent.putExtra("aspectY", 1);
        cintent.putExtra("scale", true);
        cintent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cintent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(getContext(), "com.nt.fts.fileprovider", f);
            Log.d(TAG, "FileUri==>" + fileUri);
        } else {
            fileUri = Uri.fromFile(f);
        }
        Log.e(TAG, "fileUri==>" + fileUri);
        cintent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cintent, 11);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Grants are read by position in the order they were requested: 103 needs storage write and
     * read for the gallery, 102 needs those plus camera. A denial shows a non-cancelable alert
     * instead of opening the source; 103 returns before the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 103) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.msgRequestPermission)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
            return;
        } else if (requestCode == 102) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.msgRequestPermission)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Does nothing when the loader was never created or is already hidden, so the network
     * callbacks and onDestroy may call it several times.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * One ProgressDialog is created on first use and reused by every later call; it is not shown
     * while the activity is finishing.
     */
    private void showProgressDialog() {
        if (mLoader == null) {
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        if (!getActivity().isFinishing()) {
            mLoader.show();
        }
    }

    @Override
    public void onDestroy() {
        // Closing the loader here keeps a showing dialog from outliving the fragment.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Builds one multipart part per stored image name under the field "image[]" and sends the
     * upload, waiting for the server's reply, so onPostExecute moves on only when the images
     * were taken.
     */
    public class uploadImage extends AsyncTask<Void, Void, Void> {
        /**
         * Stays false unless the request returns a successful HTTP status; any exception while
         * building or sending leaves it false.
         */
        private boolean uploaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // One part per stored name, in list order, so the parts array length always equals
                // imageNameList's size.
                MultipartBody.Part[] parts = new MultipartBody.Part[imageNameList.size()];

                for (int i = 0; i < imageNameList.size(); i++) {
                    // Each file is looked up by its name in Utility.MEDIA_STORAGE_DIR.
                    File file = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + imageNameList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    parts[i] = MultipartBody.Part.createFormData("image[]", imageNameList.get(i), requestFile);
                }

                // A dropped network throws here and leaves uploaded false.
                uploaded = RestApi.Retrofit().create(FTSInterface.class).uploadImage(parts).execute().isSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            // A failed upload keeps this step and its images, so Next can send them again.
            if (!uploaded) {
                MessageUtils.showToast(getActivity(), R.string.msgNoServer);
                return;
            }
            // Both lists are cleared only after a successful upload, so returning here with Back
            // does not send the same photos again.
            images.clear();
            imageNameList.clear();

            // Navigation matches the no-image path in ADD_TO_DATABASE, using the processing id
            // read there.
            Fragment fragment = new Fragment_Complaint_assembly();
            Bundle args = new Bundle();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            args.putString("Complain_id", strComplaintId);
            args.putString("Company_id", strCompanyId);
            args.putString("Branch_id", strBranchId);
            args.putString("Processing_id", strProcessingId);
            fragment.setArguments(args);
            ft.replace(getId(), fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }


    /**
     * Shows the fragment's images list in the grid; the count and bitmaps are read from that field
     * on every call, so changes appear after notifyDataSetChanged or after a new adapter is set.
     * Tapping a row opens a popup that can view or remove that photo.
     */
    public class ImageAdapter extends BaseAdapter {
        public android.app.AlertDialog Add_popup;
        Context context;

        private LayoutInflater inflater = null;

        public ImageAdapter(Context context, ArrayList<Bitmap> photos) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {

            ImageView img;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and does not reuse convertView.
            Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.image_adepter_row, null);
            holder.img = rowView.findViewById(R.id.image_row);
            holder.img.setImageBitmap(images.get(position));

            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    popup_dialog(images.get(position), position);

                }
            });
            return rowView;
        }

        /**
         * Shows the bitmap in a dialog with a transparent background; Cancel clears the image and
         * closes it, Remove deletes the photo from both lists, refreshes the grid and closes it.
         */
        public void popup_dialog(Bitmap bitmap, int position) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.custom_image_popup, null);

            final ImageView iv_popup = view.findViewById(R.id.iv_popup);
            Button cancel_button = view.findViewById(R.id.iv_cancel);
            Button remove_button = view.findViewById(R.id.iv_remove);
            iv_popup.setImageBitmap(bitmap);

            Add_popup = new android.app.AlertDialog.Builder(this.context).create();
            Add_popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Add_popup.setView(view);

            cancel_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    iv_popup.setImageBitmap(null);
                    Add_popup.dismiss();

                }
            });
            remove_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    iv_popup.setImageBitmap(null);
                    // indexOf finds the bitmap object in images and the name is taken at the row's
                    // position, so both lists drop the same entry and stay aligned index by index.
                    images.remove(images.indexOf(bitmap));
                    imageNameList.remove(imageNameList.get(position));
                    ImageAdapter.this.notifyDataSetChanged();
                    Add_popup.dismiss();
                    // When the last photo is removed the grid is hidden and the empty hint shown
                    // again, matching the cancel paths in onActivityResult.
                    if (imageNameList.size() > 0) {
                        gvImages.setVisibility(View.VISIBLE);
                        tvNoImageHint.setVisibility(View.GONE);
                    } else {
                        tvNoImageHint.setVisibility(View.VISIBLE);
                        gvImages.setVisibility(View.GONE);
                    }
                }
            });

            Add_popup.show();

        }

    }
}
