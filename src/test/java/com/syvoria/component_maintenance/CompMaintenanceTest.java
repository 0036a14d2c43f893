/*
 * Exercises the component maintenance screens under Robolectric against the store from
 * StandIn.server(). The tests cover the checklist list and its check-in, QR scans for check-in and
 * for device info, and the checklist form with its steps, Room cache and completion. It also holds
 * public static helpers that AgencyTest imports (row, alertMessage, answer, photo) and others
 * (layout, shown). These lay out RecyclerViews at a fixed 1080×1920 size, read and answer the
 * latest custom dialog, and feed a camera photo into a TakePhotoLayout. Tests that change store
 * rows put them back in finally blocks.
 */
package com.syvoria.component_maintenance;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.gson.JsonObject;
import com.syvoria.db.AppDatabase;
import com.syvoria.component_maintenance.activity.CompMaintenanceDetailChecklistActivity;
import com.syvoria.component_maintenance.activity.CompMaintenanceMainActivity;
import com.syvoria.component_maintenance.activity.CompMaintenanceScanQRActivity;
import com.syvoria.component_maintenance.adapter.CompMaintenanceItemChecklistAdapter;
import com.syvoria.component_maintenance.fragment.CompMaintenanceBasePageFragment;
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import fpt.inf.rad.core.MediaStoreStandIn;
import fpt.inf.rad.core.custom.TakePhotoLayout;
import fpt.inf.rad.core.qr_code.activity.ScanQRCodeActivity;
import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Component checklists (drawer 422), check-in with the device's QR, device look-up by QR. */
@RunWith(RobolectricTestRunner.class)
public class CompMaintenanceTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    static RecyclerView list(FragmentActivity activity, int tab) {
        // Takes the fragment at index tab in the manager's list and reads its list; requireView
        // throws if that fragment has no view yet.
        return activity.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.frgBaseComp_rvListData);
    }

    public static View row(RecyclerView list, int position) {
        // Gives the list an exact 1080×1920 measure and layout so the adapter binds rows.
        // findViewHolderForAdapterPosition returns null for a row not laid out, and the
        // dereference then throws, so only rows within that size can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns null when no dialog is showing or it has no customDialogMessage view; tests wait for
     * a non-null result to know an alert is up.
     */
    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the latest dialog may still be a progress dialog, which has no message view
        TextView message = dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(fpt.inf.rad.core.R.id.customDialogMessage);
        return message == null ? null : message.getText().toString();
    }

    /** The scanner's answer, as zxing's capture screen hands it back. */
    static void scanned(Activity activity, String contents) {
        // Takes the scanner start off the queue, checks it is ScanQRCodeActivity and answers it
        // with SCAN_RESULT and RESULT_OK. Each call needs a fresh scanner start queued by the
        // screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    @Test
    public void listChecklistsCheckInAndOpenTheScan() {
        StubServer server = StandIn.server();
        // The GPS is set to the seeded devices' point, so the check-in's location check is 0 m
        // away.
        StandIn.gps(10.7769, 106.7009);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceMainActivity.class)
                .putExtra("title", "Bảo trì thiết bị");
        CompMaintenanceMainActivity activity = Robolectric.buildActivity(CompMaintenanceMainActivity.class, intent).setup().get();
        RecyclerView waiting = list(activity, 0);
        // The seed gives tab 0 exactly two waiting checklists; row 0 is ML-HCM-001.
        StandIn.await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 2);
        assertEquals("ML-HCM-001", ((TextView) row(waiting, 0).findViewById(R.id.itemCompTaskTVName)).getText().toString());

        // Tapping the row sends the check-in before the scan screen opens.
        row(waiting, 0).findViewById(R.id.itemCompContainer).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompMaintenanceScanQRActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("qr_scan_check_in", scan.getStringExtra("qr_scan_type"));
        // The check-in moves CL-ML-01 to statusCode 1 with status Đang bảo trì in the store.
        assertEquals(1, server.store.first("component_checklists", "checklistId", "CL-ML-01").get("statusCode").getAsInt());
        assertEquals("Đang bảo trì", server.store.first("component_checklists", "checklistId", "CL-ML-01").get("status").getAsString());
    }

    /** The list is pulled down while the check-in is answered: the scan opens for the checklist tapped. */
    @Test
    public void refreshDuringCheckInKeepsTheTappedChecklist() throws Exception {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        JsonObject tapped = server.store.first("component_checklists", "checklistId", "CL-ML-01");
        // statusCode 0 makes the tap send a new check-in, which the loop below waits for.
        tapped.addProperty("statusCode", 0);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceMainActivity.class)
                .putExtra("title", "Bảo trì thiết bị");
        CompMaintenanceMainActivity activity = Robolectric.buildActivity(CompMaintenanceMainActivity.class, intent).setup().get();
        RecyclerView waiting = list(activity, 0);
        StandIn.await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 2);
        row(waiting, 0).findViewById(R.id.itemCompContainer).performClick();
        // Polls the store row on real time every 20 ms for up to 15 s, failing with "check-in not
        // received" if statusCode never becomes 1.
        for (long end = System.currentTimeMillis() + 15000; tapped.get("statusCode").getAsInt() != 1; Thread.sleep(20))
            assertTrue("check-in not received", System.currentTimeMillis() < end);
        // the reloaded list has the other checklist first
        JsonObject other = server.store.first("component_checklists", "checklistId", "CL-ML-02");
        // Removing tapped and adding it back moves it behind CL-ML-02 in the collection.
        server.store.remove("component_checklists", c -> c == tapped);
        server.store.add("component_checklists", tapped);
        try {
            ((CompMaintenanceBasePageFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
            StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent scan = shadowOf(activity).getNextStartedActivity();
            assertEquals(CompMaintenanceScanQRActivity.class.getName(), scan.getComponent().getClassName());
            assertEquals("CL-ML-01", ((CompMaintenanceChecklistModel) scan.getSerializableExtra("data")).getChecklistId());
        } finally {
            // Puts CL-ML-02 back behind CL-ML-01 and resets statusCode 0 for later tests.
            server.store.remove("component_checklists", c -> c == other);
            server.store.add("component_checklists", other);
            tapped.addProperty("statusCode", 0);
        }
    }

    /** A next page that fails to load takes its loading row off the list. */
    @Test
    public void failedNextPageTakesItsLoadingRowOff() {
        StandIn.server();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceMainActivity.class)
                .putExtra("title", "Bảo trì thiết bị");
        CompMaintenanceMainActivity activity = Robolectric.buildActivity(CompMaintenanceMainActivity.class, intent).setup().get();
        RecyclerView waiting = list(activity, 0);
        StandIn.await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 2);
        // Laid out without running the main looper, so the page's second first-page reply (onResume
        // asks again) can't reset the list in between.
        ((CompMaintenanceItemChecklistAdapter) waiting.getAdapter()).addBottomLoading();
        // layoutLists only measures and lays out views; it does not idle the looper, unlike
        // layout.
        layoutLists(activity.getWindow().getDecorView());
        // addBottomLoading adds exactly one loading row.
        assertEquals(1, loadingRows(waiting));
        ((CompMaintenanceBasePageFragment) activity.getSupportFragmentManager().getFragments().get(0)).onGetMoreCheckListFailed("Mất kết nối");
        // After the failure callback the loading row is gone from the laid-out children.
        layoutLists(activity.getWindow().getDecorView());
        assertEquals(0, loadingRows(waiting));
    }

    /** The loading rows the list lays out (a row animating away is not counted). */
    private static int loadingRows(RecyclerView list) {
        // Children come from the layout manager, so only rows it has laid out are counted.
        int count = 0;
        for (int i = 0; i < list.getLayoutManager().getChildCount(); i++)
            if (list.getLayoutManager().getChildAt(i).findViewById(R.id.itemCompProgress) != null) count++;
        return count;
    }

    /** The notification opens the scan in check-in mode; only the checklist's own device passes. */
    @Test
    public void checkInQrMustMatchTheDevice() {
        StandIn.server();
        // The whole row is passed as JSON in data_notification.
        JsonObject item = StandIn.server().store.first("component_checklists", "checklistId", "CL-ML-01");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceScanQRActivity.class)
                .putExtra("data_notification", item.toString());
        CompMaintenanceScanQRActivity activity = Robolectric.buildActivity(CompMaintenanceScanQRActivity.class, intent).setup().get();

        // ML-HCM-002 is not the checklist's device ML-HCM-001, so the screen starts the scanner
        // again with ErrorData.
        scanned(activity, "ML-HCM-002|MayLanh");
        // peek leaves the restarted scanner on the queue, so the next scanned call answers that
        // one.
        Intent again = shadowOf(activity).peekNextStartedActivity();
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_code_dont_match_checklist), again.getStringExtra("ErrorData"));

        // The matching code opens the detail form with the checklist as data.
        scanned(activity, "ML-HCM-001|MayLanh");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompMaintenanceDetailChecklistActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CL-ML-01", ((CompMaintenanceChecklistModel) detail.getSerializableExtra("data")).getChecklistId());
    }

    @Test
    public void lookUpADeviceByQr() {
        StandIn.server();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceScanQRActivity.class)
                .putExtra("qr_scan_type", "qr_scan_info");
        CompMaintenanceScanQRActivity activity = Robolectric.buildActivity(CompMaintenanceScanQRActivity.class, intent).setup().get();
        scanned(activity, "ML-HCM-001|MayLanh");
        RecyclerView info = activity.findViewById(R.id.actCompQRResult);
        StandIn.await(() -> info.getAdapter().getItemCount() > 0);
        assertEquals(CoreUtilHelper.getStringRes(R.string.lbl_freezer_info), ((TextView) activity.findViewById(R.id.actCompQRTitle)).getText().toString());
        // The first info row shows the model value that the store holds for ML-HCM-001.
        assertEquals("Daikin FTKC50", ((TextView) row(info, 0).findViewById(R.id.itemCompInfoTVValue)).getText().toString());
    }

    /** Lays the screen's lists out, as frames do, so that they hold their rows. */
    public static void layout(Activity activity) {
        // Idles the main looper for 100 ms so posted work runs, then lays every RecyclerView out
        // three times.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int pass = 0; pass < 3; pass++) layoutLists(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that measures and lays out each RecyclerView at an exact 1080×1920 before
     * visiting its children, so rows it has just created are walked too.
     */
    private static void layoutLists(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) layoutLists(((ViewGroup) view).getChildAt(i));
    }

    /** Takes a photo with the camera app into the first empty photo slot on screen. */
    public static void photo(Activity activity) throws Exception {
        // Registers MediaStoreStandIn as the provider for MediaStore.AUTHORITY before the camera
        // flow starts.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        layout(activity);
        // emptySlot returns null when no slot is empty, and the tap on the next line then throws.
        TakePhotoLayout slot = emptySlot(activity.getWindow().getDecorView());
        slot.findViewById(fpt.inf.rad.core.R.id.icTakeImagePicture).performClick();
        android.widget.PopupWindow choice = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The tap may start the camera at once or show a popup to choose from; the take-photo
        // button is clicked only when nothing has started and the popup is showing.
        if (shadowOf(activity).peekNextStartedActivity() == null && choice != null && choice.isShowing())
            choice.getContentView().findViewById(fpt.inf.rad.core.R.id.btnTakePhoto).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 64×48 all-black JPEG is written into the slot's file before the result arrives.
        File file = slot.getCurrentFile();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The result carries no data intent, so the slot must read the image from its file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    private static TakePhotoLayout emptySlot(View view) {
        // The first shown TakePhotoLayout whose take-picture icon is also shown counts as empty.
        if (view instanceof TakePhotoLayout && view.isShown()
                && view.findViewById(fpt.inf.rad.core.R.id.icTakeImagePicture).isShown()) return (TakePhotoLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TakePhotoLayout found = emptySlot(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The view with this id that is on screen (each page of a form holds one). */
    public static View shown(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        // First match in tree order, or null when no shown view has the id.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views with this id that are on screen, in order. */
    private static void find(View view, int id, List<View> found) {
        // isShown needs the view and every ancestor to be visible, so copies on hidden pages are
        // skipped.
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
    }

    /** Taps the dialog's button with the given text. */
    public static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tries the positive button, then the negative one, and clicks the first whose text equals
        // the given text exactly.
        for (int id : new int[]{fpt.inf.rad.core.R.id.customDialogPositive, fpt.inf.rad.core.R.id.customDialogNegative}) {
            TextView button = dialog.findViewById(id);
            if (button != null && button.getText().toString().equals(text)) { button.performClick(); return; }
        }
        // Reached when neither button is present with that text.
        throw new AssertionError("no button " + text);
    }

    private static String cachedStep(String checklistId, int step, String type) throws Exception {
        // The Room query runs on a new single-thread executor and get() blocks for it, since Room
        // refuses queries on the main thread by default. The id and type are lowercased before the
        // lookup.
        return Executors.newSingleThreadExecutor().submit(() -> AppDatabase.Companion.invoke(ApplicationProvider.getApplicationContext())
                .compMaintenanceDetailCacheDao().getCacheData(checklistId.toLowerCase(), step, type.toLowerCase())).get();
    }

    /** The form of a checklist in maintenance, as the list opens it, with its one step sent. */
    private static CompMaintenanceDetailChecklistActivity formAtCompletion(StubServer server) {
        // Deletes any earlier send of step 1, so the wait below sees this run's send.
        server.store.remove("checklist_details", d -> d.get("key").getAsString().equals("CL-PD-02_1"));
        JsonObject item = server.store.first("component_checklists", "checklistId", "CL-PD-02");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceDetailChecklistActivity.class)
                .putExtra("data", CoreUtilHelper.getGson().fromJson(item, CompMaintenanceChecklistModel.class)).putExtra("tab_type", 0);
        CompMaintenanceDetailChecklistActivity a = Robolectric.buildActivity(CompMaintenanceDetailChecklistActivity.class, intent).setup().get();
        // The toolbar title Kiểm tra máy shows once the form has loaded step 1.
        StandIn.await(() -> "Kiểm tra máy".equals(a.getTextTitleToolBar().getText().toString()));
        layout(a);
        // Turns the step's switch on; the toolbar's right button then sends the step.
        a.findViewById(R.id.layoutRatingPopSwitch_swStatus).performClick();
        a.getBtnToolBarRight().performClick();
        // Done when the step is in checklist_details and the right button is no longer visible.
        StandIn.await(() -> server.store.first("checklist_details", "key", "CL-PD-02_1") != null
                && a.getBtnToolBarRight().getVisibility() != View.VISIBLE);
        return a;
    }

    /** A step is sent and cached in Room; the partner photo and the completion close the checklist and clear the cache. */
    @Test
    public void formStepIsSentAndCachedThenCompletedWithThePartnerPhoto() throws Exception {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        CompMaintenanceDetailChecklistActivity a = formAtCompletion(server);
        // The cache is keyed by checklist CL-PD-02, step 1 and type MayPhatDien. Any exception
        // from the query is rethrown as an AssertionError, so the wait fails on it.
        StandIn.await(() -> { try { return cachedStep("CL-PD-02", 1, "MayPhatDien") != null; } catch (Exception e) { throw new AssertionError(e); } });

        photo(a);
        shown(a, R.id.layoutBaseRatingPopDetail_txtConfirm).performClick();
        answer(CoreUtilHelper.getStringRes(R.string.lbl_ok_1));
        // Completion sets statusCode 3 with status Đã bảo trì.
        StandIn.await(() -> server.store.first("component_checklists", "checklistId", "CL-PD-02").get("statusCode").getAsInt() == 3);
        assertEquals("Đã bảo trì", server.store.first("component_checklists", "checklistId", "CL-PD-02").get("status").getAsString());
        // Completion also removes the cached step from Room.
        StandIn.await(() -> { try { return cachedStep("CL-PD-02", 1, "MayPhatDien") == null; } catch (Exception e) { throw new AssertionError(e); } });
    }

    /** Step 2 takes the device's serial looked up in the inventory, with a note, and is sent. */
    @Test
    public void stepTwoIsPassedWithTheLookedUpSerial() throws Exception {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        // Removes every sent step of CL-ML-01, so the form opens at step 1.
        server.store.remove("checklist_details", d -> d.get("key").getAsString().startsWith("CL-ML-01_"));
        JsonObject item = server.store.first("component_checklists", "checklistId", "CL-ML-01");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceDetailChecklistActivity.class)
                .putExtra("data", CoreUtilHelper.getGson().fromJson(item, CompMaintenanceChecklistModel.class)).putExtra("tab_type", 0);
        CompMaintenanceDetailChecklistActivity a = Robolectric.buildActivity(CompMaintenanceDetailChecklistActivity.class, intent).setup().get();
        StandIn.await(() -> "Kiểm tra dàn lạnh".equals(a.getTextTitleToolBar().getText().toString()));
        layout(a);
        // Step 1 needs the switch on, the value 15 and a photo before it is sent.
        shown(a, R.id.layoutRatingPopSwitch_swStatus).performClick();
        ((EditText) shown(a, R.id.layCompTR_edtValue)).setText("15");
        photo(a);
        a.getBtnToolBarRight().performClick();
        // The step 2 title shows once step 1 has been sent.
        StandIn.await(() -> "Kiểm tra dàn nóng".equals(a.getTextTitleToolBar().getText().toString()));
        layout(a);
        // The inventory icon fills the first bottom value with the serial DK-50-7781.
        shown(a, R.id.layCompText_icInventory).performClick();
        List<View> values = new ArrayList<>();
        find(a.getWindow().getDecorView(), R.id.layBaseCompBottomEdtValue, values);
        StandIn.await(() -> "DK-50-7781".equals(((EditText) values.get(0)).getText().toString()));
        ((EditText) values.get(1)).setText("Dàn nóng sạch");
        a.getBtnToolBarRight().performClick();
        // Waits for both step 2 in checklist_details and a history row holding the serial.
        StandIn.await(() -> server.store.first("checklist_details", "key", "CL-ML-01_2") != null
                && server.store.first("checklist_history", "value", "DK-50-7781") != null);
        // The history row for the serial must carry the id C21.
        assertEquals("C21", server.store.first("checklist_history", "value", "DK-50-7781").get("id").getAsString());
    }

    /** A switch of type 1 reads yes / no, not pass / fail. */
    @Test
    public void switchOfTypeOneShowsYesAndNo() {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        server.store.remove("checklist_details", d -> d.get("key").getAsString().equals("CL-PD-02_1"));
        // Walks the MayPhatDien template to its first step, first parent criterion and first child
        // criterion, and sets that child's type to "1"; finally removes the field again.
        JsonObject criterion = server.store.first("checklist_templates", "type", "MayPhatDien").getAsJsonArray("steps").get(0).getAsJsonObject()
                .getAsJsonArray("criteria_parent").get(0).getAsJsonObject().getAsJsonArray("criteria_child").get(0).getAsJsonObject();
        criterion.addProperty("type", "1");
        try {
            JsonObject item = server.store.first("component_checklists", "checklistId", "CL-PD-02");
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompMaintenanceDetailChecklistActivity.class)
                    .putExtra("data", CoreUtilHelper.getGson().fromJson(item, CompMaintenanceChecklistModel.class)).putExtra("tab_type", 0);
            CompMaintenanceDetailChecklistActivity a = Robolectric.buildActivity(CompMaintenanceDetailChecklistActivity.class, intent).setup().get();
            StandIn.await(() -> "Kiểm tra máy".equals(a.getTextTitleToolBar().getText().toString()));
            layout(a);
            // The on label must be lbl_switch_ok_vn.
            assertEquals(CoreUtilHelper.getStringRes(R.string.lbl_switch_ok_vn), ((LabeledSwitch) shown(a, R.id.layoutRatingPopSwitch_swStatus)).getLabelOn());
        } finally {
            criterion.remove("type");
        }
    }

    /** Completion is refused farther than 50 m from the device. */
    @Test
    public void completionFartherThan50mIsRefused() {
        StubServer server = StandIn.server();
        StandIn.gps(10.7769, 106.7009);
        CompMaintenanceDetailChecklistActivity a = formAtCompletion(server);
        // Moves the GPS 0.0006° north of the device, about 67 m, past the 50 m limit, after step 1
        // was sent at the device's own point.
        StandIn.gps(10.7775, 106.7009);
        shown(a, R.id.layoutBaseRatingPopDetail_txtConfirm).performClick();
        // The limit goes into the message as the int 50.
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_location_invalid, 50), alertMessage());
    }
}
