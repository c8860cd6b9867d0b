/*
 * Shows one complaint's details in a single host screen. onCreate reads a serialized Complaint
 * from the launching intent, tags Firebase Analytics with the stored user id and name, and wires a
 * custom toolbar with back and logout icons. On first creation only, it adds the complaint view
 * fragment with the complaint as its argument and pushes it onto the back stack. Back navigation
 * pops fragments while more than one entry remains and otherwise finishes. Public methods let
 * callers retitle the toolbar or close the screen after a yes/no confirmation.
 */
package com.nt;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Fragment.Fragment_Complaint_view;
import com.nt.Object.Complaint;
import com.nt.fts.R;

/**
 * show complaint details
 */

public class ComplaintActionActivity extends AppCompatActivity {
    private static final String TAG = "ComplaintActionActivity";
    private Toolbar toolbar;
    private TextView tvTitle;
    private DatabaseHandler mDatabase;
    /**
     * May stay null if the intent has no "Object" extra, and is then passed on to the fragment as
     * null.
     */
    private Complaint complaint;
    private String strComplaintStatus;
    private FirebaseAnalytics analytics ;
    private Prefrences mPrefrences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        mDatabase = new DatabaseHandler(this);
        mPrefrences = new Prefrences(this);


        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserId(mPrefrences.getUserId());
        analytics.setUserProperty("User_Name",mPrefrences.getUserName());


        if (getIntent() != null) {
            complaint = (Complaint) getIntent().getSerializableExtra("Object");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the standard
            // title is hidden and the custom title TextView is shown instead.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            // Both setToolbarTitle overloads rely on tvTitle, which is assigned only here, when a
            // support action bar exists.
            tvTitle = toolbar.findViewById(R.id.tv_toolbar_title);
            tvTitle.setText(String.format("%s", getString(R.string.str_complain_detail)));
            ImageView backButton = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView logout = toolbar.findViewById(R.id.iv_toolbar_logout);

            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.logout(ComplaintActionActivity.this);
                }

            });

            backButton.setOnClickListener(v -> onBackPressed());
        }

        // After a configuration change the fragments and the back stack come back by themselves.
        if (savedInstanceState != null) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment_Complaint_view complaint_view = new Fragment_Complaint_view();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Object", complaint);
        complaint_view.setArguments(bundle);
        transaction.add(R.id.mainlayout, complaint_view);
        // Putting the first fragment on the back stack makes the count 1 from the start, which
        // onBackPressed treats as the point to finish rather than pop.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void setToolbarTitle(@NonNull String mTitle) {
        tvTitle.setText(mTitle);
    }

    public void setToolbarTitle(@StringRes int mTitle) {
        tvTitle.setText(mTitle);
    }

    @Override
    public void onBackPressed() {
        Utility.hideKeyboard(this);
        // With 2 entries, a press pops back to the first fragment and leaves 1. With 1 entry, the
        // activity finishes, because popping would leave mainlayout empty. The >2 and >1 branches
        // do the same thing.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 2) {
            super.onBackPressed();
        } else if (count > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    public void closeActivity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.request_for_cancel_Process));

        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Calls the framework back handling directly, skipping this class's count check.
                // finish then closes the activity whatever the back stack holds.
                ComplaintActionActivity.super.onBackPressed();
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog and leaves the screen unchanged.
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only defers to the default handling and releases nothing itself.
        super.onTrimMemory(level);
    }
}
