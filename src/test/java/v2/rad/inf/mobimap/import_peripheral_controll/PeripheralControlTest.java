/*
 * Drives the peripheral control task list and its 12-step checklist screen under Robolectric,
 * checking results in the ksnv_checklists entries of the server store from StandIn. Screens
 * started through started() are kept in a static list and torn down after each test. setUp clears
 * sticky bus events so a model posted by an earlier test cannot reach a new checklist screen. A
 * checklist screen gets its model either from a tapped list row or from reopen(), which posts it
 * sticky before the screen starts; walk() then presses next up to step 12. The tests cover
 * check-in and resumed status, saving for later, uploading, a missing network, an unplanned check
 * without photos and a refused gallery pick.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fpt.inf.rad.core.MediaStoreStandIn;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Control task list (drawer 222) and the 12-step control checklist. */
@RunWith(RobolectricTestRunner.class)
public class PeripheralControlTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh start: no model left on the bus by a screen of an earlier test
        EventBus.getDefault().removeAllStickyEvents();
        // Sign-in comes after clearing the bus, so every test starts signed in with no leftover
        // model.
        SignedIn.login();
    }

    /**
     * The list is static so the static helpers can register controllers. tearDown clears it, so
     * each test starts with an empty list.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen; it is closed after the test, as the user leaves it (it leaves the event bus). */
    static <T extends Activity> T started(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        // Screens are closed in the order they were started. A lifecycle call that throws a
        // RuntimeException is caught, so the remaining screens still close.
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself
            }
        }
        screens.clear();
    }

    @Test
    public void listsTheUsersControlTasksAndOpensATapPointAfterCheckIn() {
        StandIn.gps(21.0290, 105.8550);
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), PeripheralControlActivity.class);
        start.putExtra("title", "Kiểm soát ngoại vi");
        PeripheralControlActivity screen = started(PeripheralControlActivity.class, start);
        // The pager adapter is set asynchronously, so it is checked for null before tab 0's list
        // is read.
        StandIn.await(() -> screen.mPagerAdapter != null && list(screen, 0).getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list's pull-to-refresh frame gets more than half the screen: title, filter and search are in the toolbar
        assertTrue(((View) list(screen, 0).getParent()).getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
        while (shadowOf(screen).getNextStartedActivity() != null) ; // what earlier screens started
        // The queue of started activities was emptied just before, so the next recorded start is
        // the one this row tap causes.
        row(list(screen, 0), 0).performClick();
        // peek leaves the intent queued, and the following get removes it.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PeripheralControlContainerStepActivity.class.getName(), opened.getComponent().getClassName());
        // The row tap checks in K400, so the first row is expected to be that checklist.
        assertEquals("1", StandIn.server().store.first("ksnv_checklists", "checkListID", "K400").get("isCheckIn").getAsString());
        // The checklist screen gets the row's model (posted sticky by the list) and opens its first step
        PeripheralControlContainerStepActivity steps = started(PeripheralControlContainerStepActivity.class, opened);
        // The step must be both attached and visible before the test goes on.
        StandIn.await(() -> steps.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_1") != null
                && steps.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_1").isVisible());
        // Left at step 1, the checklist is started: back on the list it still waits, with its status
        JsonObject stored = StandIn.server().store.first("ksnv_checklists", "checkListID", "K400");
        // The status before leaving is kept so the await can detect its change.
        String before = stored.get("status").getAsString();
        // Going back from the checklist shows a confirmation dialog, and its positive button
        // accepts leaving.
        steps.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // stored is read again on each poll, relying on the store changing this entry in place.
        StandIn.await(() -> !stored.get("status").getAsString().equals(before));
        // The step screen's result code and intent are passed to the list by hand, since the two
        // activities were built separately.
        shadowOf(screen).receiveResult(opened, shadowOf(steps).getResultCode(), shadowOf(steps).getResultIntent());
        // The row view can be missing right after the list refreshes, so its presence is checked
        // before its status text is read.
        StandIn.await(() -> list(screen, 0).getAdapter().getItemCount() > 0 && row(list(screen, 0), 0).findViewById(R.id.txt_status) != null
                && ((TextView) row(list(screen, 0), 0).findViewById(R.id.txt_status)).getText().toString().equals("Đang thực hiện"));
        assertTrue(((TextView) row(list(screen, 0), 0).findViewById(R.id.txt_pop_name)).getText().toString().contains("HNIP002"));
    }

    static View row(RecyclerView list, int position) {
        // measure(0, 0) passes unspecified specs, and the fixed 1000 by 2000 layout then makes the
        // RecyclerView bind rows. A position not laid out in that area has no holder, and reading
        // itemView then throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Walks steps 1 to 12 with the next button. */
    static void walk(PeripheralControlContainerStepActivity screen) {
        // Steps are taken one by one: step n's tag must be attached and visible before anything is
        // pressed.
        for (int step = 1; step <= 12; step++) {
            String tag = "FRAGMENT_PERIPHERAL_STEP_" + step;
            StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && screen.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
            // Advancing time lets the step's pending work finish before next is pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Next is not pressed on step 12, so the screen is left on the last step.
            if (step < 12) screen.findViewById(R.id.btn_next).performClick();
        }
    }

    static View step12(PeripheralControlContainerStepActivity screen, int id) {
        // requireView throws if step 12 has no view, so callers walk to step 12 first.
        return screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_12").requireView().findViewById(id);
    }

    /** Reopens a controlled checklist as the list's second tab does (its model posted sticky) and walks its steps. */
    static PeripheralControlContainerStepActivity reopen(String checkListId) {
        // The location is set before the screen starts.
        StandIn.gps(21.0290, 105.8550);
        // The stored checklist row is parsed with Gson into the list's model type, then converted
        // to the control model.
        PeripheralMaintenanceModel row = new Gson().fromJson(StandIn.server().store.first("ksnv_checklists", "checkListID", checkListId), PeripheralMaintenanceModel.class);
        // Posting it sticky before the screen starts lets the screen receive the model when it
        // registers on the bus.
        EventBus.getDefault().postSticky(row.convertToControlModel());
        PeripheralControlContainerStepActivity screen = started(PeripheralControlContainerStepActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PeripheralControlContainerStepActivity.class));
        walk(screen);
        return screen;
    }

    @Test
    public void aChecklistSavedForLaterShowsInTheUploadLaterTab() {
        PeripheralControlContainerStepActivity steps = reopen("K405");
        // Saving for later must finish the step screen, which the next assertion checks after
        // idling.
        step12(steps, R.id.actPeripheral_btnUpdateLater).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(steps.isFinishing());
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), PeripheralControlActivity.class);
        start.putExtra("title", "Kiểm soát ngoại vi");
        PeripheralControlActivity screen = started(PeripheralControlActivity.class, start);
        // A new list screen must show the saved checklist in tab 2.
        StandIn.await(() -> screen.mPagerAdapter != null && list(screen, 2).getAdapter().getItemCount() > 0);
    }

    @Test
    public void aControlledTapPointReopensAndItsTwelveStepsUploadAgain() {
        PeripheralControlContainerStepActivity screen = reopen("K405");
        JsonObject stored = StandIn.server().store.first("ksnv_checklists", "checkListID", "K405");
        // The data field is blanked so the await below can detect the new upload.
        stored.addProperty("data", "");
        step12(screen, R.id.actPeripheral_btnUpdateNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload asks for confirmation in an AppCompat dialog. The dialog appears after
        // pending work runs, so it is polled for.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> !stored.get("data").getAsString().isEmpty());
        // The uploaded data must name a K405 photo file and include step 11, showing the steps'
        // content was sent.
        assertTrue(stored.get("data").getAsString().contains("k405_3.jpg"));
        assertTrue(stored.get("data").getAsString().contains("step11"));
    }

    @Test
    public void anUploadRefusedForNoNetworkLeavesTheStepsOpen() {
        PeripheralControlContainerStepActivity screen = reopen("K405");
        // Clearing the active network info makes the screen see no connection.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        step12(screen, R.id.actPeripheral_btnUpdateNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No network: nothing is sent, and the user can still go back a step
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Going back a step shows that the refused upload left the step screen open.
        screen.findViewById(R.id.btn_prev).performClick();
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_11") != null
                && screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_11").isVisible());
    }

    @Test
    public void unplannedCheckFromTheMapWalksTheTwelveSteps() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), PeripheralControlContainerStepActivity.class);
        // These extras start the checklist for tap point HNIP002 with cabinet type 2 and no list
        // row, so no sticky model is posted.
        start.putExtra("key_create_shifts", true);
        start.putExtra(PeripheralControlContainerStepActivity.TD_NAME, "HNIP002");
        start.putExtra(PeripheralControlContainerStepActivity.CAB_TYPE, "2");
        PeripheralControlContainerStepActivity screen = started(PeripheralControlContainerStepActivity.class, start);
        walk(screen);
        step12(screen, R.id.actPeripheral_btnUpdateNow).performClick();
        // Three photos of the tap point are required: nothing is sent without them
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The store must still hold six checklist entries, so the attempt without photos added
        // none.
        assertEquals(6, StandIn.server().store.all("ksnv_checklists").size());
    }

    /** A gallery pick whose media row is gone is refused as an invalid image, and the step stays. */
    @Test
    public void aGalleryPickWithNoMediaRowIsRefused() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        PeripheralControlContainerStepActivity screen = reopen("K405");
        androidx.fragment.app.Fragment step = screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_12");
        // A successful result is delivered straight to step 12, skipping the picker, so only its
        // handling of the returned media URI is exercised.
        step.onActivityResult(0, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 404)));
        assertEquals(screen.getString(R.string.msg_image_invalid), ShadowToast.getTextOfLatestToast());
        // Step 12 must still be visible, meaning the refused image did not move the screen away.
        assertTrue(step.isVisible());
    }

    static RecyclerView list(PeripheralControlActivity screen, int tab) {
        // getItem returns the fragment for the given tab. Each tab's fragment is cast to
        // PeripheralChildMaintainBase so its rvListTask can be read.
        return ((PeripheralChildMaintainBase) screen.mPagerAdapter.getItem(tab)).rvListTask;
    }
}
