/*
 * Drives the engineer's complaint details screen in Robolectric against the stub server.
 * openFirstAssigned opens the assigned list from the dashboard, records the first row's number in
 * shown and taps that row, so every test must call it first. Each test then accepts or rejects the
 * complaint and checks three places: the complaint's status on the stub server, the complaints
 * stored locally under each status, and the list screen the details screen starts.
 */
package com.nt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complaint;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static com.nt.ComplaintListTest.openList;
import static com.nt.ComplaintListTest.rows;
import static com.nt.ComplaintListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accepting and rejecting an assigned complaint from its details screen. */
public class ComplaintDetailsTest extends FtsTestBase {
    /**
     * Complaint number of the tapped row. Rows show the category_id field, so local and
     * server.complaint are compared against this value.
     */
    private String shown;

    /** The engineer opens the first complaint of the assigned list. */
    private ComplaintDetailsActivity openFirstAssigned() {
        storeUser("engineer");
        ComplaintListActivity list = openList(R.id.lin_dashboard_assigned);
        waitFor(() -> !rows(list).isEmpty());
        shown = rows(list).get(0);
        ((RecyclerView) list.findViewById(R.id.rl_complaint_list)).getChildAt(0).performClick();
        return next(list, ComplaintDetailsActivity.class);
    }

    /** The category ids of the locally stored complaints with this status. */
    private static List<String> local(String status) {
        // Maps each stored complaint to its category_id, the value the list rows show as the
        // complaint number, so the result can be checked against shown.
        return new DatabaseHandler(RuntimeEnvironment.getApplication()).GetComplaintData(status).stream()
                .map(Complaint::getCategory_id).collect(Collectors.toList());
    }

    /** Waits for the list the details screen opens after a status change and checks its type. */
    private static Intent listOpened(ComplaintDetailsActivity details, String type) {
        // Waits with peek, which leaves the intent queued, then takes it with
        // getNextStartedActivity, so a later null check sees an empty queue.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ComplaintListActivity.class.getName(), intent.getComponent().getClassName());
        // The list type the started screen reads: pending after accept, rejected after reject.
        assertEquals(type, intent.getStringExtra("ctype"));
        return intent;
    }

    private AlertDialog reject(ComplaintDetailsActivity details, String reason) {
        details.findViewById(R.id.btn_complaint_details_rejected).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reason_text)).setText(reason);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main looper, so its effects exist before
        // the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void acceptMovesTheComplaintFromAssignedToPending() {
        ComplaintDetailsActivity details = openFirstAssigned();
        details.findViewById(R.id.btn_complaint_details_accepted).performClick();
        Intent pending = listOpened(details, "pending");
        assertEquals("pending", server.complaint(shown).get("status").getAsString());
        assertFalse(local("assigned").contains(shown));
        assertTrue(local("pending").contains(shown));
        // Builds the pending list from the exact intent the details screen started.
        ComplaintListActivity list = Robolectric.buildActivity(ComplaintListActivity.class, pending).setup().get();
        waitFor(() -> !rows(list).isEmpty());
        assertTrue(rows(list).contains(shown));
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // A fresh dashboard loads its counts again; the assigned count must read 2 after this
        // complaint has moved to pending.
        waitFor(() -> text(dashboard, R.id.tv_assign_cnt).equals("2"));
    }

    @Test
    public void rejectWithReasonSendsDeclineAndOpensRejectedList() {
        ComplaintDetailsActivity details = openFirstAssigned();
        reject(details, "Customer not reachable");
        listOpened(details, "rejected");
        // A rejection is stored on the server as status decline, while the list it opens is typed
        // rejected. The reason typed in the dialog arrives unchanged.
        assertEquals("decline", server.complaint(shown).get("status").getAsString());
        assertEquals("Customer not reachable", server.complaint(shown).get("reason").getAsString());
        assertTrue(local("decline").contains(shown));
    }

    @Test
    public void rejectWithEmptyReasonShowsMessageAndSendsNothing() {
        ComplaintDetailsActivity details = openFirstAssigned();
        // A reason of only spaces counts as no reason.
        AlertDialog dialog = reject(details, "  ");
        assertEquals(details.getString(R.string.msgNoRejectedReason), ShadowToast.getTextOfLatestToast());
        // The reject dialog is still the latest dialog, so no other dialog was shown after it.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // Null means the details screen started no list.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("assigned", server.complaint(shown).get("status").getAsString());
    }
}
