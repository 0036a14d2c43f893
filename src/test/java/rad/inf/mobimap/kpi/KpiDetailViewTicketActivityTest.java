/*
 * Drives the ticket form activity under Robolectric against the stub server. Each test opens the
 * activity with a profile extra and a detail type, waits until step one's choice lists have
 * loaded, moves to step two, then fills or changes fields. It checks either the alert shown or the
 * ticket the server stored. A single next-or-action button first advances to step two, then
 * validates and asks for confirmation before sending. Tests that read the store keep the server
 * that KpiTests.login returns.
 */
package rad.inf.mobimap.kpi;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rad.inf.mobimap.kpi.activity.KpiDetailViewTicketActivity;
import rad.inf.mobimap.kpi.custom.calendar.CalenderCustomView;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import stubserver.StubServer;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KpiDetailViewTicketActivityTest {

    /**
     * Builds the intent with the given email and role "1" and puts the ticket under "data" only
     * when one is given, so a create form starts without one. setup() takes the activity through
     * create, start and resume before it is returned.
     */
    private KpiDetailViewTicketActivity start(int type, KpiListTicketModel ticket) {
        Intent intent = KpiTests.withProfile(new Intent(RuntimeEnvironment.getApplication(), KpiDetailViewTicketActivity.class),
                "ktv02@mobimap.example", "1").putExtra("KPI_DETAIL_TYPE", type);
        if (ticket != null) intent.putExtra("data", ticket);
        return Robolectric.buildActivity(KpiDetailViewTicketActivity.class, intent).setup().get();
    }

    /** Step 1 once its choice lists have arrived, then "next" to step 2. */
    private View toStep2(KpiDetailViewTicketActivity activity, String methodReceive) {
        // The decor view holds the whole window, so one root serves the views of both steps.
        View root = activity.getWindow().getDecorView();
        // Pressing next before both spinners show their loaded values would leave step one
        // incomplete. The wait ends once the job title and the expected receive method are
        // selected, which also shows the choice lists arrived.
        StandIn.await(() -> root.findViewById(R.id.spSnackDetailOptionJobTitle) != null
                && KpiTests.text(root.findViewById(R.id.spSnackDetailOptionJobTitle), R.id.spnSnackBar_result).equals("Bảo trì tủ cáp")
                && KpiTests.text(root.findViewById(R.id.spSnackDetailOptionMethodReceive), R.id.spnSnackBar_result).equals(methodReceive));
        // The first press of this button only moves to step two; the wait after it ends once step
        // two's work-count field exists.
        root.findViewById(R.id.btnKpiDetailTicketNextOrAction).performClick();
        StandIn.await(() -> root.findViewById(R.id.kpiDetailStep2_edtValueNumWork) != null);
        return root;
    }

    /**
     * Formats today shifted by offset days in the dd-MM-yyyy pattern the calendars and the stored
     * ticket use. For example, an offset of -7 on the 15th gives the 8th of the same month, and
     * Calendar.add carries over month and year boundaries.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
    }

    /** A new ticket in two steps reaches the server with the choices and figures entered. */
    @Test
    public void createTicket() {
        // The server is kept so the created ticket can be read back from its store afterwards.
        StubServer server = KpiTests.login("ktv02");
        KpiDetailViewTicketActivity activity = start(KpiDetailViewTicketActivity.CREATE_TYPE, null);
        View root = toStep2(activity, "Tự phát hiện");
        // Checks the label that step two shows for the work-count field.
        assertEquals("Số tủ", KpiTests.text(root, R.id.textDetailTicketNumWork));
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueNumWork)).setText("2");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueWorkloadNum)).setText("3");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueExecTime)).setText("4");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueDistance)).setText("1.5");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtNote)).setText("Tủ cáp mới");

        // On step two the button asks to confirm. The first positive click sends the ticket, and
        // the second closes the success alert, which finishes the activity.
        root.findViewById(R.id.btnKpiDetailTicketNextOrAction).performClick();
        assertEquals("Bạn có chắc muốn tạo ticket này?", KpiTests.alertMessage());
        KpiTests.clickPositive();
        KpiTests.awaitAlert("Tạo ticket thành công");
        KpiTests.clickPositive();
        assertTrue(activity.isFinishing());

        // The ticket is found by its note, which no other ticket has, because the server assigns
        // the id; get(0) fails the test if nothing matched.
        JsonObject ticket = server.store.find("kpi_tickets", t -> t.get("note").getAsString().equals("Tủ cáp mới")).get(0);
        assertEquals("ktv02@mobimap.example", ticket.get("email").getAsString());
        // jobID, jobMode and methodReceive are the stored codes of the step-one choices, while
        // assignBy is the managerBy that withProfile put in the profile.
        assertEquals("11", ticket.get("jobID").getAsString());
        assertEquals("1", ticket.get("jobMode").getAsString());
        assertEquals("3", ticket.get("methodReceive").getAsString());
        assertEquals("Trần Thị Bình", ticket.get("assignBy").getAsString());
        assertEquals("2", ticket.get("workNum").getAsString());
        assertEquals("1.5", ticket.get("distance").getAsString());
        // A new ticket is stored with status "1" and today as its start, the start date the form
        // keeps when it is left unchanged.
        assertEquals("1", ticket.get("status").getAsString());
        assertEquals(day(0), ticket.get("fromDate").getAsString());
    }

    /** The start date may go back 7 days at most and not past the end date; the end not before the start. */
    @Test
    public void dateLimits() {
        // Only the login is needed here, since the checks read alerts and calendar values, not the
        // store.
        KpiTests.login("ktv02");
        View root = toStep2(start(KpiDetailViewTicketActivity.CREATE_TYPE, null), "Tự phát hiện");
        CalenderCustomView from = root.findViewById(R.id.kpiDetailStep2_calCusViewDateFrom);
        CalenderCustomView to = root.findViewById(R.id.kpiDetailStep2_calCusViewDateTo);

        // Eight days back is one more than the allowed seven, so the alert shows and the start
        // date is put back to today.
        from.setSelectedDate(day(-8));
        assertEquals("Ngày bắt đầu không được trước 7 ngày và không sau ngày kết thúc", KpiTests.alertMessage());
        assertEquals(day(0), from.getSelectedStringDate());
        KpiTests.clickPositive();

        // Exactly seven days back is accepted with no alert, so no click follows.
        from.setSelectedDate(day(-7));
        assertEquals(day(-7), from.getSelectedStringDate());

        // Tomorrow lies after the end date, which is still today, so the second kind of alert
        // shows.
        from.setSelectedDate(day(1));
        assertEquals("Ngày bắt đầu phải trước ngày kết thúc", KpiTests.alertMessage());
        KpiTests.clickPositive();

        // The start is now seven days back, so eight days back for the end lies before it; the end
        // date goes back to today.
        to.setSelectedDate(day(-8));
        assertEquals("Ngày kết thúc không được trước ngày bắt đầu", KpiTests.alertMessage());
        assertEquals(day(0), to.getSelectedStringDate());
    }

    /** A distance of only a decimal point is no figure: the finished form asks for its data again. */
    @Test
    public void distanceWithoutDigitsIsAskedAgain() {
        // Every numeric field is filled and progress set to 100, so the distance "." is the only
        // entry that can make the data incomplete.
        KpiTests.login("ktv02");
        View root = toStep2(start(KpiDetailViewTicketActivity.CREATE_TYPE, null), "Tự phát hiện");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueNumWork)).setText("2");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueWorkloadNum)).setText("3");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueExecTime)).setText("4");
        ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueDistance)).setText(".");
        ((SeekBar) root.findViewById(R.id.kpiDetailStep2_sBThumbWorkProgress)).setProgress(100);

        // The check runs on the press on step two; instead of the confirmation, only the
        // incomplete-data alert shows.
        root.findViewById(R.id.btnKpiDetailTicketNextOrAction).performClick();
        assertEquals("Dữ liệu chưa đầy đủ, vui lòng kiểm tra lại", KpiTests.alertMessage());
    }

    /** A ticket judged not OK, finished again at 100 %, goes back to waiting for review ("2"). */
    @Test
    public void editRejectedTicketResubmits() {
        StubServer server = KpiTests.login("ktv02");
        // Gson builds the list model with only id, code and status "4". The other values, such as
        // the work count checked below, come from the server.
        KpiListTicketModel ticket = new Gson().fromJson("{\"id\":\"7\",\"ticketCode\":\"KPI7\",\"status\":\"4\"}", KpiListTicketModel.class);
        // EDIT_TYPE with the ticket under "data" opens ticket 7, whose stored receive method makes
        // the spinner show "Email".
        View root = toStep2(start(KpiDetailViewTicketActivity.EDIT_TYPE, ticket), "Email");
        // The work count is already filled from the stored ticket, so the update needs no field
        // entries.
        assertEquals("1", ((EditText) root.findViewById(R.id.kpiDetailStep2_edtValueNumWork)).getText().toString());
        ((SeekBar) root.findViewById(R.id.kpiDetailStep2_sBThumbWorkProgress)).setProgress(100);
        // Progress 100 switches the progress text, and sending then stores status "2" instead of
        // the earlier "4".
        assertEquals("Hoàn thành", KpiTests.text(root, R.id.detailTicket_textWorkProgress));

        root.findViewById(R.id.btnKpiDetailTicketNextOrAction).performClick();
        assertEquals("Bạn có chắc muốn cập nhật ticket này?", KpiTests.alertMessage());
        KpiTests.clickPositive();
        KpiTests.awaitAlert("Cập nhật ticket thành công");
        // The update keeps the ticket's id, so it is read back by id "7".
        JsonObject stored = server.store.first("kpi_tickets", "id", "7");
        assertNotNull(stored);
        assertEquals("2", stored.get("status").getAsString());
        assertEquals("100", stored.get("workProgress").getAsString());
    }
}
