package rad.inf.mobimap.kpi;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class KpiTicketListActivityTest {

    /** My tickets, filtered by status and dates, then one deleted after confirmation. */
    @Test
    public void listFilterAndDelete() {
        StubServer server = KpiTests.login("ktv03");
        Intent intent = KpiTests.withProfile(new Intent(RuntimeEnvironment.getApplication(), KpiTicketListActivity.class),
                "ktv03@mobimap.example", "1");
        KpiTicketListActivity activity = Robolectric.buildActivity(KpiTicketListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.actKpiListTicker_rv);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Hoàn thành", KpiTests.text(KpiTests.row(list, 0), R.id.actKpiListTicket_itemStatus));
        assertEquals("Đang thực hiện", KpiTests.text(KpiTests.row(list, 1), R.id.actKpiListTicket_itemStatus));
        KpiTests.settle(list);

        // Filter: status "Đang thực hiện", from 01-11-2026 to today.
        root.findViewById(R.id.btn_toolbar_right).performClick();
        DialogKpiFilterSheet sheet = KpiTests.dialog(DialogKpiFilterSheet.class);
        SpinnerSnackBar<?, ?> status = sheet.findViewById(R.id.dlgKpiFilter_ssbStatus);
        StandIn.await(() -> {
            status.findViewById(R.id.snbSpinnerSnackBar_rlMain).performClick();
            return KpiTests.dialog(DialogActionSheet.class) != null;
        });
        RecyclerView statuses = KpiTests.dialog(DialogActionSheet.class).findViewById(R.id.snvCustom_rvDisplayList);
        KpiTests.row(statuses, 0).performClick();
        ((CalenderCustomView) sheet.findViewById(R.id.dlgKpiFilter_CalCusViewFromDateSelect)).setSelectedDate("01-11-2026");
        sheet.findViewById(R.id.dialogActionSheet_btnConfirm).performClick();
                StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Đang thực hiện", KpiTests.text(KpiTests.row(list, 0), R.id.actKpiListTicket_itemStatus));
        KpiTests.settle(list);
        KpiTests.row(list, 0).findViewById(R.id.actKpiListTicket_icDelete).performClick();
        assertEquals("Bạn có chắc muốn xóa ticket KPI5?", KpiTests.alertMessage());
        KpiTests.clickPositive();
        KpiTests.awaitAlert("Xóa ticket thành công");
        assertNull(server.store.first("kpi_tickets", "id", "5"));
        // The same filter now finds nothing: the server's empty list is the no-data view.
        StandIn.await(() -> root.findViewById(R.id.listTicket_textNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
