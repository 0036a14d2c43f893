/*
 * Opens MapDirectDistanceActivity with intent extras shaped as the checklist and POP screens pass
 * them, after granting fine location and enabling the GPS provider. readyMap fetches the screen's
 * GoogleMap from its fragment. The first test sets a last-known location, presses direction, and
 * checks the distance text, the destination label, and one polyline running from the device's
 * position to the object. The second passes no coordinates and expects the location-not-available
 * dialog, no markers, and an activity that is not finishing.
 */
package fpt.inf.rad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity;
import testsupport.SignedIn;
import testsupport.StandIn;

/** Route and distance from the device's position to a checklist's container. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapDirectDistanceTest {

    @Test
    public void directionDrawsTheRouteAndShowsItsDistance() {
        Application app = ApplicationProvider.getApplicationContext();
        // Permission, provider and last-known location are all set before login and screen
        // creation, so the screen's first location read finds them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.7769);
        here.setLongitude(106.7009);
        // The location is stamped with the current time, so it is recent when read.
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SignedIn.login();

        // As the maintenance checklists open it for a container
        Intent intent = new Intent(app, MapDirectDistanceActivity.class)
                .putExtra("objLatLng", "(10.8231,106.6297)")
                .putExtra("IsContainer", true)
                .putExtra("ContainerName", "POP Gò Vấp")
                .putExtra("PopName", "MT-001")
                .putExtra("objId", "15");
        // objLatLng is passed as a "(lat,lng)" string; the object's longitude 106.6297 is checked
        // again as the route's last point.
        MapDirectDistanceActivity screen = Robolectric.buildActivity(MapDirectDistanceActivity.class, intent).setup().get();
        GoogleMap map = readyMap(screen);

        screen.findViewById(R.id.btnDirection).performClick();
        TextView distance = screen.findViewById(R.id.tvDistance);
        // The distance arrives later, so the wait ends once the text is no longer empty.
        StandIn.await(() -> distance.getText().length() > 0);

        // The distance text is compared literally, with one decimal and a km unit.
        assertEquals("9.3 km", distance.getText().toString());
        assertEquals("POP Gò Vấp", ((TextView) screen.findViewById(R.id.tvDestinationAddress)).getText().toString());
        List<Polyline> lines = map.getPolylines();
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        // The route's first point has the device's latitude and its last point has the object's
        // longitude, each within 1e-5 degrees.
        assertEquals(10.7769, points.get(0).latitude, 1e-5);
        assertEquals(106.6297, points.get(points.size() - 1).longitude, 1e-5);
        assertTrue(screen.findViewById(R.id.linearDirection).isShown());
    }

    /** A POP's row without coordinates (the POP rating list passes them as they are): the screen says so and stays open. */
    @Test
    public void anObjectWithoutCoordinatesIsReportedAndTheScreenStays() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The GPS provider is enabled but no last-known location is set, and no objLatLng extra is
        // passed.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SignedIn.login();

        Intent intent = new Intent(app, MapDirectDistanceActivity.class)
                .putExtra("PopName", "HCM-POP-01")
                .putExtra("objType", "1")
                .putExtra("objId", "15");
        MapDirectDistanceActivity screen = Robolectric.buildActivity(MapDirectDistanceActivity.class, intent).setup().get();
        GoogleMap map = readyMap(screen);

        // The error is read from the latest dialog's message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.customDialogMessage);
        assertEquals(app.getString(R.string.mgs_location_not_available), message.getText().toString());
        // No object coordinates means no marker is placed.
        assertTrue(map.getMarkers().isEmpty());
        assertFalse(screen.isFinishing());
    }

    /** Waits until the screen's map is ready and gives it. */
    private static GoogleMap readyMap(MapDirectDistanceActivity screen) {
        // getMapAsync reports the map through map::set, and the wait returns once it has been
        // delivered.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment)).getMapAsync(map::set);
        StandIn.await(() -> map.get() != null);
        return map.get();
    }
}
