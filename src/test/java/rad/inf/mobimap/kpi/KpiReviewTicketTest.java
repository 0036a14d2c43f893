/*
 * Covers the supervisor's review flow against the stub server. The first test filters the team's
 * tickets by email, status and date, opens one in the review activity and submits a "not OK"
 * verdict with a reason. The row click only records an intent through Robolectric, and that intent
 * builds the review activity, so its extras arrive exactly as the list sent them. The second test
 * starts the review activity directly with a Gson-built model and checks that a blank reason is
 * refused.
 */
package rad.inf.mobimap.kpi;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rad.inf.mobimap.kpi.activity.KpiReviewListTicketActivity;
import rad.inf.mobimap.kpi.activity.KpiReviewTicketActivity;
import rad.inf.mobimap.kpi.custom.DialogActionSheet;
import rad.inf.mobimap.kpi.custom.calendar.CalenderCustomView;
import rad.inf.mobimap.kpi.dialog.filter.DialogKpiFilterSheet;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import stubserver.StubServer;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KpiReviewTicketTest {

    /** The row of the list whose start date is the given one, laid out. */
    private static View rowFrom(RecyclerView list, String fromDate) {
        // Rows are matched by start date rather than by position. Each row is laid out by
        // KpiTests.row before its text is read, and no match fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = KpiTests.row(list, i);
            if (KpiTests.text(row, R.id.actKpiListTicket_itemStartDate).equals(fromDate)) return row;
        }
        throw new AssertionError("no row from " + fromDate);
    }

    /** The supervisor filters his team's tickets; one is judged "not OK" with its reason. */
    @Test
    public void reviewTicketOfTeam() {
        // The profile below gives ql01 role "2", the supervisor role the review list is opened
        // with.
        StubServer server = KpiTests.login("ql01");
        Intent intent = KpiTests.withProfile(new Intent(RuntimeEnvironment.getApplication(), KpiReviewListTicketActivity.class),
                "ql01@mobimap.example", "2");
        KpiReviewListTicketActivity list = Robolectric.buildActivity(KpiReviewListTicketActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.kpiListTickerReview_RvListTicketReview);
        // Waits until at least five team tickets are loaded. settle then lets the next-page
        // request that layout started finish, so its reply cannot change the list after filtering.
        StandIn.await(() -> rows.getAdapter().getItemCount() >= 5);
        KpiTests.settle(rows);

        // Filter: one technician's tickets waiting for review since 01-01-2026.
        list.findViewById(R.id.btn_toolbar_right).performClick();
        DialogKpiFilterSheet sheet = KpiTests.dialog(DialogKpiFilterSheet.class);
        sheet.findViewById(R.id.layoutEmailSearch_RlContainer).performClick();
        // The email picker loads its four entries from the server; row 1 is the technician whose
        // email every filtered row must show.
        RecyclerView emails = KpiTests.dialog(DialogActionSheet.class).findViewById(R.id.dlgEmailSearch_rcvEmails);
        StandIn.await(() -> emails.getAdapter().getItemCount() == 4);
        KpiTests.row(emails, 1).performClick();
        // The first entry of the status picker is the status that every filtered row is then
        // checked to show.
        sheet.findViewById(R.id.snbSpinnerSnackBar_rlMain).performClick();
        KpiTests.row(KpiTests.dialog(DialogActionSheet.class).findViewById(R.id.snvCustom_rvDisplayList), 0).performClick();
        ((CalenderCustomView) sheet.findViewById(R.id.dlgKpiFilter_CalCusViewFromDateSelect)).setSelectedDate("01-01-2026");
        // Confirming applies the filter, which leaves at most two rows. settle again waits out any
        // page request before the rows are read.
        sheet.findViewById(R.id.dialogActionSheet_btnConfirm).performClick();
        StandIn.await(() -> rows.getAdapter().getItemCount() <= 2);
        KpiTests.settle(rows);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertEquals("Chờ đánh giá", KpiTests.text(KpiTests.row(rows, i), R.id.actKpiListTicket_itemStatus));
            assertEquals("ktv02@mobimap.example", KpiTests.text(KpiTests.row(rows, i), R.id.actKpiListTicket_itemEmail));
        }
        View row = rowFrom(rows, "03-03-2026");
        // A ticket waiting for review shows no delete icon in the supervisor's list.
        assertEquals(View.GONE, row.findViewById(R.id.actKpiListTicket_icDelete).getVisibility());
        row.performClick();

        // The row click is recorded without starting anything, so the review activity is built
        // from the recorded intent here.
        Intent next = shadowOf(list).getNextStartedActivity();
        KpiReviewTicketActivity review = Robolectric.buildActivity(KpiReviewTicketActivity.class, next).setup().get();
        View root = review.getWindow().getDecorView();
        assertEquals("KPI4", KpiTests.text(root, R.id.kpiReviewTicket_textTicketCode));
        // A ticket waiting for review asks for any earlier verdict first.
        StandIn.await(() -> ((RadioButton) root.findViewById(R.id.kpiReviewTicket_rdBtnNotOk)).isChecked());

        // "Not OK" needs a reason.
        root.findViewById(R.id.kpiReviewTicket_btnConfirmReview).performClick();
        // Pressing with an empty note stops at the reason alert, which must be closed before the
        // next press.
        assertEquals("Vui lòng nhập lý do không đạt", KpiTests.alertMessage());
        KpiTests.clickPositive();
        ((EditText) root.findViewById(R.id.kpiReviewTicket_edtNote)).setText(" Thiếu biên bản ");
        // The note has spaces on both ends, and the stored reason is checked below without them.
        root.findViewById(R.id.kpiReviewTicket_btnConfirmReview).performClick();
        assertEquals("Xác nhận đánh giá ticket KPI4?", KpiTests.alertMessage());
        // The first positive click sends the verdict; the second closes the success alert, which
        // finishes the activity.
        KpiTests.clickPositive();
        KpiTests.awaitAlert("Đánh giá ticket thành công");
        KpiTests.clickPositive();
        assertTrue(review.isFinishing());

        JsonObject ticket = server.store.first("kpi_tickets", "id", "4");
        // "4" is the stored status of a not-OK verdict, the same status the edit test starts its
        // ticket from.
        assertEquals("4", ticket.get("status").getAsString());
        assertEquals("Thiếu biên bản", ticket.get("ratingReason").getAsString());
    }

    /** A reason of blanks only is no reason: "not OK" still asks for one. */
    @Test
    public void blankReasonIsNoReason() {
        KpiTests.login("ql01");
        // Status "2" means the ticket waits for review, so the screen selects "not OK" from the
        // earlier verdict, and the wait below depends on that.
        KpiListTicketModel ticket = new Gson().fromJson("{\"id\":\"4\",\"ticketCode\":\"KPI4\",\"status\":\"2\"}", KpiListTicketModel.class);
        Intent intent = KpiTests.withProfile(new Intent(RuntimeEnvironment.getApplication(), KpiReviewTicketActivity.class),
                "ql01@mobimap.example", "2").putExtra("data", ticket);
        View root = Robolectric.buildActivity(KpiReviewTicketActivity.class, intent).setup().get().getWindow().getDecorView();
        StandIn.await(() -> ((RadioButton) root.findViewById(R.id.kpiReviewTicket_rdBtnNotOk)).isChecked());

        ((EditText) root.findViewById(R.id.kpiReviewTicket_edtNote)).setText("   ");
        // Three spaces count as no reason, so the same alert shows as for an empty note.
        root.findViewById(R.id.kpiReviewTicket_btnConfirmReview).performClick();
        assertEquals("Vui lòng nhập lý do không đạt", KpiTests.alertMessage());
    }
}
