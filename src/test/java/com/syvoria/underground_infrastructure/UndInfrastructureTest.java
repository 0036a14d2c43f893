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
import com.syvoria.NScreens;
import com.syvoria.underground_infrastructure.activity.UndInfrastructureActivity;
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureDeviceInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import testsupport.SignedIn;
import testsupport.StandIn;

/** J70: underground objects and tubes within 500 m (drawer 482), and a cable from a map QR scan. */
@RunWith(RobolectricTestRunner.class)
public class UndInfrastructureTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    private UndInfrastructureActivity open(Intent intent) {
        NScreens.gps(21.0287, 105.8544);
        intent.setClass(ApplicationProvider.getApplicationContext(), UndInfrastructureActivity.class);
        return Robolectric.buildActivity(UndInfrastructureActivity.class, intent).setup().get();
    }

    private static HashSet<String> names(GoogleMap map) {
        HashSet<String> out = new HashSet<>();
        for (Marker m : NScreens.objects(map)) out.add(((UndInfrastructureDeviceInfoModel) m.getTag()).getName());
        return out;
    }

    @Test
    public void confirmedPinShowsTheObjectsAndTubesWithin500m() {
        UndInfrastructureActivity a = open(new Intent().putExtra("title", "Hạ tầng ngầm"));
        StandIn.await(() -> {
            View submit = a.findViewById(R.id.frgUndInfrastructureSearchOption_btnSubmit);
            return submit != null && submit.isEnabled();
        });
        NScreens.pause();
        a.findViewById(R.id.frgUndInfrastructureSearchOption_btnSubmit).performClick();
        a.findViewById(R.id.tvUndInfrastructureConfirmLocation).performClick();
        GoogleMap map = NScreens.map(a);
        StandIn.await(() -> !NScreens.objects(map).isEmpty());
        // Owner FPT (the first) and every object type: the far manhole (2 km) and the partner's
        // one stay off the map; the tube between the two near objects is drawn.
        assertEquals(new HashSet<>(Arrays.asList("HB-HNI-001", "GNV-HNI-001")), names(map));
        assertTrue(map.getPolylines().size() >= 1);
    }

    @Test
    public void mapQrScanOpensTheCableAndDrawsItsLine() {
        UndInfrastructureActivity a = open(new Intent().putExtra("title", "Hạ tầng ngầm")
                .putExtra("cab_id", "CAB-1").putExtra("option", "1"));
        StandIn.await(() -> {
            RecyclerView rows = a.findViewById(R.id.dgSubsInfoCable_rcListInfo);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2;
        });
        a.findViewById(R.id.dgSubsInfoCable_btnViewCore).performClick();
        GoogleMap map = NScreens.map(a);
        StandIn.await(() -> map.getPolylines().size() == 1);
        assertEquals(2, NScreens.objects(map).size());
    }
}
