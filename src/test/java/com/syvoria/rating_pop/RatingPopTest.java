package com.syvoria.rating_pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.syvoria.component_maintenance.CompMaintenanceTest;
import com.syvoria.maintenance_peripheral.MaintenancePeripheralTest;
import com.syvoria.rating_pop.R;
import com.syvoria.rating_pop.activity.RatingPopDetailActivity;
import com.syvoria.rating_pop.activity.RatingPopPageGeneralActivity;
import com.syvoria.rating_pop.activity.RatingPopPageRenovateActivity;
import com.syvoria.rating_pop.activity.RatingPopPageReviewerActivity;
import com.syvoria.rating_pop.adapter.RatingPopManagerFragmentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fpt.inf.rad.core.MediaStoreStandIn;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import testsupport.Views;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The POP star rating, from the drawer items 402 (reviewer) and 412 (renovator). */
@RunWith(RobolectricTestRunner.class)
public class RatingPopTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    private static Intent opened(int drawerId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RatingPopPageGeneralActivity.class)
                .putExtra("title", "Đánh giá sao POP").putExtra("ID", drawerId);
        Activity general = Robolectric.buildActivity(RatingPopPageGeneralActivity.class, intent).setup().get();
        assertTrue(general.isFinishing());
        return shadowOf(general).getNextStartedActivity();
    }

    @Test
    public void drawer402OpensTheReviewerListWithTheServersPops() {
        Intent next = opened(402);
        assertEquals(RatingPopPageReviewerActivity.class.getName(), next.getComponent().getClassName());
        Activity reviewer = Robolectric.buildActivity(RatingPopPageReviewerActivity.class, next).setup().visible().get();
        StandIn.await(() -> Views.shows(reviewer.getWindow().getDecorView(), "POP-HCM-002"));
    }

    @Test
    public void anyOtherDrawerIdChoosesTheRenovatorRole() {
        assertEquals(RatingPopPageRenovateActivity.class.getName(), opened(412).getComponent().getClassName());
    }

    /** A whole code set at once in the search box (pasted) filters the reviewer's rated tab and the renovator's waiting tab. */
    @Test
    public void aWholeCodeSetAtOnceFiltersEachRolesList() {
        Activity reviewer = Robolectric.buildActivity(RatingPopPageReviewerActivity.class, opened(402)).setup().visible().get();
        ((ViewPager) reviewer.findViewById(R.id.actRatingPopStaff_pager)).setCurrentItem(1);
        searched(reviewer, R.id.actRatingPopStaff_pager, R.id.actRatingPopStaff_edtSearch);
        View row = Views.find(rows(reviewer, R.id.actRatingPopStaff_pager), "POP-HCM-005");
        while (row.getId() != R.id.itemRatingPopContainer) row = (View) row.getParent();
        RatingBar bar = row.findViewById(R.id.itemRatingPopRatingBar);
        bar.measure(0, 0); // the row's bar is as wide as its five stars
        assertEquals(bar.getMeasuredWidth(), bar.getWidth());
        Activity renovator = Robolectric.buildActivity(RatingPopPageRenovateActivity.class, opened(412)).setup().visible().get();
        searched(renovator, R.id.actRatingPopManager_pager, R.id.actRatingPopManager_edtSearch);
    }

    /** A page that failed to come is asked for again when the list is next scrolled to its end. */
    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        StubServer server = StandIn.server();
        JsonObject seed = server.store.first("starpop_checklists", "code", "POP-HCM-001");
        try {
            for (int i = 1; i <= 12; i++) {
                JsonObject pop = seed.deepCopy();
                pop.addProperty("code", "POP-PAGE-" + i);
                pop.addProperty("checkListID", "SP-PAGE-" + i);
                pop.addProperty("statusType", "danh_gia");
                pop.addProperty("status", "0");
                server.store.add("starpop_checklists", pop);
            }
            // twelve or more POPs wait for rating: the first of page 2 cannot be read
            List<JsonObject> waiting = server.store.find("starpop_checklists", o -> "danh_gia".equals(o.get("statusType").getAsString()));
            JsonObject firstOfPage2 = waiting.get(10);
            firstOfPage2.add("score", new JsonObject());
            Activity reviewer = Robolectric.buildActivity(RatingPopPageReviewerActivity.class, opened(402)).setup().visible().get();
            RecyclerView rows = rows(reviewer, R.id.actRatingPopStaff_pager);
            StandIn.await(() -> scrolledTo(rows, 0) && rows.getAdapter().getItemCount() == 10);
            scrolledTo(rows, 9);
            StandIn.await(() -> rows.getAdapter().getItemCount() == 11 && !loading(reviewer));
            firstOfPage2.addProperty("score", "");
            scrolledTo(rows, 0);
            scrolledTo(rows, 9);
            StandIn.await(() -> lists(rows, firstOfPage2.get("code").getAsString()));
        } finally {
            server.store.remove("starpop_checklists", o -> o.get("code").getAsString().startsWith("POP-PAGE-"));
        }
    }

    /** A turned screen brings the reviewer's list back on its tab, whose rows still open their POP. */
    @Test
    public void aTurnedListKeepsItsTabAndOpensItsRows() {
        ActivityController<RatingPopPageReviewerActivity> c = Robolectric.buildActivity(RatingPopPageReviewerActivity.class, opened(402)).setup().visible();
        ((ViewPager) c.get().findViewById(R.id.actRatingPopStaff_pager)).setCurrentItem(2);
        StandIn.await(() -> Views.shows(c.get().getWindow().getDecorView(), "POP-HCM-004"));
        c.recreate();
        RecyclerView rows = rows(c.get(), R.id.actRatingPopStaff_pager);
        StandIn.await(() -> lists(rows, "POP-HCM-004"));
        View row = Views.find(rows, "POP-HCM-004");
        while (row.getId() != R.id.itemRatingPopContainer) row = (View) row.getParent();
        row.performClick();
        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(RatingPopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra(Constants.KEY_TAB_TYPE, -1));
    }

    /** Lays the rows out in a list 800 high scrolled to the row, as a user scrolling there sees them. */
    private static boolean scrolledTo(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 800);
        return true;
    }

    /** Whether the reviewer's shown tab is still waiting for a page. */
    private static boolean loading(Activity list) {
        ViewPager pager = list.findViewById(R.id.actRatingPopStaff_pager);
        Object page = ((RatingPopManagerFragmentAdapter) pager.getAdapter()).getFragmentByIndex(pager.getCurrentItem());
        try {
            java.lang.reflect.Field loading = com.syvoria.rating_pop.fragment.RatingPopPageBaseFragment.class.getDeclaredField("isLoading");
            loading.setAccessible(true);
            return loading.getBoolean(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the code POP-HCM-005 at once in the list's search box: of the POPs the shown tab lists only it stays. */
    private static void searched(Activity list, int pagerId, int searchBox) {
        RecyclerView rows = rows(list, pagerId);
        StandIn.await(() -> lists(rows, "POP-HCM-003"));
        SearchView search = list.findViewById(searchBox);
        search.performClick();
        search.setQuery("POP-HCM-005", false);
        StandIn.await(() -> lists(rows, "POP-HCM-005") && !lists(rows, "POP-HCM-003"));
    }

    /** The rows of the list screen's shown tab. */
    private static RecyclerView rows(Activity list, int pagerId) {
        ViewPager pager = list.findViewById(pagerId);
        return ((RatingPopManagerFragmentAdapter) pager.getAdapter()).getFragmentByIndex(pager.getCurrentItem())
                .requireView().findViewById(R.id.frgRatingPopPage_rvListData);
    }

    /** Whether the POP is among the rows, all laid out (as a user scrolls through them). */
    private static boolean lists(RecyclerView rows, String code) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return Views.shows(rows, code);
    }

    @Test
    public void aNotificationOpensThePopsRatingAtItsFirstStep() {
        StubServer server = StandIn.server();
        MaintenancePeripheralTest.standAt(10.7770, 106.7009);
        // as the notification's detail hands it on: the checklist with the role, POP type, job and tab
        JsonObject pushed = server.store.first("starpop_checklists", "checkListID", "SP-2").deepCopy();
        pushed.addProperty("role", "2");
        pushed.addProperty("typePop", "outdoor");
        pushed.addProperty("typeJob", "DanhSao");
        pushed.addProperty("tabType", 0);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RatingPopDetailActivity.class)
                .putExtra("data_notification", pushed.toString());
        Activity detail = Robolectric.buildActivity(RatingPopDetailActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(detail.getWindow().getDecorView(), "Kiểm tra vệ sinh tủ"));
        assertTrue(Views.shows(detail.getWindow().getDecorView(), "Vệ sinh POP"));
    }

    /** Opens the POP from its row in the reviewer's list tab, at its first step. */
    private static Activity rating(int tab, String code) {
        MaintenancePeripheralTest.standAt(10.7770, 106.7009);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Activity reviewer = Robolectric.buildActivity(RatingPopPageReviewerActivity.class, opened(402)).setup().visible().get();
        ((ViewPager) reviewer.findViewById(R.id.actRatingPopStaff_pager)).setCurrentItem(tab);
        StandIn.await(() -> Views.shows(reviewer.getWindow().getDecorView(), code));
        View row = Views.find(reviewer.getWindow().getDecorView(), code);
        while (row.getId() != R.id.itemRatingPopContainer) row = (View) row.getParent();
        row.performClick();
        Activity detail = Robolectric.buildActivity(RatingPopDetailActivity.class, shadowOf(reviewer).getNextStartedActivity()).setup().visible().get();
        StandIn.await(() -> Views.shows(detail.getWindow().getDecorView(), "Kiểm tra vệ sinh tủ"));
        Rect close = new Rect(), criterion = new Rect(); // the floating close button covers no text of the step
        detail.findViewById(R.id.actRatingPopDetail_fabClose).getGlobalVisibleRect(close);
        Views.find(detail.getWindow().getDecorView(), "Kiểm tra vệ sinh tủ").getGlobalVisibleRect(criterion);
        assertFalse(Rect.intersects(close, criterion));
        return detail;
    }

    /** Rates the shown step's criterion as met; returns the step's page. */
    private static View met(Activity detail) {
        View step = MaintenancePeripheralTest.page(detail, R.id.actRatingPopDetail_viewPager);
        step.findViewById(R.id.layoutRatingPopSwitch_swStatus).performClick();
        return step;
    }

    /** The reviewer rates each step, with the photo the first one asks, and uploads the POP's stars. */
    @Test
    public void theReviewerRatesEachStepWithItsPhotoAndUploadsTheStars() throws Exception {
        StubServer server = StandIn.server();
        Activity detail = rating(0, "POP-HCM-001");
        met(detail);
        CompMaintenanceTest.photo(detail);
        MaintenancePeripheralTest.next(detail, "Biển báo POP đầy đủ");
        MaintenancePeripheralTest.tap(met(detail).findViewById(R.id.layoutBaseRatingPopDetail_txtConfirm));
        MaintenancePeripheralTest.confirm("positive");
        JsonObject pop = server.store.first("starpop_checklists", "checkListID", "SP-1");
        StandIn.await(() -> "3".equals(pop.get("status").getAsString()));
        assertEquals("10", pop.get("score").getAsString());
        assertEquals("5.0", pop.get("numbStar").getAsString());
        // each step is stored, the first with the key of its uploaded photo
        List<JsonObject> steps = server.store.find("starpop_surveys", o -> o.get("checklistId").getAsString().equals("SP-1"));
        assertEquals(2, steps.size());
        JsonObject rated = steps.get(0).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("sub_data").get(0).getAsJsonObject()
                .getAsJsonArray("detail").get(0).getAsJsonObject().getAsJsonArray("before_data").get(0).getAsJsonObject();
        assertFalse(rated.getAsJsonArray("image").get(0).getAsJsonObject().get("link").getAsString().isEmpty());
        // the rated POP now waits on the renovator's list, and a POP not rated yet is not there
        Activity renovator = Robolectric.buildActivity(RatingPopPageRenovateActivity.class, opened(412)).setup().visible().get();
        RecyclerView waiting = rows(renovator, R.id.actRatingPopManager_pager);
        StandIn.await(() -> lists(waiting, "POP-HCM-001"));
        assertFalse(lists(waiting, "POP-HCM-002"));
    }

    /** From the confirm tab the reviewer checks each step of a renovated POP again and confirms the renovation. */
    @Test
    public void theReviewerConfirmsTheRenovation() throws Exception {
        StubServer server = StandIn.server();
        Activity detail = rating(2, "POP-HCM-004");
        met(detail);
        MaintenancePeripheralTest.next(detail, "Biển báo POP đầy đủ");
        met(detail);
        MaintenancePeripheralTest.next(detail, "Đánh giá của giám sát viên");
        ((EditText) detail.findViewById(R.id.layoutRatingPopConfirmStep_edtContent)).setText("Đã cải tạo xong");
        MaintenancePeripheralTest.tap(detail.findViewById(R.id.layoutRatingPopConfirmStep_txtBtnConfirm));
        MaintenancePeripheralTest.confirm("positive");
        JsonObject pop = server.store.first("starpop_checklists", "checkListID", "SP-4");
        StandIn.await(() -> "4".equals(pop.get("status").getAsString()));
        assertEquals("10", pop.get("score").getAsString()); // the total and stars of the check kept
        assertEquals("5.0", pop.get("numbStar").getAsString());
    }
}
