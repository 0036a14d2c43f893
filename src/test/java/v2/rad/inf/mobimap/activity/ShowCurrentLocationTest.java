package v2.rad.inf.mobimap.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J29: the route from here to a POP, as the POP maintenance list's check-in icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShowCurrentLocationTest {

    @Test
    public void showsTheRouteToThePop() {
        SignedIn.login();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShowCurrentLocation.class)
                .putExtra("objLatLng", "21.0375,105.8542").putExtra("popName", "HNIP-POP01")
                .putExtra("cabType", "1").putExtra("objType", "1").putExtra("objId", "3001");
        ShowCurrentLocation screen = Robolectric.buildActivity(ShowCurrentLocation.class, intent).setup().get();
        StandIn.await(() -> screen.findViewById(R.id.linearStartDirection).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnDirection).performClick();
        TextView distance = screen.findViewById(R.id.tvDistance);
        StandIn.await(() -> distance.getText().length() > 0);
        assertEquals("1.0 km", distance.getText().toString());
        assertEquals("HNIP-POP01", ((TextView) screen.findViewById(R.id.tvDestinationAddress)).getText().toString());
    }
}
