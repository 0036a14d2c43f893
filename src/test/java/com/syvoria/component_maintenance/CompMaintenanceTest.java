package com.syvoria.component_maintenance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.syvoria.component_maintenance.activity.CompMaintenanceDetailChecklistActivity;
import com.syvoria.component_maintenance.activity.CompMaintenanceMainActivity;
import com.syvoria.component_maintenance.activity.CompMaintenanceScanQRActivity;
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fpt.inf.rad.core.qr_code.activity.ScanQRCodeActivity;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J72: component checklists (drawer 422), check-in with the device's QR, device look-up by QR. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MaintenanceTestApp.class)
public class CompMaintenanceTest {

    public static void at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        GpsHelper.getInstance().onLocationChanged(location);
    }

    static RecyclerView list(FragmentActivity activity, int tab) {
        return activity.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.frgBaseComp_rvListData);
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(fpt.inf.rad.core.R.id.customDialogMessage)).getText().toString();
    }

    /** The scanner's answer, as zxing's capture screen hands it back. */
    static void scanned(Activity activity, String contents) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    @Test
    public void listChecklistsCheckInAndOpenTheScan() {
        StubServer server = StandIn.server();
        at(10.7769, 106.7009);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceMainActivity.class)
                .putExtra("title", "Bảo trì thiết bị");
        CompMaintenanceMainActivity activity = Robolectric.buildActivity(CompMaintenanceMainActivity.class, intent).setup().get();
        RecyclerView waiting = list(activity, 0);
        StandIn.await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 2);
        assertEquals("ML-HCM-001", ((TextView) row(waiting, 0).findViewById(R.id.itemCompTaskTVName)).getText().toString());

        row(waiting, 0).findViewById(R.id.itemCompContainer).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompMaintenanceScanQRActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("qr_scan_check_in", scan.getStringExtra("qr_scan_type"));
        assertEquals(1, server.store.first("component_checklists", "checklistId", "CL-ML-01").get("statusCode").getAsInt());
    }

    /** The notification opens the scan in check-in mode; only the checklist's own device passes. */
    @Test
    public void checkInQrMustMatchTheDevice() {
        StandIn.server();
        JsonObject item = StandIn.server().store.first("component_checklists", "checklistId", "CL-ML-01");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceScanQRActivity.class)
                .putExtra("data_notification", item.toString());
        CompMaintenanceScanQRActivity activity = Robolectric.buildActivity(CompMaintenanceScanQRActivity.class, intent).setup().get();

        scanned(activity, "ML-HCM-002|MayLanh");
        Intent again = shadowOf(activity).peekNextStartedActivity();
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_code_dont_match_checklist), again.getStringExtra("ErrorData"));

        scanned(activity, "ML-HCM-001|MayLanh");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompMaintenanceDetailChecklistActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CL-ML-01", ((CompMaintenanceChecklistModel) detail.getSerializableExtra("data")).getChecklistId());
    }

    @Test
    public void lookUpADeviceByQr() {
        StandIn.server();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceScanQRActivity.class)
                .putExtra("qr_scan_type", "qr_scan_info");
        CompMaintenanceScanQRActivity activity = Robolectric.buildActivity(CompMaintenanceScanQRActivity.class, intent).setup().get();
        scanned(activity, "ML-HCM-001|MayLanh");
        RecyclerView info = activity.findViewById(R.id.actCompQRResult);
        StandIn.await(() -> info.getAdapter().getItemCount() > 0);
        assertEquals(CoreUtilHelper.getStringRes(R.string.lbl_freezer_info), ((TextView) activity.findViewById(R.id.actCompQRTitle)).getText().toString());
        assertEquals("Daikin FTKC50", ((TextView) row(info, 0).findViewById(R.id.itemCompInfoTVValue)).getText().toString());
    }
}
