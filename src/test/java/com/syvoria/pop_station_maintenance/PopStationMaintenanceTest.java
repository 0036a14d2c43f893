/*
 * Runs the POP-station list and checklist form under Robolectric against the shared StubServer,
 * using view helpers from CompMaintenanceTest. formAtStep2 clears the checklist's saved steps,
 * opens the form and sends the power step. formAtCompletion builds on it, sending step 2 and
 * leaving the form at its completion page. Tests then try the battery, repair-request and distance
 * rules and check the server store. Because the server is shared, two tests put the data they
 * change back before they end.
 */
package com.syvoria.pop_station_maintenance;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.syvoria.pop_station_maintenance.activity.PopStationDetailChecklistActivity;
import com.syvoria.pop_station_maintenance.activity.PopStationMaintenanceMainActivity;
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;

import static com.syvoria.component_maintenance.CompMaintenanceTest.alertMessage;
import static com.syvoria.component_maintenance.CompMaintenanceTest.answer;
import static com.syvoria.component_maintenance.CompMaintenanceTest.layout;
import static com.syvoria.component_maintenance.CompMaintenanceTest.photo;
import static com.syvoria.component_maintenance.CompMaintenanceTest.row;
import static com.syvoria.component_maintenance.CompMaintenanceTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** POP-station checklists (drawer 432): list, the station access token, check-in. */
@RunWith(RobolectricTestRunner.class)
public class PopStationMaintenanceTest {

    /**
     * Runs before each test, so the screens open with a signed-in session.
     */
    @Before
    public void signIn() {
        SignedIn.login();
    }

    @Test
    public void listTokenAndCheckIn() {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PopStationMaintenanceMainActivity.class)
                .putExtra("title", "Bảo trì trạm POP");
        PopStationMaintenanceMainActivity activity = Robolectric.buildActivity(PopStationMaintenanceMainActivity.class, intent).setup().get();
        // The first fragment in the support fragment manager is taken as the waiting tab; its list
        // must hold exactly one checklist.
        RecyclerView waiting = activity.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.frgBasePopStation_rvListData);
        StandIn.await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1);
        assertEquals("HCMP001", ((TextView) row(waiting, 0).findViewById(R.id.itemPopStationTaskTVName)).getText().toString());
        // The station token was fetched once and kept with its time.
        StandIn.await(() -> !CoreUtilHelper.getSharePrefExpiredData("key_expired_data").getData().isEmpty());
        assertEquals(server.store.all("station_tokens").get(0).get("token").getAsString(),
                CoreUtilHelper.getSharePrefExpiredData("key_expired_data").getData());

        // Tapping the row checks in and starts the detail screen; the wait ends once a started
        // intent is queued.
        row(waiting, 0).findViewById(R.id.itemPopStationContainer).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopStationDetailChecklistActivity.class.getName(), detail.getComponent().getClassName());
        // After check-in the checklist has statusCode 1 on the server.
        assertEquals(1, server.store.first("station_checklists", "checklistId", "CL-POP-01").get("statusCode").getAsInt());
        assertFalse(server.store.all("station_tokens").isEmpty());
    }

    /** The form of a station as the waiting tab opens it, its first step (power) filled and sent. */
    private static PopStationDetailChecklistActivity formAtStep2(StubServer server) throws Exception {
        // Deletes every saved step row of CL-POP-01, with keys such as CL-POP-01_2, so the form
        // opens at step 1 whatever earlier tests sent.
        server.store.remove("checklist_details", d -> d.get("key").getAsString().startsWith("CL-POP-01_"));
        JsonObject item = server.store.first("station_checklists", "checklistId", "CL-POP-01");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PopStationDetailChecklistActivity.class)
                .putExtra("data", CoreUtilHelper.getGson().fromJson(item, PopStationChecklistModel.class)).putExtra("tab_type", 0);
        PopStationDetailChecklistActivity a = Robolectric.buildActivity(PopStationDetailChecklistActivity.class, intent).setup().get();
        // The toolbar title names the current step: Nguồn điện is step 1, Accu và điều hòa step 2.
        StandIn.await(() -> "Nguồn điện".equals(a.getTextTitleToolBar().getText().toString()));
        layout(a);
        // Fills step 1: toggles the status switch, takes a photo and types a reading of 220, then
        // sends it with the toolbar's right button.
        a.findViewById(R.id.layoutPopStationSwitch_swStatus).performClick();
        photo(a);
        ((EditText) a.findViewById(R.id.layPopStationTR_edtValue)).setText("220");
        a.getBtnToolBarRight().performClick();
        StandIn.await(() -> "Accu và điều hòa".equals(a.getTextTitleToolBar().getText().toString()));
        layout(a);
        return a;
    }

    /** Battery groups: four batteries are drawn per counted group, and the step waits for their readings. */
    @Test
    public void batteryGroupsNeedTheirReadings() throws Exception {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        PopStationDetailChecklistActivity a = formAtStep2(server);
        ((EditText) a.findViewById(R.id.layoutPopStationAccu_edCounter)).setText("1");
        a.findViewById(R.id.layoutPopStationAccu_btContinue).performClick();
        layout(a);
        RecyclerView batteries = a.findViewById(R.id.itemPopStationGroupAccu_rvAccu);
        assertEquals(4, batteries.getAdapter().getItemCount());
        assertEquals("Điện áp accu (V)", ((TextView) row(batteries, 0).findViewById(R.id.itemPopStationAccu_tvTitleAccu)).getText().toString());
        // Sending with the battery readings empty is refused with msg_pop_station_data_invalid,
        // and no CL-POP-01_2 row reaches the server.
        a.getBtnToolBarRight().performClick();
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_pop_station_data_invalid), alertMessage());
        assertEquals(null, server.store.first("checklist_details", "key", "CL-POP-01_2"));
    }

    /** Step 2 with the batteries switched off and the air conditioner's open repair requests fetched, then sent. */
    private static PopStationDetailChecklistActivity formAtCompletion(StubServer server) throws Exception {
        PopStationDetailChecklistActivity a = formAtStep2(server);
        // Toggles the battery switch and fetches the air conditioner's requests; exactly one open
        // request must arrive before step 2 is sent.
        a.findViewById(R.id.layoutPopStationAccu_swStatus).performClick();
        a.findViewById(R.id.layoutPopStationTextList_icInventory).performClick();
        RecyclerView requests = a.findViewById(R.id.layoutPopStationTextList_rcvDataCondition);
        StandIn.await(() -> requests.getAdapter().getItemCount() == 1);
        a.getBtnToolBarRight().performClick();
        // Step 2 has gone through once the server holds CL-POP-01_2 and the toolbar's right button
        // is no longer visible.
        StandIn.await(() -> server.store.first("checklist_details", "key", "CL-POP-01_2") != null
                && a.getBtnToolBarRight().getVisibility() != android.view.View.VISIBLE);
        layout(a);
        return a;
    }

    /** The form is completed within 100 m with the partner's photo, which closes the checklist. */
    @Test
    public void formIsCompletedWithinTheStationsRange() throws Exception {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        PopStationDetailChecklistActivity a = formAtCompletion(server);
        // The partner's photo is taken first; the confirm text must be shown, and the OK answer
        // sends the completion.
        photo(a);
        shown(a, R.id.layoutBasePopStationDetail_txtConfirm).performClick();
        answer(CoreUtilHelper.getStringRes(R.string.lbl_ok_1));
        JsonObject checklist = server.store.first("station_checklists", "checklistId", "CL-POP-01");
        // The wait reads checklist again until statusCode is 3; the completed checklist has also
        // moved to typeTab 1.
        StandIn.await(() -> checklist.get("statusCode").getAsInt() == 3);
        assertEquals(1, checklist.get("typeTab").getAsInt());
        // The server is shared by this class's tests: the station waits again.
        checklist.addProperty("statusCode", 0);
        checklist.addProperty("status", "Chờ bảo trì");
        checklist.addProperty("typeTab", 0);
    }

    /** Completion is refused farther than 100 m from the station. */
    @Test
    public void completionFartherThan100mIsRefused() throws Exception {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        PopStationDetailChecklistActivity a = formAtCompletion(server);
        // Step 2 was sent at the station; the device then moves to 10.7780, 0.0011 degree of
        // latitude or about 122 m from 10.7769, beyond 100 m.
        StandIn.gps(10.7780, 106.7009);
        shown(a, R.id.layoutBasePopStationDetail_txtConfirm).performClick();
        // The refusal is the location message formatted with 100.
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_pop_station_location_invalid, 100), alertMessage());
    }

    /** With no open repair request for the air conditioner, step 2 waits for a note. */
    @Test
    public void noOpenRepairRequestNeedsANote() throws Exception {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        // Keeps the request rows, then removes them all so the repair-request fetch finds none;
        // the finally block adds them back for the other tests.
        java.util.List<JsonObject> requests = server.store.all("station_request_condition");
        server.store.remove("station_request_condition", r -> true);
        try {
            PopStationDetailChecklistActivity a = formAtStep2(server);
            a.findViewById(R.id.layoutPopStationAccu_swStatus).performClick();
            a.findViewById(R.id.layoutPopStationTextList_icInventory).performClick();
            // The empty-state view shows once the fetch returns no request.
            StandIn.await(() -> a.findViewById(R.id.layoutPopStationTextList_layoutNoData).isShown());
            a.getBtnToolBarRight().performClick();
            assertEquals(CoreUtilHelper.getStringRes(R.string.msg_pop_station_data_invalid), alertMessage());
            // The refusal dialog is dismissed before the note goes into the bottom field.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            ((EditText) shown(a, R.id.layBasePopStationBottomEdtNote)).setText("Không có yêu cầu mở");
            a.getBtnToolBarRight().performClick();
            // With a note, the step is accepted and CL-POP-01_2 is saved.
            StandIn.await(() -> server.store.first("checklist_details", "key", "CL-POP-01_2") != null);
        } finally {
            requests.forEach(r -> server.store.add("station_request_condition", r));
        }
    }
}
