/*
 * Tests the engineer's Customer History screen and the complaint history reached from the
 * dashboard's completed and pending lists, all against the seeded stub server. Each test opens the
 * app through the splash with a stored user, moves from screen to screen with next, and checks
 * what is shown against the seeded tables read straight from server.tables. The private helpers
 * tap rows, pick suggestions and dates, and wait on the main looper, because the lists and
 * suggestions fill only when server answers arrive. Changes a test makes to server.tables or
 * server.uploads are undone by the reset before the next test.
 */
package com.nt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nt.Model.History.HistoryActivity;
import com.nt.Model.History.HistoryComplaintListActivity;
import com.nt.Model.History.HistoryDetailsActivity;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Customer history (dashboard menu) and complaint history (from the complaint lists). */
public class HistoryTest extends FtsTestBase {

    /**
     * Taps the row at position in the RecyclerView with listId. It scrolls first because
     * off-screen rows have no view holder.
     */
    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        // The holder appears only after a layout pass, so this waits while idling the main looper
        // instead of reading it at once.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The engineer opens Customer History from the dashboard's bottom menu. */
    private HistoryActivity openHistory() {
        storeUser("engineer");
        Activity dashboard = launchApp();
        clickRow(dashboard, R.id.rl_dashboard_bottom_menu, 4);
        return next(dashboard, HistoryActivity.class);
    }

    /** Taps the suggestion shown as name in the field's drop-down. */
    private static void pick(AutoCompleteTextView field, String name) {
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        field.showDropDown();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView rows = popup.getListView();
        waitFor(() -> rows.getChildCount() > 0);
        // Finds the first shown row whose tv_custome text starts with name and clicks that index
        // in the popup. getAsInt throws if no row matches, so a missing seed entry fails the test
        // here.
        popup.performItemClick(IntStream.range(0, rows.getChildCount()).filter(i -> ((TextView) rows.getChildAt(i)
                .findViewById(R.id.tv_custome)).getText().toString().startsWith(name)).findFirst().getAsInt());
    }

    /**
     * The month is zero-based, as in DatePickerDialog.updateDate. For example, (2024, 5, 10) is
     * shown as "10/06/2024".
     */
    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        activity.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date listener the positive button posts, so the field and any toast are updated
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view shows a picture that came from elsewhere than the app's resources (placeholder, error image). */
    private static boolean loadedImage(Activity activity, int id) {
        Drawable image = ((ImageView) activity.findViewById(id)).getDrawable();
        // A shadow drawable built from a resource keeps that resource id. -1 marks one decoded
        // from loaded bytes.
        return image != null && shadowOf(image).getCreatedFromResId() == -1;
    }

    /** Apply shows the alert with this message and opens nothing. */
    private static void applyIsRefusedWith(Activity history, int message) {
        history.findViewById(R.id.btn_apply).performClick();
        // The alert's text sits in the platform's android.R.id.message view, so it is read from
        // there.
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(history.getString(message), shown.getText().toString());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    /**
     * Gives the seeded complaints whose field key equals value, in table order. The tests compare
     * the first of these with the first list row, so they rely on the app keeping that order.
     */
    private static List<JsonObject> complaints(String key, String value) {
        return server.tables.get("complaints").stream().filter(c -> c.get(key).getAsString().equals(value))
                .collect(Collectors.toList());
    }

    /**
     * Waits until the list has an adapter with at least one item. This is how a test knows the
     * server answer has arrived and been bound.
     */
    private static RecyclerView.Adapter<?> loaded(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter();
    }

    @Test
    public void customerHistoryListsThatCustomersComplaintsAndTheirActions() {
        HistoryActivity history = openHistory();
        AutoCompleteTextView customer = history.findViewById(R.id.sv_customer_name);
        // Typing starts the customer lookup whose suggestions pick then chooses from.
        customer.setText("Shah");
        pick(customer, "Shah Chemicals");
        history.findViewById(R.id.btn_apply).performClick();
        HistoryComplaintListActivity list = next(history, HistoryComplaintListActivity.class);
        // The test expects the seeded customer "Shah Chemicals" to have customer number CU004. The
        // list count must equal the number of complaints carrying that number.
        List<JsonObject> expected = complaints("customer_no", "CU004");
        assertEquals(expected.size(), loaded(list, R.id.rl_complaint_list).getItemCount());
        assertEquals("Shah Chemicals", text(list, R.id.tv_toolbar_title));

        clickRow(list, R.id.rl_complaint_list, 0);
        HistoryDetailsActivity details = next(list, HistoryDetailsActivity.class);
        // The details screen's custom_complaint_no shows the complaint's category_id field, so
        // that is what is compared.
        assertEquals(expected.get(0).get("category_id").getAsString(), text(details, R.id.custom_complaint_no));
        assertEquals(1, loaded(details, R.id.rl_complain_history).getItemCount());
        clickRow(details, R.id.rl_complain_history, 0);
        ComplaintHistoryDetailsActivity action = next(details, ComplaintHistoryDetailsActivity.class);
        assertEquals("Short circuit in stator", text(action, R.id.tv_cause));
        assertEquals("Stator assembly", text(action, R.id.tv_assembly));
        // For this seeded action only the spares block is shown, not the expenses block.
        assertEquals(View.VISIBLE, action.findViewById(R.id.llSpares).getVisibility());
        assertEquals(View.GONE, action.findViewById(R.id.llExpenses).getVisibility());
    }

    @Test
    public void completedComplaintHistoryShowsItsStoredActionWithImagesAndSignature() throws Exception {
        // The path is relative to the working directory of the test run and reuses the app's own
        // icon as real PNG bytes.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/appicon.png"));
        JsonObject stored = server.tables.get("actions").get(0);
        stored.addProperty("cause_image", "cause.png");
        // The signature is stored inline as Base64 without line breaks, while the cause image is
        // served by name from server.uploads.
        stored.addProperty("customer_signature", Base64.encodeToString(png, Base64.NO_WRAP));
        server.uploads.put("cause.png", png);
        storeUser("engineer");
        Activity dashboard = launchApp();
        dashboard.findViewById(R.id.lin_dashboard_completed).performClick();
        ComplaintListActivity completed = next(dashboard, ComplaintListActivity.class);
        loaded(completed, R.id.rl_complaint_list);
        assertEquals("C1023", text(completed, R.id.custom_complainNo));
        clickRow(completed, R.id.rl_complaint_list, 0);
        ComplaintHistoryActivity history = next(completed, ComplaintHistoryActivity.class);
        assertEquals("C1023", text(history, R.id.custom_complaint_no));
        assertEquals(1, loaded(history, R.id.rl_complain_history).getItemCount());
        assertEquals("Ravi Kulkarni", text(history, R.id.custom_action_name));

        clickRow(history, R.id.rl_complain_history, 0);
        ComplaintHistoryDetailsActivity action = next(history, ComplaintHistoryDetailsActivity.class);
        assertEquals(stored.get("action").getAsString(), text(action, R.id.tv_action));
        assertEquals(View.VISIBLE, action.findViewById(R.id.llExpenses).getVisibility());
        GridView causeImages = action.findViewById(R.id.gv_cause_images);
        assertEquals(1, causeImages.getAdapter().getCount());
        // Tapping the only cause image swaps the scroll layout for the big-image overlay. Close
        // swaps it back.
        causeImages.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, action.findViewById(R.id.rel_bigimage).getVisibility());
        assertEquals(View.GONE, action.findViewById(R.id.layout_scroll).getVisibility());
        // Both pictures load asynchronously from the stub, so the test waits until each view holds
        // a decoded image, not a resource.
        waitFor(() -> loadedImage(action, R.id.full_image) && loadedImage(action, R.id.iv_customer_signature));
        action.findViewById(R.id.close).performClick();
        assertEquals(View.VISIBLE, action.findViewById(R.id.layout_scroll).getVisibility());
    }

    @Test
    public void pendingComplaintOfAnotherOpensHistoryForSupervisorWithNoActionsShown() {
        storeUser("supervisor");
        Activity dashboard = launchApp();
        dashboard.findViewById(R.id.lin_dashboard_pending).performClick();
        ComplaintListActivity pending = next(dashboard, ComplaintListActivity.class);
        loaded(pending, R.id.rl_complaint_list);
        String number = text(pending, R.id.custom_complainNo);
        clickRow(pending, R.id.rl_complaint_list, 0);
        ComplaintHistoryActivity history = next(pending, ComplaintHistoryActivity.class);
        assertEquals(number, text(history, R.id.custom_complaint_no));
        // tv_nodata becomes visible only once the history answer comes back, so the test waits for
        // it instead of checking at once.
        waitFor(() -> history.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.rl_complain_history).getVisibility());
    }

    @Test
    public void applyWithoutAnyFilterAsksForOne() {
        HistoryActivity history = openHistory();
        applyIsRefusedWith(history, R.string.msgFilterNull);
    }

    @Test
    public void endDateBeforeStartIsRefusedClearForgetsTheDatesAndStartAloneAsksForEnd() {
        HistoryActivity history = openHistory();
        // Picks 10 June, then 1 June for the end. The earlier end date brings the
        // msgFilterEndDateWrong toast and leaves the end field empty.
        pickDate(history, R.id.lin_startdate, 2024, 5, 10);
        assertEquals("10/06/2024", text(history, R.id.et_startdate));
        pickDate(history, R.id.lin_enddate, 2024, 5, 1);
        assertEquals(history.getString(R.string.msgFilterEndDateWrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(history, R.id.et_enddate));
        pickDate(history, R.id.lin_enddate, 2024, 5, 20);
        assertEquals("20/06/2024", text(history, R.id.et_enddate));
        // Clear drops both dates. A start date picked alone then makes Apply ask for an end date.
        history.findViewById(R.id.tv_toolbar_clear).performClick();
        pickDate(history, R.id.lin_startdate, 2024, 6, 15);
        assertEquals("15/07/2024", text(history, R.id.et_startdate));
        applyIsRefusedWith(history, R.string.msgFilterEndDateNull);
    }

    @Test
    public void modelOnlyFilterListsThatModelsComplaints() {
        HistoryActivity history = openHistory();
        // The model field fills its suggestions without any typing, so pick can use it directly.
        pick(history.findViewById(R.id.sv_model_no), "AP-100");
        history.findViewById(R.id.btn_apply).performClick();
        HistoryComplaintListActivity list = next(history, HistoryComplaintListActivity.class);
        List<JsonObject> expected = complaints("model_no", "AP-100");
        assertEquals(expected.size(), loaded(list, R.id.rl_complaint_list).getItemCount());
        assertEquals(expected.get(0).get("category_id").getAsString(), text(list, R.id.custom_complainNo));
    }

    @Test
    public void customerLookupAndHistoryListWithNoServerShowTheServerMessage() throws Exception {
        HistoryActivity history = openHistory();
        // The model is picked while the stub still answers, so Apply has a filter once the server
        // is down.
        pick(history.findViewById(R.id.sv_model_no), "AP-100");
        serverDown(() -> {
            ((TextView) history.findViewById(R.id.sv_customer_name)).setText("Shah");
            waitForServerMessage(history);
            // After the failed lookup the latest dialog, if any, is no longer showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            history.findViewById(R.id.btn_apply).performClick();
            // Apply still opens the list screen, and its own request fails with the same message.
            // waitForServerMessage cleared the earlier toast, so this check needs a new one.
            waitForServerMessage(next(history, HistoryComplaintListActivity.class));
        });
    }
}
