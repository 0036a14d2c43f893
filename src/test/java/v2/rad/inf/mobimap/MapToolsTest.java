/*
 * Covers the map tools on MainActivity's map and the ShowCurrentLocation screen: directions from
 * an object's info dialog, distance measuring and circle notes with a draggable handle, capturing
 * the map and sharing it, QR scan results routed by their kind, and routing to a POP or saying
 * coordinates are missing. Scan results are injected by calling onActivityResult with
 * IntentIntegrator's request code and a SCAN_RESULT extra of the form code@number@kind; the tests
 * show the code becoming the name or cab_id, the number the option and the kind choosing the
 * screen.
 */
package v2.rad.inf.mobimap;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import testsupport.StandIn;
import v2.rad.inf.mobimap.dialogs.ViewTDInfoDialog;
import v2.rad.inf.mobimap.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Directions from the map and to a POP, the map tools and a QR scan from the map. */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest extends MapTestBase {

    @Test
    public void directionsFromAnInfoDialogShowTheRoutePanel() {
        // tapObject searches the object and taps its marker, which opens the info dialog holding
        // the start-direction button.
        tapObject("HNIC010");
        View start = awaitDialogView(R.id.btnStartDirection);
        start.performClick();
        View panel = main.findViewById(R.id.linearDirection);
        StandIn.await(() -> panel.getVisibility() == View.VISIBLE);
        // The route panel shows a distance in km and the route is the map's one polyline.
        assertTrue(((TextView) main.findViewById(R.id.tvDistance)).getText().toString().endsWith("km"));
        assertEquals(1, map.getPolylines().size());
    }

    /**
     * Waits until the newest dialog has a view with the id, since a progress dialog can be the
     * newest while the info dialog loads.
     */
    private static View awaitDialogView(int id) {
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void measuresADistanceThenDrawsANoteAndClears() {
        main.findViewById(R.id.btnDistance).performClick();
        map.click(new LatLng(21.0285, 105.8542));
        // The points are 0.009° of latitude apart, about 1 km, so the second marker's title starts
        // with "1"; one polyline joins the two points.
        map.click(new LatLng(21.0375, 105.8542));
        Marker last = Constants.MARKERS.get(1);
        assertTrue(last.getTitle(), last.getTitle().startsWith("1"));
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        main.findViewById(R.id.btnClear).performClick();
        main.findViewById(R.id.btnDraw).performClick();
        map.click(new LatLng(21.03, 105.85));
        // In draw mode one tap makes a circle of radius 1000 m.
        assertEquals(1000, map.getCircles().get(0).getRadius(), 0.1);
        main.findViewById(R.id.btnClear).performClick();
        // Clear removes every marker and circle.
        assertTrue(map.getMarkers().isEmpty() && map.getCircles().isEmpty());
    }

    @Test
    public void draggingATappedCircleHandleResizesTheNote() {
        main.findViewById(R.id.btnDraw).performClick();
        LatLng centre = new LatLng(21.03, 105.85), edge = new LatLng(21.03, 105.87);
        map.click(centre);
        // The circle's handle is the marker whose snippet starts with "circle"; after tapping it,
        // dragging to the edge sets the radius to the spherical distance, about 2.08 km for 0.02°
        // of longitude at 21.03°.
        Marker handle = marker("circle");
        map.click(handle);
        map.drag(handle, edge);
        assertEquals(SphericalUtil.computeDistanceBetween(centre, edge), map.getCircles().get(0).getRadius(), 0.1);
    }

    @Test
    public void capturesTheMapAndOffersToShareIt() {
        // mkdirs must return true, so the Pictures folder did not exist before the capture writes
        // into it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs());
        main.findViewById(R.id.btnCapture).performClick();
        androidx.appcompat.app.AlertDialog share = awaitDialog(androidx.appcompat.app.AlertDialog.class);
        // The capture is written under Pictures/MobiMap with the name kept in Constants.PATH, and
        // must not be empty.
        File shot = new File(Environment.getExternalStorageDirectory(), "Pictures/MobiMap/" + Constants.PATH);
        assertTrue(shot.length() > 0);
        share.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> true);
        Intent chooser;
        // Skips started intents until the chooser; its EXTRA_INTENT is the send intent whose
        // stream ends with the capture's name.
        do chooser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith(Constants.PATH));
    }

    @Test
    public void scannedObjectCodeOpensItsInfo() {
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "HNIP001@1@object"));
        // The object kind opens ViewTDInfoDialog named by the code's first part.
        assertEquals("HNIP001", ((TextView) awaitDialog(ViewTDInfoDialog.class).findViewById(R.id.tv_td_name)).getText().toString());
    }

    @Test
    public void scannedCodeOfAnUnknownKindIsRefused() {
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "X1@1@other"));
        // A kind the app does not handle only shows a toast.
        assertEquals("Chưa hỗ trợ phương thức tìm kiếm này", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showCurrentLocationRoutesToThePop() {
        // objLatLng lies 0.009° north of the fix; the route panel shows it as "1.0 km" with the
        // POP name as destination.
        Intent intent = new Intent(main, v2.rad.inf.mobimap.activity.ShowCurrentLocation.class)
                .putExtra("objLatLng", "21.0375,105.8542").putExtra("popName", "HNIP-POP01")
                .putExtra("cabType", "1").putExtra("objType", "1").putExtra("objId", "3001");
        v2.rad.inf.mobimap.activity.ShowCurrentLocation screen =
                org.robolectric.Robolectric.buildActivity(v2.rad.inf.mobimap.activity.ShowCurrentLocation.class, intent).setup().get();
        // The start controls appear first; clicking btnDirection then opens the route panel.
        StandIn.await(() -> screen.findViewById(R.id.linearStartDirection).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnDirection).performClick();
        StandIn.await(() -> screen.findViewById(R.id.linearDirection).getVisibility() == View.VISIBLE);
        assertEquals("1.0 km", ((TextView) screen.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("HNIP-POP01", ((TextView) screen.findViewById(R.id.tvDestinationAddress)).getText().toString());
        assertFalse(screen.findViewById(R.id.btnDirection).isShown()); // the route panel replaces the start control
    }

    @Test
    public void showCurrentLocationWithoutCoordinatesSaysSo() {
        Intent intent = new Intent(main, v2.rad.inf.mobimap.activity.ShowCurrentLocation.class)
                .putExtra("popName", "HNIP-POP01").putExtra("cabType", "1").putExtra("objType", "1").putExtra("objId", "3001");
        // Without objLatLng the screen shows a dialog; await(() -> true) runs the main looper once
        // so it is shown before its message is read.
        org.robolectric.Robolectric.buildActivity(v2.rad.inf.mobimap.activity.ShowCurrentLocation.class, intent).setup();
        StandIn.await(() -> true);
        assertEquals("Không có tọa độ của đối tượng",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void scannedUndergroundCodeOpensTheUndergroundScreen() {
        // The htngam kind starts UndInfrastructureActivity, passing the code's first part as
        // cab_id and its number as option.
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "HNI-NGAM-01@4@htngam"));
        Intent opened = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.syvoria.underground_infrastructure.activity.UndInfrastructureActivity.class.getName(),
                opened.getComponent().getClassName());
        assertEquals("HNI-NGAM-01", opened.getStringExtra("cab_id"));
        assertEquals("4", opened.getStringExtra("option"));
    }
}
