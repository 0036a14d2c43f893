/*
 * Exercises the infrastructure acceptance screen against the server. It covers the location
 * picker's result, the path from plan-code search and TD list to the detail form, the list of
 * acceptances saved for later in Realm, and refusal of a gallery image with no media row. It also
 * covers uploads from the later tab and from an UploadAcceptanceAsyncTask run directly. Several
 * tests wait for the upload_tokens collection to grow after the screen is built, so its startup
 * request has reached the server before any input. Realm rows a test creates are deleted in
 * finally blocks, leaving the later list as it was for other tests.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import fpt.inf.rad.core.MediaStoreStandIn;
import fpt.inf.rad.core.model.ImageBase;
import stubserver.StubServer;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.model.acceptanceModel.uploadAcceptanceAsyncTask.UploadAcceptanceAsyncTask;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.realm.RealmController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Infrastructure acceptance (drawer 242): plan code, its TDs, a TD, its location, then the detail form. */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceInfrastructureTest {

    @Test
    public void theLocationPickerReturnsWhereTheMarkerWasDragged() {
        PopMaintainTest.signIn();
        // The picker takes its start point as a "lat,lng" string in the Location extra.
        Intent pick = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), GetLocationActivity.class)
                .putExtra("Location", "21.0300,105.8500");
        GetLocationActivity picker = Robolectric.buildActivity(GetLocationActivity.class, pick).setup().get();
        // A one-slot array lets the getMapAsync callback hand the map back, since a lambda can
        // only capture effectively final locals.
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_get_location_map)).getMapAsync(ready -> map[0] = ready);
        // The map must be ready and must already hold its marker before the marker can be dragged.
        StandIn.await(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        map[0].drag(map[0].getMarkers().get(0), new com.google.android.gms.maps.model.LatLng(21.031, 105.851));
        picker.findViewById(R.id.btn_get_location_confirm).performClick();
        // The Result extra holds the dragged position joined as lat,lng. For the drag to 21.031,
        // 105.851 that gives "21.031,105.851", without the four-decimal padding of the input.
        assertEquals("21.031,105.851", shadowOf(picker).getResultIntent().getStringExtra("Result"));
    }

    @Test
    public void planCodeListsItsTdsAndATdOpensTheDetailAtThePickedLocation() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        // Counting tokens before building the screen gives a baseline. A larger count afterwards
        // shows the screen's startup request reached the server.
        int tokens = server.store.all("upload_tokens").size();
        AcceptanceInfrastructureActivity screen = Robolectric.buildActivity(AcceptanceInfrastructureActivity.class).setup().get();
        StandIn.await(() -> server.store.all("upload_tokens").size() > tokens);
        PopMaintainTest.pause();
        SearchView plan = screen.findViewById(R.id.autocomplete_plan_code);
        SearchView.SearchAutoComplete planBox = plan.findViewById(R.id.search_src_text);
        plan.setQuery("KH-2024-01", false);
        StandIn.await(() -> planBox.getAdapter().getCount() == 1);
        // The item-click listener is called directly with position 0, the single suggestion the
        // wait above confirmed.
        planBox.getOnItemClickListener().onItemClick(null, null, 0, 0);

        ListView tds = screen.findViewById(R.id.lv_list_td);
        // The list can carry footer views, so they are subtracted to count only the plan's two
        // TDs.
        StandIn.await(() -> tds.getAdapter().getCount() - tds.getFooterViewsCount() == 2);
        PopMaintainTest.pause();
        assertTrue(tds.isShown() && tds.getChildCount() > 0); // the plan's TDs are on screen
        PopMaintainTest.clickRow(tds, 0);
        // getView makes the adapter bind row 0 after the selection; the view it returns is not
        // used.
        tds.getAdapter().getView(0, null, tds); // the list draws the chosen row
        StandIn.await(() -> screen.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        PopMaintainTest.pause();
        screen.findViewById(R.id.btn_next).performClick();

        // btn_next starts GetLocationActivity for a result. Robolectric only records that request,
        // so the answer is fed back with receiveResult.
        ShadowActivity.IntentForResult picking = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GetLocationActivity.class.getName(), picking.intent.getComponent().getClassName());
        // A Result extra in the picker's lat,lng form comes back with request code 242. The screen
        // then adds the detail fragment.
        shadowOf(screen).receiveResult(picking.intent, 242, new Intent().putExtra("Result", "21.0300,105.8500"));
        // Idling the main looper runs the pending fragment transaction, so the tagged fragment can
        // be found.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = screen.getFragmentManager().findFragmentByTag("FRAGMENT_ACCEPTANCE_DETAIL");
        // The picked string reaches the fragment unchanged, as its Location argument.
        assertEquals("21.0300,105.8500", detail.getArguments().getString("Location"));
        View form = screen.findViewById(R.id.fragment_container_detail); // the detail fills the screen under the toolbar, no tab labels
        // The form's height must equal its parent's height minus the toolbar's. For example, a
        // 1000-pixel parent with a 56-pixel toolbar needs a 944-pixel form.
        assertEquals(((View) form.getParent()).getHeight() - screen.findViewById(R.id.toolbar).getHeight(), form.getHeight());
        assertFalse(screen.findViewById(R.id.txtTabSearch).isShown());
        View lowest = screen.findViewById(R.id.img_4); // the form's lowest field scrolls into view
        // Asks the scrolling parent to bring img_4 fully into view at once (true). The looper is
        // idled so the scroll is applied before the position is read.
        lowest.requestRectangleOnScreen(new Rect(0, 0, lowest.getWidth(), lowest.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        lowest.getLocationInWindow(at);
        // The field's bottom edge, in window coordinates, must not pass the root view's height.
        assertTrue(at[1] + lowest.getHeight() <= form.getRootView().getHeight());
    }

    /** Back, then cancel on the leave question; once the screen resumes, typing a plan code searches again. */
    @Test
    public void planCodeSearchRunsAgainAfterACancelledBackAndAResume() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        int tokens = server.store.all("upload_tokens").size();
        ActivityController<AcceptanceInfrastructureActivity> controller = Robolectric.buildActivity(AcceptanceInfrastructureActivity.class).setup();
        AcceptanceInfrastructureActivity screen = controller.get();
        StandIn.await(() -> server.store.all("upload_tokens").size() > tokens);
        // Back raises a leave question, and its negative button cancels it, so the screen stays.
        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // pause then resume runs the screen's lifecycle callbacks. The search below must still
        // answer after them.
        controller.pause().resume();
        SearchView plan = screen.findViewById(R.id.autocomplete_plan_code);
        SearchView.SearchAutoComplete planBox = plan.findViewById(R.id.search_src_text);
        plan.setQuery("KH-2024-01", false);
        StandIn.await(() -> planBox.getAdapter().getCount() == 1);
    }

    /** The later tab: an acceptance saved for later is listed, its row on screen. */
    @Test
    public void laterTabListsTheSavedAcceptances() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        int tokens = server.store.all("upload_tokens").size();
        AcceptanceInfrastructureActivity screen = Robolectric.buildActivity(AcceptanceInfrastructureActivity.class).setup().get();
        StandIn.await(() -> server.store.all("upload_tokens").size() > tokens);
        // The row is written in a transaction through the screen's Realm before the later tab
        // opens, so the tab finds it when it loads.
        RealmController saved = RealmController.with(screen);
        saved.getRealm().beginTransaction();
        // generateId supplies the primary key. The finally block later uses that key to delete the
        // row.
        AcceptanceUploadLaterRealm later = saved.getRealm().createObject(AcceptanceUploadLaterRealm.class, AcceptanceUploadLaterRealm.generateId());
        later.setPlanCode("KH-2024-01");
        later.setTdName("HNIP001");
        saved.getRealm().commitTransaction();
        try {
            screen.findViewById(R.id.txtTabUploadLater).performClick();
            StandIn.await(() -> {
                RecyclerView rows = screen.findViewById(R.id.list_upload_later);
                // The list view is looked up inside the wait and may not exist until the tab
                // shows. A single row with positive height counts as on screen.
                return rows != null && rows.getChildCount() == 1 && rows.getChildAt(0).getHeight() > 0;
            });
        } finally {
            saved.removeAcceptanceInfrastructure(later.getId());
        }
    }

    /** A gallery pick whose media row is gone is refused as an invalid image, and the form stays. */
    @Test
    public void aGalleryPickWithNoMediaRowIsRefused() {
        StubServer server = StandIn.server();
        // Registers MediaStoreStandIn under MediaStore.AUTHORITY, so the app's media queries go to
        // a provider the test controls.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        PopMaintainTest.signIn();
        int tokens = server.store.all("upload_tokens").size();
        AcceptanceInfrastructureActivity screen = Robolectric.buildActivity(AcceptanceInfrastructureActivity.class).setup().get();
        StandIn.await(() -> server.store.all("upload_tokens").size() > tokens);
        PopMaintainTest.pause();
        SearchView plan = screen.findViewById(R.id.autocomplete_plan_code);
        SearchView.SearchAutoComplete planBox = plan.findViewById(R.id.search_src_text);
        plan.setQuery("KH-2024-01", false);
        StandIn.await(() -> planBox.getAdapter().getCount() == 1);
        planBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ListView tds = screen.findViewById(R.id.lv_list_td);
        StandIn.await(() -> tds.getAdapter().getCount() - tds.getFooterViewsCount() == 2);
        PopMaintainTest.pause();
        PopMaintainTest.clickRow(tds, 0);
        StandIn.await(() -> screen.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        PopMaintainTest.pause();
        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 242,
                new Intent().putExtra("Result", "21.0300,105.8500"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = screen.getFragmentManager().findFragmentByTag("FRAGMENT_ACCEPTANCE_DETAIL");
        // The gallery result is handed straight to the detail fragment with a content URI for
        // image id 404. The test expects no media row for it, so the image must be refused.
        detail.onActivityResult(0, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 404)));
        assertEquals(screen.getString(R.string.msg_image_invalid), ShadowToast.getTextOfLatestToast());
        // The fragment is still visible, so the refusal left the form open.
        assertTrue(detail.isVisible());
    }

    /** An acceptance saved without its TD name still uploads its own data from the later tab. */
    @Test
    public void laterTabUploadsARowSavedWithoutItsTdName() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        int tokens = server.store.all("upload_tokens").size();
        AcceptanceInfrastructureActivity screen = Robolectric.buildActivity(AcceptanceInfrastructureActivity.class).setup().get();
        StandIn.await(() -> server.store.all("upload_tokens").size() > tokens);
        // The model carries the TD name, but the Realm row's own TD name is never set, which is
        // the case under test.
        AcceptanceInfrastructureModel data = new AcceptanceInfrastructureModel();
        data.setPlanCode("KH-2024-01");
        data.settdName("HNIP001");
        data.setNote("Lưu khi chưa có tên TD");
        RealmController saved = RealmController.with(screen);
        saved.getRealm().beginTransaction();
        AcceptanceUploadLaterRealm later = saved.getRealm().createObject(AcceptanceUploadLaterRealm.class, AcceptanceUploadLaterRealm.generateId());
        later.setPlanCode("KH-2024-01");
        later.setAcceptanceInfrastructureModel(data);
        // One image entry is attached, and its name must show up in the server record's images
        // field.
        later.setImages(new ArrayList<>(Arrays.asList(new ImageBase("tongquan", "acceptance/tongquan.jpg", "HNIP001_tongquan.jpg"))));
        saved.getRealm().commitTransaction();
        long id = later.getId();
        try {
            screen.findViewById(R.id.txtTabUploadLater).performClick();
            RecyclerView[] rows = new RecyclerView[1];
            StandIn.await(() -> (rows[0] = screen.findViewById(R.id.list_upload_later)) != null && rows[0].getChildCount() == 1);
            // Tapping the row asks to confirm the upload, and the positive button starts it.
            rows[0].getChildAt(0).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The server record is found by its note text, which only this test uses.
            StandIn.await(() -> server.store.first("acceptance_info", "note", "Lưu khi chưa có tên TD") != null);
            // images is stored as one string, so the check looks for the photo name inside it.
            assertTrue(server.store.first("acceptance_info", "note", "Lưu khi chưa có tên TD").get("images").getAsString().contains("tongquan"));
        } finally {
            saved.removeAcceptanceInfrastructure(id);
        }
    }

    /** An upload of several steps sends the photos of every step, not only the first. */
    @Test
    public void uploadSendsThePhotosOfEveryStep() {
        StubServer server = StandIn.server();
        PopMaintainTest.signIn();
        AcceptanceInfrastructureActivity screen = Robolectric.buildActivity(AcceptanceInfrastructureActivity.class).setup().get();
        AcceptanceInfrastructureModel data = new AcceptanceInfrastructureModel();
        data.setPlanCode("KH-2024-01");
        data.settdName("HNIP001");
        data.setNote("Hai bước ảnh");
        // The task runs directly with two PopBase steps of one photo each, without going through
        // the form. screen is passed to its constructor twice.
        new UploadAcceptanceAsyncTask(screen, Arrays.asList(
                new PopBase("", "", new ArrayList<>(Arrays.asList(new ImageBase("tongquan", "acceptance/tongquan.jpg", "tongquan.jpg")))),
                new PopBase("", "", new ArrayList<>(Arrays.asList(new ImageBase("congsuat", "acceptance/congsuat.jpg", "congsuat.jpg"))))),
                "1", screen, data).execute();
        StandIn.await(() -> server.store.first("acceptance_info", "note", "Hai bước ảnh") != null);
        String images = server.store.first("acceptance_info", "note", "Hai bước ảnh").get("images").getAsString();
        // Both names must appear. An upload that sent only the first step would lack congsuat.
        assertTrue(images.contains("tongquan") && images.contains("congsuat"));
    }
}
