/*
 * Tests the dashboard in Robolectric against the stub server. The tests cover the four counts for
 * each role, the supervisor's two tabs and the kept tab choice, offline counts built from what
 * earlier lists stored, the bottom menu, logout and Back. serverCounts recomputes the expected
 * counts from the stub server's complaints table through a field predicate, so expectations follow
 * the seeded data. shown reads the four count views in COUNTS order, so the two lists compare
 * position by position.
 */
package com.nt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nt.Common.Prefrences;
import com.nt.Database.DatabaseHandler;
import com.nt.Model.History.HistoryActivity;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard: counts by role, the supervisor's tabs, offline counts, the bottom menu, logout and Back. */
public class DashboardTest extends FtsTestBase {
    /**
     * Count views in the order assigned, pending, completed, rejected, the same order serverCounts
     * uses.
     */
    private static final int[] COUNTS = {R.id.tv_assign_cnt, R.id.tv_pending_cnt, R.id.tv_complited_cnt, R.id.tv_rejected_cnt};

    /** The four counts the server holds for the complaints in scope: assigned, pending, completed, decline. */
    private static List<String> serverCounts(Predicate<JsonObject> scope) {
        // Counts the complaints in scope for each status in that order and turns each count into
        // text, as the views show it. A scope with no match gives four "0" entries.
        return Arrays.stream(new String[]{"assigned", "pending", "completed", "decline"})
                .map(st -> String.valueOf(server.tables.get("complaints").stream()
                        .filter(c -> scope.test(c) && c.get("status").getAsString().equals(st)).count()))
                .collect(Collectors.toList());
    }

    private static Predicate<JsonObject> field(String key, String... values) {
        // True when the complaint's value for key equals any of the given values, so
        // field("engineer_id", "1", "2") matches either engineer.
        return c -> Arrays.asList(values).contains(c.get(key).getAsString());
    }

    private static List<String> shown(Activity a) {
        return Arrays.stream(COUNTS).mapToObj(id -> ((TextView) a.findViewById(id)).getText().toString()).collect(Collectors.toList());
    }

    private static void waitForCounts(Activity a, List<String> expected) {
        // Counts arrive from the server after the screen starts, so this polls until they match
        // instead of reading once.
        waitFor(() -> shown(a).equals(expected));
    }

    @Test
    public void engineerLoginShowsServerCountsAndTheTilesAndMenuOpenTheirScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("engineer");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("eng123");
        login.findViewById(R.id.btn_login).performClick();
        DashboardActivity dashboard = next(login, DashboardActivity.class);
        // The engineer's scope is the complaints with engineer_id 1.
        waitForCounts(dashboard, serverCounts(field("engineer_id", "1")));
        DatabaseHandler db = new DatabaseHandler(dashboard);
        // Login also stores 3 branches and 2 companies locally; the logout test later checks that
        // both tables are emptied.
        waitFor(() -> db.GET_BRANCH_LIST().size() == 3 && db.GET_COMPANY_LIST().size() == 2);
        // The tab selector stays hidden for the engineer.
        assertFalse(dashboard.findViewById(R.id.lin_complaint_selecter).isShown());
        // The badge on menu item 1 counts this engineer's inwards whose status is Open.
        long open = server.tables.get("inwards").stream().filter(field("admin_id", "1").and(field("complain_status", "Open"))).count();
        RecyclerView menu = dashboard.findViewById(R.id.rl_dashboard_bottom_menu);
        assertEquals(String.valueOf(open), ((TextView) menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ci_count)).getText().toString());

        int[] tiles = {R.id.lin_dashboard_assigned, R.id.lin_dashboard_pending, R.id.lin_dashboard_completed, R.id.lin_dashboard_rejected};
        String[] types = {"assigned", "pending", "completed", "rejected"};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            // The rejected tile sends type rejected, while the server stores that status as
            // decline.
            assertEquals(types[i], shadowOf(dashboard).getNextStartedActivity().getStringExtra("ctype"));
        }
        // Checks menu positions 1 to 4. Null marks items whose started screen is not checked here;
        // position 3 is Expenses, whose toast is checked after the loop. Position 0 is checked in
        // the offline test.
        Class<?>[] screens = {null, ComplaintInwardListActivity.class, SpareRequiredActivity.class, null, HistoryActivity.class};
        for (int i = 1; i < screens.length; i++) {
            clickDashboardMenu(dashboard, i);
            if (screens[i] != null) {
                assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Expenses: the engineer has no completed complaint in the local database yet.
        assertEquals(dashboard.getString(R.string.msgNoComplaintFound, "completed"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managementRoleCountsItsBranchesShowsBadge99PlusAndHasNoExpenses() {
        storeUser("manager");
        JsonObject inward = server.tables.get("inwards").get(0);
        // One hundred copies added to the seeded inwards push the badge's count past 99, which it
        // shows as 99+.
        for (int i = 0; i < 100; i++) server.tables.get("inwards").add(inward.deepCopy());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The manager's scope is the complaints of branches 1 and 2.
        waitForCounts(dashboard, serverCounts(field("branch_id", "1", "2")));
        RecyclerView menu = dashboard.findViewById(R.id.rl_dashboard_bottom_menu);
        waitFor(() -> "99+".equals(((TextView) menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ci_count)).getText().toString()));
        clickDashboardMenu(dashboard, 3);
        // Expenses is not available to the manager, so a toast says so.
        assertEquals(dashboard.getString(R.string.msgFetureNotAvailabel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supervisorTabsShowTheirOwnCountsAndKeepTheChoice() {
        storeUser("supervisor");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertTrue(dashboard.findViewById(R.id.lin_complaint_selecter).isShown());
        // The group tab counts engineers 1, 2 and 3; the own tab counts engineer 2 alone.
        List<String> group = serverCounts(field("engineer_id", "1", "2", "3")), own = serverCounts(field("engineer_id", "2"));
        waitForCounts(dashboard, group);
        dashboard.findViewById(R.id.tv_my_complaint).performClick();
        // Checked without waiting: the own tab's counts show as soon as the tab is tapped.
        assertEquals(own, shown(dashboard));
        assertTrue(dashboard.findViewById(R.id.tv_my_complaint).isSelected());
        // The tab choice is saved in preferences, and a new dashboard starts from it.
        assertTrue(new Prefrences(dashboard).getIsSupervisorPage());
        // A new dashboard starts on the kept tab.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitForCounts(again, own);
        again.findViewById(R.id.tv_assign_complaint).performClick();
        assertEquals(group, shown(again));
        assertFalse(new Prefrences(again).getIsSupervisorPage());
    }

    @Test
    public void offlineCountsComeFromTheListsOpenedOnline() {
        storeUser("supervisor");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Opened on the group tab, which shows first, so the group's completed complaints are
        // stored.
        dashboard.findViewById(R.id.lin_dashboard_completed).performClick();
        next(dashboard, ComplaintListActivity.class);
        // Switching to the own tab before opening pending stores the own pending complaints and
        // saves the own tab as the choice.
        dashboard.findViewById(R.id.tv_my_complaint).performClick();
        dashboard.findViewById(R.id.lin_dashboard_pending).performClick();
        next(dashboard, ComplaintListActivity.class);
        DatabaseHandler db = new DatabaseHandler(dashboard);
        // Waits until both local count queries return four entries, meaning both lists have stored
        // their rows.
        waitFor(() -> db.GetDatabaseComplaintCount().size() == 4 && db.GetDatabaseSupervisorComplaintCount().size() == 4);
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The offline dashboard starts on the own tab, which the earlier click saved.
        DashboardActivity offline = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Each list stored what it showed: the supervisor's own pending and the group's completed complaints.
        assertEquals(Arrays.asList("0", serverCounts(field("engineer_id", "2")).get(1), "0", "0"), shown(offline));
        offline.findViewById(R.id.tv_assign_complaint).performClick();
        // The group tab knows only the completed count; statuses never listed online stay at 0.
        assertEquals(Arrays.asList("0", "0", serverCounts(field("engineer_id", "1", "2", "3")).get(2), "0"), shown(offline));
        clickDashboardMenu(offline, 0);
        // Menu item 0 needs the network, so offline it shows only a toast.
        assertEquals(offline.getString(R.string.msgNoInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAfterConfirmingClearsEverythingAndBackAsksFirst() {
        storeUser("engineer");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        DatabaseHandler db = new DatabaseHandler(dashboard);
        // Waits for the branches, so the final check starts from a filled table.
        waitFor(() -> db.GET_BRANCH_LIST().size() == 3);
        dashboard.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.request_for_close_app), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative answer keeps the app open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dashboard.isFinishing());

        dashboard.findViewById(R.id.iv_dashboard_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted logout work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        Prefrences prefrences = new Prefrences(dashboard);
        // Logout empties the stored user id and role, and clears the branch and company tables.
        assertEquals("", prefrences.getUserId());
        assertEquals("", prefrences.getUserRole());
        assertEquals(0, db.GET_BRANCH_LIST().size() + db.GET_COMPANY_LIST().size());
    }
}
