/*
 * Drives the cable acceptance screen under Robolectric and checks what reaches the server's store.
 * Setup signs in, takes the server, saves a last-picked plan code and starts the screen. It then
 * waits for at least two cable rows, clicks the first row until the next button shows, and taps
 * next. One test fills the form and waits for the stored record of cable TT1 to carry the entered
 * end index. The other enters a negative start index and checks that a dialog shows and the end
 * index never reaches the store.
 */
package v2.rad.inf.mobimap.import_acceptance_cable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import v2.rad.inf.mobimap.utils.UtilHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accept a cable of a plan (drawer 272): the plan's cables, one picked, its info form uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceCableActivityTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void openThePlan() {
        SignedIn.login();
        server = StandIn.server();
        // Saved before the activity is built, so the value is already in preferences when the
        // screen is created.
        UtilHelper.saveSharePref("plan_code_tt", "KH-2024-01"); // the plan code the user picked last time
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcceptanceCableActivity.class).putExtra("title", "Nghiệm thu");
        activity = Robolectric.buildActivity(AcceptanceCableActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.lv_list_tt);
        // The rows arrive asynchronously, so nothing below can run until at least two are bound.
        StandIn.await(() -> rows.getAdapter().getItemCount() >= 2);
        // The picked row is bound again, which hands it to the screen; a list that lands late drops the pick.
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A RecyclerView gets no size under Robolectric unless measured and laid out by hand;
            // without it findViewHolderForAdapterPosition returns null.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            // The attempt repeats until the next button shows, which is the sign that the pick
            // reached the screen.
            return activity.findViewById(R.id.btn_next).getVisibility() == android.view.View.VISIBLE;
        });
        tap(R.id.btn_next);
    }

    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        activity.findViewById(id).performClick();
        // Runs the work the click posted, so callers see its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void uploadsTheCablesAcceptanceInfo() {
        fill(R.id.edt_input_length_cable_start, "10");
        fill(R.id.edt_length_cable_end, "250");
        fill(R.id.edt_length_cable_estimate, "240");
        fill(R.id.edt_note, "Đã kiểm tra");
        tap(R.id.btn_upload);
        // The upload is asynchronous, so the test waits until the stored end index becomes 250
        // before reading the other fields.
        StandIn.await(() -> "250".equals(server.store.first("acc_cables", "cableId", "TT1").get("endIndex").getAsString()));
        JsonObject stored = server.store.first("acc_cables", "cableId", "TT1");
        assertEquals("240", stored.get("estimateLength").getAsString());
        // The same record is expected to carry action 1.
        assertEquals("1", stored.get("action").getAsString());
    }

    @Test
    public void aNegativeIndexIsRefusedBeforeSending() {
        fill(R.id.edt_input_length_cable_start, "-5");
        fill(R.id.edt_length_cable_end, "999");
        fill(R.id.edt_length_cable_estimate, "240");
        tap(R.id.btn_upload);
        // The dialog must already be showing right after the tap, before any upload could have
        // finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Two more seconds give any request that was sent anyway time to land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This needs a TT1 record already in the store; otherwise first returns null and get
        // fails. The check only proves that 999 was not written.
        assertTrue(!"999".equals(server.store.first("acc_cables", "cableId", "TT1").get("endIndex").getAsString()));
    }
}
