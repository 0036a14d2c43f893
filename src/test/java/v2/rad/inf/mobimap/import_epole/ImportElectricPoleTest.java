/*
 * Tests the pole screens under Robolectric with native graphics, after signing in and fixing a GPS
 * position before each test. The open helper starts a screen with a title extra. The map helper
 * returns the GoogleMap of a map fragment once it exists, and page finds a fragment of a given
 * type among nested fragments. The screen tests lock a location or show poles, wait for at least
 * two markers, and then check layout, save a pole, delete the pole tagged E1, or drag it again
 * after cancelling. The last test drives the code search presenter through a proxy view that
 * counts onSearchSuccess calls.
 */
package v2.rad.inf.mobimap.import_epole;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.lang.reflect.Proxy;
import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fpt.inf.rad.core.MediaStoreStandIn;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_object.ProjectObjectsActivityTest;
import v2.rad.inf.mobimap.import_epole.view.fragment.child.ImportEpoleImageInfoFragment;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.import_epole.map.ImportEPoleMapFragment;
import v2.rad.inf.mobimap.import_epole.presenter.EpoleSearchCodeColumnTypePresenter;
import v2.rad.inf.mobimap.import_epole.view.callback.EpoleSearchCodeColumnTypeFragmentView;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleActivity;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleHistoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a pole on the map (drawer 202: a saved pole shows among the nearby ones) and view, edit or delete poles (drawer 212). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportElectricPoleTest {

    @Before
    public void setUp() {
        SignedIn.login();
        // Set before each test, so every screen opens with the same location fix.
        StandIn.gps(21.0290, 105.8548);
    }

    /**
     * Every screen under test is opened with the same title extra.
     */
    static <T extends FragmentActivity> T open(Class<T> screen) {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), screen);
        start.putExtra("title", "Cột điện");
        return Robolectric.buildActivity(screen, start).setup().get();
    }

    /**
     * Returns null until a map fragment holds a map, so callers wait on map(screen) != null before
     * using it.
     */
    static GoogleMap map(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImportEPoleMapFragment && ((ImportEPoleMapFragment) f).getGoogleMap() != null)
                return ((ImportEPoleMapFragment) f).getGoogleMap();
        }
        return null;
    }

    @Test
    public void lockingALocationOpensTheFormAndShowsTheNearbyPoles() {
        ImportElectricPoleActivity screen = open(ImportElectricPoleActivity.class);
        StandIn.await(() -> screen.findViewById(R.id.actImportEPole_tvUpdateLocation).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.actImportEPole_tvUpdateLocation).performClick();
        StandIn.await(() -> map(screen) != null && map(screen).getMarkers().size() >= 2);
        // Window coordinates: index 1 of each array is the y position.
        int[] bar = new int[2], map = new int[2]; // the map starts under the toolbar, not behind it
        screen.findViewById(R.id.actImportEPole_toolBar).getLocationInWindow(bar);
        screen.findViewById(R.id.actImportEPole_EPoleMap).getLocationInWindow(map);
        // The map's top must equal the toolbar's bottom, so the map starts below the toolbar and
        // not behind it.
        assertEquals(bar[1] + screen.findViewById(R.id.actImportEPole_toolBar).getHeight(), map[1]);
        for (int[] pair : new int[][]{{R.id.txtEPoleTitleVoltage, R.id.spinner_voltage}, {R.id.txtEPoleTitleWard, R.id.mSpEPoleVillage}}) {
            View caption = screen.findViewById(pair[0]), field = screen.findViewById(pair[1]); // each caption directly above its field
            // The caption must have a height, share its field's parent, and end exactly where the
            // field begins.
            assertTrue(caption.getHeight() > 0 && caption.getParent() == field.getParent() && caption.getBottom() == field.getTop());
        }
    }

    /** The page fragment of the type inside the screen's fragments. */
    public static <T extends Fragment> T page(java.util.List<Fragment> fragments, Class<T> type) {
        // Depth first: each fragment is checked itself before its children, and the first match
        // wins.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            // Child fragments are only searched for added fragments, since getChildFragmentManager
            // throws on a fragment that is not attached.
            T inner = f.isAdded() ? page(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        // Null when no fragment of the type is found at any depth.
        return null;
    }

    @Test
    public void aSavedPoleAppearsOnTheMap() throws Exception {
        // Registers MediaStoreStandIn for the MediaStore authority, so the photo step has a
        // provider to write to.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ConnectivityManager network = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        // Gives the active network 5000 kbps down and up before the screen opens.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), new NetworkCapabilities.Builder()
                .setLinkDownstreamBandwidthKbps(5000).setLinkUpstreamBandwidthKbps(5000).build());
        ImportElectricPoleActivity screen = open(ImportElectricPoleActivity.class);
        StandIn.await(() -> screen.findViewById(R.id.actImportEPole_tvUpdateLocation).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.actImportEPole_tvUpdateLocation).performClick();
        StandIn.await(() -> map(screen) != null && map(screen).getMarkers().size() >= 2);
        // Each list shows its first choice once loaded; the voltage, type, material, shape and height lists are the pole's kinds
        ((EditText) screen.findViewById(R.id.edtEPoleColumnName)).setText("CỘT HK003");
        for (int list : new int[]{R.id.spinner_function_col, R.id.spinner_management_unit, R.id.spinner_status_col, R.id.spinner_voltage,
                R.id.spinner_type_col, R.id.spinner_material_col, R.id.spinner_shape_col, R.id.spinner_height_col, R.id.mSpEPoleVillage}) {
            Spinner choices = screen.findViewById(list);
            // Waits until the list has loaded a selected item with a non-empty id.
            StandIn.await(() -> choices.getSelectedItem() != null && !((SimpleItemModel) choices.getSelectedItem()).id.isEmpty());
        }
        // The photo is added through the view of the image-info page, found among nested
        // fragments.
        ProjectObjectsActivityTest.photo(screen, page(screen.getSupportFragmentManager().getFragments(), ImportEpoleImageInfoFragment.class).getView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.frgImportEPoleMap_ivSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the stored pole and a newly shown dialog are needed before that dialog is
        // confirmed.
        StandIn.await(() -> StandIn.server().store.first("epoles", "name", "CỘT HK003") != null
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The id the server gave the pole is what the new marker's tag is matched against.
        String id = StandIn.server().store.first("epoles", "name", "CỘT HK003").get("id").getAsString();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved pole shows on the map as a marker tagged with its id.
        StandIn.await(() -> map(screen).getMarkers().stream().anyMatch(m -> id.equals(m.getTag())));
    }

    @Test
    public void deletesAPoleChosenOnTheMap() {
        ImportElectricPoleHistoryActivity screen = open(ImportElectricPoleHistoryActivity.class);
        StandIn.await(() -> screen.findViewById(R.id.actEPoleHistory_tvShowEPoles).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.actEPoleHistory_tvShowEPoles).performClick();
        StandIn.await(() -> map(screen) != null && map(screen).getMarkers().size() >= 2);
        // The count is taken before deleting, so exactly one removal can be checked.
        int before = StandIn.server().store.all("epoles").size();
        Marker pole = null;
        // If several markers are tagged E1, the last one is kept; if none is, pole stays null.
        for (Marker m : map(screen).getMarkers()) if ("E1".equals(m.getTag())) pole = m;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map(screen).click(pole);
        View delete = screen.findViewById(R.id.frgImportEPoleMap_ivDelete);
        // the pole's details arrive after the button shows; deleting needs them
        StandIn.await(() -> delete.isShown() && screen.getEPoleMenu().getDetailInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete is asynchronous, so the test waits until E1 is gone from the store.
        StandIn.await(() -> StandIn.server().store.first("epoles", "id", "E1") == null);
        // No other pole may be removed along with it.
        assertEquals(before - 1, StandIn.server().store.all("epoles").size());
    }

    @Test
    public void aPoleCanBeDraggedAgainAfterTheLockIsCancelled() {
        ImportElectricPoleHistoryActivity screen = open(ImportElectricPoleHistoryActivity.class);
        StandIn.await(() -> screen.findViewById(R.id.actEPoleHistory_tvShowEPoles).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.actEPoleHistory_tvShowEPoles).performClick();
        StandIn.await(() -> map(screen) != null && map(screen).getMarkers().size() >= 2);
        Marker pole = null;
        for (Marker m : map(screen).getMarkers()) if ("E1".equals(m.getTag())) pole = m;
        // The first drag happens while the pole is locked.
        map(screen).drag(pole, new LatLng(21.0288, 105.8546));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.actEPoleHistory_tvShowEPoles).performClick(); // cancels the lock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second drag after the cancel must move the marker to the new point.
        map(screen).drag(pole, new LatLng(21.0289, 105.8547));
        assertEquals(new LatLng(21.0289, 105.8547), pole.getPosition());
    }

    @Test
    public void eachPoleCodeSearchAnswersOnce() throws Exception {
        // A one-element array lets the proxy's lambda count calls.
        int[] answers = {0};
        // The proxy implements the view interface and returns null for every call; only
        // onSearchSuccess is counted.
        EpoleSearchCodeColumnTypePresenter search = new EpoleSearchCodeColumnTypePresenter((EpoleSearchCodeColumnTypeFragmentView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{EpoleSearchCodeColumnTypeFragmentView.class}, (view, call, args) -> {
                    if (call.getName().equals("onSearchSuccess")) answers[0]++;
                    return null;
                }));
        search.onNextSearch("", "Mangxong", "1"); // the search dialog opens with an empty search
        search.onNextSearch("a", "Mangxong", "1");
        StandIn.await(() -> answers[0] >= 1);
        search.onNextSearch("ab", "Mangxong", "1");
        // Each wait ends once the count reaches the search's answer, one after another.
        StandIn.await(() -> answers[0] >= 2);
        // The real-time sleep lets any late answers from background work arrive, and idling then
        // delivers whatever was posted to the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers[0]); // one answer per search, not one per search made before
    }
}
