/*
 * Two Robolectric tests of StationContainerActivity with native graphics. The first waits for two
 * markers on its SupportMapFragment, taps the second, and reads the address and rating in the
 * StationContainerDialog that opens. The second destroys the screen right after the tap and
 * expects no such dialog once the reply arrives. There is no @Before, so each test signs in and
 * builds the intent itself.
 */
package v2.rad.inf.mobimap.import_station_container;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_station_container.view.StationContainerActivity;
import v2.rad.inf.mobimap.import_station_container.view.StationContainerDialog;
import testsupport.SignedIn;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Station containers on a map (drawer 252), and a container's details on a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationContainerActivityTest {

    @Test
    public void showsTheContainersAndTheTappedOnesDetails() {
        SignedIn.login();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StationContainerActivity.class).putExtra("title", "Container");
        StationContainerActivity activity = Robolectric.buildActivity(StationContainerActivity.class, intent).setup().get();
        // A one-element array lets the getMapAsync callback store the map, which a local variable
        // cannot do from inside a lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        StandIn.await(() -> map[0] != null && map[0].getMarkers().size() == 2);
        // The toolbar's bottom edge must not go below the top of the map.
        assertTrue(activity.findViewById(R.id.toolbar).getBottom() <= activity.findViewById(R.id.map).getTop()); // the toolbar on top

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap, not a double tap after the login button
        map[0].click(map[0].getMarkers().get(1));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof StationContainerDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cầu Giấy, Hà Nội", ((TextView) dialog.findViewById(R.id.tv_td_address)).getText().toString());
        // The rating text is trimmed before comparison, so padding around 3/5 does not matter.
        assertEquals("3/5", ((TextView) dialog.findViewById(R.id.txt_rating)).getText().toString().trim());
    }

    @Test
    public void aDetailReplyAfterTheScreenClosedOpensNoDialog() throws Exception {
        SignedIn.login();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StationContainerActivity.class).putExtra("title", "Container");
        ActivityController<StationContainerActivity> screen = Robolectric.buildActivity(StationContainerActivity.class, intent).setup();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        StandIn.await(() -> map[0] != null && map[0].getMarkers().size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap, not a double tap after the login button

        map[0].click(map[0].getMarkers().get(1));
        // The screen is destroyed right after the tap, before the detail request can answer.
        screen.pause().stop().destroy(); // left before the detail answered
        // Two real seconds let the reply arrive off the main thread. Idling the looper then runs
        // whatever it posted, and no StationContainerDialog may result.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof StationContainerDialog);
    }
}
