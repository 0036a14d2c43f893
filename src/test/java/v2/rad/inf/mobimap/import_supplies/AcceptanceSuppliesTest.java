/*
 * Robolectric acceptance tests that sign in, open the splice (HanNoi) and supplies screens against
 * the stub server, and drive them through dialogs, tabs, search views and scrolling. Each test
 * then waits until the server's store or the list's adapter shows the change. signIn runs first,
 * giving the test a fresh server in the shared field and the plan KH-2024-01 under both preference
 * keys. planOfTwoPages only rewrites the store and one preference, so a test calls it before
 * start. firstRow waits for data and lays the list out, so later steps can read its view holders.
 */
package v2.rad.inf.mobimap.import_supplies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.activity.HanNoiActivity;
import v2.rad.inf.mobimap.import_supplies.activity.SuppliesActivity;
import v2.rad.inf.mobimap.import_supplies.dialog.HanNoiSubmitDialog;
import v2.rad.inf.mobimap.import_supplies.dialog.SuppliesSubmitDialog;
import v2.rad.inf.mobimap.utils.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splice acceptance (drawer 302) and materials acceptance (drawer 312) by an INF user, on the plan picked last time. */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceSuppliesTest {
    /**
     * Set anew before each test; tests seed and inspect its store directly, before and after the
     * screen acts.
     */
    private StubServer server;

    @Before
    public void signIn() {
        SignedIn.login();
        server = StandIn.server();
        Context app = ApplicationProvider.getApplicationContext();
        // Both screens get the same plan; planOfTwoPages later overwrites one of these keys, for
        // one screen only.
        Common.savePreferences(app, "PLAN_CODE_HAN_NOI", "KH-2024-01");
        Common.savePreferences(app, "PREFS_PLAN_CODE_VAT_TU", "KH-2024-01");
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist on
     * return; the "title" extra goes with every screen started here.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("title", "Nghiệm thu");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first row of the plan's list, once it has come. */
    private static RecyclerView.ViewHolder firstRow(Activity activity) {
        // A one-slot array, because the lambda may only capture effectively final locals but has
        // to hand the found list back.
        RecyclerView[] rows = new RecyclerView[1];
        StandIn.await(() -> {
            rows[0] = activity.findViewById(R.id.lv_list_vat_tu_thiet_bi);
            // At least two rows means the plan's data has arrived; a null list or adapter keeps
            // the wait going instead of throwing.
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() >= 2;
        });
        // A measure spec of 0 is UNSPECIFIED; without this measure and layout the RecyclerView has
        // bound no holders, and findViewHolderForAdapterPosition would return null.
        rows[0].measure(0, 0);
        rows[0].layout(0, 0, 1000, 2000);
        return rows[0].findViewHolderForAdapterPosition(0);
    }

    /** Fills the plan KH-2024-02 with 21 rows of the collection (a second page of one row) and picks it. */
    private void planOfTwoPages(String collection, String pref) {
        // Clearing old KH-2024-02 rows first keeps the count at exactly 21, so 20 rows come on the
        // first page and 1 on the second.
        server.store.remove(collection, row -> "KH-2024-02".equals(row.get("planCode").getAsString()));
        for (int i = 1; i <= 21; i++) {
            // Each copy starts from the collection's first row, so it carries every field the
            // screen reads; only identity and plan are changed.
            JsonObject row = server.store.all(collection).get(0).deepCopy();
            row.addProperty("id", "P2-" + i);
            row.addProperty("name", "P2-" + i);
            row.addProperty("code", "P2-" + i);
            row.addProperty("planCode", "KH-2024-02");
            server.store.add(collection, row);
        }
        // The preference is saved after the rows, and the test calls start afterwards, so the
        // screen opens on this plan.
        Common.savePreferences(ApplicationProvider.getApplicationContext(), pref, "KH-2024-02");
    }

    /** Scrolls the list to its end and waits until it shows the count of rows. */
    private static void scrollToEnd(RecyclerView rows, int count) {
        // An exact 1000x1000 size gives a fixed viewport; scrollBy(0, 100000) is far past any end,
        // which brings in the next page.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        rows.scrollBy(0, 100000);
        // The adapter count is what shows the next page has arrived, e.g. 21 once the single row
        // of page two is added.
        StandIn.await(() -> rows.getAdapter().getItemCount() == count);
    }

    /** The controls show their art in the toolbar, which heads the screen above the list. */
    private static void controlsInTheToolbar(Activity activity, int... controls) {
        View toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar must be the first child of its parent.
        assertEquals(0, ((ViewGroup) toolbar.getParent()).indexOfChild(toolbar));
        for (int id : controls) {
            ImageView control = activity.findViewById(id);
            // A non-zero width shows the control was laid out; comparing the parent with toolbar
            // requires a direct child, not one nested deeper.
            assertTrue(control.getDrawable() != null && control.getWidth() > 0 && control.getParent() == toolbar);
        }
    }

    @Test
    public void infChangesASplicesWeldCount() {
        HanNoiActivity activity = start(HanNoiActivity.class);
        // The tap is expected to open the weld-count dialog; getLatestDialog returns the dialog
        // shown most recently.
        firstRow(activity).itemView.findViewById(R.id.sl_inf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(HanNoiSubmitDialog.class, dialog.getClass());
        ((EditText) dialog.findViewById(R.id.edt_sl_han_noi)).setText("14");
        dialog.findViewById(R.id.button_save).performClick();
        // Saving reaches the server asynchronously, so the test waits for the stored row HN1 to
        // hold the new count.
        StandIn.await(() -> "14".equals(server.store.first("hannoi", "id", "HN1").get("infNumbWelding").getAsString()));
        controlsInTheToolbar(activity, R.id.btn_back);
    }

    @Test
    public void infSwitchesToTheDeploymentTab() {
        HanNoiActivity activity = start(HanNoiActivity.class);
        firstRow(activity);
        assertTrue(activity.findViewById(R.id.tab_host).isShown()); // the two tabs, once the role has come
        activity.findViewById(R.id.txtTabTK).performClick();
        // Running the main looper's pending tasks lets the fragment switch finish before the
        // fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the deployment tab in place of the advanced one, not over it
        assertTrue(activity.getFragmentManager().findFragmentByTag("FRAGMENT_HAN_NOI_DEPLOYMENT").isVisible());
        assertTrue(activity.getFragmentManager().findFragmentByTag("FRAGMENT_HAN_NOI_ADVANCED").isHidden());
    }

    @Test
    public void infDeletesASplice() {
        // A third row HN3, copied from HN2, makes the list three rows long; position 2 below is
        // that new row.
        JsonObject weld = server.store.first("hannoi", "id", "HN2").deepCopy();
        weld.addProperty("id", "HN3");
        weld.addProperty("name", "MX-KH-03");
        server.store.add("hannoi", weld);
        HanNoiActivity activity = start(HanNoiActivity.class);
        RecyclerView rows = (RecyclerView) firstRow(activity).itemView.getParent();
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Đồng ý"
        // Both the store and the adapter must lose the row: the delete has to reach the server and
        // refresh the list.
        StandIn.await(() -> server.store.first("hannoi", "id", "HN3") == null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void infEntersAMaterialsCountMacAndSerial() {
        SuppliesActivity activity = start(SuppliesActivity.class);
        firstRow(activity).itemView.findViewById(R.id.inf_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SuppliesSubmitDialog.class, dialog.getClass());
        ((EditText) dialog.findViewById(R.id.edit_thong_so)).setText("9");
        ((EditText) dialog.findViewById(R.id.edt_mac)).setText("AA:BB:CC:00:11:22");
        ((EditText) dialog.findViewById(R.id.edt_seri)).setText("SN-9");
        dialog.findViewById(R.id.button_save).performClick();
        // The serial is read only after the count has arrived, when the save has landed in the
        // store.
        StandIn.await(() -> "9".equals(server.store.first("supplies", "id", "VT1").get("numbINFInput").getAsString()));
        assertEquals("SN-9", server.store.first("supplies", "id", "VT1").get("seriInf").getAsString());
        controlsInTheToolbar(activity, R.id.btn_back, R.id.btn_upload);
        View title = activity.findViewById(R.id.txt_title); // the list's title heads the list
        // The title's bottom edge must not pass the list's top edge.
        assertTrue(title.isShown() && title.getBottom() <= activity.findViewById(R.id.rf_list).getTop());
    }

    @Test
    public void infPicksAnotherPlanAfterScrollingMaterials() {
        // The supplies plan becomes KH-2024-02, with 21 rows, before the screen starts.
        planOfTwoPages("supplies", "PREFS_PLAN_CODE_VAT_TU");
        SuppliesActivity activity = start(SuppliesActivity.class);
        RecyclerView rows = (RecyclerView) firstRow(activity).itemView.getParent();
        // Loading page two first means picking a plan below must replace all 21 rows, not just the
        // first page.
        scrollToEnd(rows, 21);
        SearchView plan = activity.findViewById(R.id.autocomplete_plan_code);
        SearchView.SearchAutoComplete text = plan.findViewById(R.id.search_src_text);
        // Passing false only types the query without submitting it; the wait below expects exactly
        // one suggestion for this plan.
        plan.setQuery("KH-2024-01", false);
        StandIn.await(() -> text.getAdapter().getCount() == 1);
        // The item listener is called directly with null views and position 0, so the pick must
        // work from the position alone.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // the first page of the plan picked, in place of the rows of the other plan
        StandIn.await(() -> rows.getAdapter().getItemCount() == 2);
        // VT-ONT is the first supply expected in KH-2024-01, which shows the list switched back to
        // the default plan.
        assertEquals("VT-ONT", ((TextView) firstRow(activity).itemView.findViewById(R.id.id_supplies)).getText().toString());
    }

    @Test
    public void infScrollsTheSplicesAgainAfterEmptyingTheNameSearch() {
        // The splice plan becomes KH-2024-02 before start; the deployment tab shows 20 of its 21
        // rows first.
        planOfTwoPages("hannoi", "PLAN_CODE_HAN_NOI");
        HanNoiActivity activity = start(HanNoiActivity.class);
        firstRow(activity);
        activity.findViewById(R.id.txtTabTK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getFragmentManager().findFragmentByTag("FRAGMENT_HAN_NOI_DEPLOYMENT").getView();
        RecyclerView rows = page.findViewById(R.id.lv_list_vat_tu_thiet_bi);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 20);
        SearchView name = page.findViewById(R.id.autocomplete_name_hn);
        ListView names = page.findViewById(R.id.list_hn_name);
        // Typing P2-7 must fill the name list below with at least one match; clicking position 0
        // filters the rows down to one.
        name.setQuery("P2-7", false);
        StandIn.await(() -> names.getCount() > 0);
        names.performItemClick(null, 0, 0);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        name.setQuery("", false); // the whole plan again, and its second page on scrolling
        StandIn.await(() -> rows.getAdapter().getItemCount() == 20);
        // Reaching 21 rows shows paging works again once the name filter is cleared.
        scrollToEnd(rows, 21);
    }
}
