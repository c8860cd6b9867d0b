/*
 * Shows the splash screen, starts crash reporting and analytics, and asks for seven permissions
 * and for GPS before going further. Once location permission is held and GPS is on, whether
 * reached through onResume, the permission result or the return from the location settings, the
 * app version is checked against a web service. That check either stops the app for a forced
 * update or hands off, after a two-second wait, to the dashboard for a logged-in user or to the
 * login screen otherwise. The versionChecked flag keeps the web call to one per activity instance,
 * since several of those paths can reach it.
 */
package com.nt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.AppVersion;
import com.nt.fts.BuildConfig;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Response.ResponseForceUpdate;
import com.nt.ws.RestApi;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private String mregId;
    private Prefrences mPrefrences;
    private LocationManager locationManager;

    private TextView tvVersionName;
    private Utility utility;
    private FirebaseAnalytics analytics;
    /**
     * Set before the request is sent and never reset, so a failed or unanswered request is not
     * retried by later onResume calls on this instance.
     */
    private boolean versionChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Fabric.with(this, new Crashlytics());

        mPrefrences = new Prefrences(this);
        // Each launch starts off the supervisor page; the complaint list reads this flag when a
        // pending row is tapped.
        mPrefrences.setIsSupervisorPage(false);

        utility = new Utility(this);

        //analytic--------------
        analytics = FirebaseAnalytics.getInstance(this);
        // Ties analytics events to the stored user id.
        analytics.setUserId(mPrefrences.getUserId());
        //analytic--------------

        tvVersionName = findViewById(R.id.tv_version_number);
        tvVersionName.setText(String.format("Version: %s", BuildConfig.VERSION_NAME));

        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        databaseHandler.dropUnusedAction();

        // All seven must be granted to go straight to the GPS check. If any one is missing, the
        // whole set is requested under code 101 and answered in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // GPS off shows the settings prompt. GPS on does nothing here, because onResume, which
            // runs after onCreate, starts the version check.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                utility.showSettingsAlert(SplashActivity.this);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }

    }

    /**
     * Runs once for one splash screen, however many of onResume, the permission answer and the
     * GPS settings return reach it. Only an errorcode of 1 leads on to the dashboard, and a
     * network failure routes on as an offline start. A non-success HTTP reply or a null body
     * leaves the user on the splash screen.
     */
    private void checkLatestVersionWSCall() {
        if (versionChecked) {
            return;
        }
        versionChecked = true;
        Log.e(TAG, "getPackageName():" + getPackageName());
        Call<ResponseForceUpdate> call = RestApi.Retrofit().create(FTSInterface.class).forceUpdate();
        call.enqueue(new Callback<ResponseForceUpdate>() {
            @Override
            public void onResponse(Call<ResponseForceUpdate> call, Response<ResponseForceUpdate> response) {
                try {
                    if (response.isSuccessful()) {
                        if (null != response.body()) {
                            // An errorcode other than 1 shows the no-server toast and routes
                            // nowhere.
                            int status = response.body().getErrorcode();
                            if (status == 1) {

                                AppVersion appVersion = response.body().getData();
                                // With no version data there is no known update, so the user moves
                                // on.
                                if (appVersion != null) {

                                    // The server sends the version code as text, and a non-numeric
                                    // value makes parseInt throw; the catch below prints it and
                                    // the user stays on the splash screen. Example: server "42"
                                    // against an installed 41 shows the server message, and only
                                    // an update flag of exactly "true", compared case-sensitively,
                                    // makes OK end the app.
                                    if (Integer.parseInt(appVersion.getApp_version_code()) > Utility.getAppVersionCode(SplashActivity.this)) {

                                        if (Integer.parseInt(appVersion.getApp_version_code()) > Utility.getAppVersionCode(SplashActivity.this) && appVersion.getApp_update_flag().equals("true")) {
                                            MessageUtils.showAlert(
                                                    SplashActivity.this,
                                                    response.body().getData().getApp_message(), new MessageUtils.OnOkClickListener() {
                                                        @Override
                                                        public void onOkClick() {
                                                            // Ends the activity and then the process, so OK on a
                                                            // forced update leaves no screen behind.
                                                            finish();
                                                            System.exit(1);
                                                        }
                                                    }
                                                   );

                                        } else {
                                            MessageUtils.showAlert(
                                                    SplashActivity.this, response.body().getData().getApp_message(), new MessageUtils.OnOkClickListener() {
                                                        @Override
                                                        public void onOkClick() {
                                                            // An optional update: the message is shown and OK
                                                            // continues.
                                                            moveToDashboard();
                                                        }
                                                    });

                                        }
                                    } else {
                                        moveToDashboard();
                                    }
                                } else {
                                    moveToDashboard();
                                }

                            } else {
                                MessageUtils.showToast(
                                        SplashActivity.this,
                                        R.string.msgNoServer);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseForceUpdate> call, Throwable t) {
                t.printStackTrace();
                moveToDashboard();
            }
        });
    }

    @SuppressWarnings("SuspiciousIndentation")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Any other request code finishes the activity. For 101, an empty result, which Android
        // gives when the request is interrupted, or any refusal does nothing further in this
        // method.
        if (requestCode == 101) {

            // Indexes 0 to 6 follow the order of the array requested in onCreate. onResume
            // requests code 101 with only the two location permissions, whose result has no
            // indexes 2 to 6.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && (grantResults.length == 2 || grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED
                    && grantResults[4] == PackageManager.PERMISSION_GRANTED
                    && grantResults[5] == PackageManager.PERMISSION_GRANTED
                    && grantResults[6] == PackageManager.PERMISSION_GRANTED)) {


                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // GPS off shows the settings prompt; GPS on goes straight to the version check.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    utility.showSettingsAlert(SplashActivity.this);
                } else {
                    checkLatestVersionWSCall();
                }
            }
            return;

        } else {
            finish();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are not checked, so any result returning here re-tests GPS.
        Log.e(TAG, "RESULT :" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            checkLatestVersionWSCall();
        } else {
            // The dialog repeats: Yes opens location settings again with code 1009, whose return
            // lands back in this method, until GPS is on or the user picks No, which ends the
            // process.
            new AlertDialog.Builder(this)
                    .setMessage("Gps is necessary for the application. \nDo you want to enable gps location.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent callGPSSettingIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(callGPSSettingIntent, 1009);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            System.exit(1);
                        }
                    }).show();
        }
    }

    /**
     * Waits 2000 ms, ticking every 1000 ms with nothing done on a tick, then routes the user.
     */
    private void moveToDashboard() {
        new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
                // not in use
            }

            public void onFinish() {
                // msg stays null when getExtras returns null and the lookup throws inside the
                // empty catch.
                String msg = null;
                // the launch intent may carry no extras
                try {
                    Bundle extras = getIntent().getExtras();
                    msg = extras.getString("Message");
                } catch (Exception ex) {
                }

                // A logged-in user always reaches the dashboard with a Message extra: the one the
                // splash was launched with, or "decline" when there was none.
                if (mPrefrences.isLogedIn()) {
                    if (Utility.isNotNull(msg)) {
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        // These flags start a fresh task and clear the old one, so Back from the
                        // dashboard does not return to the splash or earlier screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putString("Message", msg);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putString("Message", "decline");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // Logged out: a launch message is forwarded to login on a cleared task;
                    // without one, login opens plainly and finish alone removes the splash.
                    if (Utility.isNotNull(msg)) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putString("Message", msg);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }.start();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the two location permissions are checked here. When GPS is on, the version check
        // leads on to the dashboard.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // GPS off is left to the prompt shown in onCreate or after the permission result. Each
            // later onResume tests GPS again, and versionChecked keeps the web call to one.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                checkLatestVersionWSCall();
            }
        } else {
            // Each resume without location permission asks again under code 101.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,}, 101);
        }
    }
}
