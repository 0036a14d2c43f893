/*
 * Exercises container maintenance. ContainerMaintainActivity lists the stub server's checklists as
 * a waiting list and a maintained list, a row click starts ContainerActivity, and that form checks
 * in and shows its steps as fragments found by tag. The helpers from PopMaintainTest sign in, idle
 * past the double-tap guard, click rows, take photos and confirm dialogs. The position given to
 * StandIn.gps decides whether the server accepts the check-in. Each started form is built by hand
 * from the Intent recorded on the list's shadow.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import fpt.inf.rad.core.MediaStoreStandIn;

import stubserver.StubServer;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Container maintenance (drawer 142): the list, then check-in and the checklist's first step, passed with catalogue choices. */
@RunWith(RobolectricTestRunner.class)
public class ContainerMaintainTest {

    @Test
    public void offlineTheListIsNotBlockedByTheLoadingDialog() {
        PopMaintainTest.signIn();
        // Clearing the active network before the screen is built makes it start with no
        // connection.
        shadowOf((ConnectivityManager) androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(ContainerMaintainActivity.class).setup();
        Dialog after = ShadowDialog.getLatestDialog();
        // Passes if no new dialog was shown during setup, or if the one shown is already
        // dismissed.
        assertTrue("no loading dialog is left showing", after == before || !after.isShowing());
    }

    /** A camera photo of 2000 x 1500 is kept at most 1280 pixels a side. */
    @Test
    public void aLargePhotoIsSavedAtMost1280PixelsASide() throws Exception {
        // A media-store provider is registered before the form opens, so the camera's output URI
        // can be written to and read back.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        PopMaintainTest.signIn();
        StandIn.gps(21.0286, 105.8543);
        ContainerMaintainActivity list = Robolectric.buildActivity(ContainerMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_cont_wait_for_maintenance);
        StandIn.await(() -> waiting.getAdapter().getCount() == 1);
        PopMaintainTest.clickRow(waiting, 0);
        // Robolectric only records the started Intent, so the form is built from it here.
        ContainerActivity form = Robolectric.buildActivity(ContainerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        StandIn.await(() -> {
            Fragment step = form.getFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER_STEP_1");
            return step != null && step.isVisible();
        });
        // `photo` writes a 2000 x 1500 JPEG to the camera's output URI and returns that URI, which
        // is then read back after the app has handled the photo.
        Uri saved = PopMaintainTest.photo(form, form.getFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER_STEP_1").getView(), 1, 2000, 1500);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding only the bounds gives the width and height without loading the pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = form.getContentResolver().openInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Each side is halved, 2000 to 1000 and 1500 to 750, which keeps the 4:3 ratio.
        assertEquals("1000 x 750", bounds.outWidth + " x " + bounds.outHeight);
    }

    @Test
    public void listThenCheckInOpensTheFirstStepWhichPassesWithCatalogueChoices() throws Exception {
        StubServer server = StandIn.server();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        PopMaintainTest.signIn();
        StandIn.gps(21.0286, 105.8543);
        ContainerMaintainActivity list = Robolectric.buildActivity(ContainerMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_cont_wait_for_maintenance);
        ListView done = list.findViewById(R.id.lv_cont_has_maintained);
        // The stub data gives this user one waiting and one maintained container checklist.
        StandIn.await(() -> waiting.getAdapter().getCount() == 1 && done.getAdapter().getCount() == 1);

        PopMaintainTest.clickRow(waiting, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        ContainerActivity form = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        StandIn.await(() -> {
            Fragment step = form.getFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER_STEP_1");
            return step != null && step.isVisible();
        });
        // Opening the form is what checks in: by the time step 1 shows, the server's C200 record
        // has isCheckIn set to 1.
        assertEquals("1", server.store.first("cont_checklists", "checkListID", "C200").get("isCheckIn").getAsString());

        View step1 = form.getFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER_STEP_1").getView();
        // `reach` drags the screen up until slot 4 is fully on screen. A false result means the
        // step could not be scrolled that far within ten drags.
        assertTrue("the step scrolls to its last photo slot", PopMaintainTest.reach(form, step1.findViewById(R.id.img_add_4)));
        // Each of the three fields opens DataSelectionActivity for a result. The loop picks the
        // first row, presses done and hands the chooser's result back to the form.
        for (int field : new int[]{R.id.tv_container_cover, R.id.tv_container_carrier, R.id.tv_tru_nhap_tram}) {
            PopMaintainTest.pause();
            step1.findViewById(field).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
            DataSelectionActivity choices = Robolectric.buildActivity(DataSelectionActivity.class, pick.intent).setup().get();
            RecyclerView rows = choices.findViewById(R.id.data_list);
            StandIn.await(() -> rows.getAdapter().getItemCount() > 0);
            // Measuring and laying out by hand gives the RecyclerView its bounds, so a view holder
            // for position 0 can be looked up.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_value).performClick();
            shadowOf(choices).clickMenuItem(R.id.action_done);
            // Delivers the chooser's result Intent as an OK result for the form's original
            // request.
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(choices).getResultIntent());
        }
        // The cover field now shows the first catalogue value.
        assertEquals("Tốt", ((TextView) step1.findViewById(R.id.tv_container_cover)).getText().toString());
        // Three photos, with the catalogue fields set, are enough for step 1 to move on to step 2.
        for (int slot = 1; slot <= 3; slot++) PopMaintainTest.photo(form, step1, slot);
        PopMaintainTest.pause();
        form.findViewById(R.id.btn_next).performClick();
        StandIn.await(() -> {
            Fragment step = form.getFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER_STEP_2");
            return step != null && step.isVisible();
        });
        // Left from step 1 before its upload, the checklist waits as started
        form.onBackPressed();
        // The pause keeps the second back press from being swallowed by the double-tap guard. `ok`
        // then confirms leaving the checklist.
        PopMaintainTest.pause();
        form.onBackPressed();
        PopMaintainTest.ok();
        // Leaving sets the server's status to 1. A new list screen then shows the checklist still
        // waiting, with its in-progress status text.
        StandIn.await(() -> server.store.first("cont_checklists", "checkListID", "C200").get("status").getAsString().equals("1"));
        ContainerMaintainActivity again = Robolectric.buildActivity(ContainerMaintainActivity.class).setup().get();
        ListView waitingAgain = again.findViewById(R.id.lv_cont_wait_for_maintenance);
        StandIn.await(() -> waitingAgain.getAdapter().getCount() == 1);
        assertEquals("Đang thực hiện", PopMaintainTest.status(waitingAgain, 0));
    }

    @Test
    public void checkInFarFromTheContainerShowsTheServerMessageAndClosesTheChecklist() {
        PopMaintainTest.signIn();
        // A position far from the container, so the server refuses the check-in.
        StandIn.gps(10.7769, 106.7009);
        ContainerMaintainActivity list = Robolectric.buildActivity(ContainerMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_cont_wait_for_maintenance);
        StandIn.await(() -> waiting.getAdapter().getCount() == 1);
        PopMaintainTest.clickRow(waiting, 0);
        ContainerActivity form = Robolectric.buildActivity(ContainerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Passes over the progress dialog shown during check-in and waits for the alert that
        // carries the server's message.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Bạn đang ở quá xa đối tượng, không thể check in", PopMaintainTest.message());
        PopMaintainTest.ok();
        // Confirming the refusal finishes the form, which closes the checklist.
        assertTrue(form.isFinishing());
    }
}
