/*
 * Drives the PON infrastructure map screen with the GPS placed in Hà Nội. open launches the screen
 * and waits for its search button to be enabled. search submits, confirms the pin and waits until
 * the map holds objects. Tests then check which markers, cables and search circle appear, and that
 * a tapped cable or tap point opens its detail. A region picked in one session must also be used
 * by a freshly opened screen.
 */
package com.syvoria.pon_infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.syvoria.MapScreens;
import com.syvoria.pon_infrastructure.activity.PonInfrastructureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import testsupport.SignedIn;
import testsupport.StandIn;

/** PON objects and cables within 500 m of the confirmed pin (drawer 492). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PonInfrastructureTest {

    /**
     * Runs before each test, so the screen opens with a signed-in session.
     */
    @Before
    public void signIn() {
        SignedIn.login();
    }

    private PonInfrastructureActivity open() {
        StandIn.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PonInfrastructureActivity.class)
                .putExtra("title", "Hạ tầng PON");
        PonInfrastructureActivity a = Robolectric.buildActivity(PonInfrastructureActivity.class, intent).setup().get();
        // While the screen loads, the submit button may be missing or disabled; the wait needs
        // both a view and an enabled one.
        StandIn.await(() -> {
            View submit = a.findViewById(R.id.frgPonInfrastructureSearchOption_btnSubmit);
            return submit != null && submit.isEnabled();
        });
        return a;
    }

    private static GoogleMap search(PonInfrastructureActivity a) {
        MapScreens.pause();
        a.findViewById(R.id.frgPonInfrastructureSearchOption_btnSubmit).performClick();
        a.findViewById(R.id.tvPonInfrastructureConfirmLocation).performClick();
        GoogleMap map = MapScreens.map(a);
        // The wait needs at least one object on the map, so a search that finds nothing keeps it
        // waiting.
        StandIn.await(() -> !MapScreens.objects(map).isEmpty());
        return map;
    }

    @Test
    public void confirmedPinShowsTheObjectsAndCablesWithin500m() {
        PonInfrastructureActivity a = open();
        GoogleMap map = search(a);
        // Region "Hà Nội 1" (the first) and every object type: the far tap point (2 km) and the
        // other region's object stay off the map.
        assertEquals(new HashSet<>(Arrays.asList("TD-HNI-001", "ODF-HNI-01")), new HashSet<>(MapScreens.titles(map)));
        // Exactly one cable is drawn, and the first circle's radius is 500 m within 0.1.
        assertEquals(1, map.getPolylines().size());
        assertEquals(500.0, map.getCircles().get(0).getRadius(), 0.1);
        // the cable's own info page
        map.click(map.getPolylines().get(0));
        StandIn.await(() -> {
            RecyclerView rows = a.findViewById(R.id.frgPonInfrastructureObjInfo_rvObject);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void tapPointDetailLabelsItsPortButton() {
        PonInfrastructureActivity a = open();
        GoogleMap map = search(a);
        // Clicks each marker titled TD-HNI-001; with no such marker nothing is clicked and no
        // detail opens.
        for (Marker m : MapScreens.objects(map)) if ("TD-HNI-001".equals(m.getTitle())) map.click(m);
        StandIn.await(() -> a.findViewById(R.id.fabDetailPortPonInfrastructure) != null);
        assertEquals("Thông tin port",
                ((FloatingActionButton) a.findViewById(R.id.fabDetailPortPonInfrastructure)).getTitle());
    }

    @Test
    public void chosenRegionIsSavedAndSearchedAgainNextTime() {
        PonInfrastructureActivity a = open();
        // Picks item 1 of the region picker, then searches with it.
        MapScreens.pick(a.findViewById(R.id.frgPonInfrastructureSearchOption_sbRegion), 1);
        search(a);
        // The first screen finishes, and a new one is opened and searched without picking. Only
        // the other region's TD-HNI-OTHER is found, so the pick was kept.
        a.finish();
        GoogleMap map = search(open());
        assertEquals(Arrays.asList("TD-HNI-OTHER"), MapScreens.titles(map));
    }
}
