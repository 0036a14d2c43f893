/*
 * Drives the NOC maintenance list screen and the checklist detail screen under Robolectric against
 * the server from StandIn.server(), checking both what the screens show and what they write to the
 * server's store. setUp gets the server and signs in before every test. The helpers read the list
 * of the pager's selected page, collect LabeledSwitch views from a view tree, and force a
 * 1080x1920 layout so RecyclerView rows exist as children. Loading is asynchronous, so each test
 * waits with StandIn.await on store records or view text before it asserts. The last test follows
 * one checklist from check-in through both steps to completion, then finds it again on the list
 * screen.
 */
package com.fpt.inf.maintenance_noc_device;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fpt.inf.maintenance_noc_device.activity.MaintenNocDetailChecklistActivity;
import com.fpt.inf.maintenance_noc_device.activity.MaintenNocMainActivity;
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvoria.maintenance_peripheral.MaintenancePeripheralTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fpt.inf.rad.core.MediaStoreStandIn;
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import testsupport.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NOC checklists list and one checklist, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MaintenNocTest {
    /**
     * Replaced in setUp before every test; its store seeds the checklist models and holds what the
     * screens saved.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The server is obtained before login, so every test starts with both a server and a
        // signed-in user.
        server = StandIn.server();
        SignedIn.login();
    }

    private static RecyclerView list(MaintenNocMainActivity activity) {
        // Reaches the list through the pager's current item, so it reads whichever tab is
        // selected; callers recheck it and its adapter inside await because the list fills
        // asynchronously.
        ViewPager pager = activity.findViewById(R.id.actMaintenNoc_pager);
        View page = pager.getChildAt(pager.getCurrentItem());
        return page.findViewById(R.id.frgBaseMaintenNoc_rvListData);
    }

    /**
     * Depth-first walk that appends every LabeledSwitch in tree order, the root included.
     */
    private static void collect(View v, java.util.List<com.github.angads25.toggle.widget.LabeledSwitch> into) {
        if (v instanceof com.github.angads25.toggle.widget.LabeledSwitch) into.add((com.github.angads25.toggle.widget.LabeledSwitch) v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), into);
    }

    private static void layout(View view) {
        // RecyclerView creates row views only during layout, so without this measure and layout
        // getChildAt returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listShowsTheWaitingChecklistsOfTheDefaultFilterAndOpensOne() {
        Intent intent = new Intent().putExtra("title", "Bảo trì NOC");
        // Builds the list screen with a title extra and runs it through setup, so it is resumed
        // and starts loading the default filter's checklists.
        MaintenNocMainActivity activity = Robolectric.buildActivity(MaintenNocMainActivity.class, intent).setup().get();

        // Waits for at least two rows but then asserts exactly two, so a third row from the
        // default filter still fails the test.
        StandIn.await(() -> list(activity) != null && list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() >= 2);
        RecyclerView rows = list(activity);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Lays the list out before reading child 0, because rows exist only after layout.
        layout(rows);
        View first = rows.getChildAt(0);
        assertEquals("BTNOC-HN-001", ((TextView) first.findViewById(R.id.itemMaintenNocTaskTVCode)).getText().toString());

        first.findViewById(R.id.itemMaintenNocContainer).performClick();
        // Robolectric records started activities rather than launching them, so the intent is read
        // back from the shadow and carries the tapped row's model as the "data" extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaintenNocDetailChecklistActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("NOC-1001", ((MaintenNocChecklistModel) opened.getExtras().getSerializable("data")).getChecklistId());
    }

    @Test
    public void aListReplyAfterTheScreenClosedReachesNoPage() throws Exception {
        // Waits until the first load is done, so the only requests in flight afterwards are the
        // ones the filter close sends.
        ActivityController<MaintenNocMainActivity> screen = Robolectric.buildActivity(MaintenNocMainActivity.class, new Intent()).setup();
        StandIn.await(() -> list(screen.get()) != null && list(screen.get()).getAdapter() != null
                && list(screen.get()).getAdapter().getItemCount() >= 2);
        // The RxJava error handler is global, so the current one is saved here and restored before
        // asserting; a failed assertion then cannot leave the collecting handler in place.
        Consumer<? super Throwable> app = RxJavaPlugins.getErrorHandler();
        List<Throwable> late = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(late::add); // the app's handler only logs what a page's callback throws
        screen.get().getBtnToolBarRight().performClick();
        screen.get().getBtnToolBarRight().performClick(); // the filter closed: each page asks for its first page again
        // Destroying before the replies return is the point: a callback that touches a destroyed
        // page would throw and land in the late list.
        screen.pause().stop().destroy(); // left before the pages answered
        // A real sleep lets the replies arrive on background threads; idling the main looper then
        // runs whatever they posted to it.
        Thread.sleep(2000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RxJavaPlugins.setErrorHandler(app);
        // Comparing the list's string form shows any late error in the failure message.
        assertEquals("[]", late.toString());
    }

    @Test
    public void backWhileTheChecklistStillLoadsAsksBeforeLeaving() throws Exception {
        // The model is built from the server's own NOC-1003 record, so the screen opens the same
        // checklist the server holds.
        MaintenNocChecklistModel item = new Gson().fromJson(server.store.first("nocChecklists", "checklistId", "NOC-1003"), MaintenNocChecklistModel.class);
        // Only create() is run, so the screen is not resumed and its loading calls cannot have
        // answered before back is pressed.
        MaintenNocDetailChecklistActivity activity = Robolectric.buildActivity(MaintenNocDetailChecklistActivity.class,
                new Intent().putExtra("data", item).putExtra("tab_type", 0)).create().get();
        activity.onBackPressed(); // the token and the check-in have not answered yet
        MaintenancePeripheralTest.confirm("positive");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checklistChecksInFillsTheFirstStepAndSavesItsHistory() throws Exception {
        // The user has granted all-files access (asked for on every resume of a token screen).
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Marks all-files access as allowed for this app's uid, so resuming the screen does not
        // stop to ask for it.
        android.app.AppOpsManager appOps = androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSystemService(android.app.AppOpsManager.class);
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                androidx.test.core.app.ApplicationProvider.getApplicationContext().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        JsonObject seed = server.store.first("nocChecklists", "checklistId", "NOC-1003");
        MaintenNocChecklistModel item = new Gson().fromJson(seed, MaintenNocChecklistModel.class);
        Intent intent = new Intent().putExtra("data", item).putExtra("tab_type", 0);
        ActivityController<MaintenNocDetailChecklistActivity> controller =
                Robolectric.buildActivity(MaintenNocDetailChecklistActivity.class, intent).setup();

        // statusCode 1 in the store shows that the check-in reached the server, which must also
        // have kept the check-in position.
        StandIn.await(() -> server.store.first("nocChecklists", "checklistId", "NOC-1003").get("statusCode").getAsInt() == 1);
        assertNotNull(server.store.first("nocChecklists", "checklistId", "NOC-1003").get("checkinLatLng"));
        MaintenNocDetailChecklistActivity activity = controller.get();
        // The toolbar title changes to the first step's name only once the steps have loaded.
        StandIn.await(() -> "Kiểm tra môi trường phòng máy".equals(activity.getTextTitleToolBar().getText().toString()));

        // The decor view is laid out and the looper idled so the step's rows, and the switches in
        // them, exist before they are collected.
        layout(activity.getWindow().getDecorView());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<com.github.angads25.toggle.widget.LabeledSwitch> switches = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), switches);
        assertEquals(2, switches.size());
        // Toggles both switches of the first step, then the toolbar's right button saves it.
        for (com.github.angads25.toggle.widget.LabeledSwitch sw : switches) sw.performClick();
        activity.getBtnToolBarRight().performClick();
        // Waits for both the saved history and the next step's title, so the reads below see the
        // second step.
        StandIn.await(() -> !server.store.find("nocHistory", h -> "NOC-1003".equals(h.get("checklistId").getAsString())).isEmpty()
                && "Kiểm tra thiết bị".equals(activity.getTextTitleToolBar().getText().toString()));
        // listHistory must hold as many entries as switches were toggled, and exactly one nocSteps
        // record may contain NOC-1003 anywhere in its JSON.
        JsonObject history = server.store.find("nocHistory", h -> "NOC-1003".equals(h.get("checklistId").getAsString())).get(0);
        assertEquals(2, history.getAsJsonArray("listHistory").size());
        assertEquals(1, server.store.find("nocSteps", s -> s.toString().contains("NOC-1003")).size());

        // the last step, with its photo and note, completes the checklist
        ViewPager steps = activity.findViewById(R.id.actMaintenNocDetailChecklist_viewPagerMain);
        // The visible step is taken from the DynamicViewPager adapter at the current index,
        // because its content view holds the step's rows.
        View last = ((DynamicViewPager<?>) steps.getAdapter()).getItem(steps.getCurrentItem()).getContent();
        layout(activity.getWindow().getDecorView());
        // Registers MediaStoreStandIn under the MediaStore authority, so the photo taken next has
        // a media store to write to.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        View criterion = ((RecyclerView) last.findViewById(R.id.layoutBaseMaintenNocDetailStep_rcContainer)).getChildAt(1); // after its label
        MaintenancePeripheralTest.photograph(activity, criterion, R.id.itemPLSingle, 64, 48, 128);
        ((EditText) criterion.findViewById(R.id.layBaseMaintenNocBottomEdtNote)).setText("Đèn tắt");
        MaintenancePeripheralTest.tap(last.findViewById(R.id.layoutBaseMaintenNocDetail_txtConfirm));
        MaintenancePeripheralTest.confirm("positive");
        // statusCode 4 in the store marks the completed checklist, which the done tab is expected
        // to show.
        StandIn.await(() -> server.store.first("nocChecklists", "checklistId", "NOC-1003").get("statusCode").getAsInt() == 4);

        // the done tab of its station and maintenance type shows it completed
        MaintenNocMainActivity list = Robolectric.buildActivity(MaintenNocMainActivity.class, new Intent()).setup().get();
        StandIn.await(() -> list(list) != null && list(list).getAdapter() != null && list(list).getAdapter().getItemCount() >= 2);
        list.getBtnToolBarRight().performClick();
        // The filter opens as a popup window, so its content is taken from the latest popup rather
        // than from the activity's views.
        View filter = shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        for (String option : new String[]{"IDC", "Đột xuất"}) {
            // The popup is laid out before each lookup, so Views.find finds the option labels as
            // measured views; the tap goes to the label's parent row.
            layout(filter);
            ((View) Views.find(filter, option).getParent()).performClick();
        }
        layout(filter); // only the picked option of each kind is marked
        // NOC was not picked, so its status image must have neither a drawable nor a background.
        android.widget.ImageView mark = ((View) Views.find(filter, "NOC").getParent()).findViewById(R.id.itemSimpleFilter_imStatus);
        assertTrue(mark.getDrawable() == null && mark.getBackground() == null);
        // The second tap closes the filter, which applies the chosen station and maintenance type.
        list.getBtnToolBarRight().performClick();
        ((ViewPager) list.findViewById(R.id.actMaintenNoc_pager)).setCurrentItem(1);
        // Layout runs inside the wait, because rows of the newly selected tab appear only after
        // their data arrives and a layout pass.
        StandIn.await(() -> {
            layout(list(list));
            return Views.find(list(list), "BTNOC-HCM-003") != null;
        });
        // The row is the parent of the text showing the checklist code, and its progress text is
        // read from that row.
        View row = (View) Views.find(list(list), "BTNOC-HCM-003").getParent();
        assertEquals("Hoàn thành", ((TextView) row.findViewById(R.id.itemMaintenNocTaskTVProgress)).getText().toString());
    }
}
