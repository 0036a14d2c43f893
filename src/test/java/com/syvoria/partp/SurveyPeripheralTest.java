package com.syvoria.partp;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.syvoria.survey_peripheral.activity.SurveyPeripheralDetailChecklistActivity;
import com.syvoria.survey_peripheral.activity.SurveyPeripheralMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testsupport.StandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J77: drawer 462 opens the peripheral survey list with the server's checklists of the tab and type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PTestApp.class)
public class SurveyPeripheralTest {

    @Test
    public void drawer462ShowsTheWaitingChecklists() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SurveyPeripheralMainActivity.class)
                .putExtra("title", "Khảo sát ngoại vi");
        Activity activity = Robolectric.buildActivity(SurveyPeripheralMainActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "KS-HCM-001"));
        assertFalse(Views.shows(activity.getWindow().getDecorView(), "BT-"));
    }

    @Test
    public void aNotificationOpensTheChecklistWhichChecksInAndBuildsTheTemplatesSteps() {
        StubServer server = StandIn.server();
        JsonObject checklist = server.store.first("peripheral_checklists", "checklistId", "KS-2").deepCopy();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SurveyPeripheralDetailChecklistActivity.class)
                .putExtra("data_notification", checklist.toString());
        Activity activity = Robolectric.buildActivity(SurveyPeripheralDetailChecklistActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "Bước 1"));
        assertTrue(server.store.first("peripheral_checklists", "checklistId", "KS-2").has("checkInLat"));
    }
}
