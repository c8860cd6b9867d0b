/*
 * Collects complaint filter criteria and passes them to the list screen. onCreate fills the
 * company spinner from the local database and, when online, starts two requests: model suggestions
 * and the engineer list. Customer suggestions come from a server lookup started once the customer
 * field holds two characters. The date pickers write each date into the Filter twice, once for
 * display and once for sending. Apply copies the other fields into the Filter, checks that
 * something is set and that a start date has an end date, and only then starts
 * ComplaintListActivity. Clear resets every input and replaces the Filter with an empty one.
 */
package com.nt;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.nt.Adapter.CustomAdapterCustomer;
import com.nt.Adapter.CustomAdapterEngineerList;
import com.nt.Adapter.CustomAdapterFilterModel;
import com.nt.Common.DateTimeUtils;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Company;
import com.nt.Object.Customer;
import com.nt.Object.Engineer;
import com.nt.Object.Filter;
import com.nt.Object.FilterModel;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestEngineerList;
import com.nt.ws.Request.RequestFilterData;
import com.nt.ws.Request.RequestGetCustomer;
import com.nt.ws.Response.ResponseCustomerData;
import com.nt.ws.Response.ResponseEngineerList;
import com.nt.ws.Response.ResponseFilterData;
import com.nt.ws.RestApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filter screen of the complaint list. It fills the Filter it is given ("filterobject") and opens
 * ComplaintListActivity with it for the same "complaintType": names and dd/MM/yyyy dates are shown
 * as chips there, company code, customer id, engineer id and yyyy-MM-dd dates are sent.
 */
public class FilterActivity extends AppCompatActivity {

    /**
     * Gives the user id and user group id for the requests.
     */
    private Prefrences mPrefrences;
    /**
     * Local database; it supplies only the stored company list here.
     */
    private DatabaseHandler mDatabase;
    private ProgressDialog mLoader;
    private Toolbar toolbar;
    private TextView tvTitle;

    private Spinner spCompanyName;
    private AutoCompleteTextView actCustomer;
    private AutoCompleteTextView actModelNo;
    private LinearLayout llStatus;
    private RadioGroup rdgStatus;
    private Spinner spAttendenEngineer;
    private EditText etStartDate;
    private EditText etEndDate;
    private Button btnApply;

    /**
     * The complaint type from the intent. It is passed on unchanged and compared with "pending"
     * ignoring case.
     */
    private String strComplaintType;
    /**
     * Replaced by the intent's Filter in onCreate. The pickers, the customer pick and Apply all
     * write into whichever Filter is current.
     */
    private Filter filter = new Filter();
    /**
     * Same order as the company spinner minus its leading placeholder, so spinner position p maps
     * to companyList element p - 1.
     */
    private List<Company> companyList = new ArrayList<>();
    /**
     * Shared by reference with the customer adapter. It is cleared and refilled in place.
     */
    private List<Customer> filterCustomers = new ArrayList<>();
    private List<FilterModel> filterModels = new ArrayList<>();
    /**
     * Element 0 is the "Select Engineer" placeholder, so spinner positions index this list
     * directly.
     */
    private List<Engineer> engineerList = new ArrayList<>();
    /**
     * Replaced after each lookup or clear. The item click reads suggestions from the current one.
     */
    private CustomAdapterCustomer customAdapterFilterCustomer;
    private CustomAdapterFilterModel customAdapterFilterModel;

    /**
     * Set to 1 after a customer lookup answered; the adapter then narrows those suggestions as the
     * user types on. Back under 2 characters the next lookup may start.
     */
    private int customersLoaded = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        mPrefrences = new Prefrences(this);
        mDatabase = new DatabaseHandler(this);
        mLoader = new ProgressDialog(this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);

        if (getIntent() != null) {
            filter = (Filter) getIntent().getSerializableExtra("filterobject");
            strComplaintType = getIntent().getStringExtra("complaintType");
        }

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(R.string.titleFilter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10.0f);
            ImageView imgBack = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView imgLogout = toolbar.findViewById(R.id.iv_toolbar_logout);
            TextView tvClear = toolbar.findViewById(R.id.tv_toolbar_clear);
            tvClear.setVisibility(View.VISIBLE);
            imgLogout.setVisibility(View.GONE);
            tvClear.setOnClickListener(view -> ClearAllValues());
            imgBack.setOnClickListener(v -> onBackPressed());
        }

        spCompanyName = findViewById(R.id.sp_company_name);
        actCustomer = findViewById(R.id.sv_customer_name);
        actModelNo = findViewById(R.id.sv_model_no);
        llStatus = findViewById(R.id.lin_status);
        rdgStatus = findViewById(R.id.rdg_status);
        spAttendenEngineer = findViewById(R.id.sp_attenden_engineer);
        etStartDate = findViewById(R.id.et_startdate);
        etEndDate = findViewById(R.id.et_enddate);
        btnApply = findViewById(R.id.btn_apply);

        // The waiting status only narrows pending complaints.
        llStatus.setVisibility("pending".equalsIgnoreCase(strComplaintType) ? View.VISIBLE : View.GONE);

        // Companies are the ones the dashboard stored; position 0 means no company.
        companyList = mDatabase.getCompanyList();
        List<String> companyNames = new ArrayList<>();
        // The placeholder sits at position 0, which Apply treats as no company.
        companyNames.add("Select Company");
        for (Company company : companyList) {
            companyNames.add(company.getCompany_name());
        }
        spCompanyName.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, companyNames));

        // A placeholder engineer with empty ids. Apply ignores position 0, so these ids are never
        // sent.
        engineerList.add(new Engineer("", "Select Engineer", ""));
        spAttendenEngineer.setAdapter(new CustomAdapterEngineerList(this, engineerList));

        // Suggestions may show from the first character. Customer suggestions only exist after a
        // lookup made at two characters.
        actCustomer.setThreshold(1);
        actModelNo.setThreshold(1);
        actCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // A lookup starts when the trimmed text has two or more characters and no lookup
                // has answered yet. For example, typing "s", "sh", "sha" sends one request at
                // "sh". If that request has not answered when "sha" is typed, a second request
                // goes out at "sha".
                if (text.toString().trim().length() > 1 && customersLoaded == 0)
                    getCustomerList(text.toString().trim());
                if (text.toString().trim().length() < 2) {
                    customersLoaded = 0;
                    filterCustomers.clear();
                    // A fresh adapter is needed because the old one's filtered list is a separate
                    // list that clearing filterCustomers does not empty.
                    customAdapterFilterCustomer = new CustomAdapterCustomer(FilterActivity.this, filterCustomers);
                    actCustomer.setAdapter(customAdapterFilterCustomer);
                }
            }
        });
        // The customer id reaches the filter only from a picked suggestion.
        actCustomer.setOnItemClickListener((parent, view, position, id) -> {
            // getItem reads the filtered suggestions, so the position matches the row the user
            // tapped.
            filter.setStrCustomerId(customAdapterFilterCustomer.getItem(position).getGlcode());
            filter.setStrCustomerName(customAdapterFilterCustomer.getItem(position).getGlname());
        });

        etStartDate.setOnClickListener(v -> pickDate(true));
        etEndDate.setOnClickListener(v -> pickDate(false));

        btnApply.setOnClickListener(view -> {
            Utility.hideKeyboard(FilterActivity.this, actCustomer);
            // An emptied customer field drops any customer picked earlier.
            if (!Utility.isNotNull(actCustomer.getText().toString())) {
                filter.setStrCustomerId("");
                filter.setStrCustomerName("");
            }
            // The model number is taken as typed, so no suggestion has to be picked.
            filter.setStrModelNo(actModelNo.getText().toString().trim());
            int company = spCompanyName.getSelectedItemPosition();
            // Position 0 is the placeholder, so company position p is companyList element p - 1.
            // For example, position 2 is the second stored company.
            filter.setStrCompanyCode(company > 0 ? companyList.get(company - 1).getCompany_id() : "");
            filter.setStrCompanyName(company > 0 ? companyList.get(company - 1).getCompany_name() : "");
            int engineer = spAttendenEngineer.getSelectedItemPosition();
            // No offset here, because the placeholder is element 0 of engineerList itself.
            filter.setStrEngineer(engineer > 0 ? engineerList.get(engineer).getAdmin_id() : "");
            filter.setStrEngineerName(engineer > 0 ? engineerList.get(engineer).getName() : "");
            // Status is set only when the status row is visible and a radio button is checked. The
            // button's label text is the value.
            filter.setStrStatus(llStatus.getVisibility() == View.VISIBLE && rdgStatus.getCheckedRadioButtonId() != -1
                    ? ((RadioButton) findViewById(rdgStatus.getCheckedRadioButtonId())).getText().toString() : "");

            // When offline, nothing is validated and the screen stays open.
            if (Utility.isOnline(FilterActivity.this)) {
                if (checkValidation()) {
                    Intent intent = new Intent(FilterActivity.this, ComplaintListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filterobject", filter);
                    // Passed as 1 on every apply.
                    bundle.putInt("filterpage", 1);
                    bundle.putString("complaintType", strComplaintType);
                    intent.putExtras(bundle);
                    // This screen stays in the back stack beneath the list screen.
                    startActivity(intent);
                }
            } else {
                MessageUtils.showToast(FilterActivity.this, R.string.msgNoInternet);
            }
        });

        // Started offline, the screen keeps only the engineer placeholder and has no model
        // suggestions.
        if (Utility.isOnline(this)) {
            GetFilterData();
            GetEngineerList();
        }
    }

    /**
     * Opens a date picker up to today. The start date must not follow a set end date, the end date
     * needs a start date and must not precede it; a rejected date is cleared.
     */
    private void pickDate(final boolean isStart) {
        Utility.hideKeyboard(this, actCustomer);
        // Returns before any dialog opens when the start field is blank.
        if (!isStart && !Utility.isNotNull(etStartDate.getText().toString().trim())) {
            MessageUtils.showToast(this, R.string.msgFilterStartDateNull);
            return;
        }
        final Calendar c = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.FTS_DatePicker_Theme,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // Days below 10 get a leading zero, so day 5 becomes "05".
                    String strDay = selectedDay < 10 ? "0" + selectedDay : String.valueOf(selectedDay);
                    // selectedMonth is 0-based, so values below 9 are months 1 to 9 after adding
                    // one and need a leading zero. For example, index 2 becomes "03" and index 10
                    // becomes "11".
                    String strMonth = selectedMonth < 9 ? "0" + (selectedMonth + 1) : String.valueOf(selectedMonth + 1);
                    String strDate = strDay + "/" + strMonth + "/" + selectedYear;
                    // Compares the new date with the other field's current text, same day
                    // included. For example, a start of 10/03 against an end of 09/03 fails.
                    boolean valid = isStart ? !Utility.isNotNull(etEndDate.getText().toString())
                            || DateTimeUtils.compareDate(strDate, etEndDate.getText().toString())
                            : DateTimeUtils.compareDate(etStartDate.getText().toString(), strDate);
                    if (!valid) {
                        MessageUtils.showToast(this, isStart ? R.string.msgFilterStartDateWrong : R.string.msgFilterEndDateWrong);
                    }
                    // The display text keeps dd/MM/yyyy, while the sent form reorders the same
                    // padded parts as yyyy-MM-dd. A rejected pick blanks both, which also erases
                    // any earlier valid date for that field.
                    String strShow = valid ? strDate : "", strSend = valid ? selectedYear + "-" + strMonth + "-" + strDay : "";
                    if (isStart) {
                        etStartDate.setText(strShow);
                        filter.setStrShowStartDate(strShow);
                        filter.setStrStartDate(strSend);
                    } else {
                        etEndDate.setText(strShow);
                        filter.setStrShowEndDate(strShow);
                        filter.setStrEndDate(strSend);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.setTitle("");
        datePickerDialog.show();
    }

    /**
     * False, after an alert, when no field is set at all or a start date has no end date.
     */
    public boolean checkValidation() {
        // The customer is tested by name, not id. The check fails only when all seven values are
        // blank.
        if (!Utility.isNotNull(filter.getStrCompanyCode()) && !Utility.isNotNull(filter.getStrCustomerName())
                && !Utility.isNotNull(filter.getStrModelNo()) && !Utility.isNotNull(filter.getStrStatus())
                && !Utility.isNotNull(filter.getStrEngineer()) && !Utility.isNotNull(filter.getStrStartDate())
                && !Utility.isNotNull(filter.getStrEndDate())) {
            MessageUtils.showAlert(this, R.string.msgFilterNull);
            return false;
        }
        // Refuses a start date that has no end date.
        if (Utility.isNotNull(filter.getStrStartDate()) && !Utility.isNotNull(filter.getStrEndDate())) {
            MessageUtils.showAlert(this, R.string.msgFilterEndDateNull);
            return false;
        }
        return true;
    }

    /**
     * Resets every input to its empty or placeholder state and starts a new Filter, dropping
     * picked ids, dates and all other values.
     */
    public void ClearAllValues() {
        Utility.hideKeyboard(this, actCustomer);
        spCompanyName.setSelection(0);
        // Emptying the customer field also runs its text watcher, which clears the suggestions and
        // allows a new lookup.
        actCustomer.setText("");
        actModelNo.setText("");
        rdgStatus.clearCheck();
        spAttendenEngineer.setSelection(0);
        etStartDate.setText("");
        etEndDate.setText("");
        // A new Filter, rather than clearing fields one by one, so nothing set earlier survives.
        filter = new Filter();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard through the customer field before leaving.
        Utility.hideKeyboard(this, actCustomer);
        super.onBackPressed();
    }

    /**
     * Loads the model suggestions (fnGetCustomerModels) of the current user.
     */
    public void GetFilterData() {
        // Only this request shows the blocking dialog. The engineer request runs alongside it
        // without one.
        showProgressDialog();
        RestApi.Retrofit().create(FTSInterface.class)
                .GetFilterData(new RequestFilterData(mPrefrences.getUserId()))
                .enqueue(new Callback<ResponseFilterData>() {
                    @Override
                    public void onResponse(Call<ResponseFilterData> call, Response<ResponseFilterData> response) {
                        dismissProgressDialog();
                        if (response.code() == 200) {
                            if (response.body().getErrorcode() == 1) {
                                // Models are appended, then a new adapter wraps the whole list.
                                filterModels.addAll(response.body().getData().getModels());
                                customAdapterFilterModel = new CustomAdapterFilterModel(FilterActivity.this, filterModels);
                                actModelNo.setAdapter(customAdapterFilterModel);
                            } else {
                                // The server's own message is shown for a non-success code.
                                MessageUtils.showAlert(FilterActivity.this, response.body().getMessage());
                            }
                        } else {
                            MessageUtils.showAlert(FilterActivity.this, getString(R.string.msgNoServer));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseFilterData> call, Throwable t) {
                        dismissProgressDialog();
                        MessageUtils.showToast(FilterActivity.this, getString(R.string.msgNoServer));
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Loads the engineers of the user's group (fnGetEngineers) after the "Select Engineer" row.
     */
    public void GetEngineerList() {
        RestApi.Retrofit().create(FTSInterface.class)
                .getEngineer(new RequestEngineerList(mPrefrences.getUserGroupId()))
                .enqueue(new Callback<ResponseEngineerList>() {
                    @Override
                    public void onResponse(Call<ResponseEngineerList> call, Response<ResponseEngineerList> response) {
                        // A failure or any non-success code leaves only the placeholder, and no
                        // message is shown.
                        if (response.code() == 200 && response.body().getErrorcode() == 1) {
                            // Appended after the placeholder, so the engineer at spinner position
                            // p is engineerList element p.
                            engineerList.addAll(response.body().getData());
                            // A new adapter is set so the spinner shows the added rows.
                            spAttendenEngineer.setAdapter(new CustomAdapterEngineerList(FilterActivity.this, engineerList));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseEngineerList> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * One customer lookup for the typed prefix; its answer replaces the suggestions.
     */
    public void getCustomerList(String strPrefix) {
        RestApi.Retrofit().create(FTSInterface.class)
                .getCustomerList(new RequestGetCustomer(mPrefrences.getUserId(), strPrefix, "15", "1"))
                .enqueue(new Callback<ResponseCustomerData>() {
                    @Override
                    public void onResponse(Call<ResponseCustomerData> call, Response<ResponseCustomerData> response) {
                        // Only a success answer marks the lookup done. A failure leaves
                        // customersLoaded at 0, so the next keystroke tries again.
                        if (response.code() == 200 && response.body().getErrorcode() == 1) {
                            customersLoaded = 1;
                            // Refilled in place because this same list object backs the customer
                            // adapter.
                            filterCustomers.clear();
                            filterCustomers.addAll(response.body().getData());
                            // Replacing the adapter resets its filter to the new customers.
                            customAdapterFilterCustomer = new CustomAdapterCustomer(FilterActivity.this, filterCustomers);
                            actCustomer.setAdapter(customAdapterFilterCustomer);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseCustomerData> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Keeps the dialog from outliving the activity while the model request is pending.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing())
            mLoader.dismiss();
    }

    private void showProgressDialog() {
        if (mLoader == null) {
            mLoader = new ProgressDialog(this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // No dialog is shown on a finishing activity.
        if (!isFinishing())
            mLoader.show();
    }
}
