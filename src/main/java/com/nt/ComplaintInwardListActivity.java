/*
 * Loads the user's complaint inward records from the server page by page and shows them in a
 * RecyclerView under a search box. Each page answer is appended to lsAllInward. showInwards then
 * hands that whole list to CustomInwardAdapter and reruns its filter with the current search text.
 * The filter reports the match count through onFilterResultNull, which shows or hides the empty
 * message. Reaching the end of the list calls onLoadMore, which adds a loading row and requests
 * the next page while totalCount says more remain. With no connection at start, nothing is
 * requested and a toast says so.
 */
package com.nt;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nt.Adapter.CustomInwardAdapter;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestComplaintInward;
import com.nt.ws.Response.ResponseComplaintInward;
import com.nt.ws.RestApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's complaint inwards, 15 per page, searchable by customer or company. A tap opens
 * ComplaintInwardDetailsActivity (done by CustomInwardAdapter).
 */
public class ComplaintInwardListActivity extends AppCompatActivity {

    private Prefrences mPrefrences;
    private ProgressDialog mLoader;
    private Toolbar toolbar;
    private TextView tvTitle, tvNoInwardFound;
    private EditText etSearch;
    private RecyclerView rvComplaintInward;
    private CustomInwardAdapter customInwardAdapter;

    /**
     * Every loaded record: the adapter's filter source. lsComplaintInward is the shown list, which
     * the adapter's filter rebuilds from the source.
     */
    private ArrayList<ResponseComplaintInward.data> lsAllInward = new ArrayList<>();
    private ArrayList<ResponseComplaintInward.data> lsComplaintInward = new ArrayList<>();
    /**
     * The 1-based page last requested. It is advanced before each load-more request and stepped
     * back when that request fails.
     */
    private int pageNum = 1;
    /**
     * The total record count the server reported, updated from each successful page. It stays 0
     * until the first answer, so no load-more request goes out before then.
     */
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_inward_list);
        mPrefrences = new Prefrences(this);
        mLoader = new ProgressDialog(this);
        mLoader.setMessage(getString(R.string.msgPleasewait));
        mLoader.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(R.string.titleComplaintInward);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ViewCompat.setElevation(toolbar, 10);
            ImageView ivBack = toolbar.findViewById(R.id.iv_toolbar_back);
            ImageView ivLogout = toolbar.findViewById(R.id.iv_toolbar_logout);
            // Logout asks for confirmation first, then clears the local data and opens the login
            // screen.
            ivLogout.setOnClickListener(v -> Utility.logout(ComplaintInwardListActivity.this));
            ivBack.setOnClickListener(v -> onBackPressed());
        }

        etSearch = findViewById(R.id.et_inward_search);
        tvNoInwardFound = findViewById(R.id.tv_inward_no_found);
        tvNoInwardFound.setText(getString(R.string.msgNoComplaintFound, "inward"));
        rvComplaintInward = findViewById(R.id.rv_complaint_inward);
        rvComplaintInward.setLayoutManager(new LinearLayoutManager(this));
        rvComplaintInward.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapter shows lsComplaintInward, the same list object this activity appends the
        // loading row to.
        customInwardAdapter = new CustomInwardAdapter(rvComplaintInward, this, lsComplaintInward);
        customInwardAdapter.setOnLoadMoreListener(new CustomInwardAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages are 15 rows, so more remain while pageNum * 15 < totalCount.
                if (Utility.isOnline(ComplaintInwardListActivity.this) && pageNum * 15 < totalCount) {
                    // The null row is the loading placeholder; the next filter pass drops it.
                    lsComplaintInward.add(null);
                    // Notifying at once lets the placeholder row appear before the page answers.
                    customInwardAdapter.notifyItemInserted(lsComplaintInward.size() - 1);
                    // Incremented before the request so GetComplaintInwardList asks for the next
                    // page. For example, with totalCount 40: at page 1, 15 < 40, so page 2 loads;
                    // at page 2, 30 < 40, so page 3 loads; at page 3, 45 < 40 is false, so no
                    // fourth request goes out.
                    pageNum++;
                    GetComplaintInwardList();
                } else {
                    // No more pages or no connection, so the adapter is told loading has ended and
                    // nothing is requested.
                    customInwardAdapter.setLoaded();
                }
            }

            @Override
            public void onFilterResultNull(int resCount) {
                // Called with the match count after each filter pass. A count of 0 shows the
                // no-inward text.
                tvNoInwardFound.setVisibility(resCount == 0 ? View.VISIBLE : View.GONE);
            }
        });
        rvComplaintInward.setAdapter(customInwardAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the records already loaded. It does not ask the server for
                // more.
                customInwardAdapter.getFilter().filter(s.toString());
            }
        });

        // Only the first page shows the blocking dialog. Later pages show the loading row instead.
        if (Utility.isOnline(this)) {
            showProgressDialog();
            GetComplaintInwardList();
        } else {
            MessageUtils.showToast(this, R.string.msgNoInternet);
        }
    }

    /**
     * Requests page pageNum, 15 records, for the logged-in user. Every outcome ends in
     * showInwards.
     */
    private void GetComplaintInwardList() {
        RestApi.Retrofit().create(FTSInterface.class)
                .complainInwardList(new RequestComplaintInward(mPrefrences.getUserId(), pageNum, 15))
                .enqueue(new Callback<ResponseComplaintInward>() {
                    @Override
                    public void onResponse(Call<ResponseComplaintInward> call, Response<ResponseComplaintInward> response) {
                        dismissProgressDialog();
                        // A non-200 code shows the no-server toast without reading the body.
                        if (response.code() == 200) {
                            // Error code 1 with data is success. Any other code, or null data,
                            // leaves the lists unchanged and shows the server's message.
                            if (response.body().getErrorcode() == 1 && response.body().getData() != null) {
                                totalCount = response.body().getTotal_count();
                                // Appended, not replaced, so the filter source grows by one page
                                // per answer.
                                lsAllInward.addAll(response.body().getData());
                            } else {
                                MessageUtils.showToast(ComplaintInwardListActivity.this, response.body().getMessage());
                            }
                        } else {
                            MessageUtils.showToast(ComplaintInwardListActivity.this, getString(R.string.msgNoServer));
                        }
                        // Runs on every outcome, so the list is refreshed and the load-more state
                        // always ends.
                        showInwards();
                    }

                    @Override
                    public void onFailure(Call<ResponseComplaintInward> call, Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                        MessageUtils.showToast(ComplaintInwardListActivity.this, getString(R.string.msgNoServer));
                        // the failed page is asked for again on the next scroll
                        if (pageNum > 1)
                            pageNum--;
                        showInwards();
                    }
                });
    }

    /**
     * Hands all loaded records to the adapter and shows those matching the search text; the
     * adapter then reports the count, which shows or hides the empty text.
     */
    private void showInwards() {
        // Passes the whole accumulated list each time, so the filter source includes every page
        // loaded so far.
        customInwardAdapter.notifydata(lsAllInward);
        // Reapplies the current search text so newly loaded records obey it too.
        customInwardAdapter.getFilter().filter(etSearch.getText().toString());
        // Ends the load-more state only after the list has been refreshed.
        customInwardAdapter.setLoaded();
    }

    @Override
    public void onBackPressed() {
        // Hides any keyboard left open by the search field before leaving.
        Utility.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Keeps the dialog from outliving the activity when a response is still pending.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }

    private void showProgressDialog() {
        if (mLoader == null) {
            mLoader = new ProgressDialog(this);
            mLoader.setMessage(getString(R.string.msgPleasewait));
            mLoader.setCancelable(false);
        }
        // No dialog is shown on a finishing activity.
        if (!isFinishing()) {
            mLoader.show();
        }
    }
}
