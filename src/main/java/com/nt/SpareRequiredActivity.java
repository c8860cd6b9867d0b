/*
 * Lets a user request spare parts against a complaint and sends that request to a web service. On
 * creation it joins the stored company ids into one comma-separated string and, when online,
 * fetches the spare catalogue with GetSpares. GetSpares saves the catalogue to the local database,
 * reloads it into list_of_spare and builds the customAdapterItem that supplies item suggestions.
 * The form has three fixed item/quantity pairs plus extra rows added by the floating button, each
 * tagged with its 1-based position counted in mCount. On submit, UPDATE_LIST_SPARE turns each
 * filled row whose item name matches the catalogue into a Spare entry, and sendSpareMail posts
 * them; on success an OK dialog returns to the dashboard in a cleared task.
 */
package com.nt;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Adapter.ComplaintSearchAdapter;
import com.nt.Adapter.CustomAdapterItem;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Company;
import com.nt.Object.Complaint;
import com.nt.Object.Item;
import com.nt.Object.WsRequestSpare;
import com.nt.Object.WsSingleResponce;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestCASList;
import com.nt.ws.Response.ResponseCASList;
import com.nt.ws.RestApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpareRequiredActivity extends AppCompatActivity {

    private static final String TAG = "Sidebar-Spare";
    /**
     * Non-cancelable wait dialog shown during both network calls; each callback path dismisses it
     * if it is still showing.
     */
    private ProgressDialog mLoader;
    private  AutoCompleteTextView bolt_spinner, filter_spinner, ring_spinner, custom_spinner,actComplaintSearch;
    private  EditText bolt_text, filter_text, ring_text, custom_spare_quantity;

    private LinearLayout mainlayout,workinglayout,customlayout;
    private Prefrences mPrefrences;
    private String db_spares = "", db_sparequantity = "";
    /**
     * strComplaintId receives the complaint search text at submit time; strCompanyId holds the
     * comma-joined company ids sent with the catalogue request.
     */
    private String strComplaintId = "", strBranchId = "", strCompanyId = "";
    private DatabaseHandler mDatabase;
    /**
     * Request payload, rebuilt from empty on every submit and handed to sendSpareMail.
     */
    private List<WsRequestSpare.Spare> spares = new ArrayList<>();
    private ArrayList<String> pendinglist = new ArrayList<>();
    private ArrayList<Complaint> complaint_list = new ArrayList<Complaint>();
    /**
     * Spare catalogue as read back from the database; typed item names are matched against its
     * item names, ignoring case, to find the item ids that are sent.
     */
    private ArrayList<Item> list_of_spare = new ArrayList<>();
    private ComplaintSearchAdapter complaintSearchAdapter;
    /**
     * Created in GetSpares only after a successful fetch; fields given it before then keep
     * whatever value it held when setAdapter was called.
     */
    CustomAdapterItem customAdapterItem;
    /**
     * Parallel lists of the quantity and item fields of the extra rows in the order added, so
     * index mCount - 1 is the newest row.
     */
    private ArrayList<EditText> et_all_custom = new ArrayList<>();
    private ArrayList<AutoCompleteTextView> sp_all_custom = new ArrayList<>();
    /**
     * Number of extra rows added; row k, for k from 1 to mCount, carries tag k, which
     * UPDATE_LIST_SPARE uses to find it again.
     */
    private int mCount = 0;

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sidebar_spare);

        mLoader = new ProgressDialog(this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);
        mPrefrences = new Prefrences(this);
        mDatabase = new DatabaseHandler(this);
        // Tags analytics with the logged-in user id and a "first last" name built from the stored
        // preferences.
        analytics = FirebaseAnalytics.getInstance (this);
        analytics.setUserId (mPrefrences.getUserId ());
        analytics.setUserProperty ("User_Name",mPrefrences.getUserFirstName ()+" "+mPrefrences.getUserLastName ());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Only the custom toolbar layout is shown; its own back and logout icons take the
            // place of the default home button.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            ImageView back = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView iv_logout = toolbar.findViewById(R.id.iv_toolbar_logout);
            iv_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.logout(SpareRequiredActivity.this);
                }
            });

            TextView title = findViewById(R.id.tv_toolbar_title);
            title.setText(getTitle());
            // Routes through onBackPressed, so the toolbar arrow also lands on the dashboard in a
            // cleared task.
            back.setOnClickListener(view -> {
                onBackPressed();
            });
        }
        actComplaintSearch = findViewById(R.id.act_complaint_search);
        bolt_spinner = findViewById(R.id.sp_sidebar_bolt);
        // A threshold of 1 shows suggestions after a single typed character.
        bolt_spinner.setThreshold(1);
        bolt_spinner.setAdapter(customAdapterItem);
        bolt_text = findViewById(R.id.et_sidebar_bolt);
        filter_spinner = findViewById(R.id.sp_sidebar_filter);
        filter_spinner.setThreshold(1);
        filter_text = findViewById(R.id.et_sidebar_filter);
        filter_spinner.setAdapter(customAdapterItem);
        ring_spinner = findViewById(R.id.sp_sidebar_ring);
        ring_spinner.setThreshold(1);
        ring_text = findViewById(R.id.et_sidebar_ring);
        ring_spinner.setAdapter(customAdapterItem);
        // Full-width drop-downs for the three fixed item fields; extra rows set the same width
        // when they are created.
        bolt_spinner.setDropDownWidth (ViewGroup.LayoutParams.MATCH_PARENT);
        filter_spinner.setDropDownWidth (ViewGroup.LayoutParams.MATCH_PARENT);
        ring_spinner.setDropDownWidth (ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout = findViewById(R.id.mainlayout);
        FloatingActionButton fab = findViewById(R.id.floatingButton);
        Button btn_submit = findViewById(R.id.btn_submit);

        if (Utility.isOnline(SpareRequiredActivity.this))
        {
            List<Company> company_list = mDatabase.getCompanyList();
            String comp_id = "";
            // Puts a comma between ids but not after the last: ids 3, 7 and 9 give "3,7,9", and an
            // empty company list leaves an empty string.
            for (int c =0;c<company_list.size();c++)
            {
                if (c < company_list.size()-1)
                {
                    comp_id = comp_id+company_list.get(c).getCompany_id()+",";
                }
                else
                {
                    comp_id = comp_id+company_list.get(c).getCompany_id();
                }
            }
            strCompanyId = comp_id;
            // The catalogue is fetched only when online; offline the item fields get no fresh
            // suggestions and a toast is shown instead.
            GetSpares();
        }
        else
        {
            MessageUtils.showToast (this,R.string.msgNoSpares);
        }
        fab.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {

                // Each tap inflates a new row with the same view ids; custom_spinner and
                // custom_spare_quantity are overwritten on every tap, so only the two lists and
                // the tags keep earlier rows reachable.
                View newView = getLayoutInflater().inflate(R.layout.custom_spares_required, customlayout, false);
                custom_spinner = newView.findViewById(R.id.custom_sparespinner);
                custom_spinner.setAdapter(customAdapterItem);
                custom_spinner.setThreshold(1);
                custom_spinner.setDropDownWidth (ViewGroup.LayoutParams.MATCH_PARENT);
                custom_spare_quantity = newView.findViewById(R.id.custom_textquantity);

                // A row is added only when the previous input is filled: with extra rows present,
                // the newest row's quantity must be non-empty; for the first extra row, all three
                // fixed quantities must be. The branches for mCount above 1 and equal to 1 act the
                // same.
                if (mCount > 1) {
                    if (Utility.isNotNull (et_all_custom.get (mCount - 1).getText ().toString ())) {
                        mCount = mCount + 1;
                        // The tag equals the new count, so the third row added gets tag 3,
                        // matching the lookup loop in UPDATE_LIST_SPARE.
                        newView.setTag (mCount);
                        mainlayout.addView (newView);
                        et_all_custom.add (custom_spare_quantity);
                        sp_all_custom.add (custom_spinner);


                    } else {
                        MessageUtils.showToast (SpareRequiredActivity.this, R.string.fill_spare);
                    }
                } else if (mCount == 1) {
                    if (Utility.isNotNull (et_all_custom.get (mCount - 1).getText ().toString ())) {
                        mCount = mCount + 1;
                        newView.setTag (mCount);
                        mainlayout.addView (newView);
                        et_all_custom.add (custom_spare_quantity);
                        sp_all_custom.add (custom_spinner);

                    } else {
                        MessageUtils.showToast (SpareRequiredActivity.this, R.string.fill_spare);
                    }
                } else {
                    // First extra row: every fixed quantity must be filled, otherwise the same
                    // fill_spare toast is shown and nothing is added.
                    if (Utility.isNotNull (bolt_text.getText ().toString ()) && Utility.isNotNull (filter_text.getText ().toString ()) && Utility.isNotNull (ring_text.getText ().toString ())) {

                        mCount = mCount + 1;
                        newView.setTag (mCount);
                        mainlayout.addView (newView);
                        et_all_custom.add (custom_spare_quantity);
                        sp_all_custom.add (custom_spinner);

                    } else {
                        MessageUtils.showToast (SpareRequiredActivity.this, R.string.fill_spare);
                    }
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so the following toast or dialog is not covered.
                Utility.hideKeyboard(SpareRequiredActivity.this);
                if (Utility.isOnline(SpareRequiredActivity.this)) {
                    // UPDATE_LIST_SPARE checks the complaint text itself and shows
                    // msgSpareComplaintRequired when it is empty.
                    if (actComplaintSearch.toString().length() > 0) {
                        UPDATE_LIST_SPARE();
                    } else {
                        MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgSpareComplaintRequired);
                    }
                } else {
                    MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgNoInternet);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, opens the dashboard as the only activity of a fresh task
        // and finishes this one, so the form is not kept on the back stack.
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Collects the spares from the form and sends them when there is complaint text and at least
     * one spare. A fixed pair counts only when its trimmed quantity, parsed with Integer.parseInt,
     * is above zero and its item text matches a catalogue name ignoring case; unmatched names are
     * skipped without any message. For example, item text "bolt" with quantity "2" against
     * catalogue entry "Bolt" with id 15 adds Spare("15", "2").
     */
    public void UPDATE_LIST_SPARE() {

        strComplaintId = actComplaintSearch.getText().toString();
        // Cleared first so entries from an earlier submit are not sent a second time.
        spares.clear();

        //bolt check
        if (Utility.isNotNull(bolt_text.getText ().toString ().trim ()) && Integer.parseInt (bolt_text.getText ().toString ().trim ()) > 0) {


            // Linear scan; the first catalogue entry whose name matches ignoring case supplies the
            // id, and the loop stops there, so duplicate names resolve to the earliest entry.
            for (int i = 0; i < list_of_spare.size(); i++) {
                if (bolt_spinner.getText ().toString ().equalsIgnoreCase (list_of_spare.get (i).getItemName ())) {
                    String id = list_of_spare.get (i).getItemID ();
                    spares.add(new WsRequestSpare.Spare(id, bolt_text.getText ().toString ().trim ()));
                    break;
                }
            }
        }

        //filter check
        if (Utility.isNotNull(filter_text.getText().toString().trim()) && Integer.parseInt(filter_text.getText().toString().trim()) > 0) {


            // Same rule as the bolt pair, applied to the filter item and its quantity.
            for (int i = 0; i < list_of_spare.size(); i++) {
                if (filter_spinner.getText ().toString ().equalsIgnoreCase(list_of_spare.get(i).getItemName())) {
                    String id = list_of_spare.get(i).getItemID();
                    spares.add(new WsRequestSpare.Spare(id, filter_text.getText().toString().trim()));
                    break;
                }
            }
        }

        //ring check
        if (Utility.isNotNull(ring_text.getText().toString().trim()) && Integer.parseInt(ring_text.getText().toString().trim()) > 0) {


            // Same rule again for the ring item and its quantity.
            for (int i = 0; i < list_of_spare.size(); i++) {
                if (ring_spinner.getText ().toString ().equalsIgnoreCase(list_of_spare.get(i).getItemName())) {
                    String id = list_of_spare.get(i).getItemID();
                    spares.add(new WsRequestSpare.Spare(id, ring_text.getText().toString().trim()));
                    break;
                }
            }
        }

        // Extra rows are looked up in mainlayout by tag 1 to mCount rather than through the two
        // lists. Unlike the fixed pairs, their quantity is only checked with Utility.isNotNull and
        // is sent untrimmed, without a greater-than-zero check.
        if (mCount > 0) {
            for (int k = 1; k <= mCount; k++) {
                String spareName =  ((AutoCompleteTextView) mainlayout.findViewWithTag(k).findViewById(R.id.custom_sparespinner)).getText().toString();
                String spareQuantity = ((EditText) mainlayout.findViewWithTag(k).findViewById(R.id.custom_textquantity)).getText().toString();

                if (Utility.isNotNull(spareQuantity)) {
                    for (int l = 0; l < list_of_spare.size(); l++) {
                        if (spareName.equalsIgnoreCase(list_of_spare.get(l).getItemName())) {
                            String id = list_of_spare.get(l).getItemID();
                            spares.add(new WsRequestSpare.Spare(id, spareQuantity));
                            break;
                        }
                    }
                }
            }
        }

        // Checks run in order: complaint text, then at least one spare, then connectivity; each
        // failure shows its own toast and nothing is sent.
        if (Utility.isNotNull(strComplaintId)) {
            if (spares.size() > 0) {
                if (Utility.isOnline(SpareRequiredActivity.this)) {
                    sendSpareMail();
                } else {
                    MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgNoInternet);
                }
            } else {
                MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgSpareQtyRequired);
            }
        } else {
            MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgSpareComplaintRequired);
        }

    }

    /**
     * Fetches the "spare" catalogue for strCompanyId asynchronously. On HTTP 200 with error code 1
     * it stores the data through INSERT_SPARE_LIST and reads it back with GET_SPARE_LIST, so the
     * form uses the database copy. Any other error code shows the server's message; a non-200
     * status or a transport failure shows the no-server toast. Every path dismisses the loader.
     */
    private void GetSpares() {

        // Avoids showing the loader a second time or while the activity is finishing.
        if (!mLoader.isShowing() && !SpareRequiredActivity.this.isFinishing()) {
            mLoader.show();
        }

        RestApi.Retrofit().create(FTSInterface.class).GetCASList(new RequestCASList("spare",strCompanyId)).enqueue(new Callback<ResponseCASList>() {
            @Override
            public void onResponse(Call<ResponseCASList> call, Response<ResponseCASList> response) {
                if (response.code() == 200) {
                    if (response.body().getErrorcode () == 1) {

                        list_of_spare.clear();

                        mDatabase.INSERT_SPARE_LIST(response.body().getData());

                        list_of_spare = mDatabase.GET_SPARE_LIST();
                        // A new adapter replaces the previous one; only the three fixed fields are
                        // rebound here, so extra rows already on screen keep the adapter they were
                        // given.
                        customAdapterItem = new CustomAdapterItem(SpareRequiredActivity.this, list_of_spare);
                        bolt_spinner.setAdapter(customAdapterItem);
                        filter_spinner.setAdapter(customAdapterItem);
                        ring_spinner.setAdapter(customAdapterItem);

                        if (mLoader != null && mLoader.isShowing()) {
                            mLoader.dismiss();
                        }
                    } else {
                        if (mLoader != null && mLoader.isShowing()) {
                            mLoader.dismiss();
                        }
                        MessageUtils.showToast(SpareRequiredActivity.this, response.body().getMessage());
                    }
                } else {
                    if (mLoader != null && mLoader.isShowing()) {
                        mLoader.dismiss();
                    }
                    MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgNoServer);
                }
            }

            @Override
            public void onFailure(Call<ResponseCASList> call, Throwable t) {
                if (mLoader != null && mLoader.isShowing()) {
                    mLoader.dismiss();
                }
                MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgNoServer);
                t.printStackTrace();
            }
        });
    }

    /**
     * Posts the collected spares, using the complaint field text as the customer name and the
     * stored user id as the admin id.
     */
    private void sendSpareMail()
    {
        if (!mLoader.isShowing() && !SpareRequiredActivity.this.isFinishing()) {
            mLoader.show();
        }

        WsRequestSpare mRequestSpare = new WsRequestSpare();
        mRequestSpare.setCustomer_name(actComplaintSearch.getText().toString());
        mRequestSpare.setAdmin_id(mPrefrences.getUserId ());
        mRequestSpare.setSpares(spares);

        // Same response handling as GetSpares: success needs HTTP 200 and error code 1; otherwise
        // a toast is shown and the form stays open for another try.
        RestApi.Retrofit().create(FTSInterface.class).sendSpareMail(mRequestSpare).enqueue(new Callback<WsSingleResponce>() {
            @Override
            public void onResponse(Call<WsSingleResponce> call, Response<WsSingleResponce> response) {
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 1) {
                        if (mLoader != null && mLoader.isShowing()) {
                            mLoader.dismiss();
                        }
                        // The dialog cannot be cancelled, so OK is the only way out; it opens the
                        // dashboard in a fresh task, as onBackPressed does, but without calling
                        // super first.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SpareRequiredActivity.this);
                        builder.setIcon(R.drawable.appicon);
                        builder.setMessage(R.string.sparesRequiredSend);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();

                            }
                        }).show();
                    } else {
                        if (mLoader != null && mLoader.isShowing()) {
                            mLoader.dismiss();
                        }
                        // Shows the server's own message for any error code other than 1.
                        MessageUtils.showToast(SpareRequiredActivity.this, response.body().getMessage());
                    }
                } else {
                    if (mLoader != null && mLoader.isShowing()) {
                        mLoader.dismiss();
                    }
                    MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgNoServer);
                }
            }

            @Override
            public void onFailure(Call<WsSingleResponce> call, Throwable t) {
                if (mLoader != null && mLoader.isShowing()) {
                    mLoader.dismiss();
                }
                // Network or parsing failure; the stack trace is printed and the spares list stays
                // filled until the next submit rebuilds it.
                MessageUtils.showToast(SpareRequiredActivity.this, R.string.msgNoServer);
                t.printStackTrace();
            }
        });
    }
}
