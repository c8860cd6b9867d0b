package com.nt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nt.Common.Prefrences;
import com.nt.ws.RestApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stub server (started once, its data back to the seed before each test) with the app
 * pointed at it, waiting for the app's server answers, and moving from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FtsTestBase {
    /**
     * One server for every test in the JVM; only its data is put back to the seed between tests.
     */
    protected static StubServer server;

    @Before
    public void startServer() {
        // The first test starts the stub and points the app at it through fts.url; later tests
        // only reset the data, so the address never changes.
        if (server == null) {
            server = StubServer.start();
            System.setProperty("fts.url", server.url());
        } else {
            server.reset();
        }
    }

    /** What a test does while no server answers. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while no server answers (nothing listens on the port), then points the app back at the stub. */
    public static void serverDown(Steps steps) throws Exception {
        // RestApi's static retrofit field is cleared on both sides of the switch, so a client made
        // for one address is not kept while fts.url names the other.
        Field retrofit = RestApi.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        System.setProperty("fts.url", "http://127.0.0.1:1/WS/");
        try {
            steps.run();
        } finally {
            // In finally, so that a failing step does not leave later tests, which share the
            // static server, pointed at the dead address.
            System.setProperty("fts.url", server.url());
            retrofit.set(null, null);
        }
    }

    /** Waits for the toast that says the server could not be reached, and clears it. */
    public static void waitForServerMessage(Activity activity) {
        // Compared with the app's own string resource, so the test follows any change to the
        // wording.
        waitFor(() -> activity.getString(com.nt.fts.R.string.msgNoServer).equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that a later wait for the same message cannot pass on this old toast.
        ShadowToast.reset();
    }

    /** Runs the main looper until done holds, for server answers that arrive from another thread. */
    public static void waitFor(BooleanSupplier done) {
        // A wall-clock deadline of 15 s. Idling comes before the check so that answers already
        // posted to the main thread are handled first.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            try {
                // Gives the network thread real time between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another one, checks which, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        // A one-element array, because the lambda can only write to a captured array.
        // getNextStartedActivity removes the intent it returns, so it has to be kept here.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Opens the splash screen as a phone would: location on, and the permissions it asks for granted while their
     * dialog pauses it, so that it resumes after the answer.
     */
    public static SplashActivity openSplash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // The request is read right after create(). If it is null, nothing was asked and the grant
        // below is skipped.
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        controller.start().postCreate(null).resume().visible();
        if (asked != null) {
            // Pausing before the answer and resuming after it replays the pause and resume a
            // permission dialog causes.
            controller.pause();
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // One result per requested permission, matched by index, all granted.
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            controller.resume();
        }
        return controller.get();
    }

    /** The next screen the activity started, leaving out permission dialogs; null if none. */
    private static Intent nextScreen(Activity from) {
        Intent started;
        // Permission requests are recorded among the started activities and are skipped here.
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction()));
        return started;
    }

    /** Lets the splash timers and the server answers run out, then checks that no (further) screen was started. */
    public static void assertNoScreenStarted(Activity from) {
        // 5 passes: 5 s of looper time for the timers and 0.5 s of real time for answers from
        // other threads.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertNull(nextScreen(from));
    }

    /**
     * Starts the app at its launcher as a phone would (see openSplash), runs the splash timer and the server answers,
     * and checks that exactly one next screen is started. Returns that screen.
     */
    public static Activity launchApp() {
        return nextScreenOf(openSplash());
    }

    /** Runs the splash timer and the server answers, checks that exactly one next screen is started and opens it. */
    public static Activity nextScreenOf(Activity splash) {
        Intent[] started = new Intent[1];
        long deadline = System.currentTimeMillis() + 15000;
        // Each pass moves the looper 500 ms ahead, until the splash starts a screen or 15 s of
        // real time pass.
        while ((started[0] = nextScreen(splash)) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (System.currentTimeMillis() > deadline) {
                fail("the splash screen led nowhere");
            }
        }
        // Checks that no second screen follows the first.
        assertNoScreenStarted(splash);
        try {
            // The type comes from the intent, because the splash decides which screen it opens.
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the dashboard's bottom menu entry at position (0 Sync ... 4 Customer History), scrolling to it first. */
    public static void clickDashboardMenu(Activity dashboard, int position) {
        RecyclerView menu = dashboard.findViewById(com.nt.fts.R.id.rl_dashboard_bottom_menu);
        // Scrolled and laid out first; otherwise findViewHolderForAdapterPosition returns null for
        // an entry not on screen.
        menu.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Stores a seeded user of the stub server as a login does. */
    protected static Prefrences storeUser(String userName) {
        // Throws NoSuchElementException if no seeded user has this name.
        JsonObject user = server.tables.get("users").stream()
                .filter(u -> u.get("admin_username").getAsString().equals(userName)).findFirst().get();
        Prefrences prefrences = new Prefrences(RuntimeEnvironment.getApplication());
        prefrences.setUserId(user.get("admin_id").getAsString());
        prefrences.setUserName(userName);
        prefrences.setUserFirstName(user.get("admin_firstname").getAsString());
        prefrences.setUserLastName(user.get("admin_lastname").getAsString());
        prefrences.setUserEmail(user.get("admin_email").getAsString());
        prefrences.setUserGroupId(user.get("admin_group_id").getAsString());
        prefrences.setUserRole(user.get("admin_role").getAsString());
        return prefrences;
    }
}
