/*
 * Signs a user in: onClick checks the trimmed user name, password and connectivity in that order,
 * and only when all pass does login send one asynchronous checkLogin request through Retrofit. A
 * modal progress dialog held in mLoader covers the screen from the request until either callback
 * calls dismissLoader. A reply with error code 1 and data fills Prefrences field by field before
 * DashboardActivity starts. Any other reply, or a failed call, leaves the user here with a
 * message.
 */
package com.nt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nt.Common.MessageUtils;
import com.nt.Common.MyFirebaseMessagingService;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestLogin;
import com.nt.ws.Response.ResponseLogin;
import com.nt.ws.RestApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. A successful login stores the user in Prefrences and opens the dashboard, passing on
 * the "Message" extra the screen was started with.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etUserName, etPassword;
    private Prefrences mPrefrences;
    /**
     * Set on each login call and read only by dismissLoader; it stays null until the first
     * request, which is why dismissLoader checks for null.
     */
    private ProgressDialog mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPrefrences = new Prefrences(this);
        etUserName = findViewById(R.id.et_login_username);
        etPassword = findViewById(R.id.et_login_password);
        Button btnLogin = findViewById(R.id.btn_login);
        // This activity is the listener for the single login button, so onClick does not look at
        // which view was clicked.
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Only the first failing check shows a toast: with both fields empty the user sees just
        // the user name message.
        if (!Utility.isNotNull(userName)) {
            MessageUtils.showToast(this, R.string.msgUserNameRequired);
        } else if (!Utility.isNotNull(password)) {
            MessageUtils.showToast(this, R.string.msgPasswordRequired);
        } else if (!Utility.isOnline(this)) {
            MessageUtils.showToast(this, R.string.msgNoInternet);
        } else {
            Utility.hideKeyboard(this);
            login(userName, password);
        }
    }

    private void login(String userName, String password) {
        // Indeterminate and not cancelable, so Back cannot close it; it goes away only through
        // dismissLoader in one of the callbacks.
        mLoader = ProgressDialog.show(this, null, getString(R.string.msgPleasewait), true, false);
        String dkey = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Model and release joined with a fixed word, for example model X1 on release 13 gives "X1
        // Android 13".
        String deviceInfo = Build.MODEL + " Android " + Build.VERSION.RELEASE;
        Call<ResponseLogin> call = RestApi.Retrofit().create(FTSInterface.class).checkLogin(new RequestLogin(userName, password,
                dkey, MyFirebaseMessagingService.getSessionPushKey(this), deviceInfo));
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                dismissLoader();
                ResponseLogin body = response.body();
                // Retrofit gives a null body for a non-2xx reply, which falls to the last branch;
                // a body with any other error code, or without data, shows the server's own
                // message instead.
                if (body != null && body.getErrorcode() == 1 && body.getData() != null) {
                    ResponseLogin.Data data = body.getData();
                    mPrefrences.setUserId(data.getAdmin_id());
                    mPrefrences.setUserName(data.getAdmin_username());
                    mPrefrences.setUserFirstName(data.getAdmin_firstname());
                    mPrefrences.setUserLastName(data.getAdmin_lastname());
                    mPrefrences.setUserEmail(data.getAdmin_email());
                    mPrefrences.setUserGroupId(data.getAdmin_group_id());
                    mPrefrences.setUserRole(data.getAdmin_role());
                    mPrefrences.setUserPageAccess(data.getPage_access());
                    Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                    // Clearing the task removes this screen from the back stack, so Back on the
                    // dashboard does not return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    String message = getIntent().getStringExtra("Message");
                    if (Utility.isNotNull(message)) {
                        intent.putExtra("Message", message);
                    }
                    startActivity(intent);
                    finish();
                } else if (body != null) {
                    MessageUtils.showAlert(LoginActivity.this, body.getMessage());
                } else {
                    MessageUtils.showToast(LoginActivity.this, R.string.msgNoServer);
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                // Reached when no response arrives or it cannot be converted; the loader is closed
                // first so the screen is usable again.
                dismissLoader();
                MessageUtils.showToast(LoginActivity.this, R.string.msgNoServer);
            }
        });
    }

    private void dismissLoader() {
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
    }
}
