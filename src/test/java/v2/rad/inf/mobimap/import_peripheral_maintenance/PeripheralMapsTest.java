/*
 * Robolectric tests, with native graphics, of the cable route and manhole screens that draw their
 * points on a map. map() walks the fragment trees to find PeripheralMap and reads its private
 * GMap, and marker() picks a marker by the text of its tag. The tests wait for named markers,
 * click them, and turn each started intent into a PeripheralCableDetailActivity whose first step
 * fragment must appear. Opening and stepping reuse opening and walkToTheLastStep from
 * PeripheralKindsTest. The checks cover the row's objects and polygons fields, marker positions
 * and layout sizes.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.map.PeripheralMap;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableDetailActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static v2.rad.inf.mobimap.import_peripheral_maintenance.PeripheralKindsTest.opening;
import static v2.rad.inf.mobimap.import_peripheral_maintenance.PeripheralKindsTest.walkToTheLastStep;

/** Cable maintenance on a map with points, and duct/manhole maintenance on a map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeripheralMapsTest {

    @Before
    public void setUp() {
        SignedIn.login();
        StandIn.gps(21.0291, 105.8551);
    }

    /** The route map's GoogleMap, once it is ready. */
    static GoogleMap map(FragmentManager fm) {
        // The search is depth first and returns the GMap of the first PeripheralMap it finds. That
        // field can still be null before the map is ready, so callers wait for a non-null result.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof PeripheralMap) {
                try {
                    Field map = PeripheralMap.class.getDeclaredField("GMap");
                    map.setAccessible(true);
                    return (GoogleMap) map.get(f);
                } catch (ReflectiveOperationException e) {
                    // A reflection failure becomes an AssertionError, so the test fails rather
                    // than seeing a missing map.
                    throw new AssertionError(e);
                }
            }
            // Only added fragments are searched, because getChildFragmentManager throws on a
            // fragment that is not attached.
            GoogleMap inner = f.isAdded() ? map(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static Marker marker(GoogleMap map, String name) {
        // String.valueOf turns a null tag into the text null instead of throwing. null is returned
        // when no tag matches.
        for (Marker m : map.getMarkers()) if (name.equals(String.valueOf(m.getTag()))) return m;
        return null;
    }

    @Test
    public void cablePointsShowOnTheMapAndANearPointChecksInAndOpensItsSteps() {
        PeripheralCableActivity screen = Robolectric.buildActivity(PeripheralCableActivity.class,
                opening(PeripheralCableActivity.class, "K404")).setup().get();
        StandIn.await(() -> map(screen.getSupportFragmentManager()) != null
                && marker(map(screen.getSupportFragmentManager()), "Cột 1") != null);
        // The route's area is drawn as at least one polygon along with its points.
        assertTrue(map(screen.getSupportFragmentManager()).getPolygons().size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GoogleMap map = map(screen.getSupportFragmentManager());
        // Clicking a point near the GPS position opens the detail screen. It also saves the point
        // into the row's objects text with isCheckedIn set to true.
        map.click(marker(map, "Cột 1"));
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PeripheralCableDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(StandIn.server().store.first("ksnv_checklists", "checkListID", "K404").get("objects").getAsString().contains("\"isCheckedIn\":true"));
        PeripheralCableDetailActivity steps = Robolectric.buildActivity(PeripheralCableDetailActivity.class, detail).setup().get();
        StandIn.await(() -> steps.getFragmentManager().findFragmentByTag("FRAGMENT_STEP_0") != null);
        // A maintenance route (drawer 152, BTNV): its points show inside the visible map and open their steps
        PeripheralCableActivity maintenance = Robolectric.buildActivity(PeripheralCableActivity.class, opening(PeripheralCableActivity.class, "K404")
                .putExtra("peripheralKind", "BTNV").putExtra("data", new Gson().fromJson(StandIn.server().store.first("btnv_checklists", "checkListID", "B301"),
                        PeripheralMaintenanceModel.class))).setup().get();
        // The BTNV screen is built from the K404 intent with kind and data replaced by row B301,
        // so only the extras differ from the first screen.
        StandIn.await(() -> map(maintenance.getSupportFragmentManager()) != null && marker(map(maintenance.getSupportFragmentManager()), "Cột 2") != null);
        GoogleMap route = map(maintenance.getSupportFragmentManager());
        // Every marker position must lie inside the camera's visible bounds, so no point is drawn
        // off-screen.
        assertTrue(route.getMarkers().stream().allMatch(m -> route.getProjection().getVisibleRegion().latLngBounds.contains(m.getPosition())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        route.click(marker(route, "Cột 1"));
        StandIn.await(() -> shadowOf(maintenance).peekNextStartedActivity() != null);
        PeripheralCableDetailActivity pointSteps = Robolectric.buildActivity(PeripheralCableDetailActivity.class, shadowOf(maintenance).getNextStartedActivity()).setup().get();
        StandIn.await(() -> pointSteps.getFragmentManager().findFragmentByTag("FRAGMENT_STEP_0") != null);
    }

    @Test
    public void aPointAddedAtTheUsersPlaceShowsOnTheReloadedMapAndOpensItsSteps() {
        // The controller is kept so the route can be paused, stopped and restarted after the new
        // point is uploaded.
        ActivityController<PeripheralCableActivity> route = Robolectric.buildActivity(PeripheralCableActivity.class,
                opening(PeripheralCableActivity.class, "K404")).setup();
        PeripheralCableActivity screen = route.get();
        StandIn.await(() -> map(screen.getSupportFragmentManager()) != null && marker(map(screen.getSupportFragmentManager()), "Cột 2") != null);
        StandIn.gps(21.0287, 105.8543); // inside the route's area, away from its points
        // Creating a point starts the detail screen. Its three steps are walked and uploaded, and
        // that screen then finishes.
        screen.findViewById(R.id.fragmentCableHandleMap_btnCreatePoint).performClick();
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PeripheralCableDetailActivity steps = Robolectric.buildActivity(PeripheralCableDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        walkToTheLastStep(steps, 3);
        PeripheralKindsTest.uploadNowAndConfirm(steps);
        StandIn.await(steps::isFinishing);
        // Back on the route the app reloads its map, which draws the new point at the user's place
        route.pause().stop().restart();
        // The restart makes the route start a fresh PeripheralCableActivity, which is built here
        // to read its reloaded map.
        PeripheralCableActivity reloaded = Robolectric.buildActivity(PeripheralCableActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        StandIn.await(() -> map(reloaded.getSupportFragmentManager()) != null && marker(map(reloaded.getSupportFragmentManager()), "Cột 3") != null);
        GoogleMap map = map(reloaded.getSupportFragmentManager());
        // The new marker's latitude matches the GPS set before the point was created, to within
        // 1e-6.
        assertEquals(21.0287, marker(map, "Cột 3").getPosition().latitude, 1e-6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.click(marker(map, "Cột 3"));
        StandIn.await(() -> shadowOf(reloaded).peekNextStartedActivity() != null);
        Intent opened = shadowOf(reloaded).getNextStartedActivity();
        // The object extra of the started intent carries the new point, named Cột 3.
        assertEquals("Cột 3", ((PeripheralDetailObject) opened.getSerializableExtra("object")).getName());
        PeripheralCableDetailActivity added = Robolectric.buildActivity(PeripheralCableDetailActivity.class, opened).setup().get();
        StandIn.await(() -> added.getFragmentManager().findFragmentByTag("FRAGMENT_STEP_0") != null);
    }

    @Test
    public void aRouteWithoutAnAreaShowsItsPoints() {
        JsonObject row = StandIn.server().store.first("ksnv_checklists", "checkListID", "K404");
        // The original polygons text is kept so the shared row can be restored in finally,
        // whatever the wait does.
        String polygons = row.get("polygons").getAsString();
        // With an empty polygons field the screen must still draw the route's points.
        row.addProperty("polygons", "");
        try {
            PeripheralCableActivity screen = Robolectric.buildActivity(PeripheralCableActivity.class,
                    opening(PeripheralCableActivity.class, "K404")).setup().get();
            StandIn.await(() -> map(screen.getSupportFragmentManager()) != null
                    && marker(map(screen.getSupportFragmentManager()), "Cột 1") != null);
        } finally {
            row.addProperty("polygons", polygons);
        }
    }

    @Test
    public void manholePointsShowOnTheMap() {
        PeripheralTunnelActivity screen = Robolectric.buildActivity(PeripheralTunnelActivity.class,
                opening(PeripheralTunnelActivity.class, "K401")).setup().get();
        StandIn.await(() -> map(screen.getSupportFragmentManager()) != null
                && marker(map(screen.getSupportFragmentManager()), "Hầm 1") != null);
        View map = screen.findViewById(R.id.frgPeripheralMap_fmGoogleMap); // the map fills its frame, the pin and button over it
        // The map view's height must equal its parent frame's height.
        assertEquals(((View) map.getParent()).getHeight(), map.getHeight());
        ImageView pin = screen.findViewById(R.id.frgPeripheralMap_ivBottomMarker); // the centre pin draws an image
        // The pin must be shown, have a drawable with a positive intrinsic width, and be laid out
        // with a positive width.
        assertTrue(pin.isShown() && pin.getDrawable() != null && pin.getDrawable().getIntrinsicWidth() > 0 && pin.getWidth() > 0);
    }
}
