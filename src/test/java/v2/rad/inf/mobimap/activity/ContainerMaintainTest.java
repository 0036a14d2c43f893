package v2.rad.inf.mobimap.activity;

import android.app.Fragment;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37 container maintenance (drawer 142): the list, then check-in and the checklist's first step. */
@RunWith(RobolectricTestRunner.class)
public class ContainerMaintainTest {

    @Test
    public void listThenCheckInOpensTheFirstStep() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        PopMaintainTest.at(21.0286, 105.8543);
        ContainerMaintainActivity list = Robolectric.buildActivity(ContainerMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_cont_wait_for_maintenance);
        ListView done = list.findViewById(R.id.lv_cont_has_maintained);
        StandIn.await(() -> waiting.getAdapter().getCount() == 1 && done.getAdapter().getCount() == 1);

        PopMaintainTest.clickRow(waiting, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        ContainerActivity form = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        StandIn.await(() -> {
            Fragment step = form.getFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER_STEP_1");
            return step != null && step.isVisible();
        });
        assertEquals("1", server.store.first("cont_checklists", "checkListID", "C200").get("isCheckIn").getAsString());
    }

    @Test
    public void checkInFarFromTheContainerShowsTheServerMessageAndClosesTheChecklist() {
        PopMaintainTest.signIn();
        PopMaintainTest.at(10.7769, 106.7009);
        ContainerMaintainActivity list = Robolectric.buildActivity(ContainerMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_cont_wait_for_maintenance);
        StandIn.await(() -> waiting.getAdapter().getCount() == 1);
        PopMaintainTest.clickRow(waiting, 0);
        ContainerActivity form = Robolectric.buildActivity(ContainerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Bạn đang ở quá xa đối tượng, không thể check in", PopMaintainTest.message());
        PopMaintainTest.ok();
        assertTrue(form.isFinishing());
    }
}
