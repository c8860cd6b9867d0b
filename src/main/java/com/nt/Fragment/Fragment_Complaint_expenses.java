/*
 * Runs the expenses step of the complaint flow. It shows a form for fare, conveyance and lodging
 * amounts with captions, plus any number of added miscellaneous rows, and each can attach images
 * taken with the camera or picked from the gallery. onCreate loads the complaint's saved record
 * into cmp, and onCreateView fills the form and rebuilds the miscellaneous rows from it. An image
 * button sets Imageflag and callForImage checks permissions and starts a picker; onActivityResult
 * then adds the bitmap to the grid and files its name under that flag's expense type. Next copies
 * the form into cmp and passes it to UPDATE_COMPLAIN_EXPANSES; when online with images attached,
 * uploadImage sends them before FragmentComplaintReport opens.
 */
package com.nt.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nt.Common.CommonClass;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.ComplaintActionActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.RestApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;

public class Fragment_Complaint_expenses extends Fragment {

    private String TAG = "Expanse_Complain";
    /**
     * The first four ids come from the arguments Bundle in onCreate and are passed on unchanged,
     * under the same keys, to FragmentComplaintReport.
     */
    private String strComplaintId = "", strCompanyId = "", strBranchId = "", strProcessingId = "", strCategoryId = "";
    private Prefrences mPref;
    private CommonClass CC;
    private DatabaseHandler db;
    private EditText traveling_cost, conveyance_cost, lodging_cost, et_reason, et_fare_description, et_convey_description, et_lodging_description, custom_other_expanses, custom_cost;
    private Button next, cancel;
    private ImageView custom_cost_image;
    private LinearLayout mylayout, reasonlayout;
    private LinearLayout customlayout;
    private ProgressDialog mLoader;
    /**
     * Number of miscellaneous rows on screen. Each row is tagged with its 1-based number, so tags
     * run from 1 to mCount and ADD_TO_DATABASE can find every row by tag.
     */
    private int mCount = 0;
    /**
     * Where the camera app is told to write the photo. onActivityResult reads the file name back
     * from it, so it is kept in the saved state across recreation.
     */
    private Uri fileUri;
    /**
     * Per-type values that ADD_TO_DATABASE copies into cmp: the type label, the amount, the
     * caption and the comma-joined image names. A label stays empty when its amount field was
     * blank.
     */
    private String strFareExpanses = "", strConveyExpanses = "", strLodgExpanses = "", strMiscExpanses = "";
    /**
     * The amounts start as a single space rather than empty, so a type the user left blank is
     * written to cmp with an amount of one space. The misc amount is reset to empty whenever rows
     * exist.
     */
    private String strFareExpanseRs = " ", strConveyExpanseRs = " ", strLodgExpanseRs = " ", strMiscExpanseRs = " ";
    private String strFareExpanseCaption = "", strConveyExpanseCaption = "", strLodgExpanseCaption = "", strMiscExpanseCaption = "";
    /**
     * Image names per expense type, joined by commas. onActivityResult appends to the one chosen
     * by Imageflag, and the remove button in the image popup takes names back out.
     */
    private String strFarePath = "", strConveyPath = "", strLodgPath = "", strMiscPath = "";
    private Complain_processing cmp;
    private GridView imagegrid;
    private TextView imagehint;
    /**
     * Which expense type the next image belongs to: 0 is fare, 1 conveyance, 2 lodging and 3 any
     * miscellaneous row. The tapped image button sets it just before calling callForImage.
     */
    private int Imageflag = 0;
    /**
     * Each call to callForImage puts the new MediaStore uri and a comma in front of the old value,
     * so the newest entry comes first.
     */
    private String path;
    private ArrayList<String> statuslsit = new ArrayList<>();
    private Spinner status_list;
    /**
     * Ids looked up from the complaint id; onCreate chooses the lookup methods by user role.
     */
    private String newcomplain_id, newbranch_id;
    /**
     * images and imageNameList are kept parallel. Both grow together in onActivityResult and
     * shrink together in the popup's remove handler, so index i of one matches index i of the
     * other. The size of imageNameList caps attachments at five.
     */
    private ArrayList<Bitmap> images = new ArrayList<>();
    private ArrayList<String> imageNameList = new ArrayList<>();
    /**
     * Cost fields of the miscellaneous rows in the order they were added. The floating button
     * checks the last one before it allows another row, which needs this list's size to equal
     * mCount.
     */
    private ArrayList<EditText> et_custom_expanse = new ArrayList<>();
    /**
     * Caption fields of the miscellaneous rows, in the same order as their cost fields.
     */
    private ArrayList<EditText> et_custom_expansetext = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated while the camera was open gets back the file the camera writes to.
        if (savedInstanceState != null) fileUri = savedInstanceState.getParcelable("fileUri");

        getActivity().setTitle(R.string.title_fragment_complain_expanses);
        // Any exception in the setup below is only printed. Fields assigned before the failure
        // keep their values and the later ones stay at their defaults.
        try {
            System.gc();
            db = new DatabaseHandler(getActivity());
            mPref = new Prefrences(getActivity());
            CC = new CommonClass(getActivity());

            //=====================get data from previous fragment=================
            strComplaintId = getArguments().getString("Complain_id");
            strProcessingId = getArguments().getString("Processing_id");
            strCompanyId = getArguments().getString("Company_id");
            strBranchId = getArguments().getString("Branch_id");

            // cmp holds the saved expense fields for the complaint. onCreateView prefills the form
            // from it, and ADD_TO_DATABASE writes the edited values back into the same object.
            cmp = db.getProcessingData(strComplaintId,true);
            // Service_engineer and any unlisted role use FetchComplain_id and FetchBranch_id.
            // Supervisor or HOD use the supervisor variants only while getIsSupervisorPage is
            // true. Role names are compared ignoring case.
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
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate. Without it, a fragment destroyed while the camera is
        // open would have no fileUri when the photo returns.
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_expanses));

        View rootView = inflater.inflate(R.layout.fragment_complaint_expenses, container, false);


        try {
            // Non-cancelable, so the form cannot be touched while a save or upload is running.
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);

            FloatingActionButton floatingbutton = rootView.findViewById(R.id.floatingButton);
            // mylayout receives every miscellaneous row, and ADD_TO_DATABASE searches it by tag.
            mylayout = rootView.findViewById(R.id.mainlayout);
            reasonlayout = rootView.findViewById(R.id.reasonlayout);

            traveling_cost = rootView.findViewById(R.id.et_traveling_cost);
            conveyance_cost = rootView.findViewById(R.id.et_lodging_cost);
            lodging_cost = rootView.findViewById(R.id.et_others_cost);
            et_reason = rootView.findViewById(R.id.et_reason);
            et_fare_description = rootView.findViewById(R.id.et_fare_description);
            et_convey_description = rootView.findViewById(R.id.et_conveyance_description);
            et_lodging_description = rootView.findViewById(R.id.et_lodging_description);

            ImageView iv_TravellingCost = rootView.findViewById(R.id.iv_travelingcost_image);
            ImageView iv_ConveyCost = rootView.findViewById(R.id.iv_lodgingcost_image);
            ImageView iv_LodgCost = rootView.findViewById(R.id.iv_otherscost_image);

            imagegrid = rootView.findViewById(R.id.gv_images);
            imagehint = rootView.findViewById(R.id.imagehint);
            cancel = rootView.findViewById(R.id.btn_cancel);
            next = rootView.findViewById(R.id.btn_fragment_next);

            // Adds one miscellaneous row. The first row is always added; later rows are added only
            // when the previous row's cost field has text, and otherwise a toast asks for it. The
            // branches for mCount above one and equal to one do the same work.
            floatingbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // customlayout only supplies layout params here. It is null for the first row
                    // and afterwards holds the inner layout of the last row inflated; the row
                    // itself is attached to mylayout below.
                    View child = getActivity().getLayoutInflater().inflate(R.layout.row_custom_layout_expanses, customlayout, false);
                    customlayout = child.findViewById(R.id.custom_expanses);
                    custom_other_expanses = child.findViewById(R.id.custom_other_expanses);
                    custom_cost = child.findViewById(R.id.custom_other_cost);
                    custom_cost_image = child.findViewById(R.id.custom_other_cost_image);
                    // Example: with rows 1 and 2 shown and row 2's cost empty, get(1) is blank, so
                    // mCount stays 2 and no row is added.
                    if (mCount > 1) {
                        if (Utility.isNotNull(et_custom_expanse.get(mCount - 1).getText().toString())) {
                            mCount++;
                            // The tag is the row's 1-based number. ADD_TO_DATABASE looks it up
                            // with findViewWithTag(k), where the boxed Integer k matches this tag
                            // by equals.
                            child.setTag(mCount);

                            // Every miscellaneous row's image button uses flag 3, so the images of
                            // all these rows share strMiscPath.
                            custom_cost_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The cap counts all attached images together, whatever row or
                                    // type they belong to.
                                    if (imageNameList.size() < 5) {
                                        Imageflag = 3;
                                        callForImage();
                                    } else {
                                        MessageUtils.showToast(getActivity(), "maximum 5 image are allowed to add");
                                    }
                                }
                            });

                            mylayout.addView(child);
                            et_custom_expanse.add(custom_cost);
                            et_custom_expansetext.add(custom_other_expanses);
                        } else
                            Toast.makeText(getActivity(), R.string.fill_expanse, Toast.LENGTH_LONG).show();
                    } else if (mCount == 1) {
                        if (Utility.isNotNull(et_custom_expanse.get(mCount - 1).getText().toString())) {
                            mCount++;
                            child.setTag(mCount);

                            custom_cost_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (imageNameList.size() < 5) {
                                        Imageflag = 3;
                                        callForImage();
                                    } else {
                                        MessageUtils.showToast(getActivity(), "maximum 5 image are allowed to add");
                                    }
                                }
                            });
                            mylayout.addView(child);
                            et_custom_expanse.add(custom_cost);
                            et_custom_expansetext.add(custom_other_expanses);
                        } else
                            Toast.makeText(getActivity(), R.string.fill_expanse, Toast.LENGTH_LONG).show();
                    } else {
                        mCount++;
                        child.setTag(mCount);

                        custom_cost_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (imageNameList.size() < 5) {
                                    Imageflag = 3;
                                    callForImage();
                                } else {
                                    MessageUtils.showToast(getActivity(), "maximum 5 image are allowed to add");
                                }
                            }
                        });

                        mylayout.addView(child);
                        et_custom_expanse.add(custom_cost);
                        et_custom_expansetext.add(custom_other_expanses);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole host activity, not just this step, without saving anything.
                    Utility.hideKeyboard(getActivity(), et_fare_description);
                    ((ComplaintActionActivity) getActivity()).closeActivity();
                }
            });
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.hideKeyboard(getActivity(), et_fare_description);
                    // Disabled at once so a second tap cannot save and navigate twice. Only a
                    // failed upload enables it again.
                    next.setEnabled(false);

                    ADD_TO_DATABASE();
                }
            });

            // The three fixed image buttons differ only in Imageflag: 0 for fare, 1 for conveyance
            // and 2 for lodging. The five-image cap is checked on imageNameList before the chooser
            // opens.
            iv_TravellingCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageNameList.size() < 5) {
                        Imageflag = 0;
                        callForImage();
                    } else {
                        MessageUtils.showToast(getActivity(), "maximum 5 image are allowed to add");
                    }
                }
            });

            iv_ConveyCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageNameList.size() < 5) {
                        Imageflag = 1;
                        callForImage();
                    } else {
                        MessageUtils.showToast(getActivity(), "maximum 5 image are allowed to add");
                    }
                }
            });
            iv_LodgCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageNameList.size() < 5) {
                        Imageflag = 2;
                        callForImage();
                    } else {
                        MessageUtils.showToast(getActivity(), "maximum 5 image are allowed to add");
                    }
                }
            });

            // The grid sits inside a scrolling parent. Asking the parent not to intercept lets the
            // grid scroll its own items, and returning false still lets the grid handle the touch.
            imagegrid.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // A type is prefilled only when its stored label is non-empty. Otherwise both of its
            // fields are cleared, so a recreated view never shows text left from earlier.
            if (Utility.isNotNull(cmp.getFare_Expanses())) {
                traveling_cost.setText(cmp.getFare_Expanses_amount());
                et_fare_description.setText(cmp.getFare_Expanses_caption());
            } else {
                traveling_cost.setText("");
                et_fare_description.setText("");
            }

            if (Utility.isNotNull(cmp.getConvey_Expanses())) {
                conveyance_cost.setText(cmp.getConvey_Expanses_amount());
                et_convey_description.setText(cmp.getConvey_Expanses_caption());
            } else {
                conveyance_cost.setText("");
                et_convey_description.setText("");
            }

            if (Utility.isNotNull(cmp.getLodg_Expanses())) {
                lodging_cost.setText(cmp.getLodg_Expanses_amount());
                et_lodging_description.setText(cmp.getLodg_Expanses_caption());
            } else {
                lodging_cost.setText("");
                et_lodging_description.setText("");
            }


            // Rebuilds one row per stored miscellaneous entry. The three stored strings are
            // parallel and separated by "|". A view made anew (Back from the report) drops the old
            // view's row fields first, as mCount starts again.
            et_custom_expanse.clear();
            et_custom_expansetext.clear();
            // mCount restarts at zero and counts up with each rebuilt row, which keeps the tags
            // 1..n in step with the two field lists.
            if (Utility.isNotNull(cmp.getMisc_Expanses())) {
                mCount = 0;
                String expaneses = cmp.getMisc_Expanses();
                String amounts = cmp.getMisc_Expanses_amount();
                String captions = cmp.getMisc_Expanses_Caption();
                // The bar is escaped because a bare | means alternation in a regex. split drops
                // trailing empty pieces, which is why ADD_TO_DATABASE stores a blank caption as a
                // space: "Taxi| " splits into two captions, while "Taxi|" would give only one.
                String[] exp_arr = expaneses.split("\\|");
                String[] amt_arr = amounts.split("\\|");
                String[] cap_arr = captions.split("\\|");
                // The loop length comes from the labels, and the amounts and captions are read at
                // the same index. All three stored strings must therefore hold the same number of
                // pieces.
                for (int i = 0; i < exp_arr.length; i++) {
                    View child = getActivity().getLayoutInflater().inflate(R.layout.row_custom_layout_expanses, customlayout, false);
                    customlayout = child.findViewById(R.id.custom_expanses);
                    custom_other_expanses = child.findViewById(R.id.custom_other_expanses);
                    custom_cost = child.findViewById(R.id.custom_other_cost);
                    custom_cost_image = child.findViewById(R.id.custom_other_cost_image);
                    if (Utility.isNotNull(cap_arr[i])) {
                        custom_other_expanses.setText(cap_arr[i]);
                    }
                    custom_cost.setText(amt_arr[i]);
                    mCount++;
                    child.setTag(mCount);

                    custom_cost_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (imageNameList.size() < 5) {
                                Imageflag = 3;
                                callForImage();
                            } else {
                                MessageUtils.showToast(getActivity(), "maximum 5 image are allowed to add");
                            }
                        }
                    });

                    mylayout.addView(child);
                    et_custom_expanse.add(custom_cost);
                    et_custom_expansetext.add(custom_other_expanses);
                }

            } else {
                // With no stored miscellaneous entries the form starts with no rows, so the
                // floating button's first tap always adds one.
                mCount = 0;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Writes the photo to a new file in the ANDROIDFTS folder at the root of external storage. The
     * file name comes from Utility.getOutputMediaFileName.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File storageDir = new File(externalFilesDir, "/ANDROIDFTS");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File f = new File(storageDir, Utility.getOutputMediaFileName("Item"));
        Log.e(TAG, " f=> " + f.getAbsolutePath());

        // The size, aspect and scale extras are passed as they are. Whether a camera app reads
        // them depends on that app.
        cameraIntent.putExtra("outputX", 80);
        cameraIntent.putExtra("outputY", 80);
        cameraIntent.putExtra("aspectX", 1);
        cameraIntent.putExtra("aspectY", 1);
        cameraIntent.putExtra("scale", true);
        cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(getContext(), "com.nt.fts.fileprovider", f);
            Log.d(TAG, "FileUri==>" + fileUri);
        } else {
            fileUri = Uri.fromFile(f);
        }
        Log.e(TAG, "fileUri==>" + fileUri);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 11 marks a camera result in onActivityResult. That handler finds the photo
        // through fileUri, not through the result Intent.
        startActivityForResult(cameraIntent, 11);
    }

    public void openGallery() {
        Intent in = new Intent();
        in.setType("image/*");
        in.putExtra("outputX", 120);
        in.putExtra("outputY", 120);
        in.putExtra("aspectX", 1);
        in.putExtra("aspectY", 1);
        in.putExtra("scale", true);
        in.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(in, 12);
    }

    public void callForImage() {
        // Inserts a MediaStore row that has only a title built from the complaint id, and records
        // its uri in path. The chosen image itself comes back through the camera or gallery path.
        String strFileName = "/expanse" + strComplaintId + ".jpg";
        // The hint is hidden before any image exists. onActivityResult shows it again if the user
        // backs out and the grid has no children.
        imagehint.setVisibility(View.GONE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, strFileName);
        Uri imageSyncUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
        path = imageSyncUri + ", " + path;

        AlertDialog.Builder modalAlert = new AlertDialog.Builder(getActivity());
        modalAlert.setTitle("Choose Image Source");
        modalAlert.setItems(new CharSequence[]{"Gallery", "Camera"},
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is Gallery, which needs both storage permissions; item 1 is
                        // Camera, which also needs CAMERA. When any permission is missing, the
                        // request goes out with code 103 or 102, and onRequestPermissionsResult
                        // opens the same picker once it is granted.
                        switch (which) {
                            case 0:

                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                    openGallery();
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                                }

                                break;
                            case 1:

                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    openCamera();
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 102);
                                }

                                break;

                        }
                    }
                });
        modalAlert.show();
    }

    public void ADD_TO_DATABASE() {
        // The loader goes up before the local write and comes down after it. If an upload follows,
        // uploadImage shows it again.
        showProgressDialog();
        // A fixed type is taken only when its amount has text, and its caption is then taken even
        // when blank. The fare amount is trimmed; the other two are kept as typed.
        if (Utility.isNotNull(traveling_cost.getText().toString())) {
            strFareExpanses = "Fare";
            strFareExpanseRs = traveling_cost.getText().toString().trim();
            strFareExpanseCaption = et_fare_description.getText().toString().trim();
        }
        if (Utility.isNotNull(conveyance_cost.getText().toString())) {
            strConveyExpanses = "Conveyance";
            strConveyExpanseRs = conveyance_cost.getText().toString();
            strConveyExpanseCaption = et_convey_description.getText().toString().trim();
        }
        if (Utility.isNotNull(lodging_cost.getText().toString())) {
            strLodgExpanses = "Lodging & Boarding";
            strLodgExpanseRs = lodging_cost.getText().toString();
            strLodgExpanseCaption = et_lodging_description.getText().toString().trim();
        }

        // Misc rows are read back by tag 1..mCount and joined with |. Rows without a cost are
        // skipped whatever their caption. Example: rows (Taxi, 50), (blank, empty) and (blank, 30)
        // give labels Misc|Misc, captions "Taxi| " and amounts 50|30.
        if (mCount > 0) {
            strMiscExpanses = "";
            strMiscExpanseCaption = "";
            strMiscExpanseRs = "";
            for (int k = 1; k <= mCount; k++) {
                // Both strings are non-empty only after a first row with a cost has been stored.
                // This branch then appends, while the else-if branch starts the strings without a
                // leading bar.
                if (Utility.isNotNull(strMiscExpanses) && Utility.isNotNull(strMiscExpanseRs)) {
                    if (Utility.isNotNull(((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_cost)).getText().toString())) {
                        strMiscExpanses += "|" + "Misc";
                        if (Utility.isNotNull(((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_expanses)).getText().toString())) {
                            strMiscExpanseCaption += "|" + ((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_expanses)).getText().toString();
                        } else {
                            // A space keeps a blank caption as a piece of its own, so the three
                            // joined strings still split to the same length in onCreateView.
                            strMiscExpanseCaption += "|" + " ";
                        }
                        strMiscExpanseRs += "|" + ((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_cost)).getText().toString();
                    }
                } else if (Utility.isNotNull(((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_cost)).getText().toString())) {
                    strMiscExpanses = "Misc";
                    if (Utility.isNotNull(((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_expanses)).getText().toString())) {
                        strMiscExpanseCaption = ((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_expanses)).getText().toString();
                    } else {
                        strMiscExpanseCaption = " ";
                    }
                    strMiscExpanseRs = ((EditText) mylayout.findViewWithTag(k).findViewById(R.id.custom_other_cost)).getText().toString();
                }
            }
        }

        // The image name strings hold the names attached on this screen, joined by commas, under
        // the type that was chosen for each.
        cmp.setFare_Expanses(strFareExpanses);
        cmp.setFare_Expanses_amount(strFareExpanseRs);
        cmp.setFare_Expanses_image(strFarePath);
        cmp.setFare_Expanses_caption(strFareExpanseCaption);

        cmp.setConvey_Expanses(strConveyExpanses);
        cmp.setConvey_Expanses_amount(strConveyExpanseRs);
        cmp.setConvey_Expanses_image(strConveyPath);
        cmp.setConvey_Expanses_caption(strConveyExpanseCaption);

        cmp.setLodg_Expanses(strLodgExpanses);
        cmp.setLodg_Expanses_amount(strLodgExpanseRs);
        cmp.setLodg_Expanses_image(strLodgPath);
        cmp.setLodg_Expanses_caption(strLodgExpanseCaption);

        cmp.setMisc_Expanses(strMiscExpanses);
        cmp.setMisc_Expanses_amount(strMiscExpanseRs);
        cmp.setMisc_Expanses_image(strMiscPath);
        cmp.setMisc_Expanses_Caption(strMiscExpanseCaption);

        cmp.setExpanses_Description("");
        // Passes cmp with the complaint id and cmp's own processing id, not strProcessingId from
        // the arguments.
        db.UPDATE_COMPLAIN_EXPANSES(cmp, strComplaintId,cmp.getProcessing_id());
        dismissProgressDialog();


        // Images are uploaded only when the device is online and at least one is attached.
        // Otherwise the report opens at once, and the image names exist only in what was set on
        // cmp above.
        if (Utility.isOnline(getActivity())) {
            if(imageNameList.size()>0) {
                new uploadImage().execute();
            }else {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Fragment fragment = new FragmentComplaintReport();
                Bundle bundle = new Bundle();
                bundle.putString("Complain_id", strComplaintId);
                bundle.putString("Company_id", strCompanyId);
                bundle.putString("Branch_id", strBranchId);
                bundle.putString("Processing_id", strProcessingId);
                fragment.setArguments(bundle);
                // replace(getId(), …) swaps the report into the container this fragment occupies.
                // addToBackStack lets Back return to this step, whose view is then rebuilt from
                // cmp.
                fragmentTransaction.replace(getId(), fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

        } else {

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = new FragmentComplaintReport();

            Bundle bundle = new Bundle();
            bundle.putString("Complain_id", strComplaintId);
            bundle.putString("Company_id", strCompanyId);
            bundle.putString("Branch_id", strBranchId);
            bundle.putString("Processing_id", strProcessingId);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(getId(), fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is a camera result and code 12 a gallery result. Any other code is left to the
        // superclass call above.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the last segment of fileUri matters. The preview is loaded from
                // Utility.MEDIA_STORAGE_PATH plus that name, and the same name is what gets
                // uploaded and stored.
                String path = fileUri.getPath();
                String strImageName = path.substring(path.lastIndexOf("/") + 1);
                Bitmap myBitmap = Utility.Preview(Utility.MEDIA_STORAGE_PATH + strImageName);

                // A new adapter is set each time. It reads the shared images list, so the grid
                // shows every attached image.
                images.add(myBitmap);
                ImageAdapter adapter = new ImageAdapter(getActivity(), images);
                imagegrid.setAdapter(adapter);
                imagegrid.setVisibility(View.VISIBLE);
                imageNameList.add(strImageName);
                // Appends the name to the list of the type the tapped button chose. For example,
                // strFarePath "a.jpg" plus "b.jpg" becomes "a.jpg,b.jpg", and an empty list
                // becomes just the name.
                switch (Imageflag) {
                    case 3:
                        if (Utility.isNotNull(strMiscPath))
                            strMiscPath = strMiscPath + "," + strImageName;
                        else
                            strMiscPath = strImageName;
                        break;

                    case 0:
                        if (Utility.isNotNull(strFarePath))
                            strFarePath = strFarePath + "," + strImageName;
                        else
                            strFarePath = strImageName;
                        break;

                    case 1:
                        if (Utility.isNotNull(strConveyPath))
                            strConveyPath = strConveyPath + "," + strImageName;
                        else
                            strConveyPath = strImageName;
                        break;

                    case 2:
                        if (Utility.isNotNull(strLodgPath))
                            strLodgPath = strLodgPath + "," + strImageName;
                        else
                            strLodgPath = strImageName;
                        break;

                }
            } else {

                // A cancelled camera shot restores the hint that callForImage hid, unless images
                // are already shown.
                if (imagegrid.getChildCount() == 0) {
                    imagehint.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                try {

                    Bitmap bitmap = null;
                    // The picked uri is decoded through a Drawable, which must be a BitmapDrawable
                    // for the cast. Any failure in this block is printed and the image is not
                    // added.
                    BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(getActivity().getContentResolver().openInputStream(data.getData()), "imagename");
                    bitmap = drawable.getBitmap();
                    byte[] bitmapdata = Utility.getBytesFromBitmap(bitmap);


                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int hours = cal.get(Calendar.HOUR_OF_DAY);
                    int min = cal.get(Calendar.MINUTE);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int sec = cal.get(Calendar.SECOND);

                    // The name joins day of month, minute, hour and second without padding. For
                    // example, day 5, minute 7, hour 14 and second 3 give EXPANSE_57143.jpeg.
                    String strImageName = "EXPANSE_" + day + min + hours + sec + ".jpeg";

                    // EXPANSE_IMG.jpeg in app storage is created if missing and copied to the
                    // target. The FileOutputStream below then overwrites the target, so it ends up
                    // holding the bitmap bytes.
                    File tempFile = new File(getActivity().getFilesDir().getAbsolutePath(), "EXPANSE_IMG.jpeg");
                    if (!tempFile.exists()) {
                        tempFile.createNewFile();
                    }

                    File f = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + strImageName);
                    try {

                        FileUtils.copyFile(tempFile, f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    //write the bytes in file
                    FileOutputStream fos = new FileOutputStream(f);
                    fos.write(bitmapdata);
                    fos.close();
                    String filePath = f.getAbsolutePath();
                    // This is the same name as before, read back from the absolute path.
                    strImageName = filePath.substring(filePath.lastIndexOf("/") + 1);


                    // The bitmap and its name are added together, which keeps the two lists
                    // parallel.
                    images.add(bitmap);
                    ImageAdapter adapter = new ImageAdapter(getActivity(), images);
                    Log.e("gridview", "" + adapter.getCount());
                    imagegrid.setAdapter(adapter);
                    imagegrid.setVisibility(View.VISIBLE);
                    imageNameList.add(strImageName);

                    switch (Imageflag) {
                        case 3:
                            if (Utility.isNotNull(strMiscPath))
                                strMiscPath = strMiscPath + "," + strImageName;
                            else
                                strMiscPath = strImageName;
                            break;

                        case 0:
                            if (Utility.isNotNull(strFarePath))
                                strFarePath = strFarePath + "," + strImageName;
                            else
                                strFarePath = strImageName;
                            break;

                        case 1:
                            if (Utility.isNotNull(strConveyPath))
                                strConveyPath = strConveyPath + "," + strImageName;
                            else
                                strConveyPath = strImageName;
                            break;

                        case 2:
                            if (Utility.isNotNull(strLodgPath))
                                strLodgPath = strLodgPath + "," + strImageName;
                            else
                                strLodgPath = strImageName;
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A cancelled gallery pick restores the hint the same way as a cancelled camera
                // shot.
                if (imagegrid.getChildCount() == 0) {
                    imagehint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Grid adapter over the fragment's images list. The list passed to the constructor is not
     * stored, so removals from images show once notifyDataSetChanged runs.
     */
    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        public android.app.AlertDialog Add_popup;
        Context context;

        public ImageAdapter(Context context, ArrayList<Bitmap> list) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the shared images list, so the grid reflects the current attachments.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row. convertView is not reused, and Holder lives only for
            // this call.
            Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.image_adepter_row, null);

            holder.img = rowView.findViewById(R.id.image_row);
            holder.img.setImageBitmap(images.get(position));

            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is fixed when the row is built. The popup uses it to find the
                    // matching name in imageNameList.
                    popup_dialog(images.get(position), position);

                }
            });
            return rowView;
        }

        public class Holder {
            ImageView img;
        }

        /**
         * Shows the tapped image in a dialog with cancel and remove buttons. Add_popup keeps the
         * latest dialog so the buttons can dismiss it.
         */
        public void popup_dialog(final Bitmap bitmap, final int position) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View promptView = inflater.inflate(R.layout.custom_image_popup, null);

            final ImageView iv_popup = promptView.findViewById(R.id.iv_popup);
            Button cancel = promptView.findViewById(R.id.iv_cancel);
            Button remove = promptView.findViewById(R.id.iv_remove);

            iv_popup.setImageBitmap(bitmap);

            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            Add_popup = alertDialogBuilder.create();
            // Makes the dialog window's own background transparent, leaving only the inflated
            // layout visible.
            Add_popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Add_popup.setView(promptView);

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Clearing the view's bitmap before dismissing drops its reference to the
                    // image.
                    iv_popup.setImageBitmap(null);
                    Add_popup.dismiss();
                }
            });

            remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    iv_popup.setImageBitmap(null);
                    // indexOf finds the bitmap by reference, because Bitmap does not override
                    // equals. The name is taken at the row's position, since the two lists are
                    // parallel, and is then removed by value.
                    images.remove(images.indexOf(bitmap));
                    String name = imageNameList.get(position);
                    imageNameList.remove(name);
                    // The name also leaves the expense type it was recorded under.
                    strFarePath = withoutImage(strFarePath, name);
                    strConveyPath = withoutImage(strConveyPath, name);
                    strLodgPath = withoutImage(strLodgPath, name);
                    strMiscPath = withoutImage(strMiscPath, name);
                    // Refreshes the grid from the shortened images list. When the last image goes,
                    // the hint returns and the grid hides.
                    notifyDataSetChanged();
                    Add_popup.dismiss();
                    if (imageNameList.size() == 0) {
                        imagehint.setVisibility(View.VISIBLE);
                        imagegrid.setVisibility(View.GONE);
                    } else {
                        imagehint.setVisibility(View.GONE);
                        imagegrid.setVisibility(View.VISIBLE);
                    }
                }
            });
            Add_popup.show();
        }
    }

    /**
     * The comma-joined image names less one name; for example "a.jpg,b.jpg" less "a.jpg" gives
     * "b.jpg".
     */
    private static String withoutImage(String paths, String name) {
        // An empty paths string splits to one empty piece and joins back to an empty string. When
        // the name appears twice, only its first copy is removed.
        List<String> names = new ArrayList<>(Arrays.asList(paths.split(",")));
        names.remove(name);
        return TextUtils.join(",", names);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant values are 0 for granted and -1 for denied, so the sum equals PERMISSION_GRANTED
        // only when every requested permission was granted. Code 103 asked for two storage
        // permissions, and code 102 for those two plus CAMERA.
        if (requestCode == 103) {                  //gallery

            if ((grantResults.length > 0) && (grantResults[0] + grantResults[1]) == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {

                // On refusal, a single-button dialog shows the permission message. The picker is
                // not opened, so the user must tap an image button again.
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.msgRequestPermission)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
            // The gallery branch returns before the superclass call, while the camera branch
            // reaches it.
            return;
        } else if (requestCode == 102) {       // camera

            if ((grantResults.length > 0) && (grantResults[0] + grantResults[1] + grantResults[2]) == PackageManager.PERMISSION_GRANTED) {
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
     * Adapter for a list of strings. The closed spinner uses custom_spinner_indicater and the open
     * list uses custom_spiner_simple_item, both with the text in tv_spiner.
     */
    class spinnerAdapter extends BaseAdapter {
        List<String> data;
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());

        public spinnerAdapter(List<String> list) {
            this.data = list;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the string, so the text has to be read from data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are recycled: a new view is inflated only when convertView is null, and its
            // ViewHolder is kept in the view's tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.custom_spiner_simple_item, parent, false);
                holder = new ViewHolder();
                holder.Item = convertView.findViewById(R.id.tv_spiner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.Item.setText(data.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView Item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.custom_spinner_indicater, parent, false);
                holder = new ViewHolder();
                holder.Item = convertView.findViewById(R.id.tv_spiner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.Item.setText(data.get(position));
            return convertView;
        }
    }

    /**
     * Does nothing when the loader is null or hidden, so it can be called from every exit path,
     * onDestroy included.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing())
            mLoader.dismiss();
    }

    private void showProgressDialog() {
        // The loader is normally built in onCreateView; this rebuilds it if it is null.
        if (mLoader == null) {
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // Showing is skipped while the activity is finishing, because its window may no longer
        // accept a dialog.
        if (!getActivity().isFinishing())
            mLoader.show();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the loader from outliving the fragment, for example when the
        // fragment is destroyed during an upload.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Sends every attached image as one multipart request, then clears the lists and opens the
     * report; if the upload fails the screen stays.
     */
    public class uploadImage extends AsyncTask<Void, Void, Void> {
        /**
         * Written in the background and read in onPostExecute. It stays false when building the
         * parts or making the call throws.
         */
        private boolean uploaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // One part per name under the field image[], with each file read from
                // Utility.MEDIA_STORAGE_DIR by that name. The array has exactly one slot per name.
                MultipartBody.Part[] filedata = new MultipartBody.Part[imageNameList.size()];
                File file;
                RequestBody requestBody;

                for (int i = 0; i < imageNameList.size(); i++) {
                    file = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + imageNameList.get(i));

                    // The whole file becomes the body, with media type multipart/form-data, and
                    // the stored name is sent as the part's file name.
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    filedata[i] = MultipartBody.Part.createFormData("image[]", imageNameList.get(i), requestBody);
                }
                // execute waits for the server's reply on this background thread, so onPostExecute
                // knows whether the images were taken; a dropped network throws and leaves false.
                uploaded = RestApi.Retrofit().create(FTSInterface.class).
                        uploadImage(filedata).execute().isSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failed upload keeps this step and its images, so Next can send them again.
            if (!uploaded) {
                dismissProgressDialog();
                next.setEnabled(true);
                MessageUtils.showToast(getActivity(), R.string.msgNoServer);
                return;
            }
            // Clearing both lists after a successful send keeps a later Next on this screen from
            // sending the same files again. The names stay in the path strings already set on cmp.
            images.clear();
            imageNameList.clear();
            dismissProgressDialog();

            // Same navigation as in ADD_TO_DATABASE, run here on the main thread once the upload
            // has succeeded.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = new FragmentComplaintReport();
            Bundle bundle = new Bundle();
            bundle.putString("Complain_id", strComplaintId);
            bundle.putString("Company_id", strCompanyId);
            bundle.putString("Branch_id", strBranchId);
            bundle.putString("Processing_id", strProcessingId);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(getId(), fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
