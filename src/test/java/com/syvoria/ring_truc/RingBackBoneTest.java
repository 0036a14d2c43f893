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
import com.syvoria.NTestApp;
import com.syvoria.ring_truc.activity.RingBackBoneActivity;
import com.syvoria.ring_truc.model.ItemDeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;

import fpt.inf.rad.core.custom.action_sheet_behavior.BottomSheetView;
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackBar;
import testsupport.StandIn;

/** J71: backbone ring filtered by region, branch and POP, shown on the map, an object inspected (drawer 442). */
@RunWith(RobolectricTestRunner.class)
@Config(application = NTestApp.class)
public class RingBackBoneTest {

    @Test
    public void filteredRingIsShownAndAnObjectInspected() {
        NScreens.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RingBackBoneActivity.class)
                .putExtra("title", "Hạ tầng trục");
        RingBackBoneActivity a = Robolectric.buildActivity(RingBackBoneActivity.class, intent).setup().get();
        int[] levels = {R.id.spSnackDetailOptionRegions, R.id.spSnackDetailOptionBranchs, R.id.spSnackDetailOptionPop};
        for (int id : levels) {
            SpinnerSnackBar<?, ?> spinner = a.findViewById(id);
            StandIn.await(() -> NScreens.loaded(spinner));
            NScreens.pick(spinner, 0);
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
