package v2.rad.inf.mobimap.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;

import fpt.inf.rad.core.MediaStoreStandIn;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** POP maintenance list (drawer 122) and the POP check-in and step forms. */
@RunWith(RobolectricTestRunner.class)
public class PopMaintainTest {

    /** Signs in; the screens under test start from here (the map the login opens is left aside). */
    static void signIn() {
        SignedIn.login();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Lets the screens' double-tap guards (500 ms) pass. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Takes a photo into the slot (img_add_N) of a checklist step: popup, camera app, stamped photo shown. */
    static void photo(Activity screen, View step, int slot) throws Exception {
        photo(screen, step, slot, 64, 48);
    }

    /** Takes a camera photo of the given size into the slot; where the camera wrote it. */
    static Uri photo(Activity screen, View step, int slot, int width, int height) throws Exception {
        View add = step.findViewById(screen.getResources().getIdentifier("img_add_" + slot, "id", screen.getPackageName()));
        pause();
        add.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnTakePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        StandIn.await(() -> add.getVisibility() == View.GONE);
        return output;
    }

    /**
     * Drags the screen up, as a user does, until the view shows whole in the window; whether it does.
     * The drags start at three and at two quarters of the height in turn (a note field takes a drag for its text).
     */
    static boolean reach(Activity screen, View view) {
        View root = screen.getWindow().getDecorView();
        Rect shown = new Rect();
        for (int drag = 0; drag < 10 && !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()); drag++) {
            long t = SystemClock.uptimeMillis();
            int x = root.getWidth() / 2, y = root.getHeight() * (3 - drag % 2) / 4;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 20; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * y / 40, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y / 2, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    static void switchesOn(View step) {
        for (View v : step.getTouchables()) if (v instanceof SwitchCompat) ((SwitchCompat) v).setChecked(true);
    }

    static void ok() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheWaitingAndTheMaintainedChecklistsOfTheUser() {
        signIn();
        POPMaintainActivity screen = Robolectric.buildActivity(POPMaintainActivity.class).setup().get();
        ListView waiting = screen.findViewById(R.id.lv_pop_wait_for_maintenance);
        ListView done = screen.findViewById(R.id.lv_pop_has_maintained);
        // Every row of the user is on the tab of its state
        StubServer server = StandIn.server();
        StandIn.await(() -> waiting.getAdapter().getCount() == server.store.find("pop_checklists", c -> c.get("isActive").getAsString().equals("0")).size()
                && done.getAdapter().getCount() == server.store.find("pop_checklists", c -> c.get("isActive").getAsString().equals("1")).size());
        assertTrue(waiting.getAdapter().getCount() >= 3);
        // Each row reads its state in words: a waiting one not started, a maintained one done
        assertEquals("Chưa thực hiện", status(waiting, 0));
        assertEquals("Đã hoàn thành (Chờ đánh giá)", status(done, 0));
        // The list is the pull-to-refresh layout's child and fills it, more than half the screen
        View refresh = (View) waiting.getParent();
        assertEquals(R.id.swipe_refresh_layout, refresh.getId());
        assertEquals(refresh.getHeight(), waiting.getHeight());
        assertTrue(waiting.getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    public void checkInFillTheStepsSaveForLaterThenUploadFromTheLaterTab() throws Exception {
        StubServer server = StandIn.server();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        signIn();
        StandIn.gps(21.0301, 105.8521);
        POPMaintainActivity list = Robolectric.buildActivity(POPMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_pop_wait_for_maintenance);
        StandIn.await(() -> waiting.getAdapter().getCount() == 5);
        clickRow(waiting, 2); // P102, a jumper cabinet (type 4): check-in, then its three steps
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PopTuDauNhayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", server.store.first("pop_checklists", "checkListID", "P102").get("isCheckIn").getAsString());

        PopTuDauNhayActivity form = Robolectric.buildActivity(PopTuDauNhayActivity.class, started).setup().get();
        StandIn.await(() -> form.mFragmentPopTuDauNhayStep1.getView() != null);
        View step1 = form.mFragmentPopTuDauNhayStep1.getView();
        assertTrue("the step scrolls to its last photo slot", reach(form, step1.findViewById(R.id.img_add_6)));
        switchesOn(step1);
        for (int slot = 1; slot <= 4; slot++) photo(form, step1, slot);
        pause();
        form.findViewById(R.id.btn_next).performClick();
        StandIn.await(() -> form.mFragmentPopTuDauNhayStep2 != null && form.mFragmentPopTuDauNhayStep2.getView() != null);
        View step2 = form.mFragmentPopTuDauNhayStep2.getView();
        switchesOn(step2);
        for (int slot = 1; slot <= 2; slot++) photo(form, step2, slot);
        pause();
        form.findViewById(R.id.btn_next).performClick();
        StandIn.await(() -> form.mFragmentPopTuDauNhayStep3 != null && form.mFragmentPopTuDauNhayStep3.isVisible());
        pause();
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());

        // Saved for later: off the waiting list, on the upload-later tab; uploading sends the steps
        POPMaintainActivity again = Robolectric.buildActivity(POPMaintainActivity.class).setup().get();
        ListView later = again.findViewById(R.id.lv_pop_upload_later);
        ListView waitingAgain = again.findViewById(R.id.lv_pop_wait_for_maintenance);
        StandIn.await(() -> later.getAdapter().getCount() == 1 && waitingAgain.getAdapter().getCount() == 4);
        clickRow(later, 0);
        ok();
        StandIn.await(() -> !server.store.first("pop_checklists", "checkListID", "P102").get("data").getAsString().isEmpty());
        String data = server.store.first("pop_checklists", "checkListID", "P102").get("data").getAsString();
        assertTrue(data, data.contains("step1") && data.contains("step3") && !data.contains("\"path\""));
        // The six photos went up from the saved copy: each link is a file the image store holds
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("\"link\":\"([^\"]*)\"").matcher(data);
        int photos = 0;
        for (; link.find(); photos++) assertTrue(data, server.store.first("istorage_files", "_id", link.group(1)) != null);
        assertEquals(data, 6, photos);
    }

    /** A checklist that another user (whose name holds this one's) saved for later on this phone stays off the later tab. */
    @Test
    public void theLaterTabShowsOnlyTheChecklistsTheUserSaved() {
        StubServer server = StandIn.server();
        signIn();
        io.realm.Realm realm = v2.rad.inf.mobimap.realm.RealmController.with(RuntimeEnvironment.getApplication()).getRealm();
        java.util.List<v2.rad.inf.mobimap.model.popModel.RealmPop> saved = new java.util.ArrayList<>();
        for (String[] owner : new String[][]{{"P100", "demo"}, {"P101", "demo2"}}) {
            v2.rad.inf.mobimap.model.popModel.RealmPop pop = new v2.rad.inf.mobimap.model.popModel.RealmPop();
            pop.setCheckListID(owner[0]);
            pop.setUsername(owner[1]);
            pop.setPOPMaintainModel(new com.google.gson.Gson().fromJson(server.store.first("pop_checklists", "checkListID", owner[0]),
                    v2.rad.inf.mobimap.model.POPMaintainModel.class));
            realm.executeTransaction(r -> saved.add(r.copyToRealmOrUpdate(pop)));
        }
        try {
            POPMaintainActivity screen = Robolectric.buildActivity(POPMaintainActivity.class).setup().get();
            ListView later = screen.findViewById(R.id.lv_pop_upload_later);
            StandIn.await(() -> later.getAdapter() != null && later.getAdapter().getCount() == 1);
        } finally {
            realm.executeTransaction(r -> saved.forEach(io.realm.RealmObject::deleteFromRealm));
        }
    }

    @Test
    public void checkInFarFromThePopIsRefusedWithTheServerMessage() {
        POPMaintainActivity list = listFarFromThePops();
        ListView waiting = list.findViewById(R.id.lv_pop_wait_for_maintenance);
        clickRow(waiting, 0);
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Bạn đang ở quá xa đối tượng, không thể check in", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Signs in far from every POP and opens the checklist list once its waiting tab is filled. */
    private static POPMaintainActivity listFarFromThePops() {
        signIn();
        StandIn.gps(10.7769, 106.7009);
        POPMaintainActivity list = Robolectric.buildActivity(POPMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_pop_wait_for_maintenance);
        StandIn.await(() -> waiting.getAdapter().getCount() >= 3);
        return list;
    }

    /** Two quick taps on a row check in twice; each check-in closes its own waiting dialog. */
    @Test
    public void aDoubleTapOnARowLeavesNoWaitingDialogOpen() {
        POPMaintainActivity list = listFarFromThePops();
        ListView waiting = list.findViewById(R.id.lv_pop_wait_for_maintenance);
        clickRow(waiting, 0);
        clickRow(waiting, 0);
        StandIn.await(() -> ShadowToast.shownToastCount() == 2);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    /** A step moves on only with a note for each NOT OK item, then with its minimum of photos. */
    @Test
    public void aStepNeedsANoteForNotOkItemsAndItsMinimumOfPhotos() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        signIn();
        StandIn.gps(21.0301, 105.8521);
        POPMaintainActivity list = Robolectric.buildActivity(POPMaintainActivity.class).setup().get();
        ListView waiting = list.findViewById(R.id.lv_pop_wait_for_maintenance);
        StandIn.await(() -> waiting.getAdapter().getCount() >= 3);
        clickRow(waiting, waiting.getAdapter().getCount() - 1); // P103, a jumper cabinet
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        PopTuDauNhayActivity form = Robolectric.buildActivity(PopTuDauNhayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        StandIn.await(() -> form.mFragmentPopTuDauNhayStep1.getView() != null);
        View step1 = form.mFragmentPopTuDauNhayStep1.getView();
        pause();
        android.widget.ImageView next = form.findViewById(R.id.btn_next);
        assertTrue("the next control shows", next.getDrawable() != null && next.getWidth() > 0 && next.getHeight() > 0);
        next.performClick();
        assertEquals("Vui lòng ghi rõ lý do cho các mục NOT OK trong phần Đề xuất - Ghi chú", message());
        ((android.widget.EditText) step1.findViewById(R.id.ghi_chu)).setText("Khoá tủ hỏng");
        for (int slot = 1; slot <= 3; slot++) photo(form, step1, slot);
        pause();
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(form.getString(R.string.msg_min_image, 4), message());
        photo(form, step1, 4);
        pause();
        form.findViewById(R.id.btn_next).performClick();
        StandIn.await(() -> form.mFragmentPopTuDauNhayStep2 != null && form.mFragmentPopTuDauNhayStep2.isVisible());
    }

    static String status(ListView list, int position) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_status)).getText().toString();
    }

    static String message() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }
}
