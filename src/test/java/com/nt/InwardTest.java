/*
 * Tests the complaint inward list and its details with an engineer stored as logged in. The list
 * is opened from the dashboard's bottom menu or built directly. listOf waits until the list holds
 * the expected number of rows and its first row is laid out. The seed gives 15 rows on the first
 * page and 17 after the second. Search narrows the loaded rows, and tapping a row opens the
 * details with any stored complaint image.
 */
package com.nt;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Complaint inwards: the list from the dashboard, its search and pages, and the details. */
public class InwardTest extends FtsTestBase {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter holds exactly rows items and row 0 has a view holder, so the callers
     * can read or tap it.
     */
    private static RecyclerView listOf(ComplaintInwardListActivity list, int rows) {
        RecyclerView rv = list.findViewById(R.id.rv_complaint_inward);
        waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    @Test
    public void dashboardListsOwnInwardsAndTapShowsDetailsWithImage() {
        storeUser("engineer");
        // A one-byte upload is enough here, since the test checks only that one grid entry exists
        // and that tapping it opens the overlay.
        server.uploads.put("seal.jpg", new byte[]{1});
        // The test expects this seeded inward, index 16, to be the first row shown. Its details,
        // "Reported problem number 17", are checked below.
        server.tables.get("inwards").get(16).addProperty("complain_image", "seal.jpg");
        // The dashboard is built directly, skipping the splash, and relies on the user stored just
        // before.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView menu = dashboard.findViewById(R.id.rl_dashboard_bottom_menu);
        waitFor(() -> menu.findViewHolderForAdapterPosition(1) != null);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        ComplaintInwardListActivity list = next(dashboard, ComplaintInwardListActivity.class);

        RecyclerView rv = listOf(list, 15);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mehta Foods", text(first, R.id.custom_inward_customername));
        assertEquals("Bolt Motors", text(first, R.id.custom_inward_company));
        first.performClick();

        ComplaintInwardDetailsActivity details = next(list, ComplaintInwardDetailsActivity.class);
        // The text helper takes a View, so the details fields are looked up from the window's
        // decor view.
        assertEquals("Mehta Foods", text(details.getWindow().getDecorView(), R.id.tv_inward_details_customer_name));
        assertEquals("Nashik", text(details.getWindow().getDecorView(), R.id.tv_inward_details_branchName));
        assertEquals("Reported problem number 17", text(details.getWindow().getDecorView(), R.id.tv_inward_details_complaint_details));
        GridView grid = details.findViewById(R.id.gv_inward);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rel_bigimage).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.layout_scroll).getVisibility());
        details.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.rel_bigimage).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_scroll).getVisibility());
    }

    @Test
    public void searchFiltersByCustomerOrCompanyAndShowsEmptyText() {
        storeUser("engineer");
        ComplaintInwardListActivity list = Robolectric.buildActivity(ComplaintInwardListActivity.class).setup().get();
        RecyclerView rv = listOf(list, 15);
        EditText search = list.findViewById(R.id.et_inward_search);
        search.setText("nobody");
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_inward_no_found).getVisibility());
        // The lowercase query "bolt" is expected to match the company "Bolt Motors" in 5 of the 15
        // rows. So matching ignores case, and a query with no match shows the empty text.
        search.setText("bolt");
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, list.findViewById(R.id.tv_inward_no_found).getVisibility());
        search.setText("");
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() {
        storeUser("engineer");
        ComplaintInwardListActivity list = Robolectric.buildActivity(ComplaintInwardListActivity.class).setup().get();
        RecyclerView rv = listOf(list, 15);
        long t = SystemClock.uptimeMillis();
        // A move event is sent before the large scroll. Scrolling to the end is then expected to
        // fetch the second page, which adds 2 rows for a total of 17.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 17);
        rv.scrollToPosition(16);
        waitFor(() -> rv.findViewHolderForAdapterPosition(16) != null);
        assertEquals("Patil Engineering", text(rv.findViewHolderForAdapterPosition(16).itemView, R.id.custom_inward_customername));
    }
}
