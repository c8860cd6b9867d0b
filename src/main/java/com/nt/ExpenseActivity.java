/*
 * Records field-visit expenses against a completed complaint and sends them to the server. The
 * complaint list comes from the local database and depends on the user's role. The user picks a
 * date no later than today and fills fare, conveyance and lodging amounts, plus any number of misc
 * rows added with the floating button. Up to five receipt photos can be attached from the camera
 * or gallery, and Imageflag decides which expense each photo's file name is credited to. On
 * submit, ADD_TO_DATABASE rebuilds the label, amount and caption strings from the fields. If
 * online, it uploads the images through uploadImage and only on a successful upload calls
 * callSubmitDataOnline, which posts the Expenses list; with no images it posts directly.
 */
package com.nt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Adapter.ComplaintSearchAdapter;
import com.nt.Adapter.ImageAdapter;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Common.Validate;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.Complaint;
import com.nt.Object.Expenses;
import com.nt.Object.WsSingleResponce;
import com.nt.Object.WsSubmitAction;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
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

/**
 * Form state lives in instance fields that are shared by click listeners, onActivityResult and the
 * Retrofit callbacks, so all of them read and write the same strings between user actions.
 */
public class ExpenseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    Activity activity;
    private DatabaseHandler mDatabase;
    private Prefrences mPrefrences;
    private ProgressDialog mLoader;
    private FirebaseAnalytics analytics;

    /**
     * companydate is an AutoCompleteTextView but gets no adapter here; its text is written only by
     * the date picker (or the date handler) and read on submit.
     */
    private AutoCompleteTextView companySearch, companydate;
    private LinearLayout customlayout, mylayout;
    private EditText traveling_cost, conveyance_cost, lodging_cost,et_fare_description,et_convey_description,et_lodging_description;
    private EditText custom_other_expanses, custom_cost;
    /**
     * Set by openCamera just before the camera is launched and read back in onActivityResult for
     * request code 11 to recover the saved file's name.
     */
    private Uri fileUri;
    private ImageView custom_cost_image;
    private Button btnSubmit;
    private GridView imagegrid;
    List<Complaint> CopyData;
    private Complain_processing cmp;
    ComplaintSearchAdapter complaintSearchAdapter;
    private TextView imagehint;
    /**
     * imageNameList holds the file names of attached photos in the order they were added. Its size
     * is the five-image cap checked in callForImage and by the custom-row icons, and when it is
     * non-empty the images are uploaded before the expenses are posted.
     */
    List<Complaint> OriginalCompanyName = new ArrayList<Complaint>();
    ArrayList<String> imageNameList = new ArrayList<String>();
    /**
     * Each callForImage run that has write permission prepends the newly inserted MediaStore row's
     * URI, followed by ", ", to this string.
     */
    private String  path;

    /**
     * Builds "day-month-year" with dashes from the set_day, set_month and set_year bundle ints and
     * shows it in companydate; the picker listener in onCreate writes the date with slashes
     * instead.
     */
    Handler mHandlerDate = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();

            int selectedDate = bundle.getInt("set_day");
            int selectedMonth = bundle.getInt("set_month");
            int selectedYear = bundle.getInt("set_year");

            StringBuilder sb = new StringBuilder();
            sb.append(selectedDate).append("-");
            sb.append(selectedMonth).append("-");
            sb.append(selectedYear);

            companydate.setText(sb);
        }
    };

    private String TAG = "Expanse_Complain";
    /**
     * Filled from the complaint chosen in the dropdown. If the user types text without picking a
     * suggestion, they keep their last values (initially empty) and those are sent as the
     * complaint, company and branch ids.
     */
    private String strComplaintId = "", strCompanyId = "", strBranchId = "";
    private String pathfordb="";
    /**
     * A non-empty label ("Fare", "Conveyance", "Lodging & Boarding", "Misc") is what marks an
     * expense for inclusion in callSubmitDataOnline. For misc, the label, amount and caption
     * strings hold several "|"-joined entries in step.
     */
    private String strFareExpanses="", strConveyExpanses="", strLodgExpanses="", strMiscExpanses="";
    /**
     * Amounts start as a single space, not empty, and ADD_TO_DATABASE resets them to the same
     * value before rebuilding them.
     */
    private String strFareExpanseRs=" ", strConveyExpanseRs=" ", strLodgExpanseRs=" ", strMiscExpanseRs=" ";
    private String strFareExpanseCaption="", strConveyExpanseCaption="", strLodgExpanseCaption="", strMiscExpanseCaption="";
    /**
     * Comma-joined image file names per expense type, appended in onActivityResult according to
     * Imageflag; they are sent as the path of the matching Expenses entry.
     */
    private String strFarePath="", strConveyPath="", strLodgPath="", strMiscPath="";

    private String strDate = "";

    // 0 = custom expense row, 1 = fare, 2 = conveyance, 3 = lodging
    private int Imageflag=0;
    private ArrayList<String> statuslsit = new ArrayList<String>();
    /**
     * Bitmaps shown in the grid, in the order they were attached; each result rebuilds the
     * ImageAdapter over this whole list.
     */
    private ArrayList<Bitmap> images = new ArrayList<>();
    /**
     * Number of custom misc rows added so far. Rows are tagged 1..mCount, so the loops in
     * checkValidation and ADD_TO_DATABASE find row i with findViewWithTag(i).
     */
    private int mCount = 0;

    /**
     * Parallel lists of each custom row's cost and description fields; index i belongs to the row
     * tagged i + 1, which is how the floating button checks the last row.
     */
    private ArrayList<EditText> et_custom_expanse = new ArrayList<EditText>();
    private ArrayList<EditText> et_custom_expansetext = new ArrayList<EditText>();
    private List<Complaint> complaint_list = new ArrayList<Complaint>();
    private String strDay = "", strMonth = "", strYear = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_completed_expenses);

        activity = this;

        mDatabase = new DatabaseHandler(this);
        mPrefrences = new Prefrences(this);

        // The loader is not cancelable, so the user cannot dismiss it while an upload or submit
        // request is still pending.
        mLoader = new ProgressDialog(this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);

        // Tags analytics events from this screen with the logged-in user's id and name taken from
        // preferences.
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserId(mPrefrences.getUserId());
        analytics.setUserProperty("User_Name", mPrefrences.getUserName());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar uses a custom title view with its own back and logout icons instead of the
        // standard home button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).setText(String.format("%s", getString(R.string.titleExpenses)));
            ImageView iv_toolbar_back = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView iv_toolbar_logout = toolbar.findViewById(R.id.iv_toolbar_logout);
            iv_toolbar_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.logout(ExpenseActivity.this);
                }
            });
            iv_toolbar_back.setOnClickListener(v -> onBackPressed());
        }

        // Supervisors and HODs (case-insensitive) get complaints from GetSupervisorComplaint, and
        // every other role from GetComplaintList; both ask for "completed" complaints.
        if (mPrefrences.getUserRole().equalsIgnoreCase("Supervisor") || mPrefrences.getUserRole().equalsIgnoreCase("HOD"))
            complaint_list = mDatabase.GetSupervisorComplaint("completed");
        else
            complaint_list = mDatabase.GetComplaintList("completed");


        // mylayout is the container that each accepted custom expense row is appended to.
        mylayout=findViewById(R.id.lin_custom_expense_more);

        companySearch = findViewById(R.id.company_search);
        companydate = findViewById(R.id.company_date);
        traveling_cost = findViewById(R.id.et_traveling_cost);
        // As bound here, conveyance_cost reads the view with id et_lodging_cost and lodging_cost
        // reads the one with id et_others_cost; the descriptions use their own matching ids.
        conveyance_cost = findViewById(R.id.et_lodging_cost);
        lodging_cost = findViewById(R.id.et_others_cost);

        et_fare_description=findViewById(R.id.et_fare_description);
        et_convey_description=findViewById(R.id.et_conveyance_description);
        et_lodging_description=findViewById(R.id.et_lodging_description);

        imagehint = findViewById(R.id.tv_no_image);

        ImageView ivFareImage = findViewById(R.id.iv_travelingcost_image);
        // ivConveyanceImage is bound to iv_lodgingcost_image and ivLodgingImage to
        // iv_otherscost_image; the listeners below set Imageflag 2 and 3 respectively.
        ImageView ivConveyanceImage = findViewById(R.id.iv_lodgingcost_image);
        ImageView ivLodgingImage = findViewById(R.id.iv_otherscost_image);
        imagegrid = findViewById(R.id.gv_images);
        btnSubmit = findViewById(R.id.btn_expenses_submit);

        // Reads the item from the adapter by position rather than from complaint_list, because a
        // filtering adapter's positions refer to the filtered suggestions. The complaint id comes
        // from getCategory_id.
        companySearch.setOnItemClickListener((adapterView, v, position, id) -> {
            strCompanyId = complaintSearchAdapter.getItem(position).getComp_id();
            strComplaintId = complaintSearchAdapter.getItem(position).getCategory_id();
            strBranchId = complaintSearchAdapter.getItem(position).getBranch_id();
        });

        companydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar newCalendar = Calendar.getInstance();
                    DatePickerDialog startTime = new DatePickerDialog(ExpenseActivity.this,R.style.FTS_DatePicker_Theme, new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, hence the +1. For example, dayOfMonth 7
                            // and monthOfYear 2 give "7/3/" followed by the year.
                            companydate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        }

                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                    Calendar c = Calendar.getInstance();
                    // Adding zero days leaves c at the current moment, so the max date is today
                    // and future dates cannot be chosen.
                    c.add(Calendar.DATE, 0);
                    startTime.getDatePicker().setMaxDate(c.getTimeInMillis());
                    startTime.setTitle("");

                    startTime.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The customer names collected here are only logged; the dropdown adapter is built from
        // complaint_list directly.
        ArrayList<String> searchlist=new ArrayList<String>();

        for(int i=0;i<complaint_list.size();i++){
            searchlist.add(complaint_list.get(i).getCustomer_name());
            Log.e("BRANCH==>",""+searchlist.get(i));
        }
       complaintSearchAdapter = new ComplaintSearchAdapter(this, complaint_list);
        // With a threshold of 1, suggestions appear after the first typed character.
        companySearch.setThreshold(1);
        companySearch.setAdapter(complaintSearchAdapter);
        companydate.setThreshold(1);

        final FloatingActionButton floatingAddButton = findViewById(R.id.floatingButton);
        floatingAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is inflated without being attached; it joins mylayout only if it passes
                // the check below. The four fields are then repointed at the new row's widgets, so
                // later listeners use the latest row.
                View newView = getLayoutInflater().inflate(R.layout.row_custom_layout_expanses, customlayout, false);
                customlayout = newView.findViewById(R.id.custom_expanses);
                custom_other_expanses = newView.findViewById(R.id.custom_other_expanses);
                custom_cost = newView.findViewById(R.id.custom_other_cost);
                custom_cost_image = newView.findViewById(R.id.custom_other_cost_image);

                // a further row is only added once the previous row is filled in
                if (mCount > 1) {

                    // With mCount rows present, index mCount - 1 is the last row. For example,
                    // with 2 rows, the row tagged 2 must have both a cost and a description before
                    // a third row (tag 3) is added.
                    if (Utility.isNotNull(et_custom_expanse.get(mCount - 1).getText().toString()) && Utility.isNotNull(et_custom_expansetext.get(mCount - 1).getText().toString())) {
                        mCount++;
                        // The tag must equal the new mCount, because the submit loops look rows up
                        // by tags 1..mCount; a missing tag would make findViewWithTag return null.
                        newView.setTag(mCount);

                        custom_cost_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom-row icons check the cap against imageNameList, while
                                // the fixed fare, conveyance and lodging icons check the images
                                // list.
                                if (imageNameList.size() < 5) {
                                    Imageflag = 0;
                                    callForImage();
                                } else {
                                    Toast.makeText(activity, getString(R.string.msgMaxExpensesImageupload), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        mylayout.addView(newView);

                        // The lists grow only when a row is actually added, which keeps their size
                        // equal to mCount.
                        et_custom_expanse.add(custom_cost);
                        et_custom_expansetext.add(custom_other_expanses);
                    } else {
                        Toast.makeText(activity, R.string.fill_expanse, Toast.LENGTH_LONG).show();
                    }

                } else if (mCount == 1) {
                    if (Utility.isNotNull(et_custom_expanse.get(mCount - 1).getText().toString()) && Utility.isNotNull(et_custom_expansetext.get(mCount - 1).getText().toString())) {
                        mCount++;
                        newView.setTag(mCount);

                        custom_cost_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imageNameList.size() < 5) {
                                    Imageflag = 0;
                                    callForImage();
                                } else {
                                    Toast.makeText(activity, getString(R.string.msgMaxExpensesImageupload), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        mylayout.addView(newView);

                        et_custom_expanse.add(custom_cost);
                        et_custom_expansetext.add(custom_other_expanses);
                    } else {
                        Toast.makeText(activity, R.string.fill_expanse, Toast.LENGTH_LONG).show();
                    }

                } else {
                    // The first row is added with no check, since there is no previous row to
                    // validate.
                    mCount++;
                    newView.setTag(mCount);

                    custom_cost_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageNameList.size() < 5) {
                                Imageflag = 0;
                                callForImage();
                            } else {
                                Toast.makeText(activity, getString(R.string.msgMaxExpensesImageupload), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    mylayout.addView(newView);

                    et_custom_expanse.add(custom_cost);
                    et_custom_expansetext.add(custom_other_expanses);
                }

            }
        });


        ivFareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each fixed icon sets Imageflag before opening the picker, so the photo returned
                // to onActivityResult is credited to that expense's path string.
                if(images.size() >= 0) {
                    if (images.size() < 5) {
                        Imageflag = 1;
                        callForImage();
                    } else {
                        Toast.makeText(activity, getString(R.string.msgMaxExpensesImageupload), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ivConveyanceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(images.size() >= 0) {
                    if (images.size() < 5) {
                        Imageflag = 2;
                        callForImage();
                    } else {
                        Toast.makeText(activity, getString(R.string.msgMaxExpensesImageupload), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ivLodgingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(images.size() >= 0) {
                    if (images.size() < 5) {
                        Imageflag = 3;
                        callForImage();
                    } else {
                        Toast.makeText(activity, getString(R.string.msgMaxExpensesImageupload), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        imagegrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the touch, so the grid can scroll inside
                // it; returning false still lets the grid handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the date is checked here; whether any amount was entered is checked inside
                // ADD_TO_DATABASE.
                strDate = companydate.getText().toString().trim();
                if (Utility.isNotNull(strDate)) {
                    ADD_TO_DATABASE();
                } else {
                    MessageUtils.showAlert(ExpenseActivity.this, "Please select date.");
                }
            }
        });
    }

    public void callForImage() {

        // The title depends on strComplaintId, so it is "/expanse.jpg" when no complaint has been
        // picked.
        String garbageFileName = "/expanse" + strComplaintId + ".jpg";

        final CharSequence[] options = {getString(R.string.strImageCaptureGallery), getString(R.string.strImageCaptureCamera)};

        imagehint.setVisibility(View.GONE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, garbageFileName);
        // Runs before the source is chosen and before the cap check below, so each call with write
        // permission inserts one MediaStore row, even if the dialog is then dismissed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            path = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) + ", " + path;

        // Both the gallery and camera options need the storage permissions, and the camera also
        // needs CAMERA. If any permission is missing, they are requested with code 103 and the
        // picker is not opened on that tap.
        if (imageNameList.size() < 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getString(R.string.strImageCaptureSource));
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {
                        if (ActivityCompat.checkSelfPermission(ExpenseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ExpenseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            openGallery();
                        } else {
                            ActivityCompat.requestPermissions(ExpenseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                        }
                    }
                    else if (item == 1) {
                        if (ActivityCompat.checkSelfPermission(ExpenseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ExpenseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ExpenseActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            openCamera();
                        } else {
                            ActivityCompat.requestPermissions(ExpenseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 103);
                        }
                    }
                }
            });
            builder.show();
        } else {
            MessageUtils.showToast(ExpenseActivity.this, getString(R.string.msgMaxExpensesImageupload));
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to an ANDROIDFTS folder at the external storage root, which is created on
        // first use.
        File folder = new File(Environment.getExternalStorageDirectory(), "/ANDROIDFTS");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File imageFile = new File(folder, Utility.getOutputMediaFileName("Item"));
        Log.e(TAG, " f=> " + imageFile.getAbsolutePath());

        // These crop and size extras are only passed to whichever camera app handles the intent;
        // nothing here checks that it applies them.
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(this, "com.nt.fts.fileprovider", imageFile);
            Log.d(TAG, "FileUri==>" + fileUri);
        } else {
            fileUri = Uri.fromFile(imageFile);
        }

        Log.e(TAG, "fileUri==>" + fileUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 11 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 11);
    }


    public void openGallery() {
        Intent im = new Intent();
        im.setType("image/*");
        im.putExtra("outputX", 120);
        im.putExtra("outputY", 120);
        im.putExtra("aspectX", 1);
        im.putExtra("aspectY", 1);
        im.putExtra("scale", true);
        im.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(im, 12);
    }

    /**
     * Collects each filled amount into its label, amount and caption fields and reports whether at
     * least one expense label was set.
     */
    public boolean checkValidation() {
        // The checks and assignments repeat those in ADD_TO_DATABASE, but nothing is cleared
        // first, so labels and amounts from an earlier call stay when a field is now empty.
        if (Utility.isNotNull(traveling_cost.getText().toString())) {
            strFareExpanses = "Fare";
            strFareExpanseRs = traveling_cost.getText().toString().trim();
            strFareExpanseCaption = et_fare_description.getText().toString().trim();
        }

        if (Utility.isNotNull(conveyance_cost.getText().toString())) {
            strConveyExpanses = "Conveyance";
            strConveyExpanseRs = conveyance_cost.getText().toString().trim();
            strConveyExpanseCaption = et_convey_description.getText().toString().trim();
        }

        if (Utility.isNotNull(lodging_cost.getText().toString())) {
            strLodgExpanses = "Lodging & Boarding";
            strLodgExpanseRs = lodging_cost.getText().toString().trim();
            strLodgExpanseCaption = et_lodging_description.getText().toString().trim();
        }
        if (mCount > 0) {
            // Walks rows 1..mCount by tag and skips rows whose cost is empty. Unlike
            // ADD_TO_DATABASE, it joins entries with "," rather than "|".
            for (int i = 1; i <= mCount; i++) {
                // Once a misc expense is present, further ones are appended comma-separated
                if(Utility.isNotNull(strMiscExpanses) && Utility.isNotNull(strMiscExpanseRs)) {
                    if(Utility.isNotNull(((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString())) {
                        strMiscExpanses = strMiscExpanses + "," + "Misc";
                        strMiscExpanseCaption = strMiscExpanseCaption + "," + ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_expanses)).getText().toString();
                        strMiscExpanseRs = strMiscExpanseRs + "," + ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString();
                    }
                }else {
                    if(Utility.isNotNull(((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString())) {
                        strMiscExpanses = "Misc";
                        strMiscExpanseCaption = ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_expanses)).getText().toString();
                        strMiscExpanseRs = ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString();
                    }
                }
            }
        }

        // Reports true when at least one of the four labels was set, by this call or an earlier
        // one.
        if(strFareExpanses.length() > 0 || strConveyExpanses.length() > 0 || strLodgExpanses.length() > 0 || strMiscExpanses.length() > 0)
            return true;
        else
            return false;
    }

    public void ADD_TO_DATABASE() {
        // Labels, misc captions and amounts are reset so repeated taps on submit rebuild them from
        // the current fields. The fare, conveyance and lodging captions and all image path strings
        // are not reset.
        strFareExpanses = strConveyExpanses = strLodgExpanses = strMiscExpanses = strMiscExpanseCaption = "";
        strFareExpanseRs = strConveyExpanseRs = strLodgExpanseRs = strMiscExpanseRs = " ";

        if (Utility.isNotNull(traveling_cost.getText().toString())) {
            strFareExpanses = "Fare";
            // The fare amount is trimmed, while the conveyance and lodging amounts below are taken
            // untrimmed.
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
        if (mCount > 0)
            for (int i = 1; i <= mCount; i++) {
                // Once a misc entry exists, each further row with a cost appends "|Misc", its
                // caption and its amount, keeping the three strings aligned. Example, if
                // Utility.isNotNull rejects empty text: rows (100, "Taxi"), ("", "x"), (50, "")
                // give "Misc|Misc", "100|50" and "Taxi|". The middle row is skipped because its
                // cost is empty.
                if(Utility.isNotNull(strMiscExpanses) && Utility.isNotNull(strMiscExpanseRs)) {
                    if(Utility.isNotNull(((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString().trim())) {
                        strMiscExpanses = strMiscExpanses + "|" + "Misc";
                        strMiscExpanseCaption = strMiscExpanseCaption + "|" + ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_expanses)).getText().toString().trim();
                        strMiscExpanseRs = strMiscExpanseRs + "|" + ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString().trim();
                    }
                }else {
                    if(Utility.isNotNull(((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString().trim())) {
                        strMiscExpanses = "Misc";
                        strMiscExpanseCaption = ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_expanses)).getText().toString().trim();
                        strMiscExpanseRs = ((EditText) mylayout.findViewWithTag(i).findViewById(R.id.custom_other_cost)).getText().toString().trim();
                    }
                }
            }

        // The warning is shown only when Validate.isNotNull fails for all four amounts; otherwise
        // the flow goes on to the network.
        if (!Validate.isNotNull(strConveyExpanseRs) && !Validate.isNotNull(strFareExpanseRs) && !Validate.isNotNull(strLodgExpanseRs)
                && !Validate.isNotNull(strMiscExpanseRs)) {

            MessageUtils.showToast(ExpenseActivity.this, R.string.msgExpenseNull);

        } else {
            if (Utility.isOnline(ExpenseActivity.this)) {
                 // With attached images, the upload runs first and the expenses are posted from
                 // its success callback; without images, they are posted straight away.
                 if (imageNameList.size() > 0) {
                    new uploadImage().execute();
                 } else
                    callSubmitDataOnline();

            } else {
                // Offline, only a toast is shown; nothing is queued or saved for later.
                MessageUtils.showToast(ExpenseActivity.this, getString(R.string.msgNoInternet));
            }
        }
    }

    public class uploadImage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the loader is shown before the background
            // work starts.
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {

             //more than 1 image can be uploaded here
            MultipartBody.Part[] imageParts = new MultipartBody.Part[imageNameList.size()];
            for (int index = 0; index < imageNameList.size(); index++) {
                // Each part reads its file by name from Utility.MEDIA_STORAGE_DIR, so an attached
                // image must exist there under exactly the name stored in imageNameList.
                File file = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + imageNameList.get(index));
                // create RequestBody instance from file
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // MultipartBody.Part is used to send also the actual filename
                imageParts[index] = MultipartBody.Part.createFormData("image[]", imageNameList.get(index), requestFile);
            }

            // enqueue returns at once, so doInBackground ends right away and onPostExecute runs
            // before any upload response arrives; the expenses are sent once the upload succeeds.
            Call<ResponseBody> call = RestApi.Retrofit().create(FTSInterface.class).uploadImage(imageParts);
            // Retrofit runs these callbacks on the main thread, so they can update dialogs and
            // toasts directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // The loader stays visible here; callSubmitDataOnline shows it again and
                        // dismisses it when the expense request finishes.
                        callSubmitDataOnline();
                    } else {
                        // A failed upload stops the flow here, and the expense data is not posted.
                        dismissProgressDialog();
                        MessageUtils.showToast(ExpenseActivity.this, R.string.msgNoServer);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissProgressDialog();
                    MessageUtils.showToast(ExpenseActivity.this, R.string.msgNoServer);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Does nothing beyond the default; the loader is closed by the Retrofit callbacks, not
            // here.
            super.onPostExecute(aVoid);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                String path = fileUri.getPath();
                // The name is the last path segment of fileUri, which ends with the saved file's
                // name for both FileProvider and file URIs.
                String imageName = path.substring(path.lastIndexOf("/") + 1);
                // This branch adds the image without re-checking the five-image cap; it relies on
                // the check made when the picker was opened.
                imageNameList.add(imageName);
                // The preview is loaded from Utility.MEDIA_STORAGE_PATH plus the name, not from
                // fileUri itself.
                Bitmap bitmap = Utility.Preview(Utility.MEDIA_STORAGE_PATH + imageName);
                images.add(bitmap);

                imagehint.setVisibility(View.GONE);

                ImageAdapter imageAdapter = new ImageAdapter(this, images);
                imagegrid.setAdapter(imageAdapter);
                imagegrid.setVisibility(View.VISIBLE);

                // Imageflag, set by the icon that opened the picker, picks the path string. For
                // example, two fare photos "a.jpg" then "b.jpg" make strFarePath "a.jpg,b.jpg".
                switch (Imageflag) {
                    case 0: {
                        if(Utility.isNotNull(strMiscPath))
                            strMiscPath = strMiscPath + "," + imageName;
                        else
                            strMiscPath = imageName;
                        break;
                    }
                    case 1: {
                        if(Utility.isNotNull(strFarePath))
                            strFarePath = strFarePath + "," + imageName;
                        else
                            strFarePath = imageName;
                        break;
                    }
                    case 2: {
                        if(Utility.isNotNull(strConveyPath))
                            strConveyPath = strConveyPath + "," + imageName;
                        else
                            strConveyPath = imageName;
                        break;
                    }
                    case 3: {
                        if(Utility.isNotNull(strLodgPath))
                            strLodgPath = strLodgPath + "," + imageName;
                        else
                            strLodgPath = imageName;
                        break;
                    }
                }
            } else {
                // On cancel, the "no image" hint returns only if the grid is still empty.
                if (imagegrid.getChildCount() == 0) {
                    imagehint.setVisibility(View.VISIBLE);
                }
            }

        } else if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The chosen image is decoded through a Drawable. The cast to BitmapDrawable
                    // and every step below sit inside the try block, so any failure is only logged
                    // and no image is added.
                    Uri uri = data.getData();

                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    Drawable d = Drawable.createFromStream(inputStream, "imagename");
                    Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

                    byte[] img_byte = Utility.getBytesFromBitmap(bitmap);

                    Date date = new Date();

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    // The name joins day, minute, hour and second with no separators. For example,
                    // day 5, minute 7, hour 14 and second 9 give "EXPANSE_57149.jpeg".
                    String imageName = "EXPANSE_" + cal.get(Calendar.DAY_OF_MONTH) + cal.get(Calendar.MINUTE) + cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.SECOND) + ".jpeg";

                    // A file in internal storage is created if missing and copied to img_path. The
                    // FileOutputStream below opens img_path with truncation, so the bitmap bytes
                    // replace whatever the copy put there.
                    File destFile=new File(getFilesDir().getAbsolutePath(),"EXPANSE_IMG" + ".jpeg");
                    if(!destFile.exists())
                        destFile.createNewFile();

                    File img_path = new File(Utility.MEDIA_STORAGE_DIR.getPath() + File.separator + imageName);
                    try {
                        FileUtils.copyFile(destFile, img_path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!img_path.exists()) {
                        img_path.createNewFile();
                    }

                    FileOutputStream fos = new FileOutputStream(img_path);
                    fos.write(img_byte);

                    //   get img name
                    String absolutePath = img_path.getAbsolutePath();
                    String fileName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);

                    // Unlike the camera branch, the gallery branch re-checks the cap. Above the
                    // cap, the file has already been written but is not listed, shown or sent.
                    if (imageNameList.size() < 5) {
                        images.add(bitmap);
                        ImageAdapter imageAdapter = new ImageAdapter(ExpenseActivity.this, images);
                        Log.e("gridview", "" + imageAdapter.getCount());
                        imagegrid.setAdapter(imageAdapter);
                        imagegrid.setVisibility(View.VISIBLE);
                        //add to file name list
                        imageNameList.add(fileName);
                        switch (Imageflag) {
                            case 0: {
                                if(Utility.isNotNull(strMiscPath))
                                    strMiscPath = strMiscPath + "," + fileName;
                                else
                                    strMiscPath = fileName;
                                break;
                            }
                            case 1: {
                                if(Utility.isNotNull(strFarePath))
                                    strFarePath = strFarePath + "," + fileName;
                                else
                                    strFarePath = fileName;
                                break;
                            }
                            case 2: {
                                if(Utility.isNotNull(strConveyPath))
                                    strConveyPath = strConveyPath + "," + fileName;
                                else
                                    strConveyPath = fileName;
                                break;
                            }
                            case 3: {
                                if(Utility.isNotNull(strLodgPath))
                                    strLodgPath = strLodgPath + "," + fileName;
                                else
                                    strLodgPath = fileName;
                                break;
                            }
                        }
                    } else
                        Toast.makeText(ExpenseActivity.this, getString(R.string.msgMaxExpensesImageupload), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (imagegrid.getChildCount() == 0) {
                    imagehint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void callSubmitDataOnline() {
        // cmp is created on each submit but is not passed into the request built below.
        cmp = new Complain_processing();
        Log.d("Complain Id", strComplaintId);
        // The loader may already be showing from uploadImage; show is called again in either case.
        showProgressDialog();


        // Apart from the engineer, complaint, date, company and branch ids and the "completed"
        // status, every field is sent as an empty string or an empty spares list.
        WsSubmitAction submitAction = new WsSubmitAction();
        submitAction.setEngineer_id(mPrefrences.getUserId());
        submitAction.setComplaint_no(strComplaintId);
        submitAction.setCause("");
        submitAction.setCause_image("");
        submitAction.setExpanses_date(strDate);
        submitAction.setAssembly("");
        submitAction.setAssembly_image("");
        submitAction.setAction("");
        submitAction.setAction_image("");

        submitAction.setCustomer_remarks("");
        submitAction.setEngineer_remarks("");
        submitAction.setHo_remark("");
        submitAction.setFragment_status("completed");
        submitAction.setReason("");
        submitAction.setCompany_id(strCompanyId);
        submitAction.setBranch_id(strBranchId);
        submitAction.setExpense_description("");

        submitAction.setSpares(new ArrayList<>());

        submitAction.setService_chargeable("");
        submitAction.setService_amount("");
        submitAction.setService_remarks("");
        submitAction.setAttend_on("");

        List<Expenses> listExpenses = new ArrayList<>();

        // An entry is added only when its label is set, so the request lists fare, conveyance,
        // lodging and then misc, skipping empty types.
        if(Utility.isNotNull(strFareExpanses)) {
            listExpenses.add(new Expenses(strFareExpanses, strFareExpanseRs, strFarePath, strFareExpanseCaption));
        }

        if(Utility.isNotNull(strConveyExpanses)) {
            listExpenses.add(new Expenses(strConveyExpanses, strConveyExpanseRs, strConveyPath, strConveyExpanseCaption));
        }

        if(Utility.isNotNull(strLodgExpanses)) {
            listExpenses.add(new Expenses(strLodgExpanses, strLodgExpanseRs, strLodgPath, strLodgExpanseCaption));
        }

        if(Utility.isNotNull(strMiscExpanses)) {
            // split takes a regular expression, where a bare "|" means alternation, so it is
            // escaped to split on the literal pipe.
            String[] splitMiscExpense = strMiscExpanses.split("\\|");
            String[] splitMiscExpenseRs = strMiscExpanseRs.split("\\|");
            String[] splitMiscExpenseCaptions = strMiscExpanseCaption.split("\\|", -1); // -1 keeps a blank last caption
            // only the first misc entry carries the misc image paths
            for(int i=0;i<splitMiscExpense.length;i++){
                // With "Misc|Misc", "100|50" and "Taxi|", two entries are built: ("Misc", "100",
                // strMiscPath, "Taxi") and ("Misc", "50", "", ""). All misc images go with the
                // first entry.
                if(i==0){
                    listExpenses.add(new Expenses(splitMiscExpense[i], splitMiscExpenseRs[i], strMiscPath, splitMiscExpenseCaptions[i]));
                }else{
                    listExpenses.add(new Expenses(splitMiscExpense[i], splitMiscExpenseRs[i], "", splitMiscExpenseCaptions[i]));
                }
            }
        }
        submitAction.setExpenses(listExpenses);
        Log.d("Data Send", submitAction.toString() + "");

        Call<WsSingleResponce> call = RestApi.Retrofit().create(FTSInterface.class).submitActionData(submitAction);
        call.enqueue(new Callback<WsSingleResponce>() {
            @Override
            public void onResponse(Call<WsSingleResponce> call, Response<WsSingleResponce> response) {
                // Only errorcode 1 counts as success. Any other code shows the server message, and
                // a non-successful HTTP response the no-server message.
                if(response.isSuccessful()){
                    // response.body() is read only after isSuccessful() is true.
                    int errorcode = response.body().getErrorcode();
                    String msg = response.body().getMessage();
                    if (errorcode == 1) {
                        dismissProgressDialog();

                        new AlertDialog.Builder(activity)
                                .setMessage("Expenses submitted successfully.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // After success, the dashboard starts in a cleared task
                                        // and this activity finishes, so Back cannot return to the
                                        // submitted form.
                                        Intent intent=new Intent(getApplicationContext(), DashboardActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).show();

                    } else {
                        dismissProgressDialog();
                        MessageUtils.showAlert(ExpenseActivity.this, msg );
                    }
                } else {
                    dismissProgressDialog();
                    MessageUtils.showToast(ExpenseActivity.this, R.string.msgNoServer);
                }
            }
            @Override
            public void onFailure(Call<WsSingleResponce> call, Throwable t) {
                // A network or parse failure leaves the form as it was, so the user can tap submit
                // again.
                dismissProgressDialog();
                MessageUtils.showToast(ExpenseActivity.this, R.string.msgNoServer);
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back behavior; the toolbar back icon calls this same method.
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a still-showing loader from outliving the activity's
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Dismiss Loader
     */
    private void dismissProgressDialog() {
        // The null and isShowing checks let every failure path call this even when the loader is
        // already closed.
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    /**
     * Show Loader
     */
    private void showProgressDialog() {
        // The loader is recreated here only if it is null; onCreate normally creates it already.
        if (mLoader == null) {
            mLoader = new ProgressDialog(this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // No dialog is shown while the activity is finishing, since showing one on a finishing
        // activity can fail with a window error.
        if (!isFinishing()) {
            mLoader.show();
        }
    }
}
