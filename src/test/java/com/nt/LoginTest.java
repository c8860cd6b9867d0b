package com.nt;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the login. */
public class LoginTest extends FtsTestBase {

    @Test
    public void startReachesLoginOnFreshInstallAndDashboardForStoredUser() {
        assertTrue(launchApp() instanceof LoginActivity);
        storeUser("engineer");
        assertTrue(launchApp() instanceof DashboardActivity);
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
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = typeAndLogin("engineer", "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid user name or password", message.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
