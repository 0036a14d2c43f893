package com.syvoria.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.syvoria.NScreens;
import com.syvoria.NTestApp;
import com.syvoria.agency.activity.AgencyActivity;
import com.syvoria.agency.activity.AgencyManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

/** J67 place a new agency (drawer 382), J68 find and delete one (drawer 392), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NTestApp.class)
public class AgencyTest {

    private static <T extends Activity> T open(Class<T> screen, int province) {
        NScreens.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("title", "Đại lý");
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.await(() -> {
            Spinner provinces = a.findViewById(R.id.layoutAgencyFilterOption_spProvince);
            return provinces != null && provinces.getCount() == 2 && NScreens.map((androidx.fragment.app.FragmentActivity) a) != null;
        });
        Spinner provinces = a.findViewById(R.id.layoutAgencyFilterOption_spProvince);
        provinces.setSelection(province);
        StandIn.await(() -> provinces.getSelectedItemPosition() == province);
        a.findViewById(R.id.layoutAgencyFilterOption_btnConfirm).performClick();
        return a;
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.customDialogPositive).performClick();
    }

    @Test
    public void pinWithin50mOfGpsLeadsToTheAddSheet() {
        AgencyActivity a = open(AgencyActivity.class, 0);
        View confirm = a.findViewById(R.id.activityAgency_txtButtonConfirmLocation);
        StandIn.await(() -> confirm.getVisibility() == View.VISIBLE);
        confirm.performClick();
        View next = a.findViewById(R.id.activityAgency_imgBtnRight);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        StandIn.await(() -> a.findViewById(R.id.frgAgencyMenu_tvTitleToolbar) != null);
        assertEquals(a.getString(R.string.lbl_agency_title_add),
                ((TextView) a.findViewById(R.id.frgAgencyMenu_tvTitleToolbar)).getText().toString());
    }

    @Test
    public void pinFartherThan50mFromGpsIsRefused() {
        AgencyActivity a = open(AgencyActivity.class, 0);
        View confirm = a.findViewById(R.id.activityAgency_txtButtonConfirmLocation);
        StandIn.await(() -> confirm.getVisibility() == View.VISIBLE);
        // About 110 m north of the GPS fix.
        NScreens.map(a).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(21.0297, 105.8544)));
        StandIn.await(() -> true);
        confirm.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.activityAgency_imgBtnRight).getVisibility());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.customDialogMessage)).getText().toString().contains("50"));
    }

    @Test
    public void provinceWithoutAddRightHidesThePlacing() {
        AgencyActivity a = open(AgencyActivity.class, 1);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.activityAgency_txtButtonConfirmLocation).getVisibility());
    }

    @Test
    public void markerOpensTheAgencyAndDeleteReachesTheServer() {
        AgencyManagementActivity a = open(AgencyManagementActivity.class, 0);
        GoogleMap map = NScreens.map(a);
        StandIn.await(() -> !NScreens.objects(map).isEmpty());
        map.click(NScreens.objects(map).get(0));
        StandIn.await(() -> a.findViewById(R.id.frgAgencyMenu_ivDelete) != null
                && a.findViewById(R.id.frgAgencyMenu_ivDelete).isShown());
        StandIn.await(() -> { a.findViewById(R.id.frgAgencyMenu_ivDelete).performClick(); return ShadowDialog.getLatestDialog() != null; });
        confirmDialog();
        StandIn.await(() -> StandIn.server().store.first("agencies", "contractId", 1001).get("latlng1").getAsString().isEmpty());
    }
}
