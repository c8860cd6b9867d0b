/*
 * Tests the app's start and its login against the seeded stub server. The start goes through the
 * splash helpers of the base class: which screen it leads to depends on whether a user is stored,
 * on the location permission answer, and on the version row the stub serves. typeAndLogin builds
 * the login screen directly, types the credentials and taps the login button. The tests then check
 * for the dashboard, a toast, or the server's alert.
 */
package com.nt;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the login. */
public class LoginTest extends FtsTestBase {

    @Test
    public void startReachesLoginOnFreshInstallAndDashboardForStoredUserEvenOffline() throws Exception {
        // Each launchApp opens a new splash. With no stored user it leads to login, and after
        // storeUser the same start leads to the dashboard.
        assertTrue(launchApp() instanceof LoginActivity);
        storeUser("engineer");
        assertTrue(launchApp() instanceof DashboardActivity);
        // No server answers the version check: the start goes on as an offline one.
        serverDown(() -> assertTrue(launchApp() instanceof DashboardActivity));
    }

    @Test
    public void locationGrantedOnlyWhenAskedAgainOnResumeStillReachesLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() runs the whole start, so the splash has already resumed and asked for the
        // permissions before any answer is given. The grant below therefore arrives as a later
        // pause and resume.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        String[] location = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        // The splash is expected to ask for exactly two permissions at once. The results array
        // below therefore has two entries.
        assertEquals(2, location.length);
        controller.pause();
        shadowOf(app).grantPermissions(location);
        controller.get().onRequestPermissionsResult(101, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        assertTrue(nextScreenOf(controller.get()) instanceof LoginActivity);
    }

    @Test
    public void forcedUpdateOnStoredUsersLaterStartShowsOnlyTheUpdateMessage() {
        // A first start is run before the version row is changed. The next start, with a user
        // stored, meets the forced update.
        assertTrue(launchApp() instanceof LoginActivity);
        JsonObject version = server.tables.get("app_version").get(0);
        version.addProperty("app_version_code", "29");
        version.addProperty("app_version", "2.4.4");
        version.addProperty("app_update_flag", "true");
        version.addProperty("app_message", "FTS 2.4.4 is required. Please update the app.");
        storeUser("engineer");
        SplashActivity splash = openSplash();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("FTS 2.4.4 is required. Please update the app.", message.getText().toString());
        // Once the update alert is showing, the splash must start no screen, not even after its
        // timers and answers run out.
        assertNoScreenStarted(splash);
    }

    private LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginWithSeededPasswordShowsDashboardWithUserName() {
        Activity dashboard = next(typeAndLogin("engineer", "eng123"), DashboardActivity.class);
        assertEquals("Ravi Kulkarni", ((TextView) dashboard.findViewById(R.id.tv_dashboard_username)).getText().toString());
    }

    @Test
    public void emptyPasswordShowsMessageAndSendsNothing() {
        LoginActivity login = typeAndLogin("engineer", "");
        assertEquals(login.getString(R.string.msgPasswordRequired), ShadowToast.getTextOfLatestToast());
        // No dialog of any kind, not even a progress one, shows that nothing was sent to the
        // server.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = typeAndLogin("engineer", "wrong");
        // The progress dialog shown while the request runs is skipped. The test waits for the
        // alert that carries the server's message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid user name or password", message.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
