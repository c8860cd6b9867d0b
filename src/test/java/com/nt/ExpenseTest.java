/*
 * Tests the expense form end to end against the stub server. open sets up the engineer, the
 * storage folder and the permissions, lets the dashboard's completed list store the completed
 * complaints, then opens Expenses from the bottom menu. Helpers fill the form as a user would: a
 * complaint picked by customer, a date, costs, misc rows, and photos returned as the camera or
 * gallery app would return them. The tests check the stub server's actions table and uploads. One
 * action row exists before any submit, so new expenses are read at index 1.
 */
package com.nt;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expenses of a completed complaint, from the dashboard to the stub server. */
public class ExpenseTest extends FtsTestBase {

    /** The dashboard's completed list stores the completed complaints; then Expenses opens from the menu. */
    private ExpenseActivity open() {
        storeUser("engineer");
        // Robolectric gives each test a new external storage folder, Utility fixed its own at class load: one, as on a phone.
        ShadowEnvironment.setExternalStorageDirectory(Utility.MEDIA_STORAGE_DIR.getParentFile().toPath());
        // The form's camera and storage steps need these permissions granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.lin_dashboard_completed).performClick();
        next(dashboard, ComplaintListActivity.class);
        // The expense form works from completed complaints in the local database, so the test
        // waits until the list has stored all four.
        waitFor(() -> new DatabaseHandler(dashboard).GetComplaintList("completed").size() == 4);
        RecyclerView menu = dashboard.findViewById(R.id.rl_dashboard_bottom_menu);
        // Position 3 may be off screen; scrolling there and waiting for its holder makes the item
        // exist before it is clicked.
        menu.scrollToPosition(3);
        waitFor(() -> menu.findViewHolderForAdapterPosition(3) != null);
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        return next(dashboard, ExpenseActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Picks the one suggestion for the typed customer, as a tap on the drop-down does. */
    private static void pickComplaint(ExpenseActivity e, String customer) {
        AutoCompleteTextView search = e.findViewById(R.id.company_search);
        search.setText(customer);
        // One suggestion means position 0 is the complaint wanted.
        waitFor(() -> search.getAdapter().getCount() == 1);
        // Calls the listener directly with position 0, null views and id 0.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    private static void pickDate(ExpenseActivity e) {
        e.findViewById(R.id.company_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 here, so month 4 is sent as 5 in expanses_date.
        picker.updateDate(2024, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date set callback before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addMisc(ExpenseActivity e, int row, String caption, String cost) {
        e.findViewById(R.id.floatingButton).performClick();
        // Each added misc row is tagged with its position counted from 1, so row 1 is the first
        // row added.
        View v = e.findViewById(R.id.lin_custom_expense_more).findViewWithTag(row);
        ((TextView) v.findViewById(R.id.custom_other_expanses)).setText(caption);
        ((TextView) v.findViewById(R.id.custom_other_cost)).setText(cost);
    }

    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 image encoded as JPEG gives the app a real image file to read and upload.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Taps an expense's photo, chooses the source and answers as that app would. */
    private static void photo(ExpenseActivity e, int icon, int source) throws IOException {
        e.findViewById(icon).performClick();
        // Chooser item 1 is the camera and item 0 is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        ShadowActivity.IntentForResult asked = shadowOf(e).getNextStartedActivityForResult();
        Intent answer = null;
        if (source == 1) {
            // The camera path writes the image into the URI the app passed as EXTRA_OUTPUT and
            // returns no data intent.
            Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream os = e.getContentResolver().openOutputStream(out)) {
                os.write(jpeg());
            }
        } else {
            File picked = File.createTempFile("gallery", ".jpg");
            Files.write(picked.toPath(), jpeg());
            // The gallery path returns the picked file's URI as the result's data.
            answer = new Intent().setData(Uri.fromFile(picked));
        }
        shadowOf(e).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void expensesWithPhotosAndTwoMiscRowsReachServer() throws IOException {
        ExpenseActivity e = open();
        pickComplaint(e, "Mehta");
        pickDate(e);
        type(e, R.id.et_traveling_cost, "300");
        type(e, R.id.et_fare_description, "bus");
        type(e, R.id.et_lodging_cost, "40");
        photo(e, R.id.iv_travelingcost_image, 1);
        photo(e, R.id.iv_lodgingcost_image, 0);
        addMisc(e, 1, "taxi", "100");
        photo(e, R.id.custom_other_cost_image, 1);
        // A misc row with an empty caption is still sent, with an empty caption.
        addMisc(e, 2, "", "50");
        e.findViewById(R.id.btn_expenses_submit).performClick();
        // A progress dialog shows while sending; the wait ends at the final alert, once all three
        // photos have reached the server.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog) && server.uploads.size() == 3);

        JsonObject action = server.tables.get("actions").get(1);
        assertEquals("1022", action.get("complain_no").getAsString());
        assertEquals("20/5/2024", action.get("expanses_date").getAsString());
        JsonArray ex = action.getAsJsonArray("expenses");
        assertEquals(4, ex.size());
        // Expenses arrive in form order: the fare, the lodging cost sent as Conveyance with no
        // caption, then the misc rows in the order they were added.
        String[][] want = {{"Fare", "300", "bus"}, {"Conveyance", "40", ""}, {"Misc", "100", "taxi"}, {"Misc", "50", ""}};
        for (int i = 0; i < 4; i++) {
            JsonObject x = ex.get(i).getAsJsonObject();
            assertEquals(want[i][0], x.get("expanses").getAsString());
            assertEquals(want[i][1], x.get("expanses_amount").getAsString());
            assertEquals(want[i][2], x.get("expanses_caption").getAsString());
        }
        String fare = ex.get(0).getAsJsonObject().get("expanses_image").getAsString();
        String convey = ex.get(1).getAsJsonObject().get("expanses_image").getAsString();
        String misc = ex.get(2).getAsJsonObject().get("expanses_image").getAsString();
        assertTrue(server.uploads.containsKey(fare) && server.uploads.containsKey(convey) && server.uploads.containsKey(misc));
        // Each photo was uploaded under its own name.
        assertEquals(3, new HashSet<>(Arrays.asList(fare, convey, misc)).size());

        // Confirming the final alert returns to the dashboard.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(e, DashboardActivity.class);
    }

    @Test
    public void photoThatFailsToUploadShowsNoServerAndSendsNoExpenses() throws IOException {
        ExpenseActivity e = open();
        pickComplaint(e, "Mehta");
        pickDate(e);
        type(e, R.id.et_traveling_cost, "300");
        photo(e, R.id.iv_travelingcost_image, 1);
        // Deleting the stored photo files makes the upload fail before any expense is sent.
        for (File f : Utility.MEDIA_STORAGE_DIR.listFiles()) f.delete();
        e.findViewById(R.id.btn_expenses_submit).performClick();
        waitFor(() -> e.getString(R.string.msgNoServer).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed again after the failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Only the action present before the test remains.
        assertEquals(1, server.tables.get("actions").size());
    }

    @Test
    public void noDateOrNoAmountShowsItsMessageAndSendsNothing() {
        ExpenseActivity e = open();
        // Submitting without a date shows an alert with this text.
        e.findViewById(R.id.btn_expenses_submit).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please select date.", message.getText().toString());
        pickDate(e);
        // A single empty misc row makes the submit show msgExpenseNull.
        e.findViewById(R.id.floatingButton).performClick();
        e.findViewById(R.id.btn_expenses_submit).performClick();
        assertEquals(e.getString(R.string.msgExpenseNull), ShadowToast.getTextOfLatestToast());
        // Adding another row while the last one is still empty is refused with fill_expanse.
        e.findViewById(R.id.floatingButton).performClick();
        assertEquals(e.getString(R.string.fill_expanse), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.tables.get("actions").size());
    }

    @Test
    public void submitAgainAfterServerErrorSendsOnlyWhatTheFormNowHolds() {
        ExpenseActivity e = open();
        pickDate(e);
        type(e, R.id.et_traveling_cost, "300");
        addMisc(e, 1, "taxi", "100");
        addMisc(e, 2, "tea", "50");
        // Submitting without a picked complaint ends in an alert saying Complaint not found.
        e.findViewById(R.id.btn_expenses_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Complaint not found", message.getText().toString());

        pickComplaint(e, "Mehta");
        // Clearing the fare leaves only the two misc rows, so the second submit carries exactly
        // two expenses and nothing from the failed attempt.
        type(e, R.id.et_traveling_cost, "");
        e.findViewById(R.id.btn_expenses_submit).performClick();
        waitFor(() -> server.tables.get("actions").size() == 2);
        JsonArray ex = server.tables.get("actions").get(1).getAsJsonArray("expenses");
        assertEquals(2, ex.size());
    }
}
