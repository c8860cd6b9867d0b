/*
 * Drives push messages end to end under Robolectric and checks which screen the notification
 * opens. push turns alternating key and value strings into a receive broadcast and runs the main
 * looper so the receiver starts MyFirebaseMessagingService. It then runs that service by hand and
 * returns the notification posted with id 1. tap builds whichever activity that notification's
 * content intent names. Each test first sets who is logged in with storeUser, shapes the base
 * class's server tables, and then checks the screen the tap opened.
 */
package com.nt;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nt.Common.MyFirebaseMessagingService;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complaint;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push reaches GcmBroadcastReciever, the service it starts posts a notification, and its tap opens a screen. */
public class PushNotificationTest extends FtsTestBase {

    /** Delivers a push with these data extras as the push service does and returns the notification posted. */
    private static Notification push(String... data) {
        Application app = RuntimeEnvironment.getApplication();
        // The receive action, together with setPackage, confines the broadcast to this app's push
        // receiver.
        Intent broadcast = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // A from extra is always added alongside the data pairs, as a delivered push carries its
        // sender.
        broadcast.putExtra("from", "sender");
        // data is read as alternating key and value, so its length must be even; an odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) broadcast.putExtra(data[i], data[i + 1]);
        app.sendBroadcast(broadcast);
        // The broadcast is only delivered once the main looper runs, so the looper is idled before
        // looking for the started service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // The receiver must have handed the push to MyFirebaseMessagingService; if no service was
        // started, started is null and this line throws.
        assertEquals(MyFirebaseMessagingService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services itself, so the service is built, created and
        // given the same intent through onStartCommand with start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, started).create().get().onStartCommand(started, 0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 1 is read, and it must be on channel CHANNEL_1; a later
        // push that reuses id 1 replaces it.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("CHANNEL_1", notification.getChannelId());
        return notification;
    }

    /** Opens the screen the notification's tap starts. */
    private static Activity tap(Notification notification) throws ClassNotFoundException {
        // The content intent is a PendingIntent, and its saved intent names the activity class to
        // open.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // The class is resolved by name, so any activity the notification targets is built and set
        // up with the intent and its extras.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * A logged-in engineer gets a push naming complaint 1011. Its message becomes the notification
     * text, and the tap opens ComplaintDetailsActivity, which fills its fields from the server.
     * The test therefore waits for the customer name before checking that the number shows as
     * C1011.
     */
    @Test
    public void pushNamingAComplaintOpensItsDetailsFromTheServer() throws Exception {
        storeUser("engineer");
        Notification notification = push("complain_id", "1011", "company_id", "2", "branch_id", "3",
                "message", "Complaint C1011 assigned");
        assertEquals("Complaint C1011 assigned", shadowOf(notification).getContentText());
        Activity details = tap(notification);
        assertTrue(details instanceof ComplaintDetailsActivity);
        TextView customer = details.findViewById(R.id.custom_customer_name);
        waitFor(() -> customer.getText().toString().equals("Patil Engineering"));
        assertEquals("C1011", ((TextView) details.findViewById(R.id.custom_complaint_no)).getText().toString());
    }

    /**
     * No user is stored here. The first push names complaint 1011 but is never tapped. The next
     * two pushes name no complaint: one carries its text under gcm.notification.body and the other
     * under message. Both taps must open LoginActivity, so nothing from the earlier complaint push
     * carries over.
     */
    @Test
    public void pushWithoutComplaintOpensLoginWhenLoggedOutEvenAfterOneNamingAComplaint() throws Exception {
        push("complain_id", "1011", "company_id", "2", "branch_id", "3", "message", "Complaint C1011 assigned");
        assertTrue(tap(push("gcm.notification.body", "Please sync your data")) instanceof LoginActivity);
        assertTrue(tap(push("message", "Please sync your data")) instanceof LoginActivity);
    }

    @Test
    public void supervisorAcceptsAPushedComplaintWhoseDetailsCouldNotBeFetched() throws Exception {
        // A supervisor has C1029 stored locally as assigned, while the server's copy is taken out
        // of its complaints table so that fetching the details fails.
        storeUser("supervisor");
        Complaint stored = new Complaint();
        stored.setCategory_id("C1029");
        stored.setComp_id("2");
        stored.setStatus("assigned");
        DatabaseHandler database = new DatabaseHandler(RuntimeEnvironment.getApplication());
        database.INSERT_COMPLAINT_SUPERVISOR_TABLE(Collections.singletonList(stored));
        JsonObject complaint = server.complaint("C1029");
        server.tables.get("complaints").remove(complaint);
        Activity details = tap(push("complain_id", "C1029", "company_id", "2", "branch_id", "3",
                "message", "Complaint C1029 assigned"));
        // A dialog other than the progress dialog means the fetch has ended with a message rather
        // than still loading.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // The complaint is put back before Accept so that the accept request can reach it on the
        // server.
        server.tables.get("complaints").add(complaint);
        details.findViewById(R.id.btn_complaint_details_accepted).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        // Accepting must start a screen with ctype pending and move the local supervisor row into
        // the pending list.
        assertEquals("pending", shadowOf(details).getNextStartedActivity().getStringExtra("ctype"));
        assertEquals("C1029", database.GetSupervisorComplaint("pending").get(0).getCategory_id());
    }
}
