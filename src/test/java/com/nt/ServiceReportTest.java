/*
 * Walks the service report for complaint C1011 through ComplaintActionActivity the way a user
 * would. It starts from the engineer's pending list and passes through the cause, assembly,
 * action, remark, spares, expenses, report and signature steps. The tests then check what the
 * server's tables and uploads and the local DatabaseHandler hold. The step helpers share field a,
 * the activity currently open: open sets it and the recreation test replaces it. Nearly every
 * helper ends in until, which advances the main looper in 100 ms slices until a condition holds,
 * because server answers arrive on other threads and a showing ProgressDialog marks a step that
 * has not settled. Photos are written as small JPEG files and handed back through
 * onActivityResult, and serverDown runs a block while the server cannot be reached.
 */
package com.nt;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nt.Common.Utility;
import com.nt.Database.DatabaseHandler;
import com.nt.Fragment.FragmentComplaintReport;
import com.nt.Fragment.Fragment_Complain_Signature;
import com.nt.Fragment.Fragment_Complaint_action;
import com.nt.Fragment.Fragment_Complaint_assembly;
import com.nt.Fragment.Fragment_Complaint_cause;
import com.nt.Fragment.Fragment_Complaint_expenses;
import com.nt.Fragment.Fragment_Complaint_remark;
import com.nt.Fragment.Fragment_Complaint_spares;
import com.nt.Fragment.Fragment_Complaint_view;
import com.nt.Object.Complain_processing;
import com.nt.Object.Item;
import com.nt.fts.R;
import com.williamww.silkysignature.views.SignaturePad;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The service report: ComplaintActionActivity and its steps, submitted online or kept offline. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceReportTest extends FtsTestBase {
    /**
     * This is the activity under test. Helpers look views up in it on each call, so nothing is
     * held across a recreate.
     */
    private ComplaintActionActivity a;

    /**
     * Utility fixes the picture folder when it is first loaded, as on a phone, while Robolectric gives each test new
     * external storage: it is put back where that folder lies.
     */
    @Before
    public void externalStorage() {
        // The folder's parent is created again and made the external storage directory, so the
        // paths Utility computed once still lie inside this test's storage.
        File external = Utility.MEDIA_STORAGE_DIR.getParentFile();
        external.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
    }

    @Test
    public void fieldVisitThroughEveryStepIsSubmittedAndCompletesTheComplaint() throws IOException {
        // On this field visit every step is filled. The cause and action photos come from the
        // camera, the assembly photo from the gallery, the lodging photo from the camera and the
        // other-cost photo from the gallery.
        open("C1011", R.id.field);
        cause(1, 2);
        photo(R.id.btn_image_capture, true);
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        pick(R.id.searchView, "Stator assembly");
        photo(R.id.btn_image_capture, false);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        type(R.id.searchView, "Rewound the stator");
        photo(R.id.btn_image_capture, true);
        next(R.id.custom_action_next, Fragment_Complaint_remark.class);
        type(R.id.et_engineerRemarks, "Winding burnt");
        type(R.id.et_customerRemarks, "Works now");
        type(R.id.et_hoRemarks, "Check the supply");
        select(R.id.sp_engineer_list, 2);
        next(R.id.custom_action_next, Fragment_Complaint_spares.class);
        type(R.id.sp_filter, "Winding wire 1kg");
        type(R.id.et_filter, "3");
        select(R.id.sp_spares_type_filter, 3);
        type(R.id.sp_ring, "Bearing 6204");
        type(R.id.et_ring, "2");
        select(R.id.sp_spares_type_ring, 2);
        next(R.id.btn_next, Fragment_Complaint_expenses.class);
        type(R.id.et_traveling_cost, "250");
        type(R.id.et_fare_description, "Bus");
        type(R.id.et_lodging_cost, "40");
        photo(R.id.iv_lodgingcost_image, true);
        // The floating button adds one more expense row, which holds the other-cost fields typed
        // next.
        a.findViewById(R.id.floatingButton).performClick();
        type(R.id.custom_other_cost, "30");
        type(R.id.custom_other_expanses, "Toll");
        photo(R.id.custom_other_cost_image, false);
        next(R.id.btn_fragment_next, FragmentComplaintReport.class);

        // The report step shows what the earlier steps saved, with the engineer picked at spinner
        // position 2 shown by name.
        assertEquals("Stator assembly", text(R.id.tv_assembly));
        assertEquals("Rewound the stator", text(R.id.tv_action));
        assertEquals("Works now", text(R.id.tv_customer_remark));
        assertEquals("Winding burnt", text(R.id.tv_engineer_remark));
        assertEquals("Sunil Joshi", text(R.id.tv_attenden_engineer));
        assertEquals("Field", text(R.id.tv_attend));
        // Spare type position 3 shows as Customer End and position 2 as FOC, both in the rows and
        // in the submitted action.
        assertEquals("Winding wire 1kg Customer End 3", row(R.id.rvSpareList, 0));
        assertEquals("Bearing 6204 FOC 2", row(R.id.rvSpareList, 1));
        // Expense row 0 is the fare and row 2 the added other cost; row 1, the lodging row, is not
        // checked here.
        assertEquals("Fare Bus 250", row(R.id.rv_expenses_list, 0));
        assertEquals("Misc Toll 30", row(R.id.rv_expenses_list, 2));

        next(R.id.btn_next, Fragment_Complain_Signature.class);
        // Status position 5 leads to ctype completed after submit, whereas position 1 in the phone
        // test leads to pending.
        select(R.id.sp_status_list, 5);
        a.findViewById(R.id.rdb_yes).performClick();
        type(R.id.et_service_amount, "500");
        type(R.id.etMail, "plant@example.com");
        sign(R.id.iv_customer_signature, R.id.sign_customer_writing_pad, R.id.btn_customer_signature_save);
        sign(R.id.iv_employee_signature, R.id.sign_employee_writing_pad, R.id.btn_employee_signature_save);
        a.findViewById(R.id.btn_fragment_submit).performClick();
        ok("Successfully added action.");
        assertEquals("completed", started().getStringExtra("ctype"));

        // The server's action is looked up by 1011, without the C shown on screen, and each of its
        // photo fields must name a file the server received.
        JsonObject action = action("1011");
        assertEquals("7", action.get("cause").getAsString());
        assertEquals("4", action.get("assembly").getAsString());
        assertEquals("Check the supply", action.get("ho_remark").getAsString());
        assertEquals("2", action.get("attended_engineer").getAsString());
        for (String photo : new String[]{"cause_image", "assembly_image", "action_image"}) {
            assertTrue(photo, server.uploads.containsKey(action.get(photo).getAsString()));
        }
        JsonArray spares = action.getAsJsonArray("spares");
        assertEquals("Customer End", spares.get(0).getAsJsonObject().get("spare_type").getAsString());
        assertEquals("FOC", spares.get(1).getAsJsonObject().get("spare_type").getAsString());
        JsonArray expenses = action.getAsJsonArray("expenses");
        // The fare had no photo, so its image is empty, while the lodging and other-cost rows both
        // name uploaded images.
        assertEquals("", expenses.get(0).getAsJsonObject().get("expanses_image").getAsString());
        for (int i = 1; i <= 2; i++) {
            assertTrue(server.uploads.containsKey(expenses.get(i).getAsJsonObject().get("expanses_image").getAsString()));
        }
        assertEquals("completed", server.complaint("C1011").get("status").getAsString());
    }

    @Test
    public void phoneVisitSkipsFromActionToTheReportWhichShowsPhone() throws IOException {
        // A phone visit goes from the action step straight to the report, and status position 1
        // submits the complaint as pending on the server.
        open("C1011", R.id.phone);
        cause(1, 2);
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        type(R.id.searchView, "Talked the operator through a reset");
        photo(R.id.btn_image_capture, false);
        next(R.id.custom_action_next, FragmentComplaintReport.class);
        assertEquals("Phone", text(R.id.tv_attend));
        next(R.id.btn_next, Fragment_Complain_Signature.class);
        select(R.id.sp_status_list, 1);
        a.findViewById(R.id.btn_fragment_submit).performClick();
        ok("Successfully added action.");
        assertEquals("pending", started().getStringExtra("ctype"));
        assertEquals("Talked the operator through a reset", action("1011").get("action").getAsString());
        assertEquals("pending", server.complaint("C1011").get("status").getAsString());
    }

    @Test
    public void offlineSubmissionIsKeptForSyncAndChangesTheLocalStatus() {
        open("C1011", R.id.phone);
        cause(1, 2);
        // Dropping the active network after the cause is picked makes the rest of the report run
        // offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        byPhoneToSignature();
        select(R.id.sp_status_list, 5);
        a.findViewById(R.id.btn_fragment_submit).performClick();
        // Offline, the alert shows the saved message instead of the online one. The submission is
        // then kept as a single sync row with the chosen cause and completed status, and the local
        // list moves C1011 to completed. Nothing reaches the server, whose copy stays pending.
        ok(a.getString(R.string.action_saved_successfully));
        assertEquals("completed", started().getStringExtra("ctype"));

        DatabaseHandler db = new DatabaseHandler(a);
        List<Complain_processing> kept = db.getSyncData();
        assertEquals(1, kept.size());
        assertEquals("7", kept.get(0).getCause());
        assertEquals("completed", kept.get(0).getFragment_status());
        assertEquals("C1011", db.GetComplaintData("completed").get(0).getCategory_id());
        assertNull(action("1011"));
        assertEquals("pending", server.complaint("C1011").get("status").getAsString());
    }

    @Test
    public void nextWithoutACauseIsRefused() {
        // Next is refused twice: once with nothing selected, and once with only a root cause
        // selected. The step stays, and no processing record is saved for 1011.
        open("C1011", R.id.field);
        a.findViewById(R.id.custom_action_next).performClick();
        ok(a.getString(R.string.msgCauseNotList));
        until(() -> count(R.id.sp_root_cause) > 1);
        select(R.id.sp_root_cause, 1);
        until(() -> count(R.id.sp_cause) > 1);
        a.findViewById(R.id.custom_action_next).performClick();
        ok(a.getString(R.string.msgCauseNotList));
        at(Fragment_Complaint_cause.class);
        assertNull(new DatabaseHandler(a).getProcessingData("1011", false));
    }

    @Test
    public void badAlternateEmailIsRefusedAndThePadsClearAndClose() {
        open("C1011", R.id.phone);
        cause(1, 2);
        byPhoneToSignature();
        select(R.id.sp_status_list, 5);
        // An address with no dot after the at sign must be refused with a toast before anything is
        // sent or kept.
        type(R.id.etMail, "plant@example");
        a.findViewById(R.id.btn_fragment_submit).performClick();
        assertEquals(a.getString(R.string.emailinvalid), ShadowToast.getTextOfLatestToast());
        // Three seconds of looper time let any delayed submit run before the test checks that none
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(action("1011"));
        assertEquals(0, new DatabaseHandler(a).getSyncData().size());

        // After drawing, the clear button must leave the pad empty. Tapping the preview reopens
        // the pad, and the close button hides it again.
        sign(R.id.iv_employee_signature, R.id.sign_employee_writing_pad, R.id.btn_employee_signature_clear);
        assertTrue(((SignaturePad) a.findViewById(R.id.sign_employee_writing_pad)).isEmpty());
        a.findViewById(R.id.iv_employee_signature).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_employee_signature_pad).getVisibility());
        a.findViewById(R.id.iv_employee_signature_close).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rel_employee_signature_pad).getVisibility());
    }

    @Test
    public void reportLeftWithCancelIsResumedWithWhatWasEntered() {
        open("C1011", R.id.field);
        cause(1, 2);
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        next(R.id.custom_action_next, Fragment_Complaint_remark.class);
        type(R.id.et_engineerRemarks, "Winding burnt");
        type(R.id.et_customerRemarks, "Works now");
        type(R.id.et_hoRemarks, "Check the supply");
        next(R.id.custom_action_next, Fragment_Complaint_spares.class);
        // Cancel asks for confirmation, and its positive button finishes the activity.
        a.findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        // The same complaint is reopened and no cause is picked this time. Next can only pass if
        // the saved cause was restored, and the three remarks must come back as typed.
        open("C1011", R.id.field);
        until(() -> count(R.id.sp_cause) > 2);
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        next(R.id.custom_action_next, Fragment_Complaint_remark.class);
        assertEquals("Winding burnt", text(R.id.et_engineerRemarks));
        assertEquals("Works now", text(R.id.et_customerRemarks));
        assertEquals("Check the supply", text(R.id.et_hoRemarks));
    }

    @Test
    public void sparesAreShownAgainWhenTheReportIsResumedAndAnEmptyAddedRowAddsNothing() {
        open("C1011", R.id.field);
        cause(1, 2);
        toSpares();
        // The three fixed rows (bolt, filter and ring) are filled, and the floating button then
        // adds an empty row.
        type(R.id.sp_bolt, "Bearing 6204");
        type(R.id.et_bolt, "1");
        type(R.id.sp_filter, "Winding wire 1kg");
        type(R.id.et_filter, "3");
        type(R.id.sp_ring, "Terminal block");
        type(R.id.et_ring, "2");
        a.findViewById(R.id.floatingButton).performClick();
        // The empty added row is left out of the saved list, which keeps three spares.
        assertEquals("4,5,6", nextAndBackToSpares().getSpare());
        // A second added row, filled with Bearing 6204 and quantity 5, is saved after the fixed
        // rows' quantities in row order.
        a.findViewById(R.id.floatingButton).performClick();
        type(R.id.custom_sparespinner, "Bearing 6204");
        type(R.id.custom_textquantity, "5");
        assertEquals("1,3,2,5", nextAndBackToSpares().getSpare_quantity());
        a.findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After cancel and reopen, the spares step must show the saved names, quantities and added
        // row. Saving again keeps four spares, and the fourth entry repeats the first because both
        // rows are Bearing 6204.
        open("C1011", R.id.field);
        until(() -> count(R.id.sp_cause) > 2);
        toSpares();
        assertEquals("Bearing 6204", text(R.id.sp_bolt));
        assertEquals("Terminal block", text(R.id.sp_ring));
        assertEquals("2", text(R.id.et_ring));
        assertEquals("Bearing 6204", text(R.id.custom_sparespinner));
        next(R.id.btn_next, Fragment_Complaint_expenses.class);
        assertEquals("4,5,6,4", new DatabaseHandler(a).getProcessingData("1011", true).getSpare());
    }

    @Test
    public void turnedWithTheCameraOpenTheScreenKeepsItsStepsAndTakesThePhoto() throws IOException {
        open("C1011", R.id.field);
        cause(1, 2);
        // The camera is asked for but not answered before the activity is recreated, as a rotation
        // would do.
        ShadowActivity.IntentForResult asked = ask(R.id.btn_image_capture, true);
        // The Robolectric controller is read from the shadow so that this same activity instance
        // can be recreated.
        ActivityController<ComplaintActionActivity> screen = ReflectionHelpers.getField(shadowOf(a), "controller");
        a = screen.recreate().get();
        idle();
        // Recreation must keep both back stack entries with the cause step on top, and the late
        // camera result must still add one photo to that step's grid.
        assertEquals(2, a.getSupportFragmentManager().getBackStackEntryCount());
        at(Fragment_Complaint_cause.class);
        answer(asked, true);
        assertEquals(1, ((GridView) a.findViewById(R.id.gv_images)).getAdapter().getCount());
    }

    @Test
    public void photoAskedForWithoutPermissionOpensThePickerOnceGranted() {
        open("C1011", R.id.field);
        cause(1, 2);
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        // All three permissions are denied before the photo tap, and the gallery item at position
        // 0 is then chosen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_image_capture).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A results array of zeros reports PERMISSION_GRANTED for each permission asked for.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Once granted, the step goes on to open the picker with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void photosAddedAfterGoingBackAreSavedAloneNotJoinedToTheOldNames() throws IOException {
        // Photos are added on the assembly and action steps, and more are added again after going
        // back. Each saved image name must be a single file the server received, so names joined
        // to older ones fail the lookup.
        open("C1011", R.id.field);
        cause(1, 2);
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        photo(R.id.btn_image_capture, true);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        photo(R.id.btn_image_capture, true);
        next(R.id.custom_action_next, Fragment_Complaint_remark.class);
        back(Fragment_Complaint_action.class);
        photo(R.id.btn_image_capture, true);
        next(R.id.custom_action_next, Fragment_Complaint_remark.class);
        back(Fragment_Complaint_action.class);
        back(Fragment_Complaint_assembly.class);
        photo(R.id.btn_image_capture, false);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        Complain_processing saved = new DatabaseHandler(a).getProcessingData("1011", false);
        assertTrue(saved.getAssembly_image(), server.uploads.containsKey(saved.getAssembly_image()));
        assertTrue(saved.getAction_image(), server.uploads.containsKey(saved.getAction_image()));
    }

    @Test
    public void photoUploadThatFailsKeepsTheStepUntilItGoesThrough() throws Exception {
        open("C1011", R.id.field);
        cause(1, 2);
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        photo(R.id.btn_image_capture, true);
        // With the server down, Next on the action step shows the no-server toast and stays. Once
        // the server is back, Next uploads the photo and moves on.
        nextUnreachable(R.id.custom_action_next, Fragment_Complaint_action.class);
        next(R.id.custom_action_next, Fragment_Complaint_remark.class);
        assertTrue(server.uploads.containsKey(new DatabaseHandler(a).getProcessingData("1011", false).getAction_image()));

        next(R.id.custom_action_next, Fragment_Complaint_spares.class);
        next(R.id.btn_next, Fragment_Complaint_expenses.class);
        type(R.id.et_traveling_cost, "250");
        photo(R.id.iv_travelingcost_image, false);
        // The expenses step behaves the same way for a fare photo.
        nextUnreachable(R.id.btn_fragment_next, Fragment_Complaint_expenses.class);
        next(R.id.btn_fragment_next, FragmentComplaintReport.class);
        assertTrue(server.uploads.containsKey(new DatabaseHandler(a).getProcessingData("1011", false).getFare_Expanses_image()));
    }

    @Test
    public void expensePhotoRemovedInThePreviewIsNotSaved() throws IOException {
        open("C1011", R.id.field);
        cause(1, 2);
        toSpares();
        next(R.id.btn_next, Fragment_Complaint_expenses.class);
        type(R.id.et_traveling_cost, "250");
        photo(R.id.iv_travelingcost_image, true);
        GridView grid = a.findViewById(R.id.gv_images);
        // The grid fills asynchronously. Tapping its first thumbnail opens a preview dialog whose
        // remove button drops the photo, so the fare is saved with an empty image.
        until(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_remove).performClick();
        next(R.id.btn_fragment_next, FragmentComplaintReport.class);
        assertEquals("", new DatabaseHandler(a).getProcessingData("1011", false).getFare_Expanses_image());
    }

    @Test
    public void rootCausesThatFailAfterTheStepWasLeftAreLetGo() throws Exception {
        open("C1011", R.id.field);
        // Going back to the complaint view and proceeding again while the server is down starts a
        // root-cause load that will fail.
        back(Fragment_Complaint_view.class);
        serverDown(() -> {
            a.findViewById(R.id.btn_proceed).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.field).performClick();
            d.findViewById(R.id.btn).performClick();
            a.getSupportFragmentManager().executePendingTransactions();
        });
        // The step is left right away, and half a second of real time lets the failing request
        // end. The view step must then still be on screen.
        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(500);
        at(Fragment_Complaint_view.class);
    }

    // ---- steps ----

    /** From the chosen cause to the spares, leaving the steps between as they are. */
    private void toSpares() {
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        next(R.id.custom_action_next, Fragment_Complaint_remark.class);
        next(R.id.custom_action_next, Fragment_Complaint_spares.class);
    }

    /** Saves the spares with Next, comes back to them with the toolbar's Back and returns what was saved. */
    private Complain_processing nextAndBackToSpares() {
        next(R.id.btn_next, Fragment_Complaint_expenses.class);
        // The toolbar back button returns one step, after which the saved record for 1011 is read
        // back.
        a.findViewById(R.id.iv_toolbar_back).performClick();
        at(Fragment_Complaint_spares.class);
        return new DatabaseHandler(a).getProcessingData("1011", true);
    }

    /** Opens the complaint from the engineer's pending list as the app does and says how it was attended. */
    private void open(String no, int attendedOn) {
        // Each open stores the engineer user and grants the camera and storage permissions that
        // the photo steps need.
        storeUser("engineer");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The list is built with ctype pending, matching the engineer's pending list.
        ComplaintListActivity list = Robolectric.buildActivity(ComplaintListActivity.class,
                new Intent(app, ComplaintListActivity.class).putExtra("ctype", "pending")).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_complaint_list);
        // A one-element array lets the lambda keep the row it found.
        View[] row = new View[1];
        until(() -> (row[0] = find(rows, no)) != null);
        row[0].performClick();
        // a becomes the ComplaintActionActivity that the row tap started.
        a = next(list, ComplaintActionActivity.class);
        until(ServiceReportTest::settled);
        a.findViewById(R.id.btn_proceed).performClick();
        // Proceed opens a dialog that holds the attended-on choices (such as field or phone) and a
        // confirm button.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(attendedOn).performClick();
        d.findViewById(R.id.btn).performClick();
        at(Fragment_Complaint_cause.class);
    }

    /** A phone visit from the chosen cause to the signature screen. */
    private void byPhoneToSignature() {
        next(R.id.custom_action_next, Fragment_Complaint_assembly.class);
        next(R.id.custom_action_next, Fragment_Complaint_action.class);
        type(R.id.searchView, "Talked the operator through a reset");
        next(R.id.custom_action_next, FragmentComplaintReport.class);
        next(R.id.btn_next, Fragment_Complain_Signature.class);
    }

    /** Picks the root cause, waits for its causes and picks one. */
    private void cause(int rootCause, int cause) {
        // The wait needs strictly more items than the position so that the item exists, and the
        // causes are waited for only after the root cause is selected.
        until(() -> count(R.id.sp_root_cause) > rootCause);
        select(R.id.sp_root_cause, rootCause);
        until(() -> count(R.id.sp_cause) > cause);
        select(R.id.sp_cause, cause);
    }

    /** Adds a photo from the camera (written where the camera was asked to) or from the gallery. */
    private void photo(int button, boolean camera) throws IOException {
        answer(ask(button, camera), camera);
    }

    /** Taps the photo button and chooses the camera or the gallery; returns what the step started. */
    private ShadowActivity.IntentForResult ask(int button, boolean camera) {
        a.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, camera ? 1 : 0, 0);
        // The started intent is returned so that its request code, and for the camera its
        // EXTRA_OUTPUT target, can be answered later.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Gives the step the photo it asked for. */
    private void answer(ShadowActivity.IntentForResult asked, boolean camera) throws IOException {
        // A camera shot is written to the file named by the last segment of the EXTRA_OUTPUT URI
        // inside MEDIA_STORAGE_DIR. A gallery pick is a cache-directory file that is passed back
        // as the result's data.
        File file = camera ? new File(Utility.MEDIA_STORAGE_DIR,
                ((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())
                : new File(a.getCacheDir(), "picked.jpg");
        // A 40 by 30 blue bitmap compressed as JPEG at quality 90 gives a real image file that can
        // be decoded.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Camera results carry no data intent, so the step has to read the file it named itself.
        shadowOf(a).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
    }

    /** Opens a signature pad, draws a stroke on it and taps the button given (save or clear). */
    private void sign(int preview, int pad, int button) {
        a.findViewById(preview).performClick();
        SignaturePad p = a.findViewById(pad);
        // Waiting for layout makes the stroke points land inside a pad that has a size.
        until(() -> p.getWidth() > 0);
        // The four points form one stroke that shares a down time: DOWN at the first point, MOVE
        // at the middle two and UP at the last, 20 ms apart.
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{20, 20}, {60, 40}, {100, 30}, {140, 60}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, stroke[i][0], stroke[i][1], 0));
        }
        assertFalse(p.isEmpty());
        a.findViewById(button).performClick();
    }

    /** Taps the step's button and waits for the next step to settle. */
    private void next(int button, Class<? extends Fragment> step) {
        a.findViewById(button).performClick();
        at(step);
    }

    private void at(Class<? extends Fragment> step) {
        // A step counts as reached only when its fragment sits in mainlayout and no progress
        // dialog is showing.
        until(() -> step.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.mainlayout)) && settled());
    }

    /** Types a name into an auto-complete field and taps the suggestion it brings up. */
    private void pick(int field, String name) {
        AutoCompleteTextView t = a.findViewById(field);
        t.setText(name);
        // The adapter fills asynchronously, so each pass scans it again and keeps the last index
        // whose item name matches.
        int[] at = {-1};
        until(() -> {
            for (int i = 0; i < t.getAdapter().getCount(); i++) {
                if (name.equals(((Item) t.getAdapter().getItem(i)).getItemName())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // The listener is called directly with that index as both position and id, without the
        // dropdown being shown.
        t.getOnItemClickListener().onItemClick(null, null, at[0], at[0]);
    }

    /** Selects a spinner item, again if its list is loaded anew, until the screen has been quiet for a moment. */
    private void select(int spinner, int position) {
        Spinner s = a.findViewById(spinner);
        // Arrays let the lambda update list and since between passes.
        Object[] list = {null};
        long[] since = {0};
        until(() -> {
            // Whenever the adapter object changes or the selection drifts, the position is set
            // again and the clock restarts. For example, a spinner reloaded 200 ms after selection
            // is selected again and then needs another 500 quiet ms, with no progress dialog,
            // before the wait ends.
            if (s.getAdapter() != list[0] || s.getSelectedItemPosition() != position) {
                list[0] = s.getAdapter();
                s.setSelection(position);
                since[0] = System.currentTimeMillis();
            }
            return settled() && System.currentTimeMillis() - since[0] > 500;
        });
    }

    private int count(int spinner) {
        Spinner s = a.findViewById(spinner);
        // A missing adapter counts as zero, so a wait such as count greater than 1 keeps going
        // until the list loads.
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    private void type(int field, String value) {
        ((TextView) a.findViewById(field)).setText(value);
    }

    private String text(int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    /** The texts of a list row joined by spaces. */
    private String row(int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // The wait needs at least position plus one laid-out rows. Children that are not text
        // views are skipped, so a row with texts Fare, Bus and 250 reads Fare Bus 250.
        until(() -> rv.getChildCount() > position);
        StringBuilder b = new StringBuilder();
        ViewGroup r = (ViewGroup) rv.getChildAt(position);
        for (int i = 0; i < r.getChildCount(); i++) {
            if (r.getChildAt(i) instanceof TextView) {
                b.append(b.length() > 0 ? " " : "").append(((TextView) r.getChildAt(i)).getText());
            }
        }
        return b.toString();
    }

    /** Waits for an alert with this message (timers such as the submit's 2 s delay run meanwhile) and answers OK. */
    private void ok(String message) {
        // Both that the dialog is showing and its exact message must match; an earlier alert still
        // held as the latest dialog does not count.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Intent started() {
        Intent[] i = new Intent[1];
        // Polls until the activity starts another one, then returns that intent and consumes it
        // from the shadow.
        until(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    private static JsonObject action(String complaintNo) {
        // Returns the first stored action whose complain_no matches, or null when nothing was
        // submitted; the offline and refused cases rely on that null.
        return server.tables.get("actions").stream().filter(x -> x.get("complain_no").getAsString().equals(complaintNo))
                .findFirst().orElse(null);
    }

    private static View find(RecyclerView rows, String no) {
        // Only the children currently laid out are scanned, so a complaint not yet bound gives
        // null and open keeps waiting.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.custom_complainNo);
            if (t != null && no.equals(t.getText().toString())) return rows.getChildAt(i);
        }
        return null;
    }

    private static boolean settled() {
        // A dismissed progress dialog can stay the latest dialog, so isShowing decides; any other
        // kind of dialog counts as settled.
        Dialog d = ShadowDialog.getLatestDialog();
        return !(d instanceof ProgressDialog && d.isShowing());
    }

    private static void idle() {
        // Each call runs 100 ms of looper time, which runs due timers and posted tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the app (timers and layout included) until done holds, for server answers from other threads. */
    private static void until(BooleanSupplier done) {
        waitFor(() -> {
            // The looper is advanced before each check, so work posted by other threads gets a
            // chance to run.
            idle();
            return done.getAsBoolean();
        });
    }

    /** Goes back one step. */
    private void back(Class<? extends Fragment> step) {
        a.onBackPressed();
        at(step);
    }

    /** Taps the step's button while the server cannot be reached and checks that the step says so and stays. */
    private void nextUnreachable(int button, Class<? extends Fragment> step) throws Exception {
        // Taking the toast count first lets the wait tell a new toast from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        serverDown(() -> {
            a.findViewById(button).performClick();
            until(() -> ShadowToast.shownToastCount() > toasts && settled());
        });
        // The latest toast must be the no-server message, and the same step must still be showing
        // afterwards.
        assertEquals(a.getString(R.string.msgNoServer), ShadowToast.getTextOfLatestToast());
        at(step);
    }
}
