/*
 * Drives the project object history screen under Robolectric. A saved branch, district and project
 * are written before launch, the confirm button is pressed, and the map's markers are awaited;
 * tapping one opens that object's edit pages. The static helpers opened, map and marker are reused
 * by ProjectObjectsActivityTest, and each polls through StandIn.await until its asynchronous state
 * appears. The tests then change the form and read the server store from StandIn. A valid edit
 * updates PO1 in place, an oversized count leaves it unchanged, and a gallery result whose image
 * cannot be read is refused with a toast.
 */
package v2.rad.inf.mobimap.import_object;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import fpt.inf.rad.core.MediaStoreStandIn;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.googlemap.GeneralGoogleMap;
import v2.rad.inf.mobimap.import_epole.ImportElectricPoleTest;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectHistoryActivity;
import v2.rad.inf.mobimap.import_object.fragment.ProjectObjectInfoAdvancedFragment;
import v2.rad.inf.mobimap.import_object.fragment.ProjectObjectInfoBasicFragment;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's objects on the map (drawer 182), with the branch, district and project confirmed last time; a tapped one edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectObjectHistoryActivityTest {

    /** The screen on project PRJ1 (branch 1, district 11, confirmed last time), its objects asked for. */
    static ProjectObjectHistoryActivity opened() {
        // These preferences must be written before the activity is built. The await below expects
        // the loaded project to be PRJ1, the value stored here.
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_BRANCHID, "1");
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_DISTRICTID, "11");
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_PROJECTID, "PRJ1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProjectObjectHistoryActivity.class).putExtra("title", "Dự án");
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up straight away.
        ProjectObjectHistoryActivity activity = Robolectric.buildActivity(ProjectObjectHistoryActivity.class, intent).setup().get();
        // The project info arrives asynchronously, so the confirm click below waits until PRJ1 is
        // loaded.
        StandIn.await(() -> "PRJ1".equals(activity.getProjectInfo().getID()));
        // Pressing confirm requests the project's objects, so callers await markers only after
        // this returns.
        activity.findViewById(R.id.snbProjectHistoryOption_btnConfirm).performClick();
        return activity;
    }

    /** The screen's map, once it is ready. */
    static GoogleMap map(FragmentActivity activity) {
        // The map is delivered to a callback, and a lambda cannot reassign a local variable, so a
        // one-element array carries the result out.
        GoogleMap[] map = new GoogleMap[1];
        // Each attached GeneralGoogleMap is asked for its inner SupportMapFragment's map. If none
        // is attached, map[0] stays null and the await below never succeeds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneralGoogleMap) ((SupportMapFragment) f.getChildFragmentManager()
                    .findFragmentById(R.id.frgGeneralMap_fmGoogleMap)).getMapAsync(m -> map[0] = m);
        }
        // getMapAsync runs its callback later on the main thread, so the result is polled for
        // rather than read at once.
        StandIn.await(() -> map[0] != null);
        return map[0];
    }

    /** The marker of the object with the id, once the map shows it. */
    static Marker marker(GoogleMap map, String objectId) {
        Marker[] found = new Marker[1];
        StandIn.await(() -> {
            // Markers are matched by a tag equal to the object id. The loop reruns on every poll,
            // so a marker added after the first check is still found; with duplicate tags, the
            // last one iterated is kept.
            for (Marker m : map.getMarkers()) if (objectId.equals(m.getTag())) found[0] = m;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void showsTheProjectsObjectsAndSavesATappedOnesEdit() throws Exception {
        // The media provider is registered under the MediaStore authority so the camera helper can
        // write its photo through the content resolver.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        SignedIn.login();
        StandIn.gps(21.0287, 105.8544); // the user stands 15 m from PO1
        ProjectObjectHistoryActivity activity = opened();
        GoogleMap map = map(activity);
        // The expected marker count comes from the store: every object whose projectId is PRJ1,
        // skipping entries without that field. The assertion therefore follows the data rather
        // than a fixed number.
        int objects = StandIn.server().store.find("project_objects", o -> o.has("projectId") && "PRJ1".equals(o.get("projectId").getAsString())).size();
        // Markers appear only after the server reply is handled, so the count is awaited.
        StandIn.await(() -> map.getMarkers().size() == objects);
        // the map takes the screen below the toolbar
        assertTrue(activity.findViewById(R.id.map).getHeight() * 2 > activity.getWindow().getDecorView().getHeight());
        // Advancing the main looper one second lets delayed map work finish before the marker tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping PO1's marker opens the history page fragment, which is then awaited by its tag.
        map.click(marker(map, "PO1"));
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("PageProjectObjectHistoryFragment") != null);

        // The object's form: another planned port count and a photo, saved onto the object
        View basic = ImportElectricPoleTest.page(activity.getSupportFragmentManager().getFragments(), ProjectObjectInfoBasicFragment.class).getView();
        Spinner ports = basic.findViewById(R.id.cbb_spinner_port_dukien);
        // The port list fills asynchronously. At least three entries are needed because index 2 is
        // selected further down.
        StandIn.await(() -> ports.getAdapter().getCount() > 2);
        // The selected row is rendered from the adapter, so its text can be read without relying
        // on the spinner's own child views.
        View port = ports.getAdapter().getView(ports.getSelectedItemPosition(), null, ports); // the object's saved port
        assertEquals("8", ((TextView) port.findViewById(R.id.spinner_item_title)).getText().toString());
        Spinner project = basic.findViewById(R.id.cbb_spinner_du_an); // the row names the object's project
        View shown = project.getAdapter().getView(project.getSelectedItemPosition(), null, project);
        assertEquals("Dự án phủ Hoàn Kiếm 2024", ((TextView) shown.findViewById(R.id.spinner_item_title)).getText().toString());
        // After the save, PO1's name is expected to read 16, so this test depends on index 2 of
        // the port list leading to that value.
        ports.setSelection(2);
        // The first photo slot is filled through the camera helper before saving.
        ProjectObjectsActivityTest.photo(activity, basic);
        // The count taken before the save lets the last assertion show that the edit updated PO1
        // and did not add a record.
        int before = StandIn.server().store.all("project_objects").size();
        activity.findViewById(R.id.btn_tool_ok).performClick();
        // The await below reads this same object again, so it depends on the store changing the
        // entry in place.
        JsonObject po1 = StandIn.server().store.first("project_objects", "objectId", "PO1");
        StandIn.await(() -> "16".equals(po1.get("name").getAsString()));
        assertEquals(before, StandIn.server().store.all("project_objects").size());
    }

    @Test
    public void aCountTooLargeForTheFormIsNotSaved() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        SignedIn.login();
        StandIn.gps(21.0287, 105.8544); // the user stands 15 m from PO1
        ProjectObjectHistoryActivity activity = opened();
        GoogleMap map = map(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.click(marker(map, "PO1"));
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("PageProjectObjectHistoryFragment") != null);
        View basic = ImportElectricPoleTest.page(activity.getSupportFragmentManager().getFragments(), ProjectObjectInfoBasicFragment.class).getView();
        Spinner ports = basic.findViewById(R.id.cbb_spinner_port_dukien);
        // More than three entries are needed because index 3 may be chosen below.
        StandIn.await(() -> ports.getAdapter().getCount() > 3);
        JsonObject po1 = StandIn.server().store.first("project_objects", "objectId", "PO1");
        // PO1's name before the edit is kept so it can be compared after the rejected save.
        String saved = po1.get("name").getAsString();
        // Worked example: if index 2 is preselected, 3 is chosen; otherwise 2 is chosen. The
        // selection therefore always differs from the saved one.
        ports.setSelection(ports.getSelectedItemPosition() == 2 ? 3 : 2); // another planned port count
        ProjectObjectsActivityTest.photo(activity, basic);
        // The advanced page is a separate fragment, found the same way as the basic page.
        View advanced = ImportElectricPoleTest.page(activity.getSupportFragmentManager().getFragments(), ProjectObjectInfoAdvancedFragment.class).getView();
        ((EditText) advanced.findViewById(R.id.edt_rival_vnpt)).setText("99999999999"); // more than a count holds
        activity.findViewById(R.id.btn_tool_ok).performClick();
        // The form says its data is invalid, and the object keeps what was saved
        long end = System.currentTimeMillis() + 3000;
        // There is no state to await here. Instead the main looper is drained for three seconds,
        // so any save request would have time to reach the store before the name is compared.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The store is queried again, so the latest entry for PO1 is compared with the name
        // captured before the edit.
        assertEquals(saved, StandIn.server().store.first("project_objects", "objectId", "PO1").get("name").getAsString());
    }

    /** A gallery pick whose media row is gone is refused as an invalid image, and the form stays. */
    @Test
    public void aGalleryPickWithNoMediaRowIsRefused() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        SignedIn.login();
        StandIn.gps(21.0287, 105.8544); // the user stands 15 m from PO1
        ProjectObjectHistoryActivity activity = opened();
        GoogleMap map = map(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.click(marker(map, "PO1"));
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("PageProjectObjectHistoryFragment") != null);
        Fragment basic = ImportElectricPoleTest.page(activity.getSupportFragmentManager().getFragments(), ProjectObjectInfoBasicFragment.class);
        // A successful result is delivered straight to the fragment, skipping the picker, so only
        // the fragment's handling of the returned media URI is exercised.
        basic.onActivityResult(0, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 404)));
        assertEquals(activity.getString(R.string.msg_image_invalid), ShadowToast.getTextOfLatestToast());
        // The basic page must still be visible, meaning the refused image neither closed nor
        // replaced the form.
        assertTrue(basic.isVisible());
    }
}
