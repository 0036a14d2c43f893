/*
 * Exercises the peripheral survey screens under Robolectric, signed in before each test, against
 * the stub server's stored checklists. One test checks that the list shows KS-HCM-001 and no code
 * with "BT-". Two tests open a checklist's detail, from a notification's JSON or with tab index 1,
 * and check whether the stored checklist gained a check-in latitude. The longest test judges both
 * steps dark from photos and is refused completion at the first position. It then moves the device
 * by a simulated GPS fix, completes with the second fail reason, and reads the sent request, the
 * status and the done tab's row.
 */
package com.syvoria.survey_peripheral;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvoria.maintenance_peripheral.MaintenancePeripheralTest;
import com.syvoria.survey_peripheral.R;
import com.syvoria.survey_peripheral.fragment.SurveyPeripheralFailReasonDFragment;
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel;
import com.syvoria.survey_peripheral.activity.SurveyPeripheralDetailChecklistActivity;
import com.syvoria.survey_peripheral.activity.SurveyPeripheralMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import testsupport.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer 462 opens the peripheral survey list with the server's checklists of the tab and type. */
@RunWith(RobolectricTestRunner.class)
public class SurveyPeripheralTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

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
        // The checklist is deep-copied for the intent, so the assertion below reads the store's
        // own entry, which the screen's check-in is expected to change.
        JsonObject checklist = server.store.first("peripheral_checklists", "checklistId", "KS-2").deepCopy();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SurveyPeripheralDetailChecklistActivity.class)
                .putExtra("data_notification", checklist.toString());
        Activity activity = Robolectric.buildActivity(SurveyPeripheralDetailChecklistActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "Bước 1"));
        assertTrue(server.store.first("peripheral_checklists", "checklistId", "KS-2").has("checkInLat"));
    }

    @Test
    public void aChecklistOfTheDoneTabOpensWithoutCheckIn() {
        StubServer server = StandIn.server();
        JsonObject stored = server.store.first("peripheral_checklists", "checklistId", "KS-4");
        // The last argument is 1 here and 0 in the dark survey test; with 1, no check-in latitude
        // is stored.
        MaintenancePeripheralTest.open(SurveyPeripheralDetailChecklistActivity.class,
                CoreUtilHelper.getGson().fromJson(stored, SurveyPeripheralChecklistModel.class), 1);
        assertFalse(stored.has("checkInLat"));
    }

    /**
     * Photographs the shown step's single image, taps review, and waits until the step shows "Ảnh
     * đủ sáng" and no loading remains. It returns the step's page so callers can check its result
     * or tap its confirm button.
     */
    private static View judgedDark(Activity activity) throws Exception {
        View step = MaintenancePeripheralTest.page(activity, R.id.actSurveyPeripheralDetailChecklist_viewPagerMain);
        MaintenancePeripheralTest.photograph(activity, step, R.id.itemPLSingleImage, 640, 480, 10);
        MaintenancePeripheralTest.tap(step.findViewById(R.id.btnBaseSurveyPeripheralReviewSurvey));
        StandIn.await(() -> Views.shows(step, "Ảnh đủ sáng") && !MaintenancePeripheralTest.loading());
        return step;
    }

    @Test
    public void aDarkSurveyIsCompletedOnlyWithin50mAndWithTheChosenFailReason() throws Exception {
        StubServer server = StandIn.server();
        MaintenancePeripheralTest.standAt(10.7800, 106.7009);
        // The stored entry is used without a copy, so server-side changes such as completeRequest
        // appear on it for the later awaits.
        JsonObject stored = server.store.first("peripheral_checklists", "checklistId", "KS-1");
        Activity activity = MaintenancePeripheralTest.open(SurveyPeripheralDetailChecklistActivity.class,
                CoreUtilHelper.getGson().fromJson(stored, SurveyPeripheralChecklistModel.class), 0);
        // The first step's review result must read "Không đạt".
        assertTrue(Views.shows(judgedDark(activity), "Không đạt"));
        MaintenancePeripheralTest.next(activity, "Bước 2");
        View step2 = judgedDark(activity);

        // some 340 m away: refused
        MaintenancePeripheralTest.tap(step2.findViewById(R.id.layoutBaseSurveyPeripheralDetail_txtConfirm));
        // The refusal is read from the latest dialog's text and then dismissed with its positive
        // button.
        assertTrue(Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "phạm vi 50 m"));
        MaintenancePeripheralTest.confirm("positive");

        // the walk to the object, reported to the location service that the main map runs
        GpsHelper.getInstance().startServiceGoogleLocation(activity);
        // The nearer fix moves only the latitude, from 10.7800 to 10.7771.
        Location near = new Location(LocationManager.GPS_PROVIDER);
        near.setLatitude(10.7771);
        near.setLongitude(106.7009);
        // The fix carries the current time, and the main looper is idled so the update is
        // delivered before confirm is tapped again.
        near.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(near);
        shadowOf(Looper.getMainLooper()).idle();
        MaintenancePeripheralTest.tap(step2.findViewById(R.id.layoutBaseSurveyPeripheralDetail_txtConfirm));
        MaintenancePeripheralTest.confirm("positive");
        // Inside range, confirming again leads to a dialog with "không đạt". Its negative button
        // opens the fail reason fragment, looked up by its class name as tag.
        assertTrue(Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "không đạt"));
        MaintenancePeripheralTest.confirm("negative");
        StandIn.await(() -> ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(SurveyPeripheralFailReasonDFragment.class.getName()) != null);
        View reasons = ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(SurveyPeripheralFailReasonDFragment.class.getName())).requireView();
        RecyclerView list = reasons.findViewById(R.id.rcFgFailedReasonData);
        // More than one reason row must be bound so that the row at index 1 exists.
        StandIn.await(() -> list.getChildCount() > 1);
        RadioButton second = list.getChildAt(1).findViewById(R.id.rbSurveyPeripheralReason);
        second.performClick();
        MaintenancePeripheralTest.tap(reasons.findViewById(R.id.btnFgFailedReasonSend));
        // Sending is awaited through the store entry until it holds the completion request.
        StandIn.await(() -> stored.has("completeRequest"));
        JsonObject sent = stored.getAsJsonObject("completeRequest");
        // The request has result 0 and the chosen radio button's text as decline_reason, and the
        // checklist's status code becomes 2.
        assertEquals(0, sent.get("result").getAsInt());
        assertEquals(second.getText().toString(), sent.get("decline_reason").getAsString());
        assertEquals(2, stored.get("statusCode").getAsInt());
        // the done tab's row: its status and result
        View row = MaintenancePeripheralTest.doneRow(SurveyPeripheralMainActivity.class, R.id.actSurveyPeripheral_pager, "KS-HCM-001");
        assertEquals("Chờ duyệt", ((TextView) row.findViewById(R.id.itemSurveyPeripheralTaskTVProgress)).getText().toString());
        assertEquals("Không đạt", ((TextView) row.findViewById(R.id.itemSurveyPeripheralTaskTVResult)).getText().toString());
    }
}
