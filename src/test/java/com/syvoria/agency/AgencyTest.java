/*
 * Drives the agency placing screen and the agency management screen under Robolectric against the
 * store reached through StandIn.server(). The tests cover placement, the 50 m and 300 m distance
 * limits, province rights, search, delete, move and rotation. Before each test the signIn and
 * seededPlace hooks sign in and put agency 1001 back at its seeded coordinates and image, so a
 * test that moves or deletes it leaves nothing behind. open builds a screen at a fixed GPS point,
 * waits for the two provinces and the map, picks a province and confirms the filter. The helpers
 * confirmedPin, searched and openMarker all work on a screen that open has already prepared.
 */
package com.syvoria.agency;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.syvoria.MapScreens;
import com.syvoria.agency.activity.AgencyActivity;
import com.syvoria.agency.activity.AgencyManagementActivity;
import com.syvoria.agency.model.AgencyContractCodeItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fpt.inf.rad.core.dialog.ProgressDialog;
import fpt.inf.rad.core.util.CoreUtilHelper;
import testsupport.SignedIn;
import testsupport.StandIn;

import static com.syvoria.component_maintenance.CompMaintenanceTest.alertMessage;
import static com.syvoria.component_maintenance.CompMaintenanceTest.answer;
import static com.syvoria.component_maintenance.CompMaintenanceTest.photo;
import static com.syvoria.component_maintenance.CompMaintenanceTest.row;

/** Place a new agency (drawer 382), find, move and delete one (drawer 392), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgencyTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    /** Opens the screen as the drawer does and confirms a province in its filter (0 Hà Nội: all rights, 1 Hải Phòng: view only). */
    private static <T extends FragmentActivity> T open(Class<T> screen, int province) {
        // Fixes the GPS at the same point seededPlace gives agency 1001, so a pin left where the
        // camera starts is 0 m from the fix.
        StandIn.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("title", "Đại lý");
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and map fragment exist before the wait below.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits until the province spinner holds exactly two entries (tests pass index 0 or 1) and
        // the map is ready, so the selection below lands in a filled spinner.
        StandIn.await(() -> {
            Spinner provinces = a.findViewById(R.id.layoutAgencyFilterOption_spProvince);
            return provinces != null && provinces.getCount() == 2 && MapScreens.map(a) != null;
        });
        ((Spinner) a.findViewById(R.id.layoutAgencyFilterOption_spProvince)).setSelection(province);
        // The province only takes effect on confirm; the rights checked by the tests (add, edit,
        // delete) follow from the province confirmed here.
        a.findViewById(R.id.layoutAgencyFilterOption_btnConfirm).performClick();
        return a;
    }

    /** Agency HNI-1001 stands at its seeded place (other tests move or delete it). */
    @Before
    public void seededPlace() {
        // Writes the three location fields and the image back on the row with contractId 1001.
        // This undoes a move, which changes latlng1, and a delete, which empties it (as
        // markerOpensTheAgencyAndDeleteReachesTheServer checks).
        com.google.gson.JsonObject agency = StandIn.server().store.first("agencies", "contractId", 1001);
        for (String f : new String[]{"latlng1", "latlng2", "latlng3"}) agency.addProperty(f, "(21.0287,105.8544)");
        agency.addProperty("mapImages", "img-1");
    }

    /**
     * Waits for the confirm-location button, taps it and returns the next button (imgBtnRight). A
     * refused pin leaves that button GONE; otherwise the caller taps it to reach the info form.
     */
    private static View confirmedPin(AgencyActivity a) {
        View confirm = a.findViewById(R.id.activityAgency_txtButtonConfirmLocation);
        StandIn.await(() -> confirm.getVisibility() == View.VISIBLE);
        confirm.performClick();
        return a.findViewById(R.id.activityAgency_imgBtnRight);
    }

    /** Types the name into the management screen's search and waits for the one agency that holds it. */
    private static RecyclerView searched(AgencyManagementActivity a, String name) {
        SearchView search = a.findViewById(R.id.activityAgencySearch_svSearchContractCode);
        // The box is typed into only once it is shown; setQuery with submit false means the list
        // must react to the text itself, with no submit.
        StandIn.await(search::isShown);
        search.setQuery(name, false);
        RecyclerView found = a.findViewById(R.id.activityAgencySearch_rvContractCode);
        // Exactly one row is expected; for the query "giảng" in province 0 that row is HNI-1003.
        StandIn.await(() -> found.getAdapter().getItemCount() == 1);
        return found;
    }

    /** Opens the agency's marker in the management screen. */
    private static void openMarker(AgencyManagementActivity a, String code) {
        GoogleMap map = MapScreens.map(a);
        // Markers appear only after the agencies load, so the lookup is retried until a marker
        // carries this contract code.
        StandIn.await(() -> marker(map, code) != null);
        map.click(marker(map, code));
        // The detail counts as loaded only when three things hold together: the delete icon shows,
        // the name field is filled and no progress dialog is up. A following tap on delete or save
        // then acts on the loaded agency.
        StandIn.await(() -> a.findViewById(R.id.frgAgencyMenu_ivDelete) != null && a.findViewById(R.id.frgAgencyMenu_ivDelete).isShown()
                && ((EditText) a.findViewById(R.id.fgAgencyInfo_edtAgencyName)).getText().length() > 0
                && !fetching());
    }

    /** The agency's pictures are still being fetched (the image page's progress shows until they are in). */
    private static boolean fetching() {
        // Scans every dialog Robolectric recorded as shown, not just the latest, because an alert
        // may sit on top of a progress dialog that is still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /**
     * Linear scan of the map's markers by the contract code in their tag; each tag is cast to
     * AgencyContractCodeItemModel. Returns null when none matches, which openMarker's wait reads
     * as not yet placed.
     */
    private static Marker marker(GoogleMap map, String code) {
        for (Marker m : MapScreens.objects(map))
            if (code.equals(((AgencyContractCodeItemModel) m.getTag()).getCodeContract())) return m;
        return null;
    }

    @Test
    public void newAgencyIsPlacedAtTheConfirmedPinWithItsPhoto() throws Exception {
        // Province 0 has all rights, so placing is allowed.
        AgencyActivity a = open(AgencyActivity.class, 0);
        // The pin is confirmed at the GPS point itself (0 m away), then the next button leads to
        // the info form.
        confirmedPin(a).performClick();
        StandIn.await(() -> a.findViewById(R.id.fgAgencyInfo_edtCodeContract) != null);
        a.findViewById(R.id.fgAgencyInfo_edtCodeContract).performClick();
        // The sheet lists the province's contracts not yet on the map.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView codes = sheet.findViewById(R.id.dlgContractCodeSearch_rcvContractCode);
        // The sheet's adapter is set asynchronously, so its presence and a first row are both
        // awaited before row 0 is tapped.
        StandIn.await(() -> codes.getAdapter() != null && codes.getAdapter().getItemCount() > 0);
        // Row 0 fills the form with the agency name Đại lý Hàng Bài; its contract is the one
        // checked as contractId 1002 at the end.
        row(codes, 0).performClick();
        EditText name = a.findViewById(R.id.fgAgencyInfo_edtAgencyName);
        StandIn.await(() -> "Đại lý Hàng Bài".equals(name.getText().toString()));

        ((TabLayout) a.findViewById(R.id.frgAgencyMenu_tlTopMenu)).getTabAt(1).select();
        StandIn.await(() -> a.findViewById(R.id.fgAgencyImage_btnConfirm).isShown());
        photo(a);
        a.findViewById(R.id.fgAgencyImage_btnConfirm).performClick();
        // Confirms the save dialog by the text of its OK button.
        answer(CoreUtilHelper.getStringRes(R.string.lbl_ok_1));
        // Passes once latlng1 of contract 1002 in the store holds the pin's latitude 21.0287.
        StandIn.await(() -> StandIn.server().store.first("agencies", "contractId", 1002).get("latlng1").getAsString().contains("21.0287"));
    }

    @Test
    public void pinFartherThan50mFromGpsIsRefused() {
        AgencyActivity a = open(AgencyActivity.class, 0);
        StandIn.await(() -> a.findViewById(R.id.activityAgency_txtButtonConfirmLocation).getVisibility() == View.VISIBLE);
        // About 110 m north of the GPS fix.
        MapScreens.map(a).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(21.0297, 105.8544)));
        View next = confirmedPin(a);
        // A refused pin keeps the next button hidden, and the alert carries the limit formatted
        // from the double 50.0.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(CoreUtilHelper.getStringRes(R.string.mgs_agency_add_distance_unavailable, 50.0), alertMessage());
    }

    @Test
    public void provinceWithoutAddRightHidesThePlacing() {
        // Province 1 is view only, so opening it alone raises the refusal alert, which names the
        // province.
        AgencyActivity a = open(AgencyActivity.class, 1);
        StandIn.await(() -> alertMessage() != null);
        assertEquals(CoreUtilHelper.getStringRes(R.string.mgs_agency_add_permission_deny, "Hải Phòng"), alertMessage());
        // Without add rights the confirm-location button is never shown.
        assertEquals(View.GONE, a.findViewById(R.id.activityAgency_txtButtonConfirmLocation).getVisibility());
    }

    @Test
    public void markerOpensTheAgencyAndDeleteReachesTheServer() {
        AgencyManagementActivity a = open(AgencyManagementActivity.class, 0);
        openMarker(a, "HNI-1001");
        a.findViewById(R.id.frgAgencyMenu_ivDelete).performClick();
        answer(CoreUtilHelper.getStringRes(R.string.lbl_ok_1));
        // A deleted agency keeps its store row with an empty latlng1; seededPlace restores it
        // before the next test.
        StandIn.await(() -> StandIn.server().store.first("agencies", "contractId", 1001).get("latlng1").getAsString().isEmpty());
    }

    @Test
    public void provinceWithoutEditRightsRefusesSaveAndDelete() {
        AgencyManagementActivity a = open(AgencyManagementActivity.class, 1);
        openMarker(a, "HPG-2001");
        // Save is refused with a message naming the province.
        a.findViewById(R.id.frgAgencyMenu_ivSave).performClick();
        assertEquals(CoreUtilHelper.getStringRes(R.string.mgs_agency_edit_permission_deny, "Hải Phòng"), alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.frgAgencyMenu_ivDelete).performClick();
        // The delete refusal names the agency (Đại lý Lạch Tray), where the save refusal named the
        // province.
        assertEquals(CoreUtilHelper.getStringRes(R.string.mgs_agency_delete_permission_deny, "Đại lý Lạch Tray"), alertMessage());
        // The row of contract 2001 still holds its seeded place, so neither refused action reached
        // the server.
        assertEquals("(20.8449,106.6881)", StandIn.server().store.first("agencies", "contractId", 2001).get("latlng1").getAsString());
    }

    /** A name typed in the search lists the province's placed agencies that hold it, at the first keystroke as at any. */
    @Test
    public void typedNameListsTheAgenciesThatHoldIt() {
        AgencyManagementActivity a = open(AgencyManagementActivity.class, 0);
        // The lowercase fragment "giảng" is the query; only HNI-1003 holds it.
        RecyclerView found = searched(a, "giảng");
        assertEquals("HNI-1003", ((TextView) row(found, 0).findViewById(R.id.itemAgencyContractCode_txtTitle)).getText().toString());
    }

    /** After a delete the refreshed screen lists the agencies of the name typed before. */
    @Test
    public void refreshAfterDeleteListsTheTypedNameAgain() {
        AgencyManagementActivity a = open(AgencyManagementActivity.class, 0);
        // The query is typed before the delete, so the refresh that follows the delete must reuse
        // it.
        RecyclerView found = searched(a, "giảng");
        openMarker(a, "HNI-1001");
        a.findViewById(R.id.frgAgencyMenu_ivDelete).performClick();
        // Kept so the wait below can tell the delete's result alert apart from this confirm
        // dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        answer(CoreUtilHelper.getStringRes(R.string.lbl_ok_1));
        // A new dialog with a message is the result alert; the second answer closes it with the
        // same OK text.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != confirm && alertMessage() != null);
        answer(CoreUtilHelper.getStringRes(R.string.lbl_ok_1));
        // After the refresh the list must again hold just the one match for the typed query.
        StandIn.await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("HNI-1003", ((TextView) row(found, 0).findViewById(R.id.itemAgencyContractCode_txtTitle)).getText().toString());
    }

    /** A moved agency's pin is refused farther than 300 m from its old place, and accepted nearer. */
    @Test
    public void movedPinFartherThan300mIsRefused() {
        AgencyManagementActivity a = open(AgencyManagementActivity.class, 0);
        openMarker(a, "HNI-1001");
        // The edit-location icon opens a second map, the picker, in
        // containerMapUseChoiceUpdateLocation.
        a.findViewById(R.id.fgAgencyInfo_imgEditLocation).performClick();
        View confirm = a.findViewById(R.id.activityAgencySearch_txtButtonConfirmLocation);
        // Waits until the picker's camera sits on the agency's seeded latitude 21.0287, so the
        // moves below are measured from the old place.
        StandIn.await(() -> picker(a) != null && picker(a).getCameraPosition() != null
                && picker(a).getCameraPosition().target.latitude == 21.0287);
        // About 440 m north of the agency, on the picker's own map.
        picker(a).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(21.0327, 105.8544)));
        StandIn.await(() -> true);
        confirm.performClick();
        // A refused move keeps the confirm button visible, so the pin can be tried again.
        assertEquals(CoreUtilHelper.getStringRes(R.string.mgs_agency_distance_unavailable), alertMessage());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // About 110 m away is accepted and closes the picker.
        picker(a).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(21.0297, 105.8544)));
        StandIn.await(() -> true);
        confirm.performClick();
        assertEquals(View.GONE, confirm.getVisibility());
    }

    /** A turned screen keeps the opened agency in its detail (update) mode. */
    @Test
    public void turnedScreenKeepsTheAgencyDetail() {
        // Built by hand instead of through open, because the controller is needed for recreate().
        StandIn.gps(21.0287, 105.8544);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AgencyManagementActivity.class).putExtra("title", "Đại lý");
        ActivityController<AgencyManagementActivity> c = Robolectric.buildActivity(AgencyManagementActivity.class, intent).setup();
        StandIn.await(() -> {
            Spinner provinces = c.get().findViewById(R.id.layoutAgencyFilterOption_spProvince);
            return provinces != null && provinces.getCount() == 2 && MapScreens.map(c.get()) != null;
        });
        // No province is selected, so the spinner's first entry, index 0 (all rights), is
        // confirmed.
        c.get().findViewById(R.id.layoutAgencyFilterOption_btnConfirm).performClick();
        openMarker(c.get(), "HNI-1001");
        // recreate() destroys and rebuilds the activity as a configuration change does; c.get()
        // then returns the new instance, so its views are looked up afresh.
        c.recreate();
        StandIn.await(() -> c.get().findViewById(R.id.frgAgencyMenu_tvTitleToolbar) != null);
        // After the rebuild the toolbar must still read lbl_agency_title_detail.
        assertEquals(CoreUtilHelper.getStringRes(R.string.lbl_agency_title_detail),
                ((TextView) c.get().findViewById(R.id.frgAgencyMenu_tvTitleToolbar)).getText().toString());
    }

    /**
     * Returns null until the picker fragment is attached; the map it returns may also still be
     * null, which the caller's wait checks.
     */
    private static GoogleMap picker(AgencyManagementActivity a) {
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.containerMapUseChoiceUpdateLocation);
        return f == null ? null : ((fpt.inf.rad.core.map.BaseGeneralMapFragment<?>) f).getMap();
    }
}
