/*
 * Drives the backbone ring screen under Robolectric with native graphics, signed in before each
 * test and with a fixed GPS position. The first test waits for the infrastructure option list and
 * opens the information tab. It then picks the first entry of the region, branch and POP pickers
 * in that order and searches. Next it checks the drawn markers and single polyline, the MX sheet,
 * a cable's route rows, the core table screen and the diagram dialog. The second turns the screen
 * once the region picker has loaded and checks that the restored tab's pickers still switch the
 * search button on and off.
 */
package com.syvoria.ring_truc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.syvoria.MapScreens;
import com.syvoria.component_maintenance.CompMaintenanceTest;
import com.syvoria.ring_truc.activity.RingBackBoneActivity;
import com.syvoria.ring_truc.activity.RingBackBoneCoreInfoActivity;
import com.syvoria.ring_truc.dialog.DiagramDialog;
import com.syvoria.ring_truc.model.ItemDeviceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import fpt.inf.rad.core.custom.action_sheet_behavior.BottomSheetView;
import testsupport.SignedIn;
import testsupport.StandIn;

/** Backbone ring filtered by region, branch and POP, shown on the map, an object inspected, a cable's cores and diagram (drawer 442). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingBackBoneTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    @Test
    public void filteredRingIsShownAndAnObjectInspected() {
        StandIn.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RingBackBoneActivity.class)
                .putExtra("title", "Hạ tầng trục");
        RingBackBoneActivity a = Robolectric.buildActivity(RingBackBoneActivity.class, intent).setup().get();
        // The layout's default layer, object types and unit (the server's) are taken as the rows are drawn.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Each poll runs 100 ms of the main looper so posted work can run, and succeeds only
            // once the unit list's inner RecyclerView has an adapter.
            View units = a.findViewById(R.id.rclOptionCableManagement_frgInfrastructure);
            return units != null && ((RecyclerView) units.findViewById(R.id.recyclerViewLayoutCustom)).getAdapter() != null; });
        // A further second of looper time lets the row drawing described above finish before the
        // information tab is opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.txtInfomation).performClick();
        int[] levels = {R.id.spSnackDetailOptionRegions, R.id.spSnackDetailOptionBranchs, R.id.spSnackDetailOptionPop};
        // Each picker is awaited until loaded and then set to its first entry, top level first.
        for (int id : levels) {
            StandIn.await(() -> MapScreens.loaded(a.findViewById(id)));
            MapScreens.pick(a.findViewById(id), 0);
        }
        View search = a.findViewById(R.id.frgInformation_btnSearch);
        // Search is clicked only once the button has turned enabled after the three picks.
        StandIn.await(search::isEnabled);
        MapScreens.pause();
        search.performClick();
        GoogleMap map = MapScreens.map(a);
        StandIn.await(() -> !MapScreens.objects(map).isEmpty());
        HashSet<String> names = new HashSet<>();
        // Each object marker's tag is an ItemDeviceModel. The names go into a set whose text is
        // the failure message, so a miss shows what was drawn.
        for (Marker m : MapScreens.objects(map)) names.add(((ItemDeviceModel) m.getTag()).getName());
        assertTrue(names.toString(), names.contains("HNI-POP-01"));
        // The single polyline is the cable whose route is clicked further down.
        assertEquals(1, map.getPolylines().size());

        // an MX (kind 4) opens the MX sheet with its rows
        Marker mx = null;
        // The MX marker is found by its model's name; the last match wins.
        for (Marker m : MapScreens.objects(map)) if ("MX-HNI-01".equals(((ItemDeviceModel) m.getTag()).getName())) mx = m;
        map.click(mx);
        BottomSheetView info = a.findViewById(R.id.actRingBackBone_bsvObjectInfo);
        StandIn.await(info::isOpen);
        assertEquals(a.getString(R.string.lbl_ring_back_bone_info_mx), ((TextView) a.findViewById(R.id.layoutObjectInfo_tvTitle)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.layoutObjectInfo_rvObjectInfo)).getAdapter().getItemCount());

        // the cable's route: its used cores (status 4), and a core's diagram (by the core row's id and the cable's name)
        map.click(map.getPolylines().get(0));
        RecyclerView routes = a.findViewById(R.id.layoutCableInfo_rvCableInfo);
        // Two route rows are expected; the second, at index 1, is the one opened.
        StandIn.await(() -> routes.getAdapter().getItemCount() == 2);
        CompMaintenanceTest.row(routes, 1).performClick();
        a.findViewById(R.id.layoutObjectInfo_cvCoreUsed).performClick();
        // The core table activity is built from the intent the ring screen started, since
        // Robolectric does not launch started activities itself.
        Activity cores = Robolectric.buildActivity(RingBackBoneCoreInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView rows = cores.findViewById(R.id.actRingBackBoneDiagram_rvDataTable);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        CompMaintenanceTest.row(rows, 0).findViewById(R.id.itemTableDiagram_tvView).performClick();
        // The diagram opens as the latest dialog, and its list must hold two entries.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof DiagramDialog);
        RecyclerView diagram = ShadowDialog.getLatestDialog().findViewById(R.id.dialogDiagram_rvDiagram);
        assertEquals(2, diagram.getAdapter().getItemCount());
    }

    /** A turned screen, once the information tab was opened, keeps that tab's pickers driving the search button. */
    @Test
    public void turnedScreenKeepsTheInformationPickers() {
        StandIn.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RingBackBoneActivity.class)
                .putExtra("title", "Hạ tầng trục");
        ActivityController<RingBackBoneActivity> c = Robolectric.buildActivity(RingBackBoneActivity.class, intent).setup();
        c.get().findViewById(R.id.txtInfomation).performClick();
        StandIn.await(() -> MapScreens.loaded(c.get().findViewById(R.id.spSnackDetailOptionRegions)));
        // The screen is turned only after the region picker has loaded, so there is restored state
        // to keep.
        c.recreate();
        RingBackBoneActivity a = c.get();
        // The information tab is opened again on the new activity before its pickers are reached.
        a.findViewById(R.id.txtInfomation).performClick();
        // the restored tab's view, through its fragment: it was restored into the sheet that onCreate then replaces
        View info = a.getSupportFragmentManager().findFragmentByTag("fragmentInformation").requireView();
        int[] levels = {R.id.spSnackDetailOptionRegions, R.id.spSnackDetailOptionBranchs, R.id.spSnackDetailOptionPop};
        for (int id : levels) {
            StandIn.await(() -> MapScreens.loaded(info.findViewById(id)));
            MapScreens.pick(info.findViewById(id), 0);
        }
        View search = a.findViewById(R.id.frgInformation_btnSearch);
        StandIn.await(search::isEnabled);
        // Picking the first region again after search was enabled must turn the button off,
        // showing the restored pickers still drive it.
        MapScreens.pick(info.findViewById(R.id.spSnackDetailOptionRegions), 0);
        assertFalse(search.isEnabled());
    }
}
