/*
 * Drives PeripheralMaintainActivity, whose task list is a RecyclerView in its first support
 * fragment, and the PeripheralActivity form that a row tap starts. Rows are located with the
 * imported `row` helper and tapped through `tap`, which idles past the rows' guard first. The
 * first test follows a checked-in tap point to step 1, leaves it, and resumes the list to see the
 * new status. The second filters to cable cabinets far from the phone and expects a refusal, with
 * nothing started and nothing stored.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static com.syvoria.component_maintenance.CompMaintenanceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.server;
import static org.robolectric.Shadows.shadowOf;

/** Peripheral maintenance (drawer 152): the tap-point list, check-in and the 12-step checklist's first step. */
@RunWith(RobolectricTestRunner.class)
public class PeripheralMaintainTest {

    /** A tap on a row, a while after the last one (the rows' double-tap guard). */
    static void tap(android.view.View row) {
        // Without the 600 ms idle, a tap inside the guard window after an earlier one would be
        // ignored.
        PopMaintainTest.pause();
        row.performClick();
    }

    @Test
    public void tapPointRowChecksInAndOpensTheChecklist() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        StandIn.gps(21.0286, 105.8543);
        ActivityController<PeripheralMaintainActivity> screen = Robolectric.buildActivity(PeripheralMaintainActivity.class).setup();
        PeripheralMaintainActivity list = screen.get();
        // The list is in the first fragment's view, not in the activity's own layout.
        RecyclerView tasks = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.frgPeripheral_rvListTask);
        // Waits for an adapter, at least one item and a first row that can be found.
        StandIn.await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() >= 1 && row(tasks, 0) != null);
        // The list's pull-to-refresh frame gets more than half the screen: title, filter and search are in the toolbar
        assertTrue(((android.view.View) tasks.getParent()).getHeight() > list.getWindow().getDecorView().getHeight() / 2);
        assertFalse(row(tasks, 0).findViewById(R.id.txt_size).isShown()); // a waiting row has no point count
        tap(row(tasks, 0));
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PeripheralActivity.class.getName(), started.getComponent().getClassName());
        // The check-in is stored before the form is started: once the Intent is recorded, B300's
        // isCheckIn is already 1.
        assertEquals("1", server.store.first("btnv_checklists", "checkListID", "B300").get("isCheckIn").getAsString());

        PeripheralActivity form = Robolectric.buildActivity(PeripheralActivity.class, started).setup().get();
        StandIn.await(() -> {
            Fragment step = form.getFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_1");
            return step != null && step.isVisible();
        });
        // Left at step 1, the checklist is started: back on the list it still waits, with its status
        JsonObject stored = server.store.first("btnv_checklists", "checkListID", "B300");
        // The status is read before leaving, so the wait below catches any change, whatever value
        // the server writes.
        String before = stored.get("status").getAsString();
        form.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> !stored.get("status").getAsString().equals(before));
        // Pausing, stopping, restarting and resuming the list's controller is what makes the row
        // pick up the new status from the server.
        screen.pause().stop().restart().resume();
        StandIn.await(() -> tasks.getAdapter().getItemCount() >= 1 && row(tasks, 0).findViewById(R.id.txt_status) != null
                && ((TextView) row(tasks, 0).findViewById(R.id.txt_status)).getText().toString().equals("Đang thực hiện"));
        // The refreshed row still names HNIP001, so it is the same checklist.
        assertTrue(((TextView) row(tasks, 0).findViewById(R.id.txt_pop_name)).getText().toString().contains("HNIP001"));
    }

    /** Other kinds (here cable cabinets, from the type filter) are checked in only near their object. */
    @Test
    public void aCableCabinetFarFromThePhoneIsNotCheckedIn() {
        PopMaintainTest.signIn();
        StandIn.gps(10.7769, 106.7009);
        PeripheralMaintainActivity list = Robolectric.buildActivity(PeripheralMaintainActivity.class).setup().get();
        list.findViewById(R.id.actPeripheralMaintenance_icFilter).performClick();
        // The filter opens a popup window, and its RecyclerView holds the kinds to choose from.
        RecyclerView kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupWindow_rvContainer);
        PopMaintainTest.pause();
        row(kinds, 2).findViewById(R.id.rlContainer).performClick(); // "Tủ Cáp"
        RecyclerView tasks = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.frgPeripheral_rvListTask);
        StandIn.await(() -> tasks.getAdapter().getItemCount() >= 1 && row(tasks, 0).findViewById(R.id.txt_status) != null
                && ((TextView) row(tasks, 0).findViewById(R.id.txt_pop_name)).getText().toString().contains("Bảo trì tủ cáp"));
        // The row's text names a cable-cabinet maintenance, so this tap is on the filtered kind.
        tap(row(tasks, 0));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        // The refusal text comes from the app's own string resource.
        assertEquals(list.getString(R.string.mgs_sofar_location), PopMaintainTest.message());
        // No form is started after the refusal.
        assertNull(shadowOf(list).getNextStartedActivity());
        // B302 never gets an isCheckIn field, so no check-in reached the server.
        assertFalse(server().store.first("btnv_checklists", "checkListID", "B302").has("isCheckIn"));
    }
}
