/*
 * Records the action taken on one complaint processing step: the user types a note and attaches at
 * most two images, picked from the gallery or taken with the camera. On Next, the note and the
 * comma-joined image names are written to the local database. When the device is online and images
 * are attached, an AsyncTask uploads the files as multipart parts and moves on only after a
 * successful reply; otherwise the fragment moves on at once. The next screen is
 * Fragment_Complaint_remark when the record's atten_on is "1" and FragmentComplaintReport
 * otherwise, and both get the same four ids. The bitmap list and the file-name list are changed
 * together by capture, removal and successful upload, and the grid adapter reads the bitmap list
 * straight from the fragment.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;

public class Fragment_Complaint_action extends Fragment implements View.OnClickListener {
    private static final String TAG = "Action_complaitn";
    private Button btnNext, btnCancel, btnImageCapture;
    /**
     * The four ids are read from the fragment arguments in onCreate and passed on unchanged in the
     * Bundle of whichever fragment follows. strProcessingId starts as null and the others start as
     * "".
     */
    private String strComplaintId = "", strCompanyId = "", strBranchId = "", strProcessingId;
    private String strAction = "";
    /**
     * Set by openCamera to the place the camera writes to, and read back in onActivityResult for
     * request 11. It is also kept across recreation through onSaveInstanceState.
     */
    private Uri fileUri;
    private Prefrences mPrefrences;
    private DatabaseHandler mDatabase;
    private Complain_processing complain_processing;
    private EditText action_text;
    private TextView tvActionLabel, tvNoImageHint;
    private GridView gvImages;
    /**
     * images holds the bitmaps shown in the grid and imageNameList holds the matching file names.
     * Every add, remove and clear touches both lists, so entry i of one belongs to entry i of the
     * other.
     */
    private ArrayList<Bitmap> images = new ArrayList<Bitmap>();
    private ArrayList<String> imageNameList = new ArrayList<String>();
    private String pathfordb = "";
    private ProgressDialog mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated while the camera was open gets back the file the camera writes to.
        if (savedInstanceState != null) fileUri = savedInstanceState.getParcelable("fileUri");

        getActivity().setTitle(R.string.title_fragment_complain_action);
        // If the arguments bundle or the database lookup fails, the exception is printed and the
        // fields keep their defaults, with complain_processing left null.
        try {
            System.gc();
            mDatabase = new DatabaseHandler(getActivity());
            mPrefrences = new Prefrences(getActivity());

            strComplaintId = getArguments().getString("Complain_id");
            strProcessingId = getArguments().getString("Processing_id");
            strCompanyId = getArguments().getString("Company_id");
            strBranchId = getArguments().getString("Branch_id");
            // Looked up by the processing id only to prefill the action text. ADD_TO_DATABASE
            // fetches the record again by the complaint id before saving.
            complain_processing = mDatabase.getActionData(strProcessingId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_action));
        View view = inflater.inflate(R.layout.fragment_complaint_action, container, false);
        // A failure while binding views is printed, and the inflated view is still returned.
        try {
            mLoader = new ProgressDialog(getActivity());
            mLoader.setCancelable(false);
            tvActionLabel = view.findViewById(R.id.tv_assembly_label);
            tvActionLabel.setText(R.string.lableAction);
            gvImages = view.findViewById(R.id.gv_images);
            tvNoImageHint = view.findViewById(R.id.tv_no_image);
            action_text = view.findViewById(R.id.searchView);
            action_text.setHint(getString(R.string.hintComplaintAction));
            btnNext = view.findViewById(R.id.custom_action_next);
            btnCancel = view.findViewById(R.id.custom_action_cancel);
            btnImageCapture = view.findViewById(R.id.btn_image_capture);
            btnNext.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnImageCapture.setOnClickListener(this);

            // A missing record leaves the text field empty instead of prefilling it.
            if (complain_processing != null) {
                strAction = complain_processing.getAction_taken();
                action_text.setText(strAction);

            }

            gvImages.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the event to the grid itself, so its own scrolling
                    // and row clicks still work.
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
        // Every button hides the keyboard first so the soft keyboard does not stay over the next
        // screen or dialog.
        switch (v.getId()) {

            case R.id.custom_action_next:

                Utility.hideKeyboard(getActivity(), action_text);
                ADD_TO_DATABASE();

                break;
            case R.id.custom_action_cancel:
                Utility.hideKeyboard(getActivity(), action_text);
                ((ComplaintActionActivity) getActivity()).closeActivity();
                break;
            case R.id.btn_image_capture:
                Utility.hideKeyboard(getActivity(), action_text);
                // The limit is checked before the source dialog opens, so no more than two images
                // can be collected. Once two are attached, only a toast is shown.
                if (images.size() < 2) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(getString(R.string.strImageCaptureSource));
                    // The item index picks the source: 0 is the gallery and 1 is the camera.
                    builder.setItems(new CharSequence[]
                                    {getString(R.string.strImageCaptureGallery), getString(R.string.strImageCaptureCamera)},
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {


                                        case 0:
                                            // The gallery path needs both storage permissions. If
                                            // either one is missing, both are requested under code
                                            // 103, and onRequestPermissionsResult opens the
                                            // gallery once they are granted.
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    ) {
                                                openGallery();
                                            } else {
                                                // The fragment asks itself, so the result comes
                                                // back to its onRequestPermissionsResult.
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);

                                            }
                                            break;

                                        case 1:
                                            // The camera path also needs CAMERA. All three are
                                            // requested together under code 102 and checked in the
                                            // same order in onRequestPermissionsResult.
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                                openCamera();
                                            } else {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 102);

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
     * Saves first, then navigates. The action text and, when present, the joined image names go
     * into the processing record through UPDATE_COMPLAIN_ACTION. Its last argument is true only
     * when images were attached and setAction_image was called. Navigation either waits for the
     * upload task or happens right here.
     */
    public void ADD_TO_DATABASE() {

        strAction = action_text.getText().toString().trim();

        // This is the instance whose getAtten_on() later picks the next screen, both here and in
        // uploadImage.onPostExecute.
        complain_processing = mDatabase.getProcessingData(strComplaintId, true);

        // Text that passes Utility.isNotNull after trimming is stored; anything else is stored as
        // an empty string. Whitespace-only input therefore becomes "".
        if (Utility.isNotNull(strAction)) {
            complain_processing.setAction_taken(strAction);
        } else {
            complain_processing.setAction_taken("");
        }


        // The saved image value is the names joined by commas with no trailing comma, e.g.
        // ["a.jpeg","b.jpeg"] gives "a.jpeg,b.jpeg". pathfordb is a field, emptied again after each
        // save, so a later save starts from an empty value.
        if (imageNameList.size() > 0) {
            for (int i = 0; i < imageNameList.size(); i++) {
                if (i < imageNameList.size() - 1) {
                    pathfordb += imageNameList.get(i) + ",";
                } else {
                    pathfordb += imageNameList.get(i);
                }
            }
            complain_processing.setAction_image(pathfordb);
            mDatabase.UPDATE_COMPLAIN_ACTION(complain_processing, strComplaintId, strProcessingId, true);
        }  else {
            mDatabase.UPDATE_COMPLAIN_ACTION(complain_processing, strComplaintId, strProcessingId, false);
        }
        pathfordb = "";

        // Online with images, the upload task takes over navigation after the server replies.
        // Online without images, or offline, the fragment navigates at once. Offline images are
        // then only recorded by name in the database, and their files stay in the media folder.
        if (Utility.isOnline(getActivity())) {
            if (imageNameList.size() > 0) {
                new uploadImage().execute();
            } else {
                // A value of "1" leads to the remark screen and any other value to the report
                // screen. uploadImage.onPostExecute makes the same choice.
                if (complain_processing.getAtten_on().equals("1")) {

                    Fragment fragment = null;
                    FragmentTransaction fragmentTransaction = null;
                    Bundle b = null;

                    fragment = new Fragment_Complaint_remark();
                    b = new Bundle();
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    b.putString("Complain_id", strComplaintId);
                    b.putString("Company_id", strCompanyId);
                    b.putString("Branch_id", strBranchId);
                    b.putString("Processing_id", strProcessingId);
                    fragment.setArguments(b);
                    // replace with this fragment's own id puts the next screen in the same
                    // container. addToBackStack(null) lets Back return to this step.
                    fragmentTransaction.replace(this.getId(), fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentComplaintReport();
                    Bundle b = new Bundle();
                    b.putString("Complain_id", strComplaintId);
                    b.putString("Company_id", strCompanyId);
                    b.putString("Branch_id", strBranchId);
                    b.putString("Processing_id", strProcessingId);
                    fragment.setArguments(b);

                    fragmentTransaction.replace(this.getId(), fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }

        } else {
            // This offline branch repeats the online navigation without an upload.
            if (complain_processing.getAtten_on().equals("1")) {

                Fragment fragment = null;
                FragmentTransaction fragmentTransaction = null;
                Bundle b = null;

                fragment = new Fragment_Complaint_remark();
                b = new Bundle();
                fragmentTransaction = getFragmentManager().beginTransaction();
                b.putString("Complain_id", strComplaintId);
                b.putString("Company_id", strCompanyId);
                b.putString("Branch_id", strBranchId);
                b.putString("Processing_id", strProcessingId);
                fragment.setArguments(b);
                fragmentTransaction.replace(this.getId(), fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Fragment fragment = new FragmentComplaintReport();
                Bundle b = new Bundle();
                b.putString("Complain_id", strComplaintId);
                b.putString("Company_id", strCompanyId);
                b.putString("Branch_id", strBranchId);
                b.putString("Processing_id", strProcessingId);
                fragment.setArguments(b);

                fragmentTransaction.replace(this.getId(), fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

        }
    }

    /**
     * Request 11 is the camera, started by openCamera, and request 12 is the gallery, started by
     * openGallery. In both, a cancelled or failed result shows either the grid or the empty hint,
     * depending on whether any names remain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // The name is the last path segment of fileUri, so "/x/y/IMG.jpeg" gives
                    // "IMG.jpeg". The preview here and the later upload look for that name under
                    // Utility.MEDIA_STORAGE_PATH or MEDIA_STORAGE_DIR, so the camera's file has to
                    // be in that folder.
                    String absolutePath = fileUri.getPath();
                    String imageName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);

                    imageNameList.add(imageName);
                    String imagePath = Utility.MEDIA_STORAGE_PATH + imageName;
                    Bitmap b = Utility.Preview(imagePath);

                    images.add(b);
                    tvNoImageHint.setVisibility(View.GONE);

                    // A new adapter is set after each capture. It reads the images field directly,
                    // so it already shows the bitmap just added.
                    ImageAdapter adepter = new ImageAdapter(getActivity(), images);
                    gvImages.setAdapter(adepter);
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
                break;

            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        BitmapDrawable drawable = null;
                        // The picked image is opened through the content resolver from the
                        // returned Uri and cast to BitmapDrawable. Any failure is caught and
                        // printed, and nothing is added to either list, for example when data is
                        // null or the stream does not decode to a bitmap.
                        Drawable d = Drawable.createFromStream(getActivity().getContentResolver()
                                .openInputStream(data.getData()), "imagename");
                        drawable = (BitmapDrawable) d;


                        Bitmap resize = drawable.getBitmap();
                        byte[] byteArray = Utility.getBytesFromBitmap(resize);
                        Date now = new Date();
                        Calendar c = Calendar.getInstance();
                        c.setTime(now);
                        // The file name joins day, minute, hour and second with no separators. For
                        // example, day 5, minute 7, hour 14 and second 9 give "ACTION_57149.jpeg".
                        String fileName = "ACTION_" + c.get(Calendar.DAY_OF_MONTH)
                                + c.get(Calendar.MINUTE)
                                + c.get(Calendar.HOUR_OF_DAY)
                                + c.get(Calendar.SECOND) + ".jpeg";

                        // A file named ACTION_IMG.jpeg in the app's private files directory is
                        // created empty if it is absent, then copied to the target path. The
                        // FileOutputStream below opens the target without append, so the
                        // compressed bitmap bytes replace whatever the copy wrote.
                        File imagetemp = new File(getActivity().getFilesDir().getAbsolutePath(), "ACTION_IMG.jpeg");
                        if (!imagetemp.exists()) {
                            imagetemp.createNewFile();
                        }
                        FileOutputStream fos = null;
                        File imagePath = new File(Utility.MEDIA_STORAGE_DIR.getPath()
                                + File.separator
                                + fileName);
                        try {
                            FileUtils.copyFile(imagetemp, imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!imagePath.exists()) {
                            imagePath.createNewFile();
                        }
                        fos = new FileOutputStream(imagePath);
                        fos.write(byteArray);
                        fos.close();

                        // The name is cut from the path just written, so it matches the file the
                        // upload task will read from MEDIA_STORAGE_DIR.
                        String absolutePath = imagePath.getAbsolutePath();
                        String imageName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);

                        imageNameList.add(imageName);
                        // The full decoded bitmap is kept for the grid, not a reduced preview as
                        // in the camera case.
                        images.add(resize);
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
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_action));

    }

    /**
     * Creates the ANDROIDFTS folder on external storage if needed and names the file through
     * Utility.getOutputMediaFileName("Action"). The file's Uri is passed as EXTRA_OUTPUT so the
     * camera writes the full image there, and the result comes back on request 11.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File root = new File(Environment.getExternalStorageDirectory(), "/ANDROIDFTS");
        if (!root.exists()) {
            root.mkdirs();
        }
        File f = new File(root, Utility.getOutputMediaFileName("Action"));
        Log.e(TAG, " f=> " + f.getAbsolutePath());
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("android.intent.extra.sizeLimit", 20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // prepare for SDK_INT 24
            fileUri = FileProvider.getUriForFile(getContext(), "com.nt.fts.fileprovider", f);
            Log.d(TAG, "FileUri==>" + fileUri);
        } else {
            fileUri = Uri.fromFile(f);
        }
        Log.e(TAG, "fileUri==>" + fileUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 11);
    }

    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 103: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.msgRequestPermission))
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.dismiss();

                                        }
                                    });
                    builder.show();
                }

                // Code 103 returns here, so only 102 and other codes reach the super call below.
                return;
            }

            case 102: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.msgRequestPermission))
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.dismiss();

                                        }
                                    });
                    builder.show();
                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Feeds the image grid. Its count and bitmaps come from the fragment's images field, so the
     * grid follows any change to that list once notifyDataSetChanged runs or a new adapter is set.
     */
    public class ImageAdapter extends BaseAdapter {

        public android.app.AlertDialog Add_popup;
        Context context;
        private LayoutInflater inflater = null;

        public ImageAdapter(Context c, ArrayList<Bitmap> list) {
            context = c;
            inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return images.size();
        }

        /**
         * The position itself is returned as the item, not the bitmap.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call without reusing convertView. Tapping a row opens the
         * popup with that row's bitmap and position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            final View rowView;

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
         * Shows the tapped bitmap large, with Cancel and Remove buttons. Add_popup is kept so both
         * click handlers can dismiss the same dialog.
         */
        public void popup_dialog(final Bitmap img, final int position) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.custom_image_popup, null);

            final ImageView iv_popup = promptsView.findViewById(R.id.iv_popup);
            Button iv_cancel = promptsView.findViewById(R.id.iv_cancel);
            Button iv_remove = promptsView.findViewById(R.id.iv_remove);
            iv_popup.setImageBitmap(img);
            Add_popup = new android.app.AlertDialog.Builder(context).create();
            Add_popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Add_popup.setView(promptsView);
            iv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup image is cleared before dismissing so the dialog's ImageView no
                    // longer holds the bitmap.
                    iv_popup.setImageBitmap(null);
                    Add_popup.dismiss();
                }
            });
            iv_remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    iv_popup.setImageBitmap(null);
                    // Remove takes the bitmap out by its index in images and takes out the name
                    // found at the tapped position, which keeps the two lists aligned. For
                    // example, with [A, B], removing position 0 leaves [B] and B's name. The image
                    // file on disk is not deleted.
                    images.remove(images.indexOf(img));
                    imageNameList.remove(imageNameList.get(position));
                    notifyDataSetChanged();
                    Add_popup.dismiss();

                    // The grid or the empty hint is shown according to whether any images remain
                    // after the removal.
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

        public class Holder {
            ImageView img;

        }
    }

    /**
     * onPreExecute shows the loader on the UI thread, doInBackground sends every listed file in
     * one request, and onPostExecute either reports failure or clears the lists and navigates on.
     */
    public class uploadImage extends AsyncTask<Void, Void, Void> {
        /**
         * Starts false and becomes true only when a reply arrives with a successful status.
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

                // One part per stored name, each under the form field "image[]" with the file name
                // as its filename. The file is read from MEDIA_STORAGE_DIR under that name.
                MultipartBody.Part[] body = new MultipartBody.Part[imageNameList.size()];

                for (int i = 0; i < imageNameList.size(); i++) {
                    File file = new File(Utility.MEDIA_STORAGE_DIR.getPath()
                            + File.separator + imageNameList.get(i));

                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file); // <-- Pass media type (Eg. image/jpeg)


                    body[i] = MultipartBody.Part.createFormData("image[]", imageNameList.get(i), requestFile);
                }

                // Retrofit builds the FTSInterface implementation, and uploadImage wraps the array
                // of parts into one request.
                FTSInterface fts = RestApi.Retrofit().create(FTSInterface.class);
                Call<ResponseBody> uploadImage = fts.uploadImage(body);
                // execute waits for the server's reply on this background thread, so onPostExecute
                // knows whether the images were taken; a dropped network throws and leaves false.
                uploaded = uploadImage.execute().isSuccessful();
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
            // The lists are cleared only after the upload has been sent, because the loop above
            // reads the names from imageNameList to build the parts.
            images.clear();
            imageNameList.clear();

            Fragment fragment = null;
            FragmentTransaction fragmentTransaction = null;
            Bundle b = null;

            // As without images, a field visit ("1") goes on to the remark screen and any other to
            // the report.
            fragment = complain_processing.getAtten_on().equals("1") ? new Fragment_Complaint_remark() : new FragmentComplaintReport();
            b = new Bundle();
            fragmentTransaction = getFragmentManager().beginTransaction();
            b.putString("Complain_id", strComplaintId);
            b.putString("Company_id", strCompanyId);
            b.putString("Branch_id", strBranchId);
            b.putString("Processing_id", strProcessingId);
            fragment.setArguments(b);
            // The next fragment replaces this one in its container and is put on the back stack,
            // as in ADD_TO_DATABASE.
            fragmentTransaction.replace(getId(), fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    /**
     * The null and isShowing checks let this be called whether or not the loader was ever shown,
     * as onDestroy does.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {

            mLoader.dismiss();
        }
    }

    /**
     * The loader is built here only when onCreateView has not made one. Showing is skipped once
     * the activity is finishing so that no dialog opens over a closing window.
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

    /**
     * Dismisses the loader so it does not stay on screen after the fragment is destroyed, for
     * example while an upload is still running.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
