/*
 * Checks the KPI home screen against the stub server. Under the signed-in session it loads the
 * user's profile and ticket counts, and shows the review menu only for a supervisor. Tapping the
 * create entry opens the ticket form, and an unknown session makes the home show the server's
 * message. Only the title extra is passed, so the profile must come from the server through the
 * session KpiTests.login set up.
 */
package rad.inf.mobimap.kpi;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rad.inf.mobimap.kpi.activity.KpiDetailViewTicketActivity;
import rad.inf.mobimap.kpi.activity.MainKpiActivity;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainKpiActivityTest {

    private MainKpiActivity start() {
        // MainActivity.setFragment, drawer 362: the drawer item's title is the only extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainKpiActivity.class).putExtra("title", "KPI");
        return Robolectric.buildActivity(MainKpiActivity.class, intent).setup().get();
    }

    /** The home shows the profile and ticket counts, then opens the create form with the profile. */
    @Test
    public void showsProfileAndCounts() {
        KpiTests.login("ktv01");
        MainKpiActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // The name appears only after the profile reply, so the counts are read after this wait.
        StandIn.await(() -> KpiTests.text(root, R.id.textMyKpiProfile).equals("Nguyễn Văn An"));

        assertEquals("KPI", KpiTests.text(root, R.id.toolbar_title));
        assertEquals("1", KpiTests.text(root, R.id.textMyKpiNumTicketSuccess));
        assertEquals("0", KpiTests.text(root, R.id.textMyKpiNumTicketUnsatisfactory));
        assertEquals("2", KpiTests.text(root, R.id.textMyKpiNumTicketWorking));
        // ktv01 does not get the review menu, which stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.layoutMainMenuQLListReview).getVisibility());

        root.findViewById(R.id.layoutMainMenuCreateTicket).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KpiDetailViewTicketActivity.class.getName(), next.getComponent().getClassName());
        // The create entry passes detail type 1 to the form.
        assertEquals(1, next.getIntExtra("KPI_DETAIL_TYPE", 0));
    }

    /** A supervisor's role opens the review menu. */
    @Test
    public void supervisorSeesReviewMenu() {
        KpiTests.login("ql01");
        View root = start().getWindow().getDecorView();
        StandIn.await(() -> root.findViewById(R.id.layoutMainMenuQLListReview).getVisibility() == View.VISIBLE);
    }

    /** Without a session the server answers the lost-session code and the home shows its message. */
    @Test
    public void lostSessionShowsServerMessage() {
        // Setting an unknown session cookie makes the server answer with the lost-session code,
        // and its message must appear in an alert.
        KpiApp.instance.loginSuccess("ASP.NET_SessionId=unknown");
        start();
        KpiTests.awaitAlert("Phiên đăng nhập đã hết hạn");
    }
}
