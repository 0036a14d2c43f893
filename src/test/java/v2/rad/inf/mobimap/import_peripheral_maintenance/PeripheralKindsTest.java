/*
 * Robolectric tests that open each kind of control checklist screen with the extras the control
 * list passes, walk its steps with the next button, and then upload now or save for later. The
 * helpers chain in a fixed order. opening builds the intent from the stored row for a checklist
 * ID. walkToTheLastStep makes the upload bar visible. uploadNowAndConfirm answers the confirm
 * dialog and then the reply dialog. uploadAllSteps runs both, then follows the started control
 * list to its done tab. The tests check the stored row, either as JSON text or through its
 * createBy and data fields. The last test calls RealmPeripheralHelper directly on the default
 * Realm.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fpt.inf.rad.core.model.ImageBase;
import io.realm.Realm;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailStepModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralMaintenanceUiItemModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment.PeripheralFragmentControlChildHasMaintenance;
import v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment.PeripheralFragmentControlChildUploadLater;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity.PeripheralCableCabinetsActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity.PeripheralManOnActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

import static com.syvoria.component_maintenance.CompMaintenanceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The per-kind control checklists, opened as PeripheralControlActivity.changeDetailPage opens them. */
@RunWith(RobolectricTestRunner.class)
public class PeripheralKindsTest {

    @Before
    public void setUp() {
        // Every test starts signed in with the GPS at this point, and the upload tests rely on it;
        // the far-away test moves the GPS only after the steps have been walked.
        SignedIn.login();
        StandIn.gps(21.0291, 105.8551);
    }

    /** The intent the control list starts a row's screen with. */
    static Intent opening(Class<? extends Activity> screen, String checkListId) {
        // The row is looked up by checkListID in ksnv_checklists and converted with Gson, so the
        // screen gets the same fields the store holds; the later Gson fields are whatever that row
        // carries.
        JsonObject row = StandIn.server().store.first("ksnv_checklists", "checkListID", checkListId);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen);
        // The kind is fixed at KSNV here; a caller that needs another kind overrides the extras on
        // the returned intent, as the maintenance route test does with peripheralKind and data.
        intent.putExtra("TypePeripheral", 0);
        intent.putExtra("isAllowUpdate", true);
        intent.putExtra("peripheralKind", "KSNV");
        intent.putExtra("data", new Gson().fromJson(row, PeripheralMaintenanceModel.class));
        return intent;
    }

    /** Walks the steps with next to the last one, where the upload bar shows. */
    static void walkToTheLastStep(BasePeripheralMaintenanceActivity screen, int steps) {
        // Step 0 must exist before anything is clicked, and the bottom bar must be hidden until
        // the last step.
        StandIn.await(() -> screen.getFragmentManager().findFragmentByTag("FRAGMENT_STEP_0") != null);
        assertEquals(View.GONE, screen.findViewById(R.id.actPeripheral_containerBottom).getVisibility());
        // With steps = 3 the loop clicks next twice, waiting first for FRAGMENT_STEP_1 and then
        // for FRAGMENT_STEP_2. The loop index is copied into step because the lambda needs an
        // effectively final value.
        for (int i = 1; i < steps; i++) {
            int step = i;
            // A second of main-looper time passes before each click so it counts as a separate
            // tap, as the station map tests also do after login.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            screen.findViewById(R.id.btn_next).performClick();
            StandIn.await(() -> screen.getFragmentManager().findFragmentByTag("FRAGMENT_STEP_" + step) != null);
        }
        // Only after the last next click does the bottom bar with the upload buttons become
        // visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.actPeripheral_containerBottom).getVisibility());
    }

    static boolean messageShows() {
        // ProgressDialog is itself an AlertDialog, so it is excluded; otherwise a loading spinner
        // shown during the upload would pass as the expected message.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Uploads now from the last step, confirms, and confirms the server's answer. */
    static void uploadNowAndConfirm(BasePeripheralMaintenanceActivity screen) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screen.findViewById(R.id.actPeripheral_btnUpdateNow).performClick();
        StandIn.await(PeripheralKindsTest::messageShows);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second wait requires a showing dialog other than confirm, so it is not satisfied by
        // the confirm dialog still showing. That second dialog is the server's answer, and its
        // positive button is pressed too.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != confirm && messageShows());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Walks the steps with next, uploads now and confirms; gives the stored row. Once the message is
     * confirmed the app opens the control list on its done tab, where the row now shows as done.
     */
    static JsonObject uploadAllSteps(BasePeripheralMaintenanceActivity screen, int steps, String checkListId) {
        walkToTheLastStep(screen, steps);
        uploadNowAndConfirm(screen);
        // A non-empty createBy on the stored row is the sign that the upload reached the store.
        JsonObject row = StandIn.server().store.first("ksnv_checklists", "checkListID", checkListId);
        StandIn.await(() -> row.has("createBy") && !row.get("createBy").getAsString().isEmpty());
        // After the answer is confirmed, the screen starts the control list. That intent is built
        // into a real activity so its done tab can be read.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PeripheralControlActivity list = Robolectric.buildActivity(PeripheralControlActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The done tab is found as the PeripheralFragmentControlChildHasMaintenance fragment, and
        // its rvListTask is read. findFirst().get() fails the test if that tab is absent.
        RecyclerView done = list.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PeripheralFragmentControlChildHasMaintenance)
                .map(f -> ((PeripheralChildMaintainBase) f).rvListTask).findFirst().get();
        // The first row may bind after the adapter count becomes positive, so the wait also covers
        // its name view existing and containing the row's tdName.
        StandIn.await(() -> done.getAdapter().getItemCount() > 0 && row(done, 0).findViewById(R.id.txt_pop_name) != null
                && ((TextView) row(done, 0).findViewById(R.id.txt_pop_name)).getText().toString().contains(row.get("tdName").getAsString()));
        assertEquals("Đã hoàn thành (Chờ đánh giá)", ((TextView) row(done, 0).findViewById(R.id.txt_status)).getText().toString());
        return row;
    }

    @Test
    public void cableCabinetChecklistOfThreeStepsReachesTheServer() {
        PeripheralCableCabinetsActivity screen = Robolectric.buildActivity(PeripheralCableCabinetsActivity.class,
                opening(PeripheralCableCabinetsActivity.class, "K402")).setup().get();
        JsonObject row = uploadAllSteps(screen, 3, "K402");
        // Three steps are walked for K402, and the uploaded data text must carry that item's
        // label.
        assertTrue(row.get("data").getAsString().contains("Nhãn tủ"));
        // createBy is filled with the user name demo.
        assertEquals("demo", row.get("createBy").getAsString());
    }

    @Test
    public void spliceClosureChecklistOfTwoStepsReachesTheServer() {
        PeripheralManOnActivity screen = Robolectric.buildActivity(PeripheralManOnActivity.class,
                opening(PeripheralManOnActivity.class, "K403")).setup().get();
        JsonObject row = uploadAllSteps(screen, 2, "K403");
        // K403 has two steps, so next is clicked once before uploading.
        assertTrue(row.get("data").getAsString().contains("Treo măng xông"));
    }

    @Test
    public void farFromTheCabinetNothingIsUploaded() {
        PeripheralCableCabinetsActivity screen = Robolectric.buildActivity(PeripheralCableCabinetsActivity.class,
                opening(PeripheralCableCabinetsActivity.class, "K402")).setup().get();
        walkToTheLastStep(screen, 3);
        // The row is captured as text before the upload, so any change made to it would show in
        // the final comparison.
        JsonObject row = StandIn.server().store.first("ksnv_checklists", "checkListID", "K402");
        String before = row.toString();
        // The far check is made when the upload is confirmed
        StandIn.gps(21.0500, 105.8800);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screen.findViewById(R.id.actPeripheral_btnUpdateNow).performClick();
        // The confirm dialog is taken right after the click without waiting, so it must show
        // synchronously; then the queued work runs once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A different dialog is left showing instead of any upload, and the row text must equal
        // the snapshot.
        assertTrue(ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, row.toString());
    }

    @Test
    public void aFaultOnTheLastStepWithoutItsPictureIsNotUploaded() throws Exception {
        PeripheralCableCabinetsActivity screen = Robolectric.buildActivity(PeripheralCableCabinetsActivity.class,
                opening(PeripheralCableCabinetsActivity.class, "K402")).setup().get();
        walkToTheLastStep(screen, 3);
        // A fault on the first step with its picture, and one on the last step without it
        java.lang.reflect.Field result = BasePeripheralMaintenanceActivity.class.getDeclaredField("mResult");
        result.setAccessible(true);
        List<PeripheralDetailStepModel> steps = ((PeripheralDetailModel) result.get(screen)).data;
        PeripheralMaintenanceUiItemModel first = steps.get(0).data1.get(0);
        // Both items are marked with status false. The two images differ only in the second
        // constructor argument: k-1 for the first step and empty for the last step.
        first.setStatus(false);
        first.getImages().add(new ImageBase("Vỏ tủ", "k-1", "", ""));
        PeripheralMaintenanceUiItemModel last = steps.get(2).data1.get(0);
        last.setStatus(false);
        last.getImages().add(new ImageBase("Nhãn tủ", "", "", ""));
        JsonObject row = StandIn.server().store.first("ksnv_checklists", "checkListID", "K402");
        String before = row.toString();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screen.findViewById(R.id.actPeripheral_btnUpdateNow).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The message must be mgs_error_image_empty even though the first step's fault has its
        // image, and the stored row must not change.
        assertEquals(screen.getString(R.string.mgs_error_image_empty),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(before, row.toString());
    }

    @Test
    public void aSpliceClosureSavedForLaterLeavesTheLaterTabOnceUploaded() {
        PeripheralManOnActivity screen = Robolectric.buildActivity(PeripheralManOnActivity.class,
                opening(PeripheralManOnActivity.class, "K403")).setup().get();
        walkToTheLastStep(screen, 2);
        // Update later asks for confirmation. After the positive button is pressed and the looper
        // is idled, the screen has started the control list.
        screen.findViewById(R.id.actPeripheral_btnUpdateLater).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The control list opens on its later tab, filtered to splice closures
        PeripheralControlActivity list = Robolectric.buildActivity(PeripheralControlActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The later tab is the PeripheralFragmentControlChildUploadLater fragment, and exactly one
        // saved item must appear in it.
        RecyclerView later = list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PeripheralFragmentControlChildUploadLater).findFirst()
                .map(f -> ((PeripheralFragmentControlChildUploadLater) f).rvListTask).get();
        StandIn.await(() -> later.getAdapter().getItemCount() == 1);
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        later.measure(0, 0);
        later.layout(0, 0, 1000, 2000);
        // Clicking the saved item and confirming uploads it, after which the later list must
        // empty.
        later.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> later.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aSecondDetailSavedForLaterKeepsTheStoredOne() {
        // The checklist model comes from the stored K403 row, as the screens receive it.
        PeripheralMaintenanceModel checklist = new Gson().fromJson(StandIn.server().store.first("ksnv_checklists", "checkListID", "K403"), PeripheralMaintenanceModel.class);
        // A stored record as Realm reads it back: its children only in the stored JSON
        RealmPeripheralDetailModel<PeripheralObjectDetailModel> stored = new RealmPeripheralDetailModel<>();
        stored.setUsername("demo");
        stored.setCheckListID("K403");
        // The existing record holds one child, first, only as JSON text in its child field.
        stored.setChild("[{\"id\":\"first\"}]");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(stored));
        try {
            PeripheralObjectDetailModel second = new PeripheralObjectDetailModel();
            second.id = "second";
            // insert must report success and append second, so reading the children back gives
            // two, with first still in front.
            assertTrue(RealmPeripheralHelper.insert(realm, "KSNV", "demo", checklist, second));
            List<PeripheralObjectDetailModel> children = RealmPeripheralHelper.getChildObjectByCheckListID(realm, "demo", "K403");
            assertEquals(2, children.size());
            assertEquals("first", children.get(0).id);
        } finally {
            // The record is deleted in finally, so a failed assertion does not leave it in the
            // default Realm for later tests.
            RealmPeripheralHelper.delete(realm, "demo", stored.getId());
        }
    }
}
