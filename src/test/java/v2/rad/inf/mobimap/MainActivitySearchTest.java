/*
 * Exercises MainActivity's map once MapTestBase has signed in and opened it at a GPS fix in Hà
 * Nội: the own-position marker and recentre button, the prompt when GPS is off, the drawer's rows
 * and the screens they start, each search kind (object by name or radius, cable, backbone ring,
 * place, contract, voice) and the alerts for refused or failed searches. Tests act on views and on
 * the GoogleMap kept in Constants.MAP, then wait with StandIn.await for server replies. Map
 * results are found by marker snippet prefix, and drawer items are opened by id through
 * openDrawerItem, which sets the fragment directly.
 */
package v2.rad.inf.mobimap;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rad.inf.mobimap.kpi.activity.MainKpiActivity;

import java.util.ArrayList;

import testsupport.StandIn;
import v2.rad.inf.mobimap.activity.POPMaintainActivity;
import v2.rad.inf.mobimap.recyclerView.recyclerViewAdapters.DrawerAdapter;
import v2.rad.inf.mobimap.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main map's own tasks: myself on the map, the drawer, the searches, options, voice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySearchTest extends MapTestBase {

    @Test
    public void showsMyPositionAsADraggableMarkerAndRecentres() {
        // The own-position marker's snippet carries the coordinates of the fix simulated in
        // openMap.
        Marker me = marker("Location@21.0285,105.8542");
        assertTrue(me.isDraggable());
        View mapView = main.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        // Native graphics mode lays the map fragment out with a real size, so a zero size here
        // would mean it never got measured.
        assertTrue(mapView.getWidth() > 0 && mapView.getHeight() > 0);
        // The map starts at zoom 16 around the fix.
        assertEquals(16f, map.getCameraPosition().zoom, 0.01);
        // Moving the camera away (zoom 5, far south) gives the button something to undo; the wait
        // below ends only when the zoom is back at 16, and the target must then be the fix's
        // latitude.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(10, 106), 5));
        main.findViewById(R.id.btn_getlocation).performClick();
        StandIn.await(() -> map.getCameraPosition().zoom == 16f);
        assertEquals(21.0285, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void withGpsOffAsksToTurnItOn() {
        // Turning the GPS provider off before building a second MainActivity with the same intent;
        // the prompt is found by scanning every shown dialog, since other dialogs may be newer.
        shadowOf((android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        String turnOn = main.getString(R.string.msg_open_location);
        // Passes if any showing dialog's view tree holds a TextView whose text is exactly
        // msg_open_location.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && shows(d.getWindow().getDecorView(), turnOn)));
    }

    /**
     * Depth-first walk for an exact text match; unlike Views.find it ignores visibility and does
     * not accept a TextView that merely contains the text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void drawerListsTheUsersMenuAndOpensItsScreen() {
        // The drawer has more than six rows for this user, and the logout row has been laid out
        // with a height.
        assertTrue(drawer().getAdapter().getItemCount() > 6);
        assertTrue(main.findViewById(R.id.layout_logout).getHeight() > 0);
        openDrawerItem(122);
        // getNextStartedActivity takes the intent off the queue, so each following id reads only
        // the intent its own row started.
        assertEquals(POPMaintainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // getActivityInfo throws NameNotFoundException for a component the manifest does not
        // declare; it is rethrown as an AssertionError naming the drawer id.
        for (int id : new int[]{132, 142, 152, 222, 242, 172, 182, 202, 212, 232, 252, 272, 282, 292, 302, 312}) {
            openDrawerItem(id);
            Intent opened = shadowOf(main).getNextStartedActivity();
            try {
                main.getPackageManager().getActivityInfo(opened.getComponent(), 0);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                throw new AssertionError("drawer " + id + " opens an undeclared screen", e);
            }
        }
        // The modules' rows: each opens its screen with the row's title
        DrawerAdapter rows = (DrawerAdapter) drawer().getAdapter();
        // For these ids the started intent must carry a "title" extra equal to the title
        // getDrawerItemById gives for the same id.
        for (int id : new int[]{362, 382, 392, 402, 412, 422, 432, 442, 452, 462, 472, 482, 492}) {
            openDrawerItem(id);
            assertEquals("drawer " + id, rows.getDrawerItemById(id).getTitle(), shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        }
    }

    @Test
    public void drawerPutsEachGroupAboveItsItems() {
        DrawerAdapter rows = (DrawerAdapter) drawer().getAdapter();
        // "Tra cứu" and its six items, then "Bảo trì"
        assertTrue(rows.createViewHolder(drawer(), rows.getItemViewType(0)) instanceof DrawerAdapter.ViewHolder);
        // Position 1 is an item under the first group (SubViewHolder); position 7 is the next
        // group's header (ViewHolder), as is position 0.
        assertTrue(rows.createViewHolder(drawer(), rows.getItemViewType(1)) instanceof DrawerAdapter.SubViewHolder);
        assertTrue(rows.createViewHolder(drawer(), rows.getItemViewType(7)) instanceof DrawerAdapter.ViewHolder);
    }

    @Test
    public void kpiFromTheDrawerShowsTheUsersProfile() {
        openDrawerItem(362);
        // The KPI screen is built from the intent the drawer row started; its profile name comes
        // from a server reply, hence the wait.
        MainKpiActivity kpi = Robolectric.buildActivity(MainKpiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = kpi.findViewById(R.id.textMyKpiProfile);
        StandIn.await(() -> "Nguyễn Văn Demo".contentEquals(name.getText()));
    }

    @Test
    public void findsAnObjectByNameFromItsSuggestion() {
        openDrawerItem(32);
        // Only a prefix is typed; the first suggestion picked resolves to HNIP001, and the full
        // snippet also pins the marker at the fix.
        typeAndPick("HNIP00");
        StandIn.await(() -> marker("Object@HNIP001@1@3@21.0285,105.8542") != null);
    }

    @Test
    public void findsObjectsWithinARadius() {
        openDrawerItem(32);
        // Tapping the frame turns radius mode on; the search is then submitted with
        // IME_ACTION_SEARCH, not a suggestion.
        main.findViewById(R.id.frameLayoutCheckBox_bankinh).performClick();
        EditText field = searchField();
        field.setText("200"); // PON: HNIP002 is 100 m away, HNIC-PON01 278 m
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // One polygon is the searched area; the cluster manager then holds a single item, the one
        // object within 200 m.
        StandIn.await(() -> map.getPolygons().size() == 1 && marker("Object@HNIP002") != null);
        assertEquals(1, Constants.CLUSTERMANAGER.getAlgorithm().getItems().size());
        assertTrue(marker("Object@HNIP002").getIcon() != null);
        // Tapping the object's marker opens ViewTDPonInfoDialog.
        map.click(marker("Object@HNIP002"));
        awaitDialog(v2.rad.inf.mobimap.dialogs.ViewTDPonInfoDialog.class);
    }

    @Test
    public void findsACableByName() {
        openDrawerItem(42);
        // The FTTH radio is chosen before typing; a found cable is drawn as polylines.
        main.findViewById(R.id.radioButton_ftth).performClick();
        typeAndPick("C-HNIP001");
        StandIn.await(() -> map.getPolylines().size() > 0);
    }

    @Test
    public void findsABackboneRingAndItsRating() {
        openDrawerItem(72);
        typeAndPick("Trục HN-LS"); // 21 devices, two pages
        // Waits for markers of both result pages, so the ring is drawn only once every page has
        // arrived.
        StandIn.await(() -> marker("Device-Truc@8004") != null && marker("Device-Truc@8024") != null);
        // Reopening the drawer item gives a fresh search for a second ring.
        openDrawerItem(72);
        searchField().setText("Trục HN-HP"); // sent raw and without its space: "TrụcHN-HP"
        android.view.ViewGroup results = (android.view.ViewGroup) ((com.quinny898.library.persistentsearch.SearchBox) main.findViewById(R.id.searchbox)).getChildAt(1);
        // Waits until the list holds only the second ring's suggestion, so the click below cannot
        // hit the first ring's row.
        StandIn.await(() -> results.getChildCount() == 1 && "Trục HN-HP".contentEquals(((TextView) results.getChildAt(0)).getText()));
        results.getChildAt(0).performClick(); // not the first ring's suggestion, still listed while this one loads
        StandIn.await(() -> map.getPolylines().size() > 0);
        // The first ring's device marker is gone while the second ring's is present: the second
        // search replaces the first ring on the map.
        StandIn.await(() -> marker("Device-Truc@8001") != null && marker("Device-Truc@8004") == null);
        android.widget.TextView rating = main.findViewById(R.id.txt_rating);
        // The rating panel appears and shows the server's rating once the ring has loaded.
        StandIn.await(() -> main.findViewById(R.id.layout_check_rating).getVisibility() == View.VISIBLE);
        StandIn.await(() -> rating.getText().toString().equals("4.5/5"));
        // Each device of the ring answers its info
        map.click(marker("Device-Truc@8001"));
        // awaitDialog keeps the newest showing dialog of the class, skipping progress dialogs that
        // open over it.
        TextView device = awaitDialog(v2.rad.inf.mobimap.dialogs.ViewPillarRouteCableDialog.class).findViewById(R.id.tv_device_name);
        assertEquals("ODF-HNI-01", device.getText().toString());
        // and so does each device a ring cable ends at, by the cable's end marker
        map.click(marker("Object-Truc@8003"));
        TextView end = awaitDialog(v2.rad.inf.mobimap.dialogs.ViewObjectTrucDialog.class).findViewById(R.id.tv_obj_truc_name);
        assertEquals("ODF-HPG-01", end.getText().toString());
    }

    @Test
    public void findsAPlaceAndMovesThere() {
        openDrawerItem(52);
        typeAndPick("Hoàn Kiếm");
        // A place search moves the camera to zoom 15 on the geocoded point.
        StandIn.await(() -> map.getMarkers().size() > 0);
        assertEquals(15f, map.getCameraPosition().zoom, 0.01);
        assertEquals(21.0288, map.getCameraPosition().target.latitude, 1e-6); // Hồ Hoàn Kiếm, as geocoded
    }

    @Test
    public void findsAContractAndShowsTheCustomer() {
        openDrawerItem(92);
        main.findViewById(R.id.radioButton_ftth).performClick();
        typeAndPick("HN0001");
        // A contract search draws a "Customer" marker; tapping it opens ViewUpdateCustomerDialog
        // filled with the customer's name.
        StandIn.await(() -> marker("Customer") != null);
        map.click(marker("Customer"));
        v2.rad.inf.mobimap.dialogs.ViewUpdateCustomerDialog customer = awaitDialog(v2.rad.inf.mobimap.dialogs.ViewUpdateCustomerDialog.class);
        assertEquals("Lê Văn Khách", ((android.widget.TextView) customer.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void keepsLayerAndSearchModeInPreferences() {
        main.findViewById(R.id.frameLayoutCheckBox_bankinh).performClick();
        main.findViewById(R.id.radioButton_adsl).performClick();
        // A new MainActivity built with the same intent restores radius mode and the ADSL radio,
        // read back from preferences.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        assertTrue(((android.widget.Checkable) again.findViewById(R.id.checkBox_bankinh)).isChecked());
        assertTrue(((android.widget.Checkable) again.findViewById(R.id.radioButton_adsl)).isChecked());
    }

    @Test
    public void voiceResultRunsTheSearch() {
        openDrawerItem(32);
        ((android.view.ViewGroup) ((com.quinny898.library.persistentsearch.SearchBox) main.findViewById(R.id.searchbox)).getChildAt(0)).getChildAt(4).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult listening = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.intent.getAction());
        assertEquals(1234, listening.requestCode);
        ArrayList<String> said = new ArrayList<>();
        said.add("HNIP001");
        // Feeding back RESULT_OK with the recognised phrase makes the app run the object search
        // for it.
        shadowOf(main).receiveResult(listening.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        StandIn.await(() -> marker("Object@HNIP001") != null);
    }

    @Test
    public void radiusAboveTheMaximumIsRefusedWithoutASearch() {
        openDrawerItem(32);
        main.findViewById(R.id.frameLayoutCheckBox_bankinh).performClick();
        EditText field = searchField();
        // The limit is checked while typing: the alert shows without submitting, the field is
        // emptied and no area is drawn.
        field.setText("600");
        assertEquals("Bán kính tối đa là là 500", alertMessage());
        assertEquals("", field.getText().toString());
        assertTrue(map.getPolygons().isEmpty());
    }

    @Test
    public void ringSearchNeedsAPickedSuggestion() {
        openDrawerItem(72);
        EditText field = searchField();
        field.setText("Trục HN-HP");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Submitting a ring name without picking a suggestion is refused with
        // msg_select_value_in_list.
        assertEquals(main.getString(R.string.msg_select_value_in_list), alertMessage());
    }

    @Test
    public void unknownObjectShowsTheServersMessage() {
        openDrawerItem(32);
        EditText field = searchField();
        field.setText("Đường Láng 1"); // sent raw ("ĐườngLáng1"): the server's answer comes at once
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Không tìm thấy đối tượng", alertMessage());
        // "Object@" matches any object marker, so none was drawn.
        assertTrue(marker("Object@") == null);
    }

    @Test
    public void cableSearchAfterTheSessionEndsOpensTheLogin() {
        openDrawerItem(42);
        // Removing every session on the server ends this one; the cable search's reply then sends
        // the app to LoginActivity.
        StandIn.server().store.remove("sessions", session -> true);
        EditText field = searchField();
        field.setText("C-HNIP001");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> {
            // Each pass takes the next started intent off the queue, so intents started before the
            // login one are skipped.
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
