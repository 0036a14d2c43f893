package v2.rad.inf.mobimap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.quinny898.library.persistentsearch.SearchBox;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.recyclerView.recyclerViewAdapters.DrawerAdapter;
import v2.rad.inf.mobimap.utils.Constants;

import static org.robolectric.Shadows.shadowOf;

/** The signed-in main map at a GPS fix in Hà Nội, as the launcher opens it, and what a user does on it (drawn as on a device). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MapTestBase {

    protected MainActivity main;
    protected GoogleMap map;

    @Before
    public void openMap() {
        Intent start = SignedIn.login();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Constants.MAP = null;
        Constants.CLUSTERMANAGER = null;
        Constants.MARKERS = null;
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        StandIn.await(() -> Constants.MAP != null && drawer().getAdapter() != null);
        map = (GoogleMap) Constants.MAP;
    }

    protected RecyclerView drawer() {
        return main.findViewById(R.id.recyclerViewDrawer);
    }

    protected EditText searchField() {
        return (EditText) ((ViewGroup) ((SearchBox) main.findViewById(R.id.searchbox)).getChildAt(0)).getChildAt(2);
    }

    /** Types into the open search box and picks the first suggestion the app lists. */
    protected void typeAndPick(String text) {
        searchField().setText(text);
        ViewGroup results = (ViewGroup) ((SearchBox) main.findViewById(R.id.searchbox)).getChildAt(1);
        StandIn.await(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
    }

    protected void openDrawerItem(int id) {
        main.setFragment(((DrawerAdapter) drawer().getAdapter()).getDrawerItemById(id));
        StandIn.await(() -> true);
    }

    protected Marker marker(String snippetPrefix) {
        for (Marker m : map.getMarkers()) if (m.getSnippet() != null && m.getSnippet().startsWith(snippetPrefix)) return m;
        return null;
    }

    /** Searches an object by name on the object tab and taps its marker. */
    protected void tapObject(String name) {
        openDrawerItem(32);
        typeAndPick(name);
        StandIn.await(() -> marker("Object@" + name) != null);
        map.click(marker("Object@" + name));
    }

    /** The newest showing dialog of the type (request progress dialogs come and go above it). */
    protected static <T extends Dialog> T awaitDialog(Class<T> type) {
        StandIn.await(() -> showing(type) != null);
        return showing(type);
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        return found;
    }

    /** The message of the newest showing alert (the app's Common.alertDialog). */
    protected static String alertMessage() {
        StandIn.await(() -> alert() != null);
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    private static android.app.AlertDialog alert() {
        android.app.AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()) found = (android.app.AlertDialog) d;
        }
        return found;
    }
}
