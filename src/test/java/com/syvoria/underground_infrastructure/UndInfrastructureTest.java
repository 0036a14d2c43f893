/*
 * Drives the underground-infrastructure screen under Robolectric with a signed-in user and a set
 * GPS position, polling the UI with StandIn.await until it reaches each expected state. The helper
 * open sets the position and builds the activity; searched then submits the default search and
 * confirms the location; detail then picks a marker by its tag's name and opens a floating-menu
 * page. Tests chain the helpers in that order and check markers, polylines, list row counts or
 * records in the stub server's store. One test rebuilds the screen through
 * ActivityController.recreate, and one opens it with cable extras instead of searching.
 */
package com.syvoria.underground_infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.syvoria.MapScreens;
import com.syvoria.component_maintenance.CompMaintenanceTest;
import com.syvoria.underground_infrastructure.activity.UndInfrastructureActivity;
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureDeviceInfoModel;
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureTubeInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import fpt.inf.rad.core.util.CoreUtilHelper;
import testsupport.SignedIn;
import testsupport.StandIn;

/** Underground objects and tubes within 500 m (drawer 482), and a cable from a map QR scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UndInfrastructureTest {

    /**
     * Runs before each test, so every test starts from its own login.
     */
    @Before
    public void signIn() {
        SignedIn.login();
    }

    /**
     * The GPS reading is set before the activity is built, so the screen's first location read
     * already sees it. setClass gives a component to an intent the caller filled only with extras,
     * and setup() takes the activity through create, start and resume before returning it.
     */
    private UndInfrastructureActivity open(Intent intent) {
        StandIn.gps(21.0287, 105.8544);
        intent.setClass(ApplicationProvider.getApplicationContext(), UndInfrastructureActivity.class);
        return Robolectric.buildActivity(UndInfrastructureActivity.class, intent).setup().get();
    }

    /**
     * Builds a set of the object names read from each marker's tag, so the comparison ignores
     * order and merges duplicates. The cast expects every marker from MapScreens.objects to carry
     * an UndInfrastructureDeviceInfoModel tag, and throws ClassCastException otherwise.
     */
    private static HashSet<String> names(GoogleMap map) {
        HashSet<String> out = new HashSet<>();
        for (Marker m : MapScreens.objects(map)) out.add(((UndInfrastructureDeviceInfoModel) m.getTag()).getName());
        return out;
    }

    /** Searches around the GPS fix with the default options; returns the map with what was found. */
    private static GoogleMap searched(UndInfrastructureActivity a) {
        // Polls until the submit button exists and is enabled, so the search runs only once its
        // options are ready.
        StandIn.await(() -> {
            View submit = a.findViewById(R.id.frgUndInfrastructureSearchOption_btnSubmit);
            return submit != null && submit.isEnabled();
        });
        MapScreens.pause();
        a.findViewById(R.id.frgUndInfrastructureSearchOption_btnSubmit).performClick();
        // The search is submitted first and the location is confirmed second; the results are
        // awaited only after both clicks.
        a.findViewById(R.id.tvUndInfrastructureConfirmLocation).performClick();
        GoogleMap map = MapScreens.map(a);
        // The map is handed back only once at least one object marker has appeared.
        StandIn.await(() -> !MapScreens.objects(map).isEmpty());
        return map;
    }

    /** Opens the object's marker and the detail page of its floating menu. */
    private static void detail(UndInfrastructureActivity a, GoogleMap map, String name, int page) {
        // The match uses String.equals, so it is exact and case-sensitive; every marker with that
        // name is clicked, and with no match none is.
        for (Marker m : MapScreens.objects(map))
            if (name.equals(((UndInfrastructureDeviceInfoModel) m.getTag()).getName())) map.click(m);
        // The page is clicked only after a view with its id appears, which follows the marker
        // click that brings up the floating menu.
        StandIn.await(() -> a.findViewById(page) != null);
        MapScreens.pause();
        a.findViewById(page).performClick();
    }

    @Test
    public void confirmedPinShowsTheObjectsAndTubesWithin500m() {
        UndInfrastructureActivity a = open(new Intent().putExtra("title", "Hạ tầng ngầm"));
        GoogleMap map = searched(a);
        // Owner FPT (the first) and every object type: the far manhole (2 km) and the partner's
        // one stay off the map; the tube between the two near objects is drawn.
        assertEquals(new HashSet<>(Arrays.asList("HB-HNI-001", "GNV-HNI-001")), names(map));
        // Only a lower bound is checked, so extra lines from other objects do not fail the test.
        assertTrue(map.getPolylines().size() >= 1);
        // the manhole's cable statistics, each cable a row with its label to print
        detail(a, map, "HB-HNI-001", R.id.fabStatUndInfrastructure);
        // Exactly one row is expected, one for each cable of the manhole.
        StandIn.await(() -> {
            RecyclerView rows = a.findViewById(R.id.frgStatistical_rvData);
            return rows != null && rows.getAdapter().getItemCount() == 1;
        });
        // The title is compared as literal text.
        assertEquals("Thống kê cáp", ((TextView) a.findViewById(R.id.frgStatistical_tvTitle)).getText().toString());
        // the tube, tapped: its information
        for (Polyline p : map.getPolylines()) if (p.getTag() instanceof UndInfrastructureTubeInfoModel) map.click(p);
        // The tube's information list must reach exactly four rows after its polyline is tapped.
        StandIn.await(() -> {
            RecyclerView rows = a.findViewById(R.id.frgUndInfrastructureObjInfo_rvObject);
            return rows != null && rows.getAdapter().getItemCount() == 4;
        });
    }

    /** An object with no stored photos offers empty slots; a photo taken in one is uploaded and stored. */
    @Test
    public void photoTakenOnAnObjectWithoutPhotosIsUploaded() throws Exception {
        UndInfrastructureActivity a = open(new Intent().putExtra("title", "Hạ tầng ngầm"));
        // Searches, then opens the image-management page of the nearby object found by name.
        detail(a, searched(a), "GNV-HNI-001", R.id.fabImageMangeUndInfrastructure);
        // Five empty slots are expected for an object that has no stored photos; the adapter is
        // checked for null because the list can exist before it is filled.
        StandIn.await(() -> {
            RecyclerView slots = a.findViewById(R.id.frgSubTureImage_rcListImage);
            return slots != null && slots.getAdapter() != null && slots.getAdapter().getItemCount() == 5;
        });
        // Uses the photo helper from the maintenance tests to put a taken picture into a slot.
        CompMaintenanceTest.photo(a);
        a.findViewById(R.id.fragDetailUndInfrastructure_ivUpload).performClick();
        // Answers the dialog with the choice whose text is the lbl_operate string.
        CompMaintenanceTest.answer(CoreUtilHelper.getStringRes(R.string.lbl_operate));
        // Success is judged by the server's store: the first und_images_operate record named
        // GNV-HNI-001 must exist, and the image of its first images entry must not be empty.
        StandIn.await(() -> {
            JsonObject stored = StandIn.server().store.first("und_images_operate", "name", "GNV-HNI-001");
            return stored != null && !stored.getAsJsonArray("images").get(0).getAsJsonObject().get("image").getAsString().isEmpty();
        });
    }

    /** A turned screen comes back with its map. */
    @Test
    public void turnedScreenComesBackWithItsMap() {
        // Builds the intent and the controller by hand rather than through open, because recreate
        // needs the ActivityController that open does not return.
        StandIn.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UndInfrastructureActivity.class).putExtra("title", "Hạ tầng ngầm");
        ActivityController<UndInfrastructureActivity> c = Robolectric.buildActivity(UndInfrastructureActivity.class, intent).setup();
        StandIn.await(() -> MapScreens.map(c.get()) != null);
        // recreate destroys the activity and builds a new instance with the saved state; c.get()
        // then returns the new instance, whose map must appear again.
        c.recreate();
        StandIn.await(() -> MapScreens.map(c.get()) != null);
    }

    @Test
    public void mapQrScanOpensTheCableAndDrawsItsLine() {
        // The cab_id and option extras open the screen directly on cable CAB-1, with no search.
        UndInfrastructureActivity a = open(new Intent().putExtra("title", "Hạ tầng ngầm")
                .putExtra("cab_id", "CAB-1").putExtra("option", "1"));
        // The cable's sheet must show two information rows before its control is used.
        StandIn.await(() -> {
            RecyclerView rows = a.findViewById(R.id.dgSubsInfoCable_rcListInfo);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2;
        });
        View viewCore = a.findViewById(R.id.dgSubsInfoCable_btnViewCore);
        StandIn.await(() -> viewCore.getHeight() > 0); // the sheet holds the cable's rows and its control, under its header
        // Viewing the core must draw exactly one polyline and leave two object markers on the map.
        viewCore.performClick();
        GoogleMap map = MapScreens.map(a);
        StandIn.await(() -> map.getPolylines().size() == 1);
        assertEquals(2, MapScreens.objects(map).size());
    }
}
