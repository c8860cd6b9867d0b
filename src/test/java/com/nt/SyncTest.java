/*
 * Exercises the dashboard's Sync, menu position 0, which sends up what the app stored locally.
 * keepReportOffline and keepInwardOffline write rows through DatabaseHandler the way the app
 * would. action, statusUpdates and dialogMessages read back what the stub server stored and what
 * the screen showed, while db shows what stays local. The first test sends two completed reports
 * with photos and three inwards, then checks that a second Sync finds nothing and repeats nothing.
 * The second test keeps reports while the server is down, then sends a rejected report without a
 * photo while one naming a photo that does not exist stays local.
 */
package com.nt;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.New_Complaint_inward;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's Sync of service reports (and inwards) kept offline. */
public class SyncTest extends FtsTestBase {
    /**
     * Opened on the Robolectric application, so it reads the same local database the dashboard
     * writes and Sync empties.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /** Stores a report offline as the report fragments do: cause step, expenses step, then the signature step. */
    private Complain_processing keepReportOffline(String complainNo, String status, String causeImage) {
        // One object is written in three steps, in the order the report steps use.
        Complain_processing p = new Complain_processing();
        // The category, company and branch ids come from the server's own complaint, so the report
        // matches it when sent.
        JsonObject c = server.complaint(complainNo);
        p.setComplaint_no(complainNo);
        p.setCategroy_id(c.get("category_id").getAsString());
        p.setCompany_id(c.get("comp_id").getAsString());
        p.setBranch_id(c.get("branch_id").getAsString());
        // Cause 7 comes back as the cause of the stored action in both tests.
        p.setCause("7");
        p.setCause_image(causeImage);
        db.INSERT_COMPLAIN_PROCESSING(p);
        // The processing id exists only after the insert, and both updates below find the row by
        // complaint number and this id.
        p.setProcessing_id(db.getProcessingData(complainNo, true).getProcessing_id());
        p.setFare_Expanses("Fare");
        p.setFare_Expanses_amount("120");
        p.setFare_Expanses_caption("Bus to site");
        p.setLodg_Expanses("Lodging");
        p.setLodg_Expanses_amount("900");
        p.setLodg_Expanses_caption("Hotel, one night");
        db.UPDATE_COMPLAIN_EXPANSES(p, complainNo, p.getProcessing_id());
        // The server turns fragment_status completed into status completed and rejected into
        // decline, storing the reason with it; only the rejected case is given a reason.
        p.setFragment_status(status);
        p.setReason(status.equals("rejected") ? "Customer not available" : "");
        p.setSync_status("1");
        db.UPDATE_COMPLAIN_SIGNATURE(p, complainNo, p.getProcessing_id());
        return p;
    }

    private void keepInwardOffline(String contactPerson, String image) {
        New_Complaint_inward inward = new New_Complaint_inward();
        inward.setAdmin_id_form("1");
        inward.setCompany_id_form("1");
        inward.setBranch_id_form("1");
        inward.setContact_person_form(contactPerson);
        inward.setComplain_image_form(image);
        // GetComplaintInwardSync lists rows in this state, and it must be empty after a full sync.
        inward.setIsSync(0);
        db.addNewComplain_inward(inward);
    }

    /**
     * The first action the server stored for a complaint number, or null when none was sent, which
     * the second test checks.
     */
    private static JsonObject action(String complainNo) {
        return server.tables.get("actions").stream()
                .filter(a -> a.get("complain_no").getAsString().equals(complainNo)).findFirst().orElse(null);
    }

    /** The status updates the server took, once each. */
    private static List<String> statusUpdates() {
        List<String> updates = new ArrayList<>();
        // getOrDefault covers a status_updates table that has no row list yet; each entry reads
        // like "C1011 completed".
        for (JsonObject u : server.tables.getOrDefault("status_updates", new ArrayList<>()))
            updates.add(u.get("comp_category_id").getAsString() + " " + u.get("status").getAsString());
        return updates;
    }

    private static List<String> dialogMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            // A dialog without a message view still adds "", so the list has one entry per shown
            // dialog.
            messages.add(m == null ? "" : m.getText().toString());
        }
        return messages;
    }

    @Test
    public void syncSendsTheOfflineReportsWithPhotosAndStatusThenHasNothingLeft() throws Exception {
        storeUser("engineer");
        // The photos named below must exist in the app's media folder, and their three bytes are
        // what the server must receive.
        Utility.MEDIA_STORAGE_DIR.mkdirs();
        for (String image : new String[]{"cause1.jpg", "cause2.jpg", "inward1.jpg", "inward2.jpg"})
            Files.write(new File(Utility.MEDIA_STORAGE_DIR, image).toPath(), new byte[]{1, 2, 3});
        keepReportOffline("1011", "completed", "cause1.jpg");
        keepReportOffline("1010", "completed", "cause2.jpg");
        // One inward has no photo, so inwards both with and without images go up.
        keepInwardOffline("Kept offline", null);
        keepInwardOffline("With photo", "inward1.jpg");
        keepInwardOffline("With photo too", "inward2.jpg");
        // The seed's inward count, so the three new rows can be found at the end of the table.
        int inwards = server.tables.get("inwards").size();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        clickDashboardMenu(dashboard, 0);
        // Sync is finished when both status updates have arrived, both local queues are empty and
        // three new inwards are stored.
        waitFor(() -> statusUpdates().size() == 2 && db.GET_COMPLAIN_PROCESSING().isEmpty() && db.GetComplaintInwardSync().isEmpty()
                && server.tables.get("inwards").size() == inwards + 3);
        assertEquals("completed", server.complaint("1011").get("status").getAsString());
        // The photo reaches the server byte for byte.
        assertArrayEquals(new byte[]{1, 2, 3}, server.uploads.get("cause1.jpg"));
        JsonObject sent = action("1011");
        assertEquals("7", sent.get("cause").getAsString());
        List<String> captions = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray("expenses")) captions.add(e.getAsJsonObject().get("expanses_caption").getAsString());
        // The expenses go up as one list, fare before lodging.
        assertEquals(Arrays.asList("Bus to site", "Hotel, one night"), captions);
        List<String> sentInwards = new ArrayList<>();
        for (JsonObject i : server.tables.get("inwards").subList(inwards, inwards + 3)) sentInwards.add(i.get("contact_person").getAsString());
        // Compared as sets, so only which inwards arrived is checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList("Kept offline", "With photo", "With photo too")), new HashSet<>(sentInwards));
        assertEquals("7", action("1010").get("cause").getAsString());
        // Among all the dialogs shown, one carries the sync-completed message.
        assertTrue(dialogMessages().contains(dashboard.getString(R.string.msgSyncCompleted)));

        clickDashboardMenu(dashboard, 0);
        // A second Sync with nothing left shows only the no-data toast.
        assertEquals(dashboard.getString(R.string.msgNoSyncData), ShadowToast.getTextOfLatestToast());
        // Nothing is sent again: 1011 still has one action, and the status updates stay the same
        // two.
        assertEquals(1, server.tables.get("actions").stream().filter(a -> a.get("complain_no").getAsString().equals("1011")).count());
        // Status updates are keyed by category id, for example C1011 for complaint 1011.
        assertEquals(new HashSet<>(Arrays.asList("C1011 completed", "C1010 completed")), new HashSet<>(statusUpdates()));
    }

    @Test
    public void syncOfARejectedReportWithoutPhotoDeclinesTheComplaintAndKeepsWhatFailsToGoUp() throws Exception {
        storeUser("engineer");
        // 1010 is rejected with no photo; 1011 names missing.jpg, which was never written to the
        // media folder.
        keepReportOffline("1010", "rejected", null);
        keepReportOffline("1011", "completed", "missing.jpg");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // With no server to answer, both reports stay for the next sync.
        serverDown(() -> {
            clickDashboardMenu(dashboard, 0);
            // The pause lets the failing requests end, and idling the main looper runs what they
            // posted before the count is read.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, db.GET_COMPLAIN_PROCESSING().size());
        });
        // The one whose photo cannot be uploaded is not sent and stays.
        clickDashboardMenu(dashboard, 0);
        // The first status update, with one report left, means the rejected report has gone up.
        waitFor(() -> !statusUpdates().isEmpty() && db.GET_COMPLAIN_PROCESSING().size() == 1);
        // The extra pause and idle give any further work on 1011 time to finish before the test
        // checks that it stayed.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1011", db.GET_COMPLAIN_PROCESSING().get(0).getComplaint_no());
        // No action stored for 1011 shows its report was never sent.
        assertNull(action("1011"));
        // Rejected becomes decline on the server; the action keeps rejected as its
        // fragment_status, and exactly one status update, for C1010, is stored.
        assertEquals("decline", server.complaint("1010").get("status").getAsString());
        assertEquals("rejected", action("1010").get("fragment_status").getAsString());
        assertEquals(Arrays.asList("C1010 decline"), statusUpdates());
    }
}
