package com.syvoria.partp;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralDetailChecklistActivity;
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testsupport.StandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J76: drawer 452 opens the peripheral maintenance list with the server's checklists of the tab and type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PTestApp.class)
public class MaintenancePeripheralTest {

    @Test
    public void drawer452ShowsTheWaitingChecklists() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MaintenancePeripheralMainActivity.class)
                .putExtra("title", "Bảo trì ngoại vi");
        Activity activity = Robolectric.buildActivity(MaintenancePeripheralMainActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "BT-HCM-001"));
        assertFalse(Views.shows(activity.getWindow().getDecorView(), "KS-"));
    }

    @Test
    public void aNotificationOpensTheChecklistWhichChecksInAndBuildsTheTemplatesSteps() {
        StubServer server = StandIn.server();
        JsonObject checklist = server.store.first("peripheral_checklists", "checklistId", "BT-2").deepCopy();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MaintenancePeripheralDetailChecklistActivity.class)
                .putExtra("data_notification", checklist.toString());
        Activity activity = Robolectric.buildActivity(MaintenancePeripheralDetailChecklistActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "Bước 1"));
        assertTrue(server.store.first("peripheral_checklists", "checklistId", "BT-2").has("checkInLat"));
    }
}
