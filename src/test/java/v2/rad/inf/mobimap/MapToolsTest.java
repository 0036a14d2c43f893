package v2.rad.inf.mobimap;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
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
import static org.junit.Assert.assertTrue;

/** Directions (J29), the map tools (J30) and a QR scan from the map (J31). */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest extends MapTestBase {

    @Test
    public void directionsFromAnInfoDialogShowTheRoutePanel() {
        tapObject("HNIC010");
        View start = awaitDialogView(R.id.btnStartDirection);
        start.performClick();
        View panel = main.findViewById(R.id.linearDirection);
        StandIn.await(() -> panel.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) main.findViewById(R.id.tvDistance)).getText().toString().endsWith("km"));
        assertEquals(1, map.getPolylines().size());
    }

    private static View awaitDialogView(int id) {
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void measuresADistanceThenDrawsANoteAndClears() {
        main.findViewById(R.id.btnDistance).performClick();
        map.click(new LatLng(21.0285, 105.8542));
        map.click(new LatLng(21.0375, 105.8542));
        Marker last = Constants.MARKERS.get(1);
        assertTrue(last.getTitle(), last.getTitle().startsWith("1"));
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        main.findViewById(R.id.btnClear).performClick();
        main.findViewById(R.id.btnDraw).performClick();
        map.click(new LatLng(21.03, 105.85));
        assertEquals(1000, map.getCircles().get(0).getRadius(), 0.1);
        main.findViewById(R.id.btnClear).performClick();
        assertTrue(map.getMarkers().isEmpty() && map.getCircles().isEmpty());
    }

    @Test
    public void capturesTheMapAndOffersToShareIt() {
        main.findViewById(R.id.btnCapture).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        File shot = new File(Environment.getExternalStorageDirectory(), "Pictures/MobiMap/" + Constants.PATH);
        assertTrue(shot.length() > 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void scannedObjectCodeOpensItsInfo() {
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "HNIP001@1@object"));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof ViewTDInfoDialog);
        assertEquals("HNIP001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_td_name)).getText().toString());
    }
}
