/*
 * Drives the add-object screen from a saved project choice to a newly stored object. Once the
 * project loads, the location button is pressed, and the nearby-objects result fills the counts
 * bar and the markers. The detail button then opens the form, which is filled and saved. The new
 * record is read from the server store by index, and its marker is awaited on a freshly opened
 * history screen using ProjectObjectHistoryActivityTest's helpers. The static photo helper
 * simulates a camera capture into the form's first slot and is shared with that test.
 */
package v2.rad.inf.mobimap.import_object;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.time.Duration;

import fpt.inf.rad.core.MediaStoreStandIn;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.ImportElectricPoleTest;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectsActivity;
import v2.rad.inf.mobimap.import_object.fragment.ProjectObjectInfoBasicFragment;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new project object at the map's centre (drawer 172): the location confirmed, the project's objects around it, the new object's form, saved and on its project's map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectObjectsActivityTest {

    @Test
    public void aConfirmedLocationShowsTheObjectsAroundItAndItsFormCreatesTheObject() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        SignedIn.login();
        StandIn.gps(21.0287, 105.8544); // the user stands 15 m from PO1
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_BRANCHID, "1"); // the project confirmed last time
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_DISTRICTID, "11");
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_PROJECTID, "PRJ1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProjectObjectsActivity.class).putExtra("title", "Thêm đối tượng");
        ProjectObjectsActivity activity = Robolectric.buildActivity(ProjectObjectsActivity.class, intent).setup().get();
        // The project info is null until it loads, so it is checked for null before its id is
        // compared.
        StandIn.await(() -> activity.getProjectInfo() != null && "PRJ1".equals(activity.getProjectInfo().getID()));

        GoogleMap map = ProjectObjectHistoryActivityTest.map(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the camera settles on the user; a tap, not a double tap
        // Confirming the location starts the nearby lookup. Its model is non-null only once the
        // result has been handled.
        activity.findViewById(R.id.updateLocationButton).performClick();
        StandIn.await(() -> activity.getObjectNearByRadiusModel() != null);
        View counts = activity.findViewById(R.id.actImportProjectObject_snvChangeOption); // the bar over the map
        // The bar reports one object and eight ports, matching PO1's saved port count of 8 that
        // the history test reads from its form.
        assertEquals("1", ((TextView) counts.findViewById(R.id.snbProjectOption_tvObjectCount)).getText().toString());
        assertEquals("8", ((TextView) counts.findViewById(R.id.snbProjectOption_tvPortCount)).getText().toString());
        assertEquals(2, map.getMarkers().size()); // the chosen spot and PO1

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The detail button shows the frame container and adds the form fragment. idle() runs that
        // pending transaction before the visibility and tag checks.
        activity.findViewById(R.id.actImportProjectObject_btnShowDetail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_container).getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PageProjectObjectFragment"));

        // The form: a planned port count, the address, a photo
        View basic = ImportElectricPoleTest.page(activity.getSupportFragmentManager().getFragments(), ProjectObjectInfoBasicFragment.class).getView();
        Spinner ports = basic.findViewById(R.id.cbb_spinner_port_dukien);
        // At least two entries are needed so that index 1 exists.
        StandIn.await(() -> ports.getAdapter().getCount() > 1);
        ports.setSelection(1);
        EditText address = basic.findViewById(R.id.lbl_diachi);
        Rect shown = new Rect(); // the address field laid out on screen, where the user fills it in
        // getGlobalVisibleRect returns false for a view that is not shown. Together with the size
        // checks, the test fails if the field is hidden, off screen or zero-sized.
        assertTrue(address.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        address.setText("12 Tràng Tiền");
        photo(activity, basic);
        int before = StandIn.server().store.all("project_objects").size();
        activity.findViewById(R.id.btn_tool_ok).performClick();
        // Exactly one record must be added. The next lines read it at index before, so they depend
        // on the store appending new records.
        StandIn.await(() -> StandIn.server().store.all("project_objects").size() == before + 1);
        assertEquals("8", StandIn.server().store.all("project_objects").get(before).get("tdName").getAsString());
        // the project's map shows it
        String id = StandIn.server().store.all("project_objects").get(before).get("objectId").getAsString();
        // The check is the wait itself: marker() returns only once a marker tagged with the new id
        // is on the reopened screen's map.
        ProjectObjectHistoryActivityTest.marker(ProjectObjectHistoryActivityTest.map(ProjectObjectHistoryActivityTest.opened()), id);
    }

    /** Takes a photo with the camera into the form's first slot. */
    public static void photo(Activity activity, View form) throws Exception {
        View add = form.findViewById(R.id.img_add_1);
        // Pending main-thread work runs before the add button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click starts the camera for a result. Robolectric records that start instead of
        // launching anything.
        add.performClick();
        // The most recently recorded start is taken as the camera request, so nothing else may
        // start an activity between the click and this line.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The output URI from EXTRA_OUTPUT is opened through the content resolver, so a media
        // provider must be registered first, as each caller does. try-with-resources closes the
        // stream before the result is delivered.
        try (OutputStream photo = activity.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A small 64 by 48 bitmap is compressed to JPEG at quality 90 and written where the
            // form expects its photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The result carries an empty intent because the photo is already at the output URI.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The add button hides once the slot holds the photo, which shows the capture was handled.
        StandIn.await(() -> add.getVisibility() == View.GONE);
    }
}
