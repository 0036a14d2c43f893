package com.syvoria.pop_station_maintenance;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.syvoria.component_maintenance.MaintenanceTestApp;
import com.syvoria.pop_station_maintenance.activity.PopStationDetailChecklistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.StandIn;

import static com.syvoria.component_maintenance.CompMaintenanceTest.alertMessage;
import static com.syvoria.component_maintenance.CompMaintenanceTest.at;
import static org.junit.Assert.assertEquals;

/** J75: the POP-station form opened from its notification; a step missing its photo is not sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MaintenanceTestApp.class)
public class PopStationFormTest {

    @Test
    public void openFromNotificationAndHoldAnIncompleteStep() {
        StubServer server = StandIn.server();
        at(10.7769, 106.7009);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PopStationDetailChecklistActivity.class)
                .putExtra("data_notification", server.store.first("station_checklists", "checklistId", "CL-POP-01").toString());
        PopStationDetailChecklistActivity activity = Robolectric.buildActivity(PopStationDetailChecklistActivity.class, intent).setup().get();
        StandIn.await(() -> "Nguồn điện".equals(activity.getTextTitleToolBar().getText().toString()));

        activity.getBtnToolBarRight().performClick();
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_pop_station_data_invalid), alertMessage());
        assertEquals(null, server.store.first("checklist_details", "key", "CL-POP-01_1"));
    }
}
