/*
 * Drives the spare request screen under Robolectric against the stub server. open() signs in a
 * stored engineer, starts the dashboard and reaches the screen through its menu; type() fills
 * fields, and submit() presses the button and returns the toast that press caused. One test reads
 * back the request body stored in the server's spare_requests table. One checks that missing input
 * only shows messages and leaves that table empty. One adds a spare without a name to the server's
 * data and checks that typing still yields the matching suggestion.
 */
package com.nt;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Item;
import com.nt.fts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The spares required request, from the dashboard to the stub server. */
public class SpareRequiredTest extends FtsTestBase {

    /** Opens the screen from the dashboard's menu once the dashboard has stored the user's companies. */
    private SpareRequiredActivity open() {
        storeUser("engineer");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView menu = dashboard.findViewById(R.id.rl_dashboard_bottom_menu);
        // Both conditions are needed: the view holder exists only once the menu has been laid out
        // and bound, and the screen should open only after both companies are in the local
        // database.
        waitFor(() -> menu.findViewHolderForAdapterPosition(2) != null
                && new DatabaseHandler(dashboard).getCompanyList().size() == 2);
        // Position 2 is the menu's third item, the one that leads to this screen.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        SpareRequiredActivity spares = next(dashboard, SpareRequiredActivity.class);
        // The tests type spare names into this field, so they start only after its suggestion
        // adapter has been set.
        waitFor(() -> ((AutoCompleteTextView) spares.findViewById(R.id.sp_sidebar_bolt)).getAdapter() != null);
        return spares;
    }

    private static void type(SpareRequiredActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String submit(SpareRequiredActivity a) {
        // Clearing first means the returned text belongs to this click and not to an earlier
        // toast.
        ShadowToast.reset();
        a.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void requestWithTwoSparesReachesServer() {
        SpareRequiredActivity spares = open();
        type(spares, R.id.act_complaint_search, "C1011");
        type(spares, R.id.sp_sidebar_bolt, "Bearing 6204");
        // Each row pairs a name field (sp_) with a quantity field (et_): two bearings here, and
        // one seal below.
        type(spares, R.id.et_sidebar_bolt, "2");
        type(spares, R.id.sp_sidebar_filter, "Mechanical seal 30mm");
        type(spares, R.id.et_sidebar_filter, "1");
        submit(spares);
        // Waiting for the alert dialog lets the request finish before the stored row is read.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        JsonObject sent = server.tables.get("spare_requests").get(0);
        assertEquals("C1011", sent.get("customer_name").getAsString());
        assertEquals("1", sent.get("admin_id").getAsString());
        // The names go out as spare ids in row order, Bearing 6204 as 4 and the seal as 2, each
        // with its typed quantity; admin_id is the stored engineer's.
        JsonArray list = sent.getAsJsonArray("spares");
        assertEquals(2, list.size());
        assertEquals("4", list.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("2", list.get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals("2", list.get(1).getAsJsonObject().get("id").getAsString());
        assertEquals("1", list.get(1).getAsJsonObject().get("quantity").getAsString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button leads back to the dashboard.
        next(spares, DashboardActivity.class);
    }

    @Test
    public void noComplaintOrNoQuantityShowsItsMessageAndSendsNothing() {
        SpareRequiredActivity spares = open();
        type(spares, R.id.sp_sidebar_bolt, "Bearing 6204");
        type(spares, R.id.et_sidebar_bolt, "2");
        // With no complaint the complaint message comes first, even though the quantity is filled.
        assertEquals(spares.getString(R.string.msgSpareComplaintRequired), submit(spares));

        type(spares, R.id.act_complaint_search, "C1011");
        type(spares, R.id.et_sidebar_bolt, "");
        // Once a complaint is given, the emptied quantity gives its own message.
        assertEquals(spares.getString(R.string.msgSpareQtyRequired), submit(spares));
        // The floating button also refuses, with fill_spare, while the row lacks a quantity.
        spares.findViewById(R.id.floatingButton).performClick();
        assertEquals(spares.getString(R.string.fill_spare), ShadowToast.getTextOfLatestToast());
        // None of the three presses reached the server.
        assertTrue(server.tables.get("spare_requests").isEmpty());
    }

    @Test
    public void typedSpareIsSuggestedWithANamelessSpareListed() {
        JsonObject nameless = new JsonObject();
        nameless.addProperty("itemID", "0");
        nameless.addProperty("companyID", "1");
        // The row is added before open() so it is part of the spare list the screen loads; it has
        // an id and a company but no itemName.
        server.tables.get("spare").add(nameless);
        AutoCompleteTextView bolt = open().findViewById(R.id.sp_sidebar_bolt);
        bolt.setText("Bear");
        // "Bear" must give exactly one suggestion, Bearing 6204, even with the nameless row in the
        // list.
        waitFor(() -> bolt.getAdapter().getCount() == 1);
        assertEquals("Bearing 6204", ((Item) bolt.getAdapter().getItem(0)).getItemName());
    }
}
