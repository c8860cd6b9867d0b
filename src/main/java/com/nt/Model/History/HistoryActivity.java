/*
 * Screen where the user builds a history filter from a customer, a model number and a start and
 * end date, then opens HistoryComplaintListActivity with it. Every input writes into one shared
 * HistoryFilter object. Autocomplete picks set the customer id and name and the model number, and
 * the date pickers store each date twice, once as dd/MM/yyyy for display and once as yyyy-MM-dd.
 * onCreate wires all listeners and ends by calling GetFilterData, which loads the model
 * suggestions. Customer suggestions come from getCustomerList as the user types, gated by the flag
 * field. Both server calls share one non-cancelable progress dialog.
 */
package com.nt.Model.History;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Adapter.CustomAdapterCustomer;
import com.nt.Adapter.CustomAdapterFilterModel;
import com.nt.Common.CommonClass;
import com.nt.Common.DateTimeUtils;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Company;
import com.nt.Object.Customer;
import com.nt.Object.Engineer;
import com.nt.Object.FilterModel;
import com.nt.Object.HistoryFilter;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestFilterData;
import com.nt.ws.Request.RequestGetCustomer;
import com.nt.ws.Response.ResponseCustomerData;
import com.nt.ws.Response.ResponseFilterData;
import com.nt.ws.RestApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HistoryActivity extends AppCompatActivity
{

    private Prefrences mPrefrences;
    private CommonClass CC;
    private DatabaseHandler mDatabase;
    private Toolbar toolbar;

    private Spinner spCompanyName;
    private LinearLayout llStatus;
    private AutoCompleteTextView actCustomer;
    private AutoCompleteTextView actModelNo;
    private RadioGroup rdgStatus1;
    private RadioGroup rdgStatus2;
    private RadioButton rdbPending;
    private RadioButton rdbHold;
    private RadioButton rdbNoAction;
    private RadioButton rdbWaitingForSpares;
    private LinearLayout llStartDate;
    private LinearLayout llEndDate;
    private EditText etStartDate;
    private EditText etEndDate;
    private LinearLayout llEngineerName;
    private Spinner spAttendenEngineer;
    private Button btnApply;
    private TextView tvTitle;
    private FirebaseAnalytics analytics;
    /**
     * Created in onCreate and rebuilt by showProgressDialog if it is ever null. Both server calls
     * show and dismiss this same instance.
     */
    private ProgressDialog mLoader;

    private final String TAG = HistoryActivity.class.getSimpleName();
    private String strComplaintType;

    private ArrayList<Company> companyname=new ArrayList<>();
    /**
     * Backs the model suggestions. GetFilterData appends to it with addAll and never clears it.
     */
    private List<FilterModel> filterModels=new ArrayList<>();
    /**
     * Backs the customer adapter. A successful lookup empties and refills it, and afterTextChanged
     * empties it whenever the trimmed text is shorter than three characters.
     */
    private List<Customer> filterCustomers=new ArrayList<>();
    private List<Engineer> engineerList=new ArrayList<>();
    private CustomAdapterFilterModel customAdapterFilterModel;
    private CustomAdapterCustomer customAdapterFilterCustomer;

    /**
     * 0 lets afterTextChanged start a customer lookup and 1 blocks it. A successful lookup sets 1,
     * and text shorter than three characters sets 0 again.
     */
    private int flag=0;

    /**
     * These fields hold the last picked dates as dd/MM/yyyy. They are shared by all four pickers,
     * and ClearAllValues empties them.
     */
    private String strDay = "", strMonth = "", strYear = "", strStartDate = "",
            strEndDate = "";

    /**
     * The single filter object that every input writes into. Apply passes it to the list screen,
     * and ClearAllValues resets its fields.
     */
    private HistoryFilter filter=new HistoryFilter();



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        mPrefrences = new Prefrences(this);
        CC = new CommonClass(this);
        mDatabase= new DatabaseHandler(this);
        mLoader = new ProgressDialog(this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        // A non-cancelable dialog is not closed by the back key, so it stays up until a callback
        // dismisses it.
        mLoader.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle=(TextView)findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(R.string.titleCustomerHistory);

        setSupportActionBar(toolbar);

        // Clear and back get their listeners only inside this block, so without an action bar
        // neither of them reacts to taps.
        if (getSupportActionBar() != null) {
            // Only the custom toolbar layout is shown, and that layout carries its own title, back
            // icon, Clear text and logout icon.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10.0f);
            ImageView imgBack = (ImageView) toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView imgLogout = (ImageView) toolbar.findViewById(R.id.iv_toolbar_logout);
            TextView tvClear = (TextView) toolbar.findViewById(R.id.tv_toolbar_clear);
            tvClear.setVisibility(View.VISIBLE);
            imgLogout.setVisibility(View.GONE);
            // Clear hides the keyboard first, then resets every field and filter value through
            // ClearAllValues.
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.hideKeyboard(HistoryActivity.this,actCustomer);
                    ClearAllValues();
                }
            });
            // Routes back through onBackPressed so the keyboard is hidden before the screen
            // closes.
            imgBack.setOnClickListener((v) -> onBackPressed());
        }

        llStartDate = (LinearLayout) findViewById(R.id.lin_startdate);
        llEndDate = (LinearLayout) findViewById(R.id.lin_enddate);
        actCustomer = (AutoCompleteTextView) findViewById(R.id.sv_customer_name);
        actModelNo = (AutoCompleteTextView) findViewById(R.id.sv_model_no);
        etStartDate = (EditText) findViewById(R.id.et_startdate);
        etEndDate = (EditText) findViewById(R.id.et_enddate);
        btnApply=(Button)findViewById(R.id.btn_apply);

        // With a threshold of 1, the field shows suggestions from the first typed character, drawn
        // from whatever list the current adapter holds.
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

                // Any change drops the picked customer; picking a suggestion sets it again
                // after its text has been written into the field.
                filter.setStrCustomerId("");
                filter.setStrCustomerName("");
                // A lookup starts at two or more trimmed characters while flag is 0. For example,
                // typing "ab" starts one. Its success sets flag to 1, so "abc" starts no further
                // lookup.
                if (text.toString().trim().length()>1) {
                    if (flag==0)
                        getCustomerList(text.toString().trim());
                }
                // This check runs after the lookup check in the same call. At two characters a
                // lookup is sent and the list is emptied before the response comes back and
                // refills it.
                if(text.toString().trim().length()<3){
                    flag=0;
                    filterCustomers.clear();
                    // A new adapter over the emptied list replaces the old one, so no stale names
                    // are offered.
                    customAdapterFilterCustomer=new CustomAdapterCustomer(HistoryActivity.this,filterCustomers);
                    actCustomer.setAdapter(customAdapterFilterCustomer);
                }

            }
        });

        actCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes customAdapterFilterCustomer, so this relies on that field being
                // the adapter currently set on actCustomer.
                Log.d("GL Code",customAdapterFilterCustomer.getItem(position).getGlcode());
                filter.setStrCustomerId(customAdapterFilterCustomer.getItem(position).getGlcode());
                filter.setStrCustomerName(customAdapterFilterCustomer.getItem(position).getGlname());

            }
        });

        actModelNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model number reaches the filter only through a pick. Typed text that is not
                // picked leaves strModelNo as it was, unless Apply finds the field empty.
                filter.setStrModelNo(customAdapterFilterModel.getItem(position).getModel_no());

            }
        });

        // Opens a date picker for the start date and stores the result both in the visible field
        // and in the filter.
        llStartDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Hides the keyboard so it does not stay open behind the picker dialog.
                Utility.hideKeyboard(HistoryActivity.this,actCustomer);
                try {
                    final Calendar c = Calendar.getInstance();

                    DatePickerDialog.OnDateSetListener datepickerListener = new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int selectedYear,
                                              int selectedMonth, int selectedDay) {

                            // Days below 10 get a leading zero. For example, selectedDay 5 becomes
                            // "05".
                            if (selectedDay < 10) {
                                strDay = "0" + selectedDay;
                            } else {
                                strDay = String.valueOf(selectedDay);
                            }
                            // DatePicker months start at 0, so adding one gives the calendar
                            // month. For example, selectedMonth 8 becomes 9, written as "09".
                            selectedMonth = selectedMonth + 1;
                            if (selectedMonth < 10) {
                                strMonth = "0" + selectedMonth;
                            } else {
                                strMonth = String.valueOf(selectedMonth);
                            }
                            strYear = String.valueOf(selectedYear);

                            // Display form. With the values above this is "05/09/" plus the year,
                            // and the filter's query form below is the year followed by "-09-05".
                            strStartDate = strDay + "/" + strMonth + "/" + strYear;
                            // The start date is checked against the end date only when an end date
                            // is already stored. Otherwise it is accepted as picked.
                            if (Utility.isNotNull(strEndDate)) {
                                // The pair is kept only when DateTimeUtils.compareDate returns
                                // true for start then end.
                                if (DateTimeUtils.compareDate(strStartDate, strEndDate)) {
                                    etStartDate.setText(strStartDate);
                                    filter.setStrShowStartDate(strStartDate);
                                    filter.setStrStartDate(strYear + "-" + strMonth + "-" + strDay);
                                } else {
                                    // On rejection only the start date is cleared here, and any
                                    // stored end date stays in place.
                                    MessageUtils.showToast(HistoryActivity.this,R.string.msgFilterStartDateWrong);
                                    strStartDate = "";
                                    etStartDate.setText(strStartDate);
                                    filter.setStrShowStartDate("");
                                    filter.setStrStartDate(strStartDate);
                                }
                            } else {
                                etStartDate.setText(strStartDate);
                                filter.setStrShowStartDate(strStartDate);
                                filter.setStrStartDate(strYear + "-" + strMonth + "-" + strDay);
                            }

                        }
                    };

                    DatePickerDialog datePickerDialog = null;
                    int datepickerFullYear = c.get(Calendar.YEAR);
                    int datepickerMonth = c.get(Calendar.MONTH);
                    int datepickerDay = c.get(Calendar.DAY_OF_MONTH);
                    // The picker opens on the current day.
                    datePickerDialog = new DatePickerDialog(HistoryActivity.this, R.style.FTS_DatePicker_Theme,
                            datepickerListener, datepickerFullYear, datepickerMonth,
                            datepickerDay);
                    c.add(Calendar.DATE, 0);
                    // Caps the picker at the current moment, so no later day can be chosen.
                    datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                    datePickerDialog.setTitle("");
                    datePickerDialog.show();
                } catch (Exception e) {
                    // Any exception while building the dialog is only printed, and no picker
                    // appears.
                    e.printStackTrace();
                }
            }
        });

        // Same picker as the start-date row, except that a rejected start date here also clears
        // the end date.
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(HistoryActivity.this,actCustomer);

                try {
                    final Calendar c = Calendar.getInstance();

                    DatePickerDialog.OnDateSetListener datepickerListener = new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int selectedYear,
                                              int selectedMonth, int selectedDay) {

                            if (selectedDay < 10) {
                                strDay = "0" + selectedDay;
                            } else {
                                strDay = String.valueOf(selectedDay);
                            }
                            selectedMonth = selectedMonth + 1;
                            if (selectedMonth < 10) {
                                strMonth = "0" + selectedMonth;
                            } else {
                                strMonth = String.valueOf(selectedMonth);
                            }
                            strYear = String.valueOf(selectedYear);

                            strStartDate = strDay + "/" + strMonth + "/" + strYear;
                            if (Utility.isNotNull(strEndDate)) {
                                if (DateTimeUtils.compareDate(strStartDate, strEndDate)) {
                                    etStartDate.setText(strStartDate);
                                    filter.setStrShowStartDate(strStartDate);
                                    filter.setStrStartDate(strYear + "-" + strMonth + "-" + strDay);
                                } else {
                                    MessageUtils.showToast(HistoryActivity.this,R.string.msgFilterStartDateWrong);
                                    strStartDate = "";
                                    etStartDate.setText(strStartDate);
                                    filter.setStrShowStartDate("");
                                    filter.setStrStartDate(strStartDate);
                                    // Clears the end date as well, so the user must pick a new
                                    // range from the start.
                                    strEndDate = "";
                                    etEndDate.setText(strEndDate);
                                    filter.setStrShowEndDate("");
                                    filter.setStrEndDate(strEndDate);
                                }
                            } else {
                                etStartDate.setText(strStartDate);
                                filter.setStrShowStartDate(strStartDate);
                                filter.setStrStartDate(strYear + "-" + strMonth + "-" + strDay);
                            }

                        }
                    };

                    DatePickerDialog datePickerDialog = null;
                    int datepickerFullYear = c.get(Calendar.YEAR);
                    int datepickerMonth = c.get(Calendar.MONTH);
                    int datepickerDay = c.get(Calendar.DAY_OF_MONTH);
                    datePickerDialog = new DatePickerDialog(HistoryActivity.this, R.style.FTS_DatePicker_Theme,
                            datepickerListener, datepickerFullYear, datepickerMonth,
                            datepickerDay);
                    c.add(Calendar.DATE, 0);
                    datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                    datePickerDialog.setTitle("");
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The end date can only be picked once a start date is shown in the start field.
        llEndDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(HistoryActivity.this,actCustomer);
                // Checks the visible start text rather than strStartDate. ClearAllValues and the
                // rejection branches empty both together.
                if (Utility.isNotNull(etStartDate.getText().toString().trim())) {
                    try {
                        final Calendar c = Calendar.getInstance();
                        DatePickerDialog.OnDateSetListener datepickerListener = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selectedMonth, int selectedDay) {
                                if (selectedDay < 10) {
                                    strDay = "0" + selectedDay;
                                } else {
                                    strDay = String.valueOf(selectedDay);
                                }

                                selectedMonth = selectedMonth + 1;
                                if (selectedMonth < 10) {
                                    strMonth = "0" + selectedMonth;
                                } else {
                                    strMonth = String.valueOf(selectedMonth);
                                }
                                strYear = String.valueOf(selectedYear);

                                strEndDate = strDay + "/" + strMonth + "/" + strYear;

                                // Compares against the stored strStartDate, in the same argument
                                // order as the start pickers use.
                                if (DateTimeUtils.compareDate(strStartDate, strEndDate)) {
                                    etEndDate.setText(strEndDate);
                                    filter.setStrShowEndDate(strEndDate);
                                    filter.setStrEndDate(strYear + "-" + strMonth + "-" + strDay);
                                } else {
                                    // On rejection only the end date is cleared, and the start
                                    // date stays in place.
                                    MessageUtils.showToast(HistoryActivity.this,R.string.msgFilterEndDateWrong);
                                    strEndDate = "";
                                    etEndDate.setText(strEndDate);
                                    filter.setStrShowEndDate("");
                                    filter.setStrEndDate(strEndDate);
                                }
                            }
                        };

                        DatePickerDialog datePickerDialog = null;
                        int datepickerFullYear = c.get(Calendar.YEAR);
                        int datepickerMonth = c.get(Calendar.MONTH);
                        int datepickerDay = c.get(Calendar.DAY_OF_MONTH);
                        datePickerDialog = new DatePickerDialog(HistoryActivity.this, R.style.FTS_DatePicker_Theme,
                                datepickerListener, datepickerFullYear, datepickerMonth,
                                datepickerDay);
                        c.add(Calendar.DATE, 0);
                        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                        datePickerDialog.setTitle("");
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a start date no picker opens, and a toast asks for the start date
                    // first.
                    MessageUtils.showToast(HistoryActivity.this,R.string.msgFilterStartDateNull);
                }

            }
        });

        // Same behaviour as the end-date row, including the requirement for a start date.
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(HistoryActivity.this,actCustomer);

                if (Utility.isNotNull(etStartDate.getText().toString().trim())) {
                    try {
                        final Calendar c = Calendar.getInstance();
                        DatePickerDialog.OnDateSetListener datepickerListener = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selectedMonth, int selectedDay) {
                                if (selectedDay < 10) {
                                    strDay = "0" + selectedDay;
                                } else {
                                    strDay = String.valueOf(selectedDay);
                                }

                                selectedMonth = selectedMonth + 1;
                                if (selectedMonth < 10) {
                                    strMonth = "0" + selectedMonth;
                                } else {
                                    strMonth = String.valueOf(selectedMonth);
                                }
                                strYear = String.valueOf(selectedYear);

                                strEndDate = strDay + "/" + strMonth + "/" + strYear;

                                if (DateTimeUtils.compareDate(strStartDate, strEndDate)) {
                                    etEndDate.setText(strEndDate);
                                    filter.setStrShowEndDate(strEndDate);
                                    filter.setStrEndDate(strYear + "-" + strMonth + "-" + strDay);
                                } else {
                                    MessageUtils.showToast(HistoryActivity.this,R.string.msgFilterEndDateWrong);
                                    strEndDate = "";
                                    etEndDate.setText(strEndDate);
                                    filter.setStrShowEndDate("");
                                    filter.setStrEndDate(strEndDate);
                                }
                            }
                        };

                        DatePickerDialog datePickerDialog = null;
                        int datepickerFullYear = c.get(Calendar.YEAR);
                        int datepickerMonth = c.get(Calendar.MONTH);
                        int datepickerDay = c.get(Calendar.DAY_OF_MONTH);
                        datePickerDialog = new DatePickerDialog(HistoryActivity.this, R.style.FTS_DatePicker_Theme,
                                datepickerListener, datepickerFullYear, datepickerMonth,
                                datepickerDay);
                        c.add(Calendar.DATE, 0);
                        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                        datePickerDialog.setTitle("");
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MessageUtils.showToast(HistoryActivity.this,R.string.msgFilterStartDateNull);
                }

            }
        });

        // Apply sends the filter to the list screen only when the device is online and
        // checkValidation passes.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyboard(HistoryActivity.this,actCustomer);

                // An emptied text field clears the value left from an earlier pick. Without this,
                // a cleared model field would still filter by the old model.
                if(!Utility.isNotNull(actCustomer.getText().toString())){
                    filter.setStrCustomerId("");
                    filter.setStrCustomerName("");
                }

                if(!Utility.isNotNull(actModelNo.getText().toString())){
                    filter.setStrModelNo("");}

                // Connectivity is checked before validation, so offline users see the no-internet
                // toast even when the filter is incomplete.
                if(Utility.isOnline(HistoryActivity.this)) {
                    if (checkValidation()) {
                        Intent intent = new Intent(HistoryActivity.this, HistoryComplaintListActivity.class);
                        Bundle bundle = new Bundle();
                        // Passing the filter through putSerializable requires HistoryFilter to
                        // implement Serializable.
                        bundle.putSerializable("filterobject", filter);
                        // The list screen receives page 1 under the "filterpage" key together with
                        // the filter.
                        bundle.putInt("filterpage", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }else{
                    MessageUtils.showToast(HistoryActivity.this,R.string.msgNoInternet);
                }
            }
        });

        GetFilterData();
    }

    /**
     * Returns false and shows an alert in two cases. The first is when customer name, model
     * number, start date and end date are all empty. The second is when a start date is set
     * without an end date. Every other combination passes.
     */
    public boolean checkValidation(){
        // The check reads the customer name, not the id, although a pick always sets both.
        if(!Utility.isNotNull(filter.getStrCustomerName())) {
            if (!Utility.isNotNull(filter.getStrModelNo())) {
                if (!Utility.isNotNull(filter.getStrStartDate())) {
                    if (!Utility.isNotNull(filter.getStrEndDate())) {
                        // Fires only when all four values are empty. An end date alone, with
                        // nothing else set, falls into the empty else branch and passes.
                        MessageUtils.showAlert(this,R.string.msgFilterNull);
                        return false;
                    } else {}
                } else {
                    if (Utility.isNotNull(filter.getStrEndDate())) {}
                    else {
                        // Start date present without an end date. This rule is repeated in each of
                        // the four customer and model branches below.
                        MessageUtils.showAlert(this,R.string.msgFilterEndDateNull);
                        return false;
                    }
                }
            } else {
                if (!Utility.isNotNull(filter.getStrStartDate())) {
                    // With a model number and no start date, both outcomes are empty, so an end
                    // date alone passes here.
                    if (!Utility.isNotNull(filter.getStrEndDate())) {}
                    else {}
                } else {
                    if (Utility.isNotNull(filter.getStrEndDate())) {}
                    else {
                        MessageUtils.showAlert(this,R.string.msgFilterEndDateNull);
                        return false;
                    }
                }
            }
        } else {
            if (!Utility.isNotNull(filter.getStrModelNo())) {
                if (!Utility.isNotNull(filter.getStrStartDate())) {
                    if (!Utility.isNotNull(filter.getStrEndDate())) {}
                    else {}
                } else {
                    if (Utility.isNotNull(filter.getStrEndDate())) {}
                    else {
                        MessageUtils.showAlert(this,R.string.msgFilterEndDateNull);
                        return false;
                    }
                }
            } else {
                if (!Utility.isNotNull(filter.getStrStartDate())) {
                    if (!Utility.isNotNull(filter.getStrEndDate())) {}
                    else {}
                } else {
                    if (Utility.isNotNull(filter.getStrEndDate())) {}
                    else {
                        MessageUtils.showAlert(this,R.string.msgFilterEndDateNull);
                        return false;
                    }
                }
            }
        }
        // Reached in every case not rejected above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity finishes, so it does not stay open over the
        // previous screen.
        Utility.hideKeyboard(HistoryActivity.this,actCustomer);
        super.onBackPressed();
    }

    /**
     * Fetches the filter data for the current user, once from onCreate, and fills the model
     * suggestions from its models list.
     */
    public void GetFilterData(){
        showProgressDialog();
        RestApi.Retrofit().create(FTSInterface.class)
                .GetFilterData(new RequestFilterData(mPrefrences.getUserId()))
                .enqueue(new retrofit2.Callback<ResponseFilterData>() {
                    @Override
                    public void onResponse(Call<ResponseFilterData> call, Response<ResponseFilterData> response) {
                        // Only HTTP 200 responses are read. Any other status gives the no-server
                        // alert.
                        if (response.code()==200) {
                            // An error code of 1 marks success. Any other code shows the server's
                            // own message as an alert.
                            if (response.body().getErrorcode()==1) {
                                Log.d(TAG, response.body().getData()+"");
                                // Appended, not replaced, so a second call would duplicate the
                                // suggestions.
                                filterModels.addAll(response.body().getData().getModels());
                                // The model adapter exists only after this success. Until then,
                                // model picks cannot occur because the field has no adapter.
                                customAdapterFilterModel=new CustomAdapterFilterModel(HistoryActivity.this,filterModels);
                                actModelNo.setAdapter(customAdapterFilterModel);
                                dismissProgressDialog();
                            } else {
                                MessageUtils.showAlert(HistoryActivity.this,response.body().getMessage());
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                            MessageUtils.showAlert(HistoryActivity.this,getString(R.string.msgNoServer));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseFilterData> call, Throwable t) {
                        // A network failure closes the loader and shows a toast instead of an
                        // alert.
                        dismissProgressDialog();
                        MessageUtils.showToast(HistoryActivity.this,getString(R.string.msgNoServer));
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Runs one customer lookup for the typed prefix. On success it replaces the suggestion list
     * and sets flag to 1, which stops afterTextChanged from firing more lookups. A failure closes
     * the loader and says the server could not be reached; the next change of the text tries again.
     */
    public void getCustomerList(String strPrefix) {

        // Every lookup shows the shared loader, which blocks input until the callback dismisses
        // it.
        showProgressDialog();
        // The request carries the user id and the typed prefix. The two fixed string arguments are
        // passed as they stand.
        RestApi.Retrofit().create(FTSInterface.class)
                .getCustomerList(new RequestGetCustomer(mPrefrences.getUserId(), strPrefix,"15","1"))
                .enqueue(new retrofit2.Callback<ResponseCustomerData>() {
                    @Override
                    public void onResponse(Call<ResponseCustomerData> call, Response<ResponseCustomerData> response) {
                        if (response.code() == 200) {
                            if (response.body().getErrorcode() == 1) {
                                dismissProgressDialog();
                                // Blocks further lookups until the text drops below three
                                // characters.
                                flag=1;
                                // The old suggestions are dropped before the new ones are added,
                                // so each list reflects only the latest prefix.
                                filterCustomers.clear();
                                filterCustomers.addAll(response.body().getData());
                                // A new adapter is set so the field shows the new list.
                                customAdapterFilterCustomer = new CustomAdapterCustomer(HistoryActivity.this,filterCustomers);
                                actCustomer.setAdapter(customAdapterFilterCustomer);
                            } else {
                                // A non-success code or a non-200 status only closes the loader.
                                // flag stays as it was, and no message is shown.
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseCustomerData> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        MessageUtils.showToast(HistoryActivity.this,getString(R.string.msgNoServer));
                    }
                });

    }

    /**
     * Clears the visible fields, the filter values and the stored strStartDate and strEndDate.
     */
    public void ClearAllValues(){
        // Clearing the customer text fires its watcher. That resets flag to 0 and empties the
        // suggestion list, and no lookup runs because the text is empty.
        actCustomer.setText("");
        // The model field has no text watcher, so its picked value is cleared explicitly below.
        actModelNo.setText("");
        etStartDate.setText("");
        etEndDate.setText("");
        filter.setStrCustomerId("");
        filter.setStrCustomerName("");
        filter.setStrModelNo("");
        filter.setStrStartDate("");
        filter.setStrEndDate("");
        // These stored strings must be emptied along with the visible fields, because the date
        // pickers compare against them.
        strStartDate = "";
        strEndDate = "";
        filter.setStrShowStartDate("");
        filter.setStrShowEndDate("");
    }

    @Override
    protected void onDestroy() {
        // Closes a loader that is still showing before the activity's window goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it twice or before any show
     * does nothing.
     */
    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing())
            mLoader.dismiss();
    }

    /**
     * Rebuilds the dialog with the same message and non-cancelable setting if it is null.
     */
    private void showProgressDialog() {
        if (mLoader == null) {
            mLoader = new ProgressDialog(this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // Skips showing when the activity is finishing, since a dialog cannot be attached to a
        // window that is closing.
        if (!isFinishing())
            mLoader.show();
    }

}
