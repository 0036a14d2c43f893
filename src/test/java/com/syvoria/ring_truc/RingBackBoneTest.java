package com.syvoria.ring_truc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.syvoria.NScreens;
import com.syvoria.ring_truc.activity.RingBackBoneActivity;
import com.syvoria.ring_truc.model.ItemDeviceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import fpt.inf.rad.core.custom.action_sheet_behavior.BottomSheetView;
import testsupport.SignedIn;
import testsupport.StandIn;

/** J71: backbone ring filtered by region, branch and POP, shown on the map, an object inspected (drawer 442). */
@RunWith(RobolectricTestRunner.class)
public class RingBackBoneTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    @Test
    public void filteredRingIsShownAndAnObjectInspected() {
        NScreens.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RingBackBoneActivity.class)
                .putExtra("title", "Hạ tầng trục");
        RingBackBoneActivity a = Robolectric.buildActivity(RingBackBoneActivity.class, intent).setup().get();
        // The layout's default layer, object types and unit (the server's) are taken as the rows are drawn.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View units = a.findViewById(R.id.rclOptionCableManagement_frgInfrastructure);
            return units != null && ((RecyclerView) units.findViewById(R.id.recyclerViewLayoutCustom)).getAdapter() != null; });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.txtInfomation).performClick();
        int[] levels = {R.id.spSnackDetailOptionRegions, R.id.spSnackDetailOptionBranchs, R.id.spSnackDetailOptionPop};
        for (int id : levels) {
            StandIn.await(() -> NScreens.loaded(a.findViewById(id)));
            NScreens.pick(a.findViewById(id), 0);
        }
        View search = a.findViewById(R.id.frgInformation_btnSearch);
        StandIn.await(search::isEnabled);
        NScreens.pause();
        search.performClick();
        GoogleMap map = NScreens.map(a);
        StandIn.await(() -> !NScreens.objects(map).isEmpty());
        HashSet<String> names = new HashSet<>();
        for (Marker m : NScreens.objects(map)) names.add(((ItemDeviceModel) m.getTag()).getName());
        assertTrue(names.toString(), names.contains("HNI-POP-01"));
        assertEquals(1, map.getPolylines().size());

        map.click(NScreens.objects(map).get(0));
        BottomSheetView info = a.findViewById(R.id.actRingBackBone_bsvObjectInfo);
        StandIn.await(info::isOpen);
    }
}
