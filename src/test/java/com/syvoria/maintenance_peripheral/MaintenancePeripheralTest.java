/*
 * Drives the peripheral maintenance screens under Robolectric against the StubServer reached
 * through StandIn. Tests launch the list or the detail checklist by intent, wait for visible text,
 * then check both the views and the rows in server.store. For a step the static helpers chain in
 * order: open starts the detail screen and waits for step 1, and photograph fills an angle's photo
 * through the camera flow. judged adds the server's analysis, and next advances to the following
 * step through the toolbar button. tap clears the double-click guard before each click it makes.
 */
package com.syvoria.maintenance_peripheral;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.syvoria.maintenance_peripheral.R;
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralDetailChecklistActivity;
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralMainActivity;
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import fpt.inf.rad.core.BaseActionBarActivity;
import fpt.inf.rad.core.MediaStoreStandIn;
import fpt.inf.rad.core.custom.PhotoLayout;
import fpt.inf.rad.core.dialog.ListContentDialog;
import fpt.inf.rad.core.dialog.ProgressDialog;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.DoubleClickChecker;
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import testsupport.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer 452 opens the peripheral maintenance list with the server's checklists of the tab and type. */
@RunWith(RobolectricTestRunner.class)
public class MaintenancePeripheralTest {

    /**
     * Runs before each test, so every screen opens with a signed-in session.
     */
    @Before
    public void signIn() {
        SignedIn.login();
    }

    @Test
    public void drawer452ShowsTheWaitingChecklists() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MaintenancePeripheralMainActivity.class)
                .putExtra("title", "Bảo trì ngoại vi");
        // visible() attaches the window, so views get laid out and have real on-screen bounds.
        Activity activity = Robolectric.buildActivity(MaintenancePeripheralMainActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "BT-HCM-001"));
        assertFalse(Views.shows(activity.getWindow().getDecorView(), "KS-"));
    }

    @Test
    public void aNotificationOpensTheChecklistWhichChecksInAndBuildsTheTemplatesSteps() {
        StubServer server = StandIn.server();
        // deepCopy gives the intent a snapshot, so the checkInLat check below reads the store's
        // row, not the JSON the screen was handed.
        JsonObject checklist = server.store.first("peripheral_checklists", "checklistId", "BT-2").deepCopy();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MaintenancePeripheralDetailChecklistActivity.class)
                .putExtra("data_notification", checklist.toString());
        Activity activity = Robolectric.buildActivity(MaintenancePeripheralDetailChecklistActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "Bước 1"));
        // Opening from the notification performs the check-in, and the server row now carries
        // checkInLat.
        assertTrue(server.store.first("peripheral_checklists", "checklistId", "BT-2").has("checkInLat"));
        Rect close = new Rect(), title = new Rect(); // the floating close button covers no text of the step
        activity.findViewById(R.id.actMaintenancePeripheralDetailChecklist_fabClose).getGlobalVisibleRect(close);
        Views.find(activity.getWindow().getDecorView(), "Góc chụp mặt trước").getGlobalVisibleRect(title);
        assertFalse(Rect.intersects(close, title));
    }

    @Test
    public void theErrorListOfStep1ShowsTheErrorsOfAngle1() throws Exception {
        // BT-4 is opened with tab 1, the same tab index the done-tab reopening below uses.
        JsonObject stored = StandIn.server().store.first("peripheral_checklists", "checklistId", "BT-4");
        Activity activity = open(MaintenancePeripheralDetailChecklistActivity.class,
                CoreUtilHelper.getGson().fromJson(stored, MaintenancePeripheralChecklistModel.class), 1);
        // Uses tap, so a click timestamp left by earlier clicks cannot make the guard swallow this
        // one.
        tap(page(activity, R.id.actMaintenancePeripheralDetailChecklist_viewPagerMain).findViewById(R.id.btnBaseMaintenancePeripheralDetailError));
        // The list opens asynchronously; the wait needs the newest dialog to be a
        // ListContentDialog and to be showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof ListContentDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bản lề cửa tủ bị gãy"));
    }

    /** The device's position, as the GPS reports it; the checklists' objects stand at 10.7769,106.7009. */
    public static void standAt(double lat, double lng) {
        Application app = ApplicationProvider.getApplicationContext();
        // Grants fine location and enables the GPS provider, then makes this fix, stamped with the
        // current time, its last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opens a waiting checklist as its list item does, and waits for the first step and its history. */
    public static Activity open(Class<? extends Activity> screen, Object item, int tab) {
        // Registers MediaStoreStandIn under MediaStore.AUTHORITY before the screen starts, so
        // content-resolver calls to the media store reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // item is put as a Serializable; an object that is not one fails here with a
        // ClassCastException.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen)
                .putExtra("data", (java.io.Serializable) item).putExtra("tab_type", tab);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        // The wait needs both the first step's title and no progress dialog still showing, so the
        // caller acts on a settled screen.
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), "Bước 1") && !loading());
        return activity;
    }

    public static boolean loading() {
        // Scans every dialog shown so far; only a ProgressDialog that is still showing counts,
        // dismissed ones do not.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    public static View page(Activity activity, int pagerId) {
        ViewPager pager = activity.findViewById(pagerId);
        // The adapter must be a DynamicViewPager; the content of its current item is the page the
        // user sees, where callers look up the step's views.
        return ((DynamicViewPager<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getContent();
    }

    /** Takes the angle's photo with the camera app, which writes a picture of the given size and grey level. */
    public static void photograph(Activity activity, View page, int photoId, int width, int height, int grey) throws Exception {
        PhotoLayout photo = page.findViewById(photoId);
        // The camera flow: the photo icon opens a popup, and its take-photo button starts the
        // capture intent, which is taken off the queue so it can be answered below.
        photo.findViewById(fpt.inf.rad.core.R.id.icTakeImagePicture).performClick();
        PopupWindow choice = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        choice.getContentView().findViewById(fpt.inf.rad.core.R.id.btnTakePhoto).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        // The picture goes straight into the PhotoLayout's current file; the result below carries
        // null data, so that file is the only picture the screen gets.
        File file = photo.getCurrentFile();
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // grey times 0x010101 copies the level into red, green and blue, so 128 gives 0x808080.
        // grey must stay within 0 to 255 for a true grey; 256 would give 0x1010100 and spill
        // across the channels.
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) picture.setRGB(x, y, grey * 0x010101);
        ImageIO.write(picture, "jpg", file);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // Idles the main looper so the work posted from the activity result runs before the caller
        // goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps a control that drops a second tap within 600 ms; the paused test clock barely moves,
     * so the pause a user makes is given here.
     */
    public static void tap(View control) throws Exception {
        // lastClickTime is static, hence set on null. Zeroing it makes the guard treat the
        // previous click as long past, whatever the paused clock reads.
        Field last = DoubleClickChecker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        control.performClick();
    }

    public static void confirm(String button) throws Exception {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Any word other than positive picks the negative button.
        tap(dialog.findViewById(button.equals("positive") ? fpt.inf.rad.core.R.id.customDialogPositive : fpt.inf.rad.core.R.id.customDialogNegative));
    }

    /** Photographs the current angle and has the server analyse it; returns the step's page. */
    static View judged(Activity activity, int grey) throws Exception {
        View step = page(activity, R.id.actMaintenancePeripheralDetailChecklist_viewPagerMain);
        // A 640 by 480 picture goes into the single-photo slot. The review button sends it, and
        // the wait ends when Ảnh đủ sáng is shown and loading has ended.
        photograph(activity, step, R.id.itemPLSingleImage, 640, 480, grey);
        tap(step.findViewById(R.id.btnBaseMaintenancePeripheralReviewSurvey));
        StandIn.await(() -> Views.shows(step, "Ảnh đủ sáng") && !loading());
        return step;
    }

    /** The checklist's row on the list screen's done tab. */
    public static View doneRow(Class<? extends Activity> screen, int pagerId, String code) {
        // Builds a new list activity; pager item 1 is the done tab.
        Activity list = Robolectric.buildActivity(screen, new Intent(ApplicationProvider.getApplicationContext(), screen)).setup().visible().get();
        ((ViewPager) list.findViewById(pagerId)).setCurrentItem(1);
        StandIn.await(() -> Views.shows(list.getWindow().getDecorView(), code));
        // The returned row is the parent of the view that shows the code.
        return (View) Views.find(list.getWindow().getDecorView(), code).getParent();
    }

    public static void next(Activity activity, String step) throws Exception {
        // The toolbar's right button advances the step; the wait ends when the next step's title
        // shows and no progress dialog remains.
        tap(((BaseActionBarActivity) activity).getBtnToolBarRight());
        StandIn.await(() -> Views.shows(activity.getWindow().getDecorView(), step) && !loading());
    }

    @Test
    public void eachAngleIsJudgedByTheServerTheFeedbackIsKeptAndTheChecklistCompletesOnSite() throws Exception {
        StubServer server = StandIn.server();
        // 10.7770 lies 0.0001 degree of latitude, about 11 m, from the objects at 10.7769.
        standAt(10.7770, 106.7009);
        JsonObject stored = server.store.first("peripheral_checklists", "checklistId", "BT-1");
        Activity activity = open(MaintenancePeripheralDetailChecklistActivity.class,
                CoreUtilHelper.getGson().fromJson(stored, MaintenancePeripheralChecklistModel.class), 0);
        View step1 = judged(activity, 128);
        assertTrue(Views.shows(step1, "Đạt"));
        // a result counts as disputed until the user ticks it: agree with the first one only
        step1.findViewById(R.id.imgItemResultsImgAnalysisDisagree).performClick();
        next(activity, "Bước 2");
        JsonObject feedback = server.store.first("peripheral_feedback", "checklistId", "BT-1");
        // The agreed first result is saved as feedback 11 with result true. The unticked result 12
        // is saved with result false.
        assertEquals("11", feedback.get("id").getAsString());
        assertTrue(feedback.get("result").getAsBoolean());
        assertFalse(server.store.first("peripheral_feedback", "id", "12").get("result").getAsBoolean());

        View step2 = judged(activity, 128);
        // Confirming on the last step asks for approval; the positive answer completes the
        // checklist.
        tap(step2.findViewById(R.id.layoutBaseMaintenancePeripheralDetail_txtConfirm));
        confirm("positive");
        StandIn.await(() -> Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Đã hoàn thành checklist BT-HCM-001"));
        // statusCode 3 and a completeRequest with result 1 mark the completed checklist on the
        // server.
        assertEquals(3, stored.get("statusCode").getAsInt());
        assertEquals(1, stored.getAsJsonObject("completeRequest").get("result").getAsInt());
        // the done tab's row: its status and result
        View row = doneRow(MaintenancePeripheralMainActivity.class, R.id.actMaintenancePeripheral_pager, "BT-HCM-001");
        assertEquals("Hoàn thành", ((TextView) row.findViewById(R.id.itemMaintenancePeripheralTaskTVProgress)).getText().toString());
        assertEquals("Đạt", ((TextView) row.findViewById(R.id.itemMaintenancePeripheralTaskTVResult)).getText().toString());

        // reopened from the done tab: each angle's stored result with the user's agreement
        Activity done = open(MaintenancePeripheralDetailChecklistActivity.class,
                CoreUtilHelper.getGson().fromJson(stored, MaintenancePeripheralChecklistModel.class), 1);
        // Reopened with tab 1, the first step's page shows its stored analysis rather than a new
        // photo.
        View kept = page(done, R.id.actMaintenancePeripheralDetailChecklist_viewPagerMain);
        StandIn.await(() -> Views.shows(kept, "Ảnh đủ sáng"));
        ImageView agreement = kept.findViewById(R.id.imgItemResultsImgAnalysisDisagree);
        // getCreatedFromResId names the drawable the agreement icon was set from: the checked one,
        // kept from the tick given on step 1.
        assertEquals(R.drawable.is_maintenance_peripheral_checked, shadowOf(agreement.getDrawable()).getCreatedFromResId());
    }
}
