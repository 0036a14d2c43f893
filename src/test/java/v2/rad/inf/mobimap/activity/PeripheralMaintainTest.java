package v2.rad.inf.mobimap.activity;

import android.app.Fragment;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static com.syvoria.component_maintenance.CompMaintenanceTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J38 peripheral maintenance (drawer 152): the tap-point list, check-in and the 12-step checklist's first step. */
@RunWith(RobolectricTestRunner.class)
public class PeripheralMaintainTest {

    @Test
    public void tapPointRowChecksInAndOpensTheChecklist() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        PopMaintainTest.at(21.0286, 105.8543);
        PeripheralMaintainActivity list = Robolectric.buildActivity(PeripheralMaintainActivity.class).setup().get();
        RecyclerView tasks = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.frgPeripheral_rvListTask);
        StandIn.await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() >= 1 && row(tasks, 0) != null);
        PopMaintainTest.pause();
        row(tasks, 0).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PeripheralActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", server.store.first("btnv_checklists", "checkListID", "B300").get("isCheckIn").getAsString());

        PeripheralActivity form = Robolectric.buildActivity(PeripheralActivity.class, started).setup().get();
        StandIn.await(() -> {
            Fragment step = form.getFragmentManager().findFragmentByTag("FRAGMENT_PERIPHERAL_STEP_1");
            return step != null && step.isVisible();
        });
    }
}
