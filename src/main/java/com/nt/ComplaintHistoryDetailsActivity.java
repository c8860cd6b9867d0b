/*
 * Shows a read-only detail screen for one attended complaint. onCreate reads a Complaint, a
 * ComplaintAction and an integer flag from the launching intent and copies their fields into text
 * views. It then fills recycler views for spares and expenses, and grids for cause, assembly,
 * action and expense images. Some values are mapped on the way: the attend mode becomes Phone or
 * Field, a null chargeable value becomes "No", and a Base64 customer signature is decoded to
 * bytes. Tapping any image hides the scroll view and shows a full-screen overlay loaded by
 * Picasso, and the close button reverses that. All views and listeners are set up once in
 * onCreate, and both intent objects are read before the first setText.
 */
package com.nt;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Adapter.CustomAdapterImage;
import com.nt.Adapter.ExpensesDetailsAdapter;
import com.nt.Adapter.SpareDetailsAdapter;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complaint;
import com.nt.Object.ComplaintAction;
import com.nt.Object.Image;
import com.nt.fts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"deprecation", "ConstantConditions", "CanBeFinal", "RedundantIfStatement"})
public class ComplaintHistoryDetailsActivity extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    // Action record passed under the "Action" extra; it supplies the cause, assembly, action,
    // remarks, status, spares, expenses and image lists shown here.
    private ComplaintAction complaintAction;
    // Complaint passed under the "Complaint" extra; it supplies the header fields such as
    // customer, product, machine, model and priority.
    private Complaint complaint;
    private ImageButton ibClose;
    // Target of the full-size image overlay; each grid click loads a new large image into it,
    // replacing whatever was shown before.
    private ImageView ivLargeImage;
    private ImageView ivCustomerSignature;
    private Toolbar toolbar;
    private DatabaseHandler mDatabase;
    private Prefrences mPrefrences;
    // Set to true when the overlay opens and to false when the close button hides it.
    private Boolean bigImageShown = false;
    // This overlay and sv_scroll are toggled as a pair: every click handler makes one VISIBLE and
    // the other GONE.
    private RelativeLayout rlBigImage;
    private ScrollView sv_scroll;
    private LinearLayout llSpares;
    private RecyclerView rvSpareList;
    private LinearLayout llExpenses;

    private RecyclerView rvExpensesList;
    // Flattened list of every expense's images, in expense order. The expense grid's click
    // positions index into this list, so it must stay the same list its adapter was given.
    private List<Image> lsExpensesImage = new ArrayList<>();
    private LinearLayout llExpenseImage;
    // Read from the "flag" extra and defaulting to 0 when absent; only the value 1 hides the
    // expense list and images, and any other value shows them.
    private int Expenseflag;

    // Builds the whole screen in one pass: toolbar, intent data, analytics user tags, field text,
    // list adapters, then click handlers, which read complaintAction and lsExpensesImage at click
    // time.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_history_details);
        mDatabase = new DatabaseHandler(this);
        mPrefrences = new Prefrences(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Only the custom title view is shown; the built-in home/up affordance is turned off,
            // and the toolbar's own back icon is wired to onBackPressed instead.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            TextView textView = toolbar.findViewById(R.id.tv_toolbar_title);
            textView.setText(R.string.titleComplaintActionDetails);
            final ImageView ivBack = toolbar.findViewById(R.id.iv_toolbar_back);
            final ImageView ivLogout = toolbar.findViewById(R.id.iv_toolbar_logout);
            ivLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.logout(ComplaintHistoryDetailsActivity.this);
                }
            });
            ivBack.setOnClickListener(v -> onBackPressed());
        }

        rlBigImage = findViewById(R.id.rel_bigimage);
        ibClose = findViewById(R.id.close);
        ivLargeImage = findViewById(R.id.full_image);
        sv_scroll = findViewById(R.id.layout_scroll);


        // The keys "Action", "Complaint" and "flag" must match what the launching screen puts in
        // the intent; a missing "flag" yields 0, which keeps the expense section visible.
        if (getIntent() != null) {
            complaintAction = (ComplaintAction) getIntent().getSerializableExtra("Action");
            complaint = (Complaint) getIntent().getSerializableExtra("Complaint");
            Expenseflag = getIntent().getIntExtra("flag",0);
        }

        // Tags analytics from this screen with the logged-in user's id and name taken from
        // preferences.
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setUserId(mPrefrences.getUserId());
        analytics.setUserProperty("User_Name", mPrefrences.getUserName());


        TextView tvComplaintInward = findViewById(R.id.tv_complaint_inward);
        TextView tvCustomerName = findViewById(R.id.tv_customer_name);
        TextView tvProductName = findViewById(R.id.tv_product_name);
        TextView tvMachine = findViewById(R.id.tv_machine);
        TextView tvModel = findViewById(R.id.tv_model);
        TextView tvComplaintTitle = findViewById(R.id.tv_complaint_title);
        TextView tvComplaintType = findViewById(R.id.tv_complaint_type);
        TextView tvComplaintDetails = findViewById(R.id.tv_complaint_details);
        TextView tvPriority = findViewById(R.id.tv_priority);
        TextView tvRootCause = findViewById(R.id.tv_root_cause);
        TextView tvCause = findViewById(R.id.tv_cause);
        TextView tvAssembly = findViewById(R.id.tv_assembly);
        TextView tvAction = findViewById(R.id.tv_action);
        TextView tvCustomerRemark = findViewById(R.id.tv_customer_remark);
        TextView tvEngineerRemark = findViewById(R.id.tv_engineer_remark);
        TextView tvAttendenEngineer = findViewById(R.id.tv_attenden_engineer);
        TextView tvAttend = findViewById(R.id.tv_attend);
        TextView tvServiceChargeable = findViewById(R.id.tv_service_chargeable);
        TextView tvServiceChargeableAmount = findViewById(R.id.tv_service_chargeable_amount);
        TextView tvServiceChargeableRemark = findViewById(R.id.tv_service_chargeable_remark);
        TextView tvStatus = findViewById(R.id.tv_status);
        TextView tvReason = findViewById(R.id.tv_reason);
        GridView gvCauseImages = findViewById(R.id.gv_cause_images);
        GridView gvAssemblyImages = findViewById(R.id.gv_assembly_images);
        GridView gvActionImages = findViewById(R.id.gv_action_images);
        GridView gvExpensesImages = findViewById(R.id.gv_expanses_images);
        ivCustomerSignature = findViewById(R.id.iv_customer_signature);

        llSpares = findViewById(R.id.llSpares);
        llExpenses = findViewById(R.id.llExpenses);
        rvSpareList = findViewById(R.id.rvSpareList);
        // Both lists use vertical linear layouts; setHasFixedSize tells RecyclerView that changes
        // to its items do not change its own size.
        rvSpareList.setLayoutManager(new LinearLayoutManager(this));
        rvSpareList.setHasFixedSize(true);
        rvExpensesList = findViewById(R.id.rv_expenses_list);
        rvExpensesList.setLayoutManager(new LinearLayoutManager(this));
        rvExpensesList.setHasFixedSize(true);

        llExpenseImage = findViewById(R.id.linExpenseImage);
        // An expense flag of 1 hides the expenses section
        if (Expenseflag == 1)
        {
            rvExpensesList.setVisibility(View.GONE);
            llExpenseImage.setVisibility(View.GONE);
        }
        else
        {
            rvExpensesList.setVisibility(View.VISIBLE);
            llExpenseImage.setVisibility(View.VISIBLE);
        }
        // Keep the enclosing scroll view from stealing the grids' scroll gestures
        gvCauseImages.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the grid still handle the touch itself, so its scrolling
                // and item clicks keep working.
                return false;
            }
        });
        gvAssemblyImages.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        gvActionImages.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        gvExpensesImages.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        tvComplaintInward.setText(complaint.getCategory_id());
        tvCustomerName.setText(complaint.getCustomer_name());
        tvProductName.setText(complaint.getProduct_name());
        tvMachine.setText(complaint.getMachine_no());
        tvModel.setText(complaint.getModel_no());
        tvComplaintTitle.setText(complaint.getComplainttitle_name());
        tvComplaintType.setText(complaint.getComplainttype_name());
        tvComplaintDetails.setText(complaint.getComplain_detail());
        tvPriority.setText(complaint.getPriority_name());
        tvRootCause.setText(complaint.getComplaincause_name());
        tvCause.setText(complaintAction.getCause_name());
        tvAssembly.setText(complaintAction.getAssemble_name());
        tvAction.setText(complaintAction.getAction());
        tvCustomerRemark.setText(complaintAction.getCustomer_remarks());
        tvEngineerRemark.setText(complaintAction.getEngineer_remarks());
        tvAttendenEngineer.setText(complaintAction.getAttended_engineer());
        tvStatus.setText(complaintAction.getComplain_status());
        tvReason.setText(complaintAction.getReason());
        // This raw value is replaced just below by the Phone, Field or "-" mapping.
        tvAttend.setText(complaintAction.getAttend_on());
        // A null chargeable value is shown as "No"; anything else is shown through its toString().
        if (complaintAction.getService_chargeable() != null)
            tvServiceChargeable.setText(complaintAction.getService_chargeable().toString());
        else
            tvServiceChargeable.setText("No");

        // The code "2", compared case-insensitively, means Phone, and any other accepted value
        // means Field, so "1" shows Field and "2" shows Phone. A value Utility.isNotNull rejects
        // shows "-".
        if (Utility.isNotNull(complaintAction.getAttend_on())) {
            if (complaintAction.getAttend_on().equalsIgnoreCase("2"))
                tvAttend.setText("Phone");
            else
                tvAttend.setText("Field");
        } else
            tvAttend.setText("-");

        // The amount and the remark below both fall back to "-" when Utility.isNotNull rejects
        // them.
        if (Utility.isNotNull(complaintAction.getService_amount()))
            tvServiceChargeableAmount.setText(complaintAction.getService_amount());
        else
            tvServiceChargeableAmount.setText("-");

        if (Utility.isNotNull(complaintAction.getService_remarks()))
            tvServiceChargeableRemark.setText(complaintAction.getService_remarks());
        else
            tvServiceChargeableRemark.setText("-");

        // The signature is held as Base64 text. It is decoded with the DEFAULT flags into raw
        // image bytes, which Glide loads directly; when the value is rejected, nothing is loaded
        // into the view.
        if (Utility.isNotNull(complaintAction.getCustomer_signature())) {
            byte[] signature = Base64.decode(complaintAction.getCustomer_signature(), Base64.DEFAULT);
            Glide.with(this).load(signature).into(ivCustomerSignature);
        }
        // The spares section is shown only when the list has at least one entry; the adapter
        // receives null as its second argument.
        if (complaintAction.getSpares().size() > 0) {
            llSpares.setVisibility(View.VISIBLE);
            SpareDetailsAdapter spareDetailsAdapter = new SpareDetailsAdapter(this, null, complaintAction.getSpares());
            rvSpareList.setAdapter(spareDetailsAdapter);
        } else {
            llSpares.setVisibility(View.GONE);
        }


        // With at least one expense, visibility again follows the flag: 1 hides the expense
        // container and images, but both adapters are still built.
        if (complaintAction.getExpenses().size() > 0) {
            if (Expenseflag == 1)
            {
                llExpenses.setVisibility(View.GONE);
                llExpenseImage.setVisibility(View.GONE);
            }
            else
            {
                llExpenses.setVisibility(View.VISIBLE);
                llExpenseImage.setVisibility(View.VISIBLE);
            }

            ExpensesDetailsAdapter expensesDetailsAdapter = new ExpensesDetailsAdapter(rvExpensesList, this, complaintAction.getExpenses());
            rvExpensesList.setAdapter(expensesDetailsAdapter);

            // Collect the images of all expenses into one grid
            for (int i = 0; i < complaintAction.getExpenses().size(); i++)
            {
                // Expenses without images add nothing. For example, expense A with two images and
                // expense B with one give lsExpensesImage [A0, A1, B0], so grid position 2 opens
                // B's image.
                if (complaintAction.getExpenses().get(i).getImages().size() >0)
                {
                    lsExpensesImage.addAll(complaintAction.getExpenses().get(i).getImages());
                }

            }
            CustomAdapterImage adapterImage = new CustomAdapterImage(this, lsExpensesImage);
            gvExpensesImages.setAdapter(adapterImage);
        } else
            {
                // With no expenses, both the expense container and the image block are hidden
                // whatever the flag says.
                llExpenses.setVisibility(View.GONE);
                llExpenseImage.setVisibility(View.GONE);
                }
        // Each image grid gets an adapter only when its list is non-empty; otherwise the grid has
        // no adapter, shows nothing and has no items to click.
        if (complaintAction.getImg_cause().size() > 0) {
            CustomAdapterImage adapterImage = new CustomAdapterImage(this, complaintAction.getImg_cause());
            gvCauseImages.setAdapter(adapterImage);
        }

        if (complaintAction.getImg_assembly().size() > 0) {
            CustomAdapterImage adapterImage = new CustomAdapterImage(this, complaintAction.getImg_assembly());
            gvAssemblyImages.setAdapter(adapterImage);
        }

        if (complaintAction.getImg_action().size() > 0) {
            CustomAdapterImage adapterImage = new CustomAdapterImage(this, complaintAction.getImg_action());
            gvActionImages.setAdapter(adapterImage);
        }

        // Position indexes getImg_cause() because the adapter was built from that same list.
        // Picasso shows loading_place while fetching and no_image if the large image fails to
        // load.
        gvCauseImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bigImageShown = true;
                rlBigImage.setVisibility(View.VISIBLE);
                sv_scroll.setVisibility(ScrollView.GONE);
                String filePath = complaintAction.getImg_cause().get(position).getLarge_image();
                Picasso
                        .with(ComplaintHistoryDetailsActivity.this)
                        .load(filePath)
                        .placeholder(R.drawable.loading_place)
                        .error(R.drawable.no_image)
                        .into(ivLargeImage);
            }
        });

        // Same overlay flow as the cause grid, indexing getImg_assembly(), the list behind this
        // grid's adapter.
        gvAssemblyImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bigImageShown = true;
                rlBigImage.setVisibility(View.VISIBLE);
                sv_scroll.setVisibility(ScrollView.GONE);
                String filePath = complaintAction.getImg_assembly().get(position).getLarge_image();
                Picasso
                        .with(ComplaintHistoryDetailsActivity.this)
                        .load(filePath)
                        .placeholder(R.drawable.loading_place)
                        .error(R.drawable.no_image)
                        .into(ivLargeImage);
            }
        });

        // Same overlay flow, indexing getImg_action(), the list behind this grid's adapter.
        gvActionImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bigImageShown = true;
                rlBigImage.setVisibility(View.VISIBLE);
                sv_scroll.setVisibility(ScrollView.GONE);
                String filePath = complaintAction.getImg_action().get(position).getLarge_image();
                Picasso
                        .with(ComplaintHistoryDetailsActivity.this)
                        .load(filePath)
                        .placeholder(R.drawable.loading_place)
                        .error(R.drawable.no_image)
                        .into(ivLargeImage);
            }
        });

        gvExpensesImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bigImageShown = true;
                rlBigImage.setVisibility(View.VISIBLE);
                sv_scroll.setVisibility(ScrollView.GONE);
                // Reads from lsExpensesImage, the list given to this grid's adapter, so position
                // follows the flattened expense order.
                String filePath = lsExpensesImage.get(position).getLarge_image();
                Picasso
                        .with(ComplaintHistoryDetailsActivity.this)
                        .load(filePath)
                        .placeholder(R.drawable.loading_place)
                        .error(R.drawable.no_image)
                        .into(ivLargeImage);
            }
        });

        // Hides the overlay and restores the scroll view; the large image stays loaded in
        // ivLargeImage until the next grid click replaces it.
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigImageShown = false;
                rlBigImage.setVisibility(View.GONE);
                sv_scroll.setVisibility(ScrollView.VISIBLE);
            }
        });


    }

    // The toolbar back icon also calls this method, so anything added here runs for both the
    // system back key and the toolbar icon.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


}
