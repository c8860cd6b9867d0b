/*
 * Shows a read-only report of one complaint's processing record and leads on to the signature
 * step. onCreate reads the complaint, company, branch and processing ids from the fragment
 * arguments. It then loads the processing record and the complaint record from the local database
 * into the fields that bindViews and the Next handler use later. onCreateView inflates the layout
 * and calls bindViews, which copies those records into text views. bindViews also builds the spare
 * and expense lists from delimited strings and fills the image grids and signature preview. Next
 * replaces this fragment with Fragment_Complain_Signature and forwards the ids.
 */
package com.nt.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nt.Adapter.CustomAdapterImage;
import com.nt.Adapter.ExpensesDetailsAdapter;
import com.nt.Adapter.SpareDetailsAdapter;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.ComplaintActionActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.Complaint;
import com.nt.Object.Expenses;
import com.nt.Object.Image;
import com.nt.Object.Spare;
import com.nt.fts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentComplaintReport extends Fragment{

    private static final String TAG ="Complain_spare";
    /**
     * Processing record loaded in onCreate by complaint id; it supplies most report fields, the
     * spare and expense strings, the images and the signature.
     */
    private Complain_processing mProcessing;
    /**
     * Complaint header record; onCreate loads it with either the supervisor query or the normal
     * query, depending on a stored preference.
     */
    private Complaint mComp;
    private DatabaseHandler mDatabase;
    private Prefrences mPrefrences;
    private ProgressDialog mLoader;

    private RecyclerView rvSpareList, rvExpensesList;
    private Boolean flag = false;
    /**
     * strAssembly and strEngineerName hold names that bindViews looks up from ids; the other two
     * are copied from the arguments.
     */
    private String strAssembly, strEngineerName,strattendon, strProcessingId;
    /**
     * Start as empty strings but are overwritten from the arguments in onCreate, where
     * Bundle.getString gives null for a missing key; the Next handler forwards them as they are.
     */
    private  String strComplaintId="", strCompanyId="", strBranchId="";
    private ImageView ivCustomerSignature;
    private LinearLayout llSpares, llExpenses;
    public FragmentComplaintReport() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.title_fragment_complain_report);

        // Any failure while loading leaves mProcessing or mComp null. bindViews then dereferences
        // both without a check, so the error only shows up later, when the view is built.
        try {
            System.gc();

            //Loader
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getString(R.string.msgPleasewait));
            // A non-cancelable dialog cannot be dismissed with the back button while it is shown.
            mLoader.setCancelable(false);

            //Database
            mDatabase = new DatabaseHandler(getActivity());
            mPrefrences=new Prefrences(getActivity());

            // These keys must match the ones the caller put in the arguments; the Next handler
            // reuses the same key names for the signature fragment.
            strComplaintId = getArguments().getString("Complain_id");
            strProcessingId = getArguments().getString("Processing_id");
            strCompanyId = getArguments().getString("Company_id");
            strBranchId = getArguments().getString("Branch_id");
            strattendon = getArguments().getString("Attend_on");

            mProcessing = mDatabase.getProcessingData(strComplaintId,false);

            Log.e(TAG, "strComplaintId:" + strComplaintId);
            Log.e(TAG, "strCompanyId:" + strCompanyId);

            // The supervisor flag is read from preferences each time the fragment is created, so
            // the choice of query follows whichever page set it last.
            if(new Prefrences( getContext()).getIsSupervisorPage())
            {
                mComp = mDatabase.getComplaintDataForSupervisor(strComplaintId,strCompanyId);
            }
            else
            {
                mComp = mDatabase.getComplaintData(strComplaintId,strCompanyId);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((ComplaintActionActivity) getActivity()).setToolbarTitle(R.string.title_fragment_complain_report);
        View view = inflater.inflate(R.layout.fragment_complaint_report, container, false);
        // bindViews reads mProcessing and mComp, so onCreate must already have loaded them before
        // the view is built.
        bindViews(view);

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnNext = view.findViewById(R.id.btn_next);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the activity closes so it does not stay on screen
                // over the next screen.
                Utility.hideKeyboard(getActivity());
                ((ComplaintActionActivity) getActivity()).closeActivity();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signature fragment takes this fragment's container id through getId(), and
                // the back stack entry lets back return to this report. Attend_on is not among the
                // forwarded arguments.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment mFragment = new Fragment_Complain_Signature();

                Bundle bundle = new Bundle();
                bundle.putString("Complain_id", strComplaintId);
                bundle.putString("Company_id", strCompanyId);
                bundle.putString("Branch_id", strBranchId);
                bundle.putString("Processing_id", strProcessingId);
                mFragment.setArguments(bundle);

                transaction.replace(getId(), mFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view, then fills it from mProcessing and mComp; sections with no data keep
     * whatever visibility the layout gives them.
     */
    private void bindViews(View view) {
        TextView tvComplaintInward = view.findViewById(R.id.tv_complaint_inward);
        TextView tvCustomerName = view.findViewById(R.id.tv_customer_name);
        TextView tvProductName = view.findViewById(R.id.tv_product_name);
        TextView tvMachine = view.findViewById(R.id.tv_machine);
        TextView tvModel = view.findViewById(R.id.tv_model);
        TextView tvComplaintTitle = view.findViewById(R.id.tv_complaint_title);
        TextView tvComplaintType = view.findViewById(R.id.tv_complaint_type);
        TextView tvComplaintDetails = view.findViewById(R.id.tv_complaint_details);
        TextView tvPriority = view.findViewById(R.id.tv_priority);
        TextView tvRootCause = view.findViewById(R.id.tv_root_cause);
        TextView tvCause = view.findViewById(R.id.tv_cause);
        TextView tvAssembly = view.findViewById(R.id.tv_assembly);
        TextView tvAction = view.findViewById(R.id.tv_action);
        TextView tvCustomerRemark = view.findViewById(R.id.tv_customer_remark);
        TextView tvEngineerRemark = view.findViewById(R.id.tv_engineer_remark);
        TextView tvAttendenEngineer = view.findViewById(R.id.tv_attenden_engineer);
        TextView tvAttend=view.findViewById(R.id.tv_attend);
        TextView tvStatus = view.findViewById(R.id.tv_status);
        TextView tvReason =view.findViewById(R.id.tv_reason);
        GridView gvCauseImages = view.findViewById(R.id.gv_cause_images);
        GridView gvAssemblyImages = view.findViewById(R.id.gv_assembly_images);
        GridView gvActionImages = view.findViewById(R.id.gv_action_images);
        GridView gvExpansesImages = view.findViewById(R.id.gv_expanses_images);

        ivCustomerSignature = view.findViewById(R.id.iv_customer_signature);
        llSpares = view.findViewById(R.id.llSpares);
        llExpenses = view.findViewById(R.id.llExpenses);

        rvSpareList=view.findViewById(R.id.rvSpareList);
        rvSpareList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSpareList.setHasFixedSize(true);

        rvExpensesList = view.findViewById(R.id.rv_expenses_list);
        rvExpensesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvExpensesList.setHasFixedSize(true);

        // Stopping the scrolling parent from intercepting lets the grid scroll by itself;
        // returning false leaves normal grid handling in place. The other three grids get the same
        // listener.
        gvCauseImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        gvAssemblyImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        gvActionImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        gvExpansesImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The inward field shows the processing record's category id, not a looked-up name.
        tvComplaintInward.setText(mProcessing.getCategroy_id());
        tvCustomerName.setText(mComp.getCustomer_name());
        tvProductName.setText(mComp.getProduct_name());
        tvMachine.setText(mComp.getMachine_no());
        tvModel.setText(mComp.getModel_no());
        tvComplaintTitle.setText(mComp.getComplainttitle_name());
        tvComplaintType.setText(mComp.getComplainttype_name());
        tvComplaintDetails.setText(mComp.getComplain_detail());
        tvPriority.setText(mComp.getPriority_name());
        // Root cause and cause both show the complaint cause name.
        tvRootCause.setText(mComp.getComplaincause_name());
        tvCause.setText(mComp.getComplaincause_name());
        // Only the value "2" shows Phone; any other value, including an empty string, shows Field.
        if(mProcessing.getAtten_on().equalsIgnoreCase("2"))
            tvAttend.setText("Phone");
        else
            tvAttend.setText("Field");

        // Assembly and engineer names are looked up only when their ids are set; otherwise the
        // fields show an empty string.
        strAssembly = Utility.isNotNull(mProcessing.getAssembly()) ? mDatabase.getAssemblyName(mProcessing.getAssembly()) : "";
        tvAssembly.setText(strAssembly);
        tvAction.setText(mProcessing.getAction_taken());
        tvCustomerRemark.setText(mProcessing.getCustomer_remark());
        tvEngineerRemark.setText(mProcessing.getEngineer_remark());
        strEngineerName = Utility.isNotNull(mProcessing.getAttenden_Engineer_Id()) ? mDatabase.getEngineerName(mProcessing.getAttenden_Engineer_Id()) : "";
        tvAttendenEngineer.setText(strEngineerName);
        tvStatus.setText(mComp.getStatus());
        tvReason.setText(mProcessing.getReason());

        // The signature is stored as Base64 text; it is decoded to raw bytes, which Glide loads as
        // an image.
        if (Utility.isNotNull(mProcessing.getCustomer_Signature())) {
            byte[] decodedString = Base64.decode(mProcessing.getCustomer_Signature(), Base64.DEFAULT);
            Glide.with(getActivity()).load(decodedString).into(ivCustomerSignature);
        }

        if(Utility.isNotNull(mProcessing.getSpare()))
        {
            // The four strings are parallel comma lists, and whitespace around commas is dropped.
            // For example, spare "12, 15" with quantity "1,2" gives two rows: id 12 with quantity
            // 1, and id 15 with quantity 2. Each of the other lists needs at least as many entries
            // as SpareItems, or get(i) throws.
            List<String> SpareItems = Arrays.asList(mProcessing.getSpare().split("\\s*,\\s*"));
            List<String> strSpareQuantity = Arrays.asList(mProcessing.getSpare_quantity().split("\\s*,\\s*"));
            List<String> strSpareReturn = Arrays.asList(mProcessing.getSpare_returns().split("\\s*,\\s*"));
            List<String> strSpareType = Arrays.asList(mProcessing.getSpare_type().split("\\s*,\\s*"));

            List<Spare> spareList = new ArrayList<>();
            for (int i = 0; i < SpareItems.size(); i++)
                spareList.add(new Spare(strSpareReturn.get(i),strSpareType.get(i), mDatabase.getSelectedSpareList(SpareItems.get(i)), strSpareQuantity.get(i)));

            // llSpares is made visible only here, when at least one spare row was built.
            if (spareList.size() > 0) {
                llSpares.setVisibility(View.VISIBLE);
                rvSpareList.setAdapter(new SpareDetailsAdapter(getContext(), spareList, null));
            }
        }

        // Fare, conveyance and lodging each add at most one row, and only when their name is set;
        // they are the only rows that carry an image.
        List<Expenses> expensesList = new ArrayList<>();
        if (Utility.isNotNull(mProcessing.getFare_Expanses()))
            expensesList.add(new Expenses(mProcessing.getFare_Expanses(), mProcessing.getFare_Expanses_amount(), mProcessing.getFare_Expanses_image(), mProcessing.getFare_Expanses_caption()));

        if (Utility.isNotNull(mProcessing.getConvey_Expanses()))
            expensesList.add(new Expenses(mProcessing.getConvey_Expanses(), mProcessing.getConvey_Expanses_amount(), mProcessing.getConvey_Expanses_image(), mProcessing.getConvey_Expanses_caption()));

        if (Utility.isNotNull(mProcessing.getLodg_Expanses()))
            expensesList.add(new Expenses(mProcessing.getLodg_Expanses(), mProcessing.getLodg_Expanses_amount(), mProcessing.getLodg_Expanses_image(), mProcessing.getLodg_Expanses_caption()));

        if (Utility.isNotNull(mProcessing.getMisc_Expanses())) {
            // The pipe is escaped because split takes a regex. Names "Food|Toll" with amounts
            // "100|50" give two rows. String.split drops trailing empty strings, so a caption
            // string like "x|" yields one element; the amount and caption arrays must be as long
            // as the name array.
            String[] expansesName = mProcessing.getMisc_Expanses().split("\\|");
            String[] expansesAmount = mProcessing.getMisc_Expanses_amount().split("\\|");
            String[] expansesCaption = mProcessing.getMisc_Expanses_Caption().split("\\|");

            for (int i = 0; i < expansesName.length; i++) {
                if (i != 0) {
                    // An empty or null caption is stored as "" so the adapter always receives a
                    // string.
                    if (Utility.isNotNull(expansesCaption[i])) {
                        expensesList.add(new Expenses(expansesName[i], expansesAmount[i], "", expansesCaption[i]));
                    } else {
                        expensesList.add(new Expenses(expansesName[i], expansesAmount[i], "", ""));
                    }
                } else {
                    if (Utility.isNotNull(expansesCaption[i])) {
                        expensesList.add(new Expenses(expansesName[i], expansesAmount[i], "", expansesCaption[i]));
                    } else {
                        expensesList.add(new Expenses(expansesName[i], expansesAmount[i], "", ""));
                    }
                }
            }
        }

        // Misc rows are built with an empty image, so the expense image grid only shows fare,
        // conveyance and lodging images.
        if (expensesList.size() > 0) {
            llExpenses.setVisibility(View.VISIBLE);
            rvExpensesList.setAdapter(new ExpensesDetailsAdapter(getContext(), expensesList));
            List<Image> imageList = new ArrayList<>();
            for (int i = 0; i < expensesList.size(); i++) {
                if (Utility.isNotNull(expensesList.get(i).getExpanses_image())) {
                    // The same stored image value is passed as both constructor arguments.
                    imageList.add(new Image(expensesList.get(i).getExpanses_image(),expensesList.get(i).getExpanses_image()));
                }
            }
            gvExpansesImages.setAdapter(new CustomAdapterImage(getContext(), imageList));
        }

        // Cause, assembly and action each hold at most one image, so each grid gets a one-item
        // list or no adapter at all.
        if (Utility.isNotNull(mProcessing.getCause_image())) {
            List<Image> imageList = new ArrayList<>();
            imageList.add(new Image(mProcessing.getCause_image(),mProcessing.getCause_image()));
            gvCauseImages.setAdapter(new CustomAdapterImage(getContext(), imageList));
        }

        if (Utility.isNotNull(mProcessing.getAssembly_image())) {
            List<Image> imageList = new ArrayList<>();
            imageList.add(new Image(mProcessing.getAssembly_image(),mProcessing.getAssembly_image()));
            gvAssemblyImages.setAdapter(new CustomAdapterImage(getContext(), imageList));
        }

        if (Utility.isNotNull(mProcessing.getAction_image())) {
            List<Image> imageList = new ArrayList<>();
            imageList.add(new Image(mProcessing.getAction_image(),mProcessing.getAction_image()));
            gvActionImages.setAdapter(new CustomAdapterImage(getContext(), imageList));
        }
    }



}
