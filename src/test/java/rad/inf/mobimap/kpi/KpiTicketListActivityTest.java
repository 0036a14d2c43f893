/*
 * Tests the technician's own ticket list: loading, filtering through the filter sheet, deleting
 * after confirmation, and paging. Once a laid-out list reaches its end, it asks for the next page,
 * so the tests call settle before reading or clicking rows. The paging test adds copies of a
 * stored ticket and removes them in a finally block. That way the store is left as it was even
 * when an assertion fails.
 */
package rad.inf.mobimap.kpi;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rad.inf.mobimap.kpi.activity.KpiTicketListActivity;
import rad.inf.mobimap.kpi.custom.calendar.CalenderCustomView;
import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackBar;
import rad.inf.mobimap.kpi.dialog.filter.DialogKpiFilterSheet;
import rad.inf.mobimap.kpi.custom.DialogActionSheet;
import stubserver.StubServer;
import testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KpiTicketListActivityTest {

    /** My tickets, filtered by status and dates, then one deleted after confirmation. */
    @Test
    public void listFilterAndDelete() {
        // ktv03's tickets load as two rows, the finished one first and the one in progress second.
        StubServer server = KpiTests.login("ktv03");
        Intent intent = KpiTests.withProfile(new Intent(RuntimeEnvironment.getApplication(), KpiTicketListActivity.class),
                "ktv03@mobimap.example", "1");
        KpiTicketListActivity activity = Robolectric.buildActivity(KpiTicketListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.actKpiListTicker_rv);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Hoàn thành", KpiTests.text(KpiTests.row(list, 0), R.id.actKpiListTicket_itemStatus));
        assertEquals("Đang thực hiện", KpiTests.text(KpiTests.row(list, 1), R.id.actKpiListTicket_itemStatus));
        // settle waits for the page request the layout started, so its reply cannot change the
        // rows after the filter.
        KpiTests.settle(list);

        // Filter: status "Đang thực hiện", from 01-11-2026 to today.
        root.findViewById(R.id.btn_toolbar_right).performClick();
        DialogKpiFilterSheet sheet = KpiTests.dialog(DialogKpiFilterSheet.class);
        SpinnerSnackBar<?, ?> status = sheet.findViewById(R.id.dlgKpiFilter_ssbStatus);
        // The click is repeated until an action sheet shows, since the status picker may not open
        // on the first click.
        StandIn.await(() -> {
            status.findViewById(R.id.snbSpinnerSnackBar_rlMain).performClick();
            return KpiTests.dialog(DialogActionSheet.class) != null;
        });
        RecyclerView statuses = KpiTests.dialog(DialogActionSheet.class).findViewById(R.id.snvCustom_rvDisplayList);
        // Row 0 of the status list is the status that the remaining row is then checked to show.
        KpiTests.row(statuses, 0).performClick();
        ((CalenderCustomView) sheet.findViewById(R.id.dlgKpiFilter_CalCusViewFromDateSelect)).setSelectedDate("01-11-2026");
        sheet.findViewById(R.id.dialogActionSheet_btnConfirm).performClick();
                // Only one ticket matches the status and the date range.
                StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Đang thực hiện", KpiTests.text(KpiTests.row(list, 0), R.id.actKpiListTicket_itemStatus));
        KpiTests.settle(list);
        // The delete icon asks for confirmation with the ticket code, and the positive click
        // deletes the ticket on the server.
        KpiTests.row(list, 0).findViewById(R.id.actKpiListTicket_icDelete).performClick();
        assertEquals("Bạn có chắc muốn xóa ticket KPI5?", KpiTests.alertMessage());
        KpiTests.clickPositive();
        KpiTests.awaitAlert("Xóa ticket thành công");
        // Once the success alert shows, the store no longer holds id 5.
        assertNull(server.store.first("kpi_tickets", "id", "5"));
        // The same filter now finds nothing: the server's empty list is the no-data view.
        StandIn.await(() -> root.findViewById(R.id.listTicket_textNoData).getVisibility() == View.VISIBLE);
        // With no rows, the RecyclerView is hidden while the no-data view shows.
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Eleven more tickets: the second page's rows (two or more) are added below the first ten. */
    @Test
    public void nextPageIsAddedBelowTheFirst() {
        StubServer server = KpiTests.login("ktv03");
        // Ticket 6 belongs to ktv03, so copies of it join this user's list.
        JsonObject mine = server.store.first("kpi_tickets", "id", "6");
        List<JsonObject> copies = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            JsonObject copy = mine.deepCopy();
            copy.remove("Id");
            copies.add(server.store.add("kpi_tickets", copy));
        }
        // total counts every ticket of this email after the copies are added, so it is greater
        // than ten.
        int total = server.store.find("kpi_tickets", t -> t.get("email").getAsString().equals("ktv03@mobimap.example")).size();
        try {
            Intent intent = KpiTests.withProfile(new Intent(RuntimeEnvironment.getApplication(), KpiTicketListActivity.class),
                    "ktv03@mobimap.example", "1");
            KpiTicketListActivity activity = Robolectric.buildActivity(KpiTicketListActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.actKpiListTicker_rv);
            List<String> inserted = new ArrayList<>();
            // The observer records each insertion as start+count, so the check can tell that the
            // second page was appended at position 10 rather than replacing the list.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(positionStart + "+" + itemCount);
                }
            });
            // The first page holds ten rows; laying out row 0 brings the end of the list into
            // view, which asks for the next page.
            StandIn.await(() -> list.getAdapter().getItemCount() == 10);
            KpiTests.row(list, 0);
            StandIn.await(() -> list.getAdapter().getItemCount() == total);
            KpiTests.settle(list);
            // For example, with thirteen tickets the recorded entries must include 10+3.
            assertTrue(inserted.toString(), inserted.contains("10+" + (total - 10)));
        } finally {
            // Removal compares by identity with the objects add returned, so ticket 6 itself stays
            // in the store.
            server.store.remove("kpi_tickets", t -> copies.stream().anyMatch(c -> c == t));
        }
    }
}
