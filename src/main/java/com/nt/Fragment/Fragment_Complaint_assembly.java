/*
 * Runs one step of the complaint flow: the user picks an assembly from an auto-complete list and
 * may attach up to two photos, and Next saves the choice and the photo file names to the local
 * database before moving to the action screen. When online, the assembly list is fetched from the
 * server, stored in the local table and read back; offline, it is read straight from that table.
 * In both cases the assembly id already saved for this processing record preselects the matching
 * name. Photos come from the camera, which writes to fileUri, or from the gallery, whose image is
 * written into the media storage folder; each adds a bitmap to images and a file name to
 * imageNameList, two lists kept in step by index and read by the inner ImageAdapter. When online
 * and photos exist, ADD_TO_DATABASE sends them through uploadImage before navigating; otherwise it
 * navigates at once.
 */
package com.nt.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.nt.Adapter.CustomAdapterItem;
import com.nt.Common.MessageUtils;
import com.nt.Common.Utility;
import com.nt.ComplaintActionActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.Item;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestCASList;
import com.nt.ws.Response.ResponseCASList;
import com.nt.ws.RestApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Complaint_assembly extends Fragment implements View.OnClickListener {
    private static final String TAG = "Assembly_Complain";
    /**
     * Request codes 11 and 12 tell camera and gallery results apart in onActivityResult, while 102
     * and 103 tell the two permission requests apart in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 11;
    private static final int SELECT_FILE = 12;
    private static final int MY_PERMISSIONS_REQUEST_READ_CAMERA = 102;
    private static final int MY_PERMISSIONS_REQUEST_READ_GALLERY = 103;
    private Button btnCancel, btnNext, btnImageCapture;
    private TextView tvRootCause, tvNoImageHint, tvAssemblyLabel;
    /**
     * strAssemblyId holds the chosen assembly's item id, set from the saved record or from a
     * tapped suggestion and read by ADD_TO_DATABASE; pathfordb is scratch space for the
     * comma-joined image names.
     */
    private String strComplaintId = "", strCompanyId = "", strBranchId = "", strProcessingId = "", strAssemblyId = "",
            pathfordb = "";
    private DatabaseHandler mDatabase;
    private GridView gvImages;
    private ImageAdapter imageAdapter;
    /**
     * Replaced by a fresh database read each time the list is loaded, online or offline.
     */
    private ArrayList<Item> list_of_assembly = new ArrayList<>();
    /**
     * Target file the camera writes to; set in openCamera, read back in onActivityResult, and
     * saved across recreation by onSaveInstanceState.
     */
    private Uri fileUri;
    /**
     * images and imageNameList are parallel lists: index i in both refers to the same photo.
     * onClick caps them at two entries, and ImageAdapter, onActivityResult and uploadImage all
     * read or change them.
     */
    private ArrayList<Bitmap> images = new ArrayList<>();
    private ArrayList<String> imageNameList = new ArrayList<>();
    /**
     * The processing record whose assembly id preselects the list; reloaded in onResume and
     * replaced by ADD_TO_DATABASE.
     */
    private Complain_processing complain_processing = new Complain_processing();
    private AutoCompleteTextView actAssembly, actRootCause;
    private CustomAdapterItem customAdapterItem;
    private ProgressDialog mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated while the camera was open gets back the file the camera writes to.
        if (savedInstanceState != null) fileUri = savedInstanceState.getParcelable("fileUri");
        try {
            System.gc();
            mDatabase = new DatabaseHandler(getActivity());
            // If there are no arguments, the exception is caught here and the ids keep their
            // empty-string start values, while complain_processing keeps its freshly created empty
            // object.
            strComplaintId = getArguments().getString("Complain_id");
            strProcessingId = getArguments().getString("Processing_id");
            strCompanyId = getArguments().getString("Company_id");
            strBranchId = getArguments().getString("Branch_id");
            // The result is tested for null before use when the list is loaded.
            complain_processing = mDatabase.getAssemblyData(strProcessingId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the camera result can still find its file after
        // the fragment is recreated.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_assembly));
        View view = inflater.inflate(R.layout.fragment_complaint_assembly, container, false);
        try {
            // Not cancelable, so the user cannot dismiss it while the list request is in flight.
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
            tvAssemblyLabel = view.findViewById(R.id.tv_assembly_label);
            tvAssemblyLabel.setText(R.string.lableAssembly);
            btnNext = view.findViewById(R.id.custom_action_next);
            btnCancel = view.findViewById(R.id.custom_action_cancel);
            btnImageCapture = view.findViewById(R.id.btn_image_capture);
            gvImages = view.findViewById(R.id.gv_images);
            tvNoImageHint = view.findViewById(R.id.tv_no_image);
            actAssembly = view.findViewById(R.id.searchView);
            // A threshold of 1 shows suggestions after the first typed character.
            actAssembly.setThreshold(1);
            tvRootCause = view.findViewById(R.id.tv_assembly_label_l);
            actRootCause = view.findViewById(R.id.act_root_cause);
            // Only the assembly field is used in this step; the root-cause label and field stay
            // hidden.
            tvRootCause.setVisibility(View.GONE);
            actRootCause.setVisibility(View.GONE);
            // Online, the adapter is built later in the network callback; offline, it is built and
            // preselected right here.
            if (Utility.isOnline(getActivity()))
                callAssembleList();
            else {
                list_of_assembly = mDatabase.GET_ASSEMBLY_LIST();

                customAdapterItem = new CustomAdapterItem(getActivity(), list_of_assembly);
                actAssembly.setAdapter(customAdapterItem);

                if (complain_processing != null) {
                    strAssemblyId = complain_processing.getAssembly();
                    // Finds the saved id case-insensitively and shows that item's name, so saved
                    // "a12" matches item id "A12". The first match wins, and no match leaves the
                    // field empty.
                    for (int i = 0; i < list_of_assembly.size(); i++) {

                        if (list_of_assembly.get(i).getItemID().equalsIgnoreCase(strAssemblyId)) {
                            actAssembly.setText(list_of_assembly.get(i).getItemName());
                            break;
                        }
                    }
                }
            }
            actAssembly.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the id of the adapter's item at the tapped position is kept; the typed
                    // text itself is never stored.
                    strAssemblyId = customAdapterItem.getItem(position).getItemID();
                    Utility.hideKeyboard(getActivity());

                }
            });

            btnNext.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnImageCapture.setOnClickListener(this);

            imageAdapter = new ImageAdapter(getActivity(), images);
            gvImages.setAdapter(imageAdapter);

            gvImages.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Keeps a scrolling parent from taking the touch, so the grid can scroll
                    // inside it; returning false lets the grid handle the event as usual.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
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
        switch (v.getId()) {
            case R.id.custom_action_next:

                Utility.hideKeyboard(getActivity(), actAssembly);
                ADD_TO_DATABASE();

                break;
            case R.id.custom_action_cancel:
                Utility.hideKeyboard(getActivity(), actAssembly);
                ((ComplaintActionActivity) getActivity()).closeActivity();
                break;
            case R.id.btn_image_capture:
                Utility.hideKeyboard(getActivity(), actAssembly);
                // With two images already attached, a third tap only shows the maximum-reached
                // toast.
                if (images.size() < 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.strImageCaptureSource));
                    CharSequence[] sources = {getString(R.string.strImageCaptureGallery), getString(R.string.strImageCaptureCamera)};
                    builder.setItems(sources, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: //Gallery
                                    // The gallery needs both storage permissions. Without them,
                                    // the fragment's own requestPermissions is used so the answer
                                    // comes back to this fragment's onRequestPermissionsResult
                                    // with code 103.
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        openGallery();
                                    } else
                                        requestPermissions(
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                                MY_PERMISSIONS_REQUEST_READ_GALLERY);
                                    break;
                                case 1: //Camera
                                    // The camera needs both storage permissions plus CAMERA; the
                                    // answer comes back with code 102.
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        openCamera();
                                    } else
                                        requestPermissions(
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.CAMERA},
                                                MY_PERMISSIONS_REQUEST_READ_CAMERA);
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

    public void callAssembleList() {

        // Dismissed in both onResponse and onFailure, so the loader never outlives the call.
        showProgressDialog();
        FTSInterface mInterface = RestApi.Retrofit().create(FTSInterface.class);
        // Asks the server for the "assemble" list of this company.
        RequestCASList mRequestCASList = new RequestCASList("assemble", strCompanyId);
        mInterface.GetCASList(mRequestCASList).enqueue(new Callback<ResponseCASList>() {

            @Override
            public void onResponse(Call<ResponseCASList> call, Response<ResponseCASList> response) {

                // A status other than 200 skips the table update and the adapter refresh; only the
                // loader is dismissed.
                if (response.code() == 200) {
                    try {

                        // Error code 1 replaces the stored table with the reply's data; any other
                        // code falls back to the rows already stored.
                        if (response.body().getErrorcode() == 1) {
                            mDatabase.dropAssembly();
                            mDatabase.INSERT_ASSEMBLY_LIST(response.body().getData());
                            // Reading back from the database gives the same list that the offline
                            // path uses.
                            list_of_assembly = mDatabase.GET_ASSEMBLY_LIST();
                        } else
                            list_of_assembly = mDatabase.GET_ASSEMBLY_LIST();


                        customAdapterItem = new CustomAdapterItem(getActivity(), list_of_assembly);
                        actAssembly.setAdapter(customAdapterItem);

                        // Same preselection as the offline branch, run once the adapter exists.
                        if (complain_processing != null) {

                            strAssemblyId = complain_processing.getAssembly();
                            for (int i = 0; i < list_of_assembly.size(); i++) {

                                if (list_of_assembly.get(i).getItemID().equalsIgnoreCase(strAssemblyId)) {
                                    actAssembly.setText(list_of_assembly.get(i).getItemName());
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after success and after a caught exception alike.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseCASList> call, Throwable t) {
                dismissProgressDialog();
                // The reply can arrive after the fragment is detached, when there is no context.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "TRY AGAIN..", Toast.LENGTH_LONG).show();
                t.printStackTrace();

            }
        });

    }

    public void ADD_TO_DATABASE() {
        // Loads the stored processing row for this complaint and puts the current strAssemblyId
        // into it before it is written back.
        complain_processing = mDatabase.getProcessingData(strComplaintId, true);
        complain_processing.setAssembly(strAssemblyId);

        // UPDATE_COMPLAIN_ASSEMBLY gets true when image names were set on the record and false
        // when there are none.
        if (imageNameList.size() > 0) {

            // Joins the file names with commas and no trailing comma; for example, names "a.jpg"
            // and "b.jpg" give "a.jpg,b.jpg". pathfordb is a field, emptied again after each save,
            // so a later save starts from an empty value.
            for (int i = 0; i < imageNameList.size(); i++) {
                if (i < imageNameList.size() - 1)
                    pathfordb = pathfordb + imageNameList.get(i) + ",";
                else
                    pathfordb = pathfordb + imageNameList.get(i);
            }
            complain_processing.setAssembly_image(pathfordb);
            mDatabase.UPDATE_COMPLAIN_ASSEMBLY(complain_processing, strComplaintId, strProcessingId, true);
        } else
            mDatabase.UPDATE_COMPLAIN_ASSEMBLY(complain_processing, strComplaintId, strProcessingId, false);
        pathfordb = "";

        // Online with images, navigation waits for uploadImage. Online without images, or offline
        // in any case, the fragment moves on at once with only the database row updated.
        if (Utility.isOnline(getActivity())) {
            if (imageNameList.size() > 0) {

                new uploadImage().execute();
            } else {
                // Passes the same four ids on; addToBackStack lets Back return to this fragment,
                // and replace uses this fragment's own container id.
                Fragment fragment = new Fragment_Complaint_action();
                Bundle bundle = new Bundle();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                bundle.putString("Complain_id", strComplaintId);
                bundle.putString("Company_id", strCompanyId);
                bundle.putString("Branch_id", strBranchId);
                bundle.putString("Processing_id", strProcessingId);
                fragment.setArguments(bundle);
                transaction.replace(getId(), fragment);
                transaction.addToBackStack(null);
                transaction.commit();

            }

        } else {
            Fragment fragment = new Fragment_Complaint_action();
            Bundle bundle = new Bundle();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            bundle.putString("Complain_id", strComplaintId);
            bundle.putString("Company_id", strCompanyId);
            bundle.putString("Branch_id", strBranchId);
            bundle.putString("Processing_id", strProcessingId);
            fragment.setArguments(bundle);
            transaction.replace(getId(), fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap imgBitmap = null;

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imgUri;
                String fileName, Path;
                // The intent data is not read here because EXTRA_OUTPUT made the camera write to
                // fileUri. The file name is the last path segment, so
                // ".../ANDROIDFTS/Assembly_x.jpg" gives "Assembly_x.jpg", and the preview is
                // loaded from Utility.MEDIA_STORAGE_PATH plus that name.
                imgUri = fileUri;
                Path = imgUri.getPath();
                fileName = Path.substring(Path.lastIndexOf("/") + 1);
                imageNameList.add(fileName);
                imgBitmap = Utility.Preview(Utility.MEDIA_STORAGE_PATH + fileName);
                images.add(imgBitmap);
                tvNoImageHint.setVisibility(View.GONE);
                // A new adapter is set each time; it reads the same shared images list as the old
                // one.
                ImageAdapter adapter = new ImageAdapter(getActivity(), images);
                gvImages.setAdapter(adapter);
                gvImages.setVisibility(View.VISIBLE);
            } else {
                // On cancel, the grid is shown if earlier photos exist and the no-image hint
                // otherwise.
                if (imageNameList.size() > 0) {
                    gvImages.setVisibility(View.VISIBLE);
                    tvNoImageHint.setVisibility(View.GONE);
                } else {
                    tvNoImageHint.setVisibility(View.VISIBLE);
                    gvImages.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == SELECT_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imgUri;
                try {
                    imgUri = data.getData();
                    // Opens the picked content through the content resolver and decodes it into a
                    // drawable, whose bitmap is taken both for the preview and for the bytes
                    // written to disk.
                    Drawable image = Drawable.createFromStream(getActivity().getContentResolver().openInputStream(imgUri), "imagename"
                    );
                    imgBitmap = ((BitmapDrawable) image).getBitmap();
                    byte[] dataFile = Utility.getBytesFromBitmap(imgBitmap);
                    Date dNow = new Date();
                    Calendar mCal = Calendar.getInstance();
                    mCal.setTime(dNow);
                    // The name joins day of month, minute, hour and second without separators; for
                    // example, day 5, 14:07:09 gives "Assembly_57149.jpeg".
                    String fName = "Assembly_" + mCal.get(Calendar.DATE)
                            + mCal.get(Calendar.MINUTE) + mCal.get(Calendar.HOUR_OF_DAY)
                            + mCal.get(Calendar.SECOND) + ".jpeg";

                    File tempFile = new File(getActivity().getFilesDir().getAbsolutePath(), "Assembly_IMG.jpeg");
                    if (!tempFile.exists())
                        tempFile.createNewFile();
                    File path = Utility.MEDIA_STORAGE_DIR;
                    File file = new File(path.getPath() + File.separator + fName);
                    try {
                        FileUtils.copyFile(tempFile, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!file.exists())
                        file.createNewFile();
                    // Writes the bitmap's bytes into the file in the media storage folder, the
                    // same folder uploadImage later reads from.
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(dataFile);
                    fos.close();
                    String absolutePath = file.getAbsolutePath();
                    // The last path segment equals fName, and it is added to imageNameList
                    // together with the bitmap.
                    String imageName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                    imageNameList.add(imageName);
                    images.add(imgBitmap);
                    tvNoImageHint.setVisibility(View.GONE);
                    ImageAdapter adapter = new ImageAdapter(getActivity(), images);
                    Log.e("gridview", "" + adapter.getCount());
                    gvImages.setAdapter(adapter);
                    gvImages.setVisibility(View.VISIBLE);
                } catch (Exception e) {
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


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the saved row whenever the fragment comes back into view, and resets the toolbar
        // title.
        complain_processing = mDatabase.getAssemblyData(strProcessingId);
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_assembly));

    }

    public void openGallery() {
        Intent complainGallery = new Intent();
        complainGallery.setType("image/*");
        complainGallery.putExtra("outputX", 120);
        complainGallery.putExtra("outputY", 120);
        complainGallery.putExtra("aspectX", 1);
        complainGallery.putExtra("aspectY", 1);
        complainGallery.putExtra("scale", true);
        complainGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(complainGallery, SELECT_FILE);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Makes sure the ANDROIDFTS folder on external storage exists before the camera is told to
        // write into it.
        File imageStorageDir = new File(
                Environment.getExternalStorageDirectory(),
                "/ANDROIDFTS");
        // Create storage directory if it does not exist
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The file lives in the ANDROIDFTS folder on external storage. Its name comes from
        // Utility.getOutputMediaFileName with the "Assembly" prefix.
        File f = new File(imageStorageDir, Utility.getOutputMediaFileName("Assembly"));
        Log.e(TAG, " f=> " + f.getAbsolutePath());
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(getContext(), "com.nt.fts.fileprovider", f);
            Log.d(TAG, "FileUri==>" + fileUri);

        } else
            fileUri = Uri.fromFile(f);

        Log.e(TAG, "fileUri==>" + fileUri);
        // EXTRA_OUTPUT makes the camera save the full image to fileUri instead of returning it in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Grant results follow the order of the array passed to requestPermissions: index 0 is
        // write storage and 1 is read storage, plus 2 for camera in the camera request.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_GALLERY) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                // A denial shows a one-button notice and does not ask again; the user must tap the
                // image button to retry.
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.msgRequestPermission))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
            return;
        } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.msgRequestPermission))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * Creates the loader lazily if onCreateView has not, and skips showing it while the activity
     * is finishing, when a dialog window cannot be added.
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

    @Override
    public void onDestroy() {
        // Dismisses the loader so it does not outlive the fragment.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Sends the upload on a background thread, then moves on to the action screen in
     * onPostExecute once the images were taken.
     */
    public class uploadImage extends AsyncTask<Void, Void, Void> {
        /**
         * Stays false unless the call returns a 2xx status; any exception also leaves it false.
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
                // Builds one multipart part per file name, all under the "image[]" field, in
                // imageNameList order; each file is read from Utility.MEDIA_STORAGE_DIR.
                MultipartBody.Part[] fileToUpload = new MultipartBody.Part[imageNameList.size()];
                for (int i = 0; i < imageNameList.size(); i++) {

                    File imageFile = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + imageNameList.get(i));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                    fileToUpload[i] = MultipartBody.Part.createFormData("image[]", imageNameList.get(i), requestFile);

                }
                FTSInterface mInterface = RestApi.Retrofit().create(FTSInterface.class);
                // execute waits for the server's reply on this background thread, so onPostExecute
                // clears the image lists and replaces this fragment only once the images were
                // taken; a dropped network throws and leaves uploaded false.
                uploaded = mInterface.uploadImage(fileToUpload).execute().isSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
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

            // Clearing both lists after success means this fragment instance, if reached again
            // through the back stack, does not send the same files twice.
            images.clear();
            imageNameList.clear();
            Fragment fragment = new Fragment_Complaint_action();
            Bundle bundle = new Bundle();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            bundle.putString("Complain_id", strComplaintId);
            bundle.putString("Company_id", strCompanyId);
            bundle.putString("Branch_id", strBranchId);
            bundle.putString("Processing_id", strProcessingId);
            fragment.setArguments(bundle);
            transaction.replace(getId(), fragment);
            transaction.addToBackStack(null);
            transaction.commit();


        }
    }

    /**
     * Reads the outer images list directly, so its count and rows always follow that shared list.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context context;
        public android.app.AlertDialog Add_popup;

        public class Holder {

            ImageView img;
        }

        public ImageAdapter(Context c, ArrayList<Bitmap> list) {
            context = c;
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {


            return images.size();


        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bitmap.
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and shows the bitmap at this position; tapping the row
            // opens the popup for it.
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

        @SuppressLint("NewApi")
        public void popup_dialog(final Bitmap bitmap, final int position) {
            // Shows the bitmap full-size in a dialog with a transparent background, offering
            // cancel and remove.
            View alertLayout = LayoutInflater.from(context).inflate(R.layout.custom_image_popup, null);
            final ImageView iv_popup = alertLayout.findViewById(R.id.iv_popup);
            Button cancel = alertLayout.findViewById(R.id.iv_cancel);
            Button remove = alertLayout.findViewById(R.id.iv_remove);

            iv_popup.setImageBitmap(bitmap);
            Add_popup = new android.app.AlertDialog.Builder(context).create();
            Add_popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Add_popup.setView(alertLayout);


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears the popup image before dismissing the dialog.
                    iv_popup.setImageBitmap(null);
                    Add_popup.dismiss();


                }
            });

            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    iv_popup.setImageBitmap(null);
                    // The bitmap is found by indexOf and the name by the row position, so both
                    // lists drop the same entry while they are in step.
                    images.remove(images.indexOf(bitmap));

                    imageNameList.remove(imageNameList.get(position));
                    // Refreshes the grid from the shorter list, then shows the grid or the
                    // no-image hint depending on whether any names remain.
                    notifyDataSetChanged();
                    Add_popup.dismiss();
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
