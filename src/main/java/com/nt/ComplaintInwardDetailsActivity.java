/*
 * Shows a read-only detail screen for one complaint inward record passed in the intent under
 * "ComplaintInwardDetails". onCreate sets up the custom toolbar, copies the record's customer,
 * company, product and contact fields into text views, and formats the created date through
 * Utility.convertDate. It then fills a grid with the record's complaint images. Tapping a grid
 * image hides the scroll view and loads the large image into a full-screen overlay with Picasso,
 * and the close button brings the scroll view back. The toolbar back icon and the bottom back
 * button both route through onBackPressed.
 */
package com.nt;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nt.Adapter.CustomAdapterImage;
import com.nt.Common.Utility;
import com.nt.Object.Image;
import com.nt.fts.R;
import com.nt.ws.Response.ResponseComplaintInward;
import com.squareup.picasso.Picasso;

@SuppressWarnings({"ConstantConditions", "deprecation", "RedundantIfStatement"})
public class ComplaintInwardDetailsActivity extends AppCompatActivity {
    private final String TAG = "FRAGMENT INWARD DETAILS";
    private Button btnBack;
    // Record shown on this screen; every text view and the image grid in onCreate read from it.
    private ResponseComplaintInward.data complaintInwardDetails;
    private ImageButton ibClose;
    private ImageView ivLargeImage;
    private AlertDialog Add_popup;
    // This overlay and sv_scroll are toggled as a pair: the grid click shows the overlay and hides
    // the scroll view, and the close button does the reverse.
    private RelativeLayout rlBigImage;
    private ScrollView sv_scroll;
    // Grid of the record's complaint images; its click positions index into getImg_complaints(),
    // the same list given to its adapter.
    private GridView inwardimage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inward_details);

        // Read once from the "ComplaintInwardDetails" extra; the null branch covers only a missing
        // intent.
        if (getIntent() != null) {
            complaintInwardDetails = (ResponseComplaintInward.data) getIntent().getSerializableExtra("ComplaintInwardDetails");
        } else {
            complaintInwardDetails = null;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Only the custom title view is shown; the built-in home/up affordance is off, and the
            // toolbar's back icon calls onBackPressed instead.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            TextView textView = toolbar.findViewById(R.id.tv_toolbar_title);
            textView.setText(R.string.titleComplaintInwordDetails);
            final ImageView ivBack = toolbar.findViewById(R.id.iv_toolbar_back);
            final ImageView ivLogout = toolbar.findViewById(R.id.iv_toolbar_logout);
            ivLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar logout icon hands off to Utility.logout with this activity.
                    Utility.logout(ComplaintInwardDetailsActivity.this);
                }
            });
            ivBack.setOnClickListener(v -> onBackPressed());
        }

        rlBigImage = findViewById(R.id.rel_bigimage);
        ibClose = findViewById(R.id.close);
        ivLargeImage = findViewById(R.id.full_image);
        sv_scroll = findViewById(R.id.layout_scroll);
        btnBack = findViewById(R.id.btn_inward_details_back);
        TextView tvInwardDetailsCustomerName = findViewById(R.id.tv_inward_details_customer_name);
        TextView tvInwardDetailsComplaintDetails = findViewById(R.id.tv_inward_details_complaint_details);
        TextView tvInwardDetailsReceivedBy = findViewById(R.id.tv_inward_details_received_by);
        TextView tvInwardDetailsModeOfComplain = findViewById(R.id.tv_inward_details_modeOfComplain);
        TextView tvInwardDetailsGroupName = findViewById(R.id.tv_inward_details_groupName);
        TextView tvInwardDetailsCompanyName = findViewById(R.id.tv_inward_details_companyName);
        TextView tvInwardDetailsBranchName = findViewById(R.id.tv_inward_details_branchName);
        TextView tvInwardDetailsComplainCategory = findViewById(R.id.tv_inward_details_complainCategory);
        TextView tvInwardDetailsPriority = findViewById(R.id.tv_inward_details_priority);
        TextView tvInwardDetailsModelNo = findViewById(R.id.tv_inward_details_modelNo);
        TextView tvInwardDetailsMachineSrNo = findViewById(R.id.tv_inward_details_machineSrNo);
        TextView tvInwardDetailsComplainDate = findViewById(R.id.tv_inward_details_complainDate);
        TextView tvInwardDetailsContactPerson = findViewById(R.id.tv_inward_details_contactPerson);
        TextView tvInwardDetailsContactNo = findViewById(R.id.tv_inward_details_contactNo);
        TextView tvInwardDetailsEmail = findViewById(R.id.tv_inward_details_email);
        TextView tvDesignation = findViewById(R.id.tv_designation);
        // The fields with a 1 suffix show the record's second contact, read through the _2
        // getters.
        TextView tvContactperson1 = findViewById(R.id.tv_contactperson1);
        TextView tvContactno1 = findViewById(R.id.tv_contactno1);
        TextView tvContactemail1 = findViewById(R.id.tv_contactemail1);
        TextView tvdesignation1 = findViewById(R.id.tv_designation1);
        inwardimage = findViewById(R.id.gv_inward);

        tvInwardDetailsCustomerName.setText(complaintInwardDetails.getCustomer_name());
        tvInwardDetailsComplaintDetails.setText(complaintInwardDetails.getComplain_detail());
        tvInwardDetailsReceivedBy.setText(complaintInwardDetails.getName());
        tvInwardDetailsModeOfComplain.setText(complaintInwardDetails.getReceivedfrom_name());
        tvInwardDetailsGroupName.setText(complaintInwardDetails.getGroup_name());
        tvInwardDetailsCompanyName.setText(complaintInwardDetails.getComp_name());
        tvInwardDetailsBranchName.setText(complaintInwardDetails.getBranch_name());
        tvInwardDetailsComplainCategory.setText(complaintInwardDetails.getCategory_name());
        tvInwardDetailsPriority.setText(complaintInwardDetails.getPriority_name());
        tvInwardDetailsModelNo.setText(complaintInwardDetails.getModel_no());
        tvInwardDetailsMachineSrNo.setText(complaintInwardDetails.getMachine_no());
        // The created date is passed through Utility.convertDate before display instead of being
        // shown raw.
        tvInwardDetailsComplainDate.setText(Utility.convertDate(complaintInwardDetails.getCreated_date()));
        tvInwardDetailsContactPerson.setText(complaintInwardDetails.getContact_person());
        tvInwardDetailsContactNo.setText(complaintInwardDetails.getContact_phone());
        tvInwardDetailsEmail.setText(complaintInwardDetails.getEmail());
        tvDesignation.setText(complaintInwardDetails.getCustdesignation());
        tvContactperson1.setText(complaintInwardDetails.getContperson_2());
        tvContactno1.setText(complaintInwardDetails.getContno_2());
        tvContactemail1.setText(complaintInwardDetails.getCustemail_2());
        tvdesignation1.setText(complaintInwardDetails.getCustdesignation_2());

        // Keep the enclosing scroll view from stealing the grid's scroll gestures
        inwardimage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the grid still handle the touch itself, so its scrolling
                // and item clicks keep working.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The adapter is set without checking the list size, unlike the image grids of the history
        // screen.
        CustomAdapterImage adapterImage = new CustomAdapterImage(this, complaintInwardDetails.getImg_complaints());
        inwardimage.setAdapter(adapterImage);

        inwardimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into getImg_complaints(). Picasso shows loading_place
                // while fetching and no_image if the large image fails to load.
                sv_scroll.setVisibility(ScrollView.GONE);
                rlBigImage.setVisibility(View.VISIBLE);
                String filePath = complaintInwardDetails.getImg_complaints().get(position).getLarge_image();
                Picasso
                        .with(ComplaintInwardDetailsActivity.this)
                        .load(filePath)
                        .placeholder(R.drawable.loading_place)
                        .error(R.drawable.no_image)
                        .into(ivLargeImage);
            }
        });


        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay and restores the scroll view; ivLargeImage keeps its last
                // image until the next grid click.
                rlBigImage.setVisibility(View.GONE);
                sv_scroll.setVisibility(ScrollView.VISIBLE);
            }


        });
        // Bottom back button; it goes through onBackPressed just as the toolbar icon does.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
