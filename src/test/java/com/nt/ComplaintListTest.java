/*
 * Tests the complaint list screens in Robolectric. The tests cover opening each list type from its
 * dashboard tile, the first page of 15 and the next page loaded on scroll, the counters, the
 * offline copy read from the local database, the customer filter, and the details of a rejected
 * complaint. openList, rows and text are static so ComplaintDetailsTest can reuse them. seeded
 * reads the stub server's complaints table, so expected lists follow that table's row order.
 */
package com.nt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.nt.fts.R;
import com.plumillonforge.android.chipview.ChipView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The complaint lists: server pages and counters, the offline copy, the filter screen. */
public class ComplaintListTest extends FtsTestBase {

    /** Opens the list of one type from the dashboard's tile, as the engineer taps it. */
    static ComplaintListActivity openList(int tile) {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(tile).performClick();
        return next(dashboard, ComplaintListActivity.class);
    }

    /** The complaint numbers of the list's rows, as the rows show them. */
    static List<String> rows(Activity list) {
        RecyclerView view = list.findViewById(R.id.rl_complaint_list);
        RecyclerView.Adapter adapter = view.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds every adapter position into a new holder instead of reading the children on
            // screen, so rows past the visible area are counted too; with 18 items, all 18 come
            // back.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView number = holder.itemView.findViewById(R.id.custom_complainNo);
            if (number != null) { // not the row that shows the next page loading
                shown.add(number.getText().toString());
            }
        }
        return shown;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The seeded complaints of the engineer (admin 1) with this status (and customer, when not null). */
    static List<String> seeded(String status, String customer) {
        List<String> ids = new ArrayList<>();
        // Keeps the table's row order and collects category_id, the value each row shows as its
        // complaint number, so the result compares directly with rows.
        server.tables.get("complaints").stream().filter(c -> c.get("engineer_id").getAsString().equals("1")
                && c.get("status").getAsString().equals(status)
                && (customer == null || c.get("customer_no").getAsString().equals(customer)))
                .forEach(c -> ids.add(c.get("category_id").getAsString()));
        return ids;
    }

    @Test
    public void engineerSeesPendingComplaintsWithCounters() {
        storeUser("engineer");
        ComplaintListActivity list = openList(R.id.lin_dashboard_pending);
        waitFor(() -> !rows(list).isEmpty());
        assertEquals("Pending Complains", text(list, R.id.tv_toolbar_title));
        // The first page holds only the first 15 seeded pending complaints.
        assertEquals(seeded("pending", null).subList(0, 15), rows(list));
        // Each counter shows its number, a newline, then its label.
        assertEquals("8\nNo Action", text(list, R.id.tvNoAction));
        assertEquals("6\nWaiting For Spare", text(list, R.id.tvWaitingForSpare));
        assertEquals("4\nHold", text(list, R.id.tvHold));
    }

    @Test
    public void scrollingPastFifteenLoadsTheNextPageAskingAgainAfterAFailure() throws Exception {
        storeUser("engineer");
        ComplaintListActivity list = openList(R.id.lin_dashboard_pending);
        // Waits for exactly one full page before scrolling.
        waitFor(() -> rows(list).size() == 15);
        RecyclerView view = list.findViewById(R.id.rl_complaint_list);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        serverDown(() -> {
            // Scrolling to the end asks for the next page while the server is down; the block
            // returns once the server message is shown.
            view.scrollBy(0, 10000);
            waitForServerMessage(list);
        });
        // After the failure the adapter holds the same 15 complaints, with no loading row left and
        // nothing added.
        assertEquals(15, view.getAdapter().getItemCount());
        // Scrolling up and back to the end asks for the page a second time, now with the server
        // up.
        view.scrollBy(0, -500);
        view.scrollBy(0, 10000);
        waitFor(() -> rows(list).size() == 18);
        // 15 plus the 3 from the second page make 18, which is every seeded pending complaint, in
        // order.
        assertEquals(seeded("pending", null), rows(list));
    }

    @Test
    public void offlineListComesFromTheDatabase() {
        storeUser("engineer");
        ComplaintListActivity online = openList(R.id.lin_dashboard_assigned);
        waitFor(() -> !rows(online).isEmpty());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the app in offline mode.
        shadowOf(cm).setActiveNetworkInfo(null);
        ComplaintListActivity offline = openList(R.id.lin_dashboard_assigned);
        // The offline list comes back in string order of the complaint number, so the online rows
        // are sorted with their natural order before the comparison.
        List<String> cached = rows(online);
        cached.sort(null);
        assertEquals(cached, rows(offline));
        // No completed list was opened online in this test, so the database holds none and the
        // screen shows the not-found message for completed.
        ComplaintListActivity none = openList(R.id.lin_dashboard_completed);
        assertEquals(none.getString(R.string.msgNoComplaintFound, "completed"), text(none, R.id.tv_complaint_no_found));
    }

    @Test
    public void filterByCustomerNarrowsTheListAndShowsItsChip() {
        storeUser("engineer");
        ComplaintListActivity list = openList(R.id.lin_dashboard_pending);
        waitFor(() -> !rows(list).isEmpty());
        // On a list screen this toolbar icon opens the filter screen; on the filtered list the
        // same icon closes the screen, as the end of the test checks.
        list.findViewById(R.id.iv_toolbar_logout).performClick();
        FilterActivity filter = next(list, FilterActivity.class);
        AutoCompleteTextView customer = filter.findViewById(R.id.sv_customer_name);
        customer.setText("Sharma");
        // Suggestions appear only after the typed text is looked up, so the test waits for at
        // least one before it shows the drop-down.
        waitFor(() -> customer.getAdapter() != null && customer.getAdapter().getCount() > 0);
        customer.showDropDown();
        // Lets the drop-down's popup window be created before its list is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        shadowOf(options).performItemClick(0);
        // The field takes the picked entry's full text, while the chip below shows only the part
        // before the hyphen.
        assertEquals("Sharma Textiles-Pune", customer.getText().toString());
        filter.findViewById(R.id.btn_apply).performClick();
        ComplaintListActivity filtered = next(filter, ComplaintListActivity.class);
        waitFor(() -> !rows(filtered).isEmpty());
        // Sharma is customer CU001 in the seed; only that customer's pending complaints remain.
        assertEquals(seeded("pending", "CU001"), rows(filtered));
        ChipView chips = filtered.findViewById(R.id.chip_filter_text);
        assertEquals("Sharma Textiles", ((TextView) chips.findViewById(R.id.text1)).getText().toString());
        filtered.findViewById(R.id.iv_toolbar_logout).performClick();
        assertTrue(filtered.isFinishing());
    }

    @Test
    public void rejectedListAsksForDeclineAndOpensDetailsWithReason() {
        storeUser("engineer");
        ComplaintListActivity list = openList(R.id.lin_dashboard_rejected);
        // Ends the wait on either rows or the not-found text, so an empty rejected list does not
        // stall the test.
        waitFor(() -> !rows(list).isEmpty() || text(list, R.id.tv_complaint_no_found).length() > 0);
        assertEquals("Rejected Complains", text(list, R.id.tv_toolbar_title));
        // The rejected tile lists complaints whose server status is decline.
        assertEquals(seeded("decline", null), rows(list));
        ((RecyclerView) list.findViewById(R.id.rl_complaint_list)).getChildAt(0).performClick();
        ComplaintDetailsActivity details = next(list, ComplaintDetailsActivity.class);
        // The details screen shows the reason stored on the server for the first rejected
        // complaint, offers Back and hides Accept.
        assertEquals(server.complaint(rows(list).get(0)).get("reason").getAsString(), text(details, R.id.custom_reason));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_complaint_details_back).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_complaint_details_accepted).getVisibility());
    }

    @Test
    public void managementListWithNoServerShowsTheServerMessage() throws Exception {
        storeUser("manager");
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        serverDown(() -> {
            dashboard.findViewById(R.id.lin_dashboard_pending).performClick();
            // For the manager role, opening the pending list without the server must end in the
            // server message.
            waitForServerMessage(next(dashboard, ComplaintListActivity.class));
        });
    }
}
