package v2.rad.inf.mobimap.import_epole;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.map.ImportEPoleMapFragment;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleActivity;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleHistoryActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlTest.at;

/** J47 (add a pole on the map, drawer 202) and J48 (view, edit or delete poles, drawer 212). */
@RunWith(RobolectricTestRunner.class)
public class ImportElectricPoleTest {

    @Before
    public void setUp() {
        SignedIn.login();
        at(21.0290, 105.8548);
    }

    static <T extends FragmentActivity> T open(Class<T> screen) {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), screen);
        start.putExtra("title", "Cột điện");
        return Robolectric.buildActivity(screen, start).setup().get();
    }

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
    }

    @Test
    public void deletesAPoleChosenOnTheMap() {
        ImportElectricPoleHistoryActivity screen = open(ImportElectricPoleHistoryActivity.class);
        StandIn.await(() -> screen.findViewById(R.id.actEPoleHistory_tvShowEPoles).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.actEPoleHistory_tvShowEPoles).performClick();
        StandIn.await(() -> map(screen) != null && map(screen).getMarkers().size() >= 2);
        int before = StandIn.server().store.all("epoles").size();
        Marker pole = null;
        for (Marker m : map(screen).getMarkers()) if ("E1".equals(m.getTag())) pole = m;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map(screen).click(pole);
        View delete = screen.findViewById(R.id.frgImportEPoleMap_ivDelete);
        // the pole's details arrive after the button shows; deleting needs them
        StandIn.await(() -> delete.isShown() && screen.getEPoleMenu().getDetailInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> StandIn.server().store.first("epoles", "id", "E1") == null);
        assertEquals(before - 1, StandIn.server().store.all("epoles").size());
    }
}
