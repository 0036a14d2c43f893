/*
 * Drives the change-password screen against the stub server's users store. `form` fills the three
 * fields and taps save, and each test then checks the stored password and the form's fields. The
 * first test puts the demo user's password back in a finally block, so later tests that sign in
 * with it still work. The second relies on the save being refused, so the stored password is left
 * unchanged.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;

/** Change the password of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Builds a fresh screen on each call, fills old, new and confirm in that order, and clicks
     * save before returning, so the caller only sees the outcome of that one save.
     */
    private static Activity form(String old, String fresh, String again) {
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edt_new_password_again)).setText(again);
        screen.findViewById(R.id.txt_save_password).performClick();
        return screen;
    }

    @Test
    public void changesThePasswordAndClearsTheForm() {
        StubServer server = StandIn.server();
        JsonObject user = server.store.first("users", "Username", "demo");
        SignedIn.login();
        try {
            Activity screen = form("demo@123", "doi@789", "doi@789");
            // Passes only once the server holds the new password and the old-password field is
            // empty, which shows the form was cleared after the server accepted the change.
            StandIn.await(() -> "doi@789".equals(user.get("Password").getAsString())
                    && ((EditText) screen.findViewById(R.id.edt_old_password)).getText().length() == 0);
        } finally {
            user.addProperty("Password", "demo@123");
        }
    }

    /** Two different new passwords send nothing; a wrong old one is refused by the server and the form is kept. */
    @Test
    public void mismatchSendsNothingAndAWrongOldPasswordKeepsTheForm() {
        StubServer server = StandIn.server();
        JsonObject user = server.store.first("users", "Username", "demo");
        SignedIn.login();
        form("demo@123", "doi@789", "khac@789");
        // The mismatch is caught on the phone, so the toast is checked at once with no wait for
        // the server.
        assertEquals("Mật khẩu mới không khớp với nhau", ShadowToast.getTextOfLatestToast());

        Activity screen = form("sai@000", "doi@789", "doi@789");
        // Waits for a showing dialog that is not the progress dialog, which is the server's
        // refusal rather than the wait indicator.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        assertEquals("demo@123", user.get("Password").getAsString());
        // The typed old password is still in its field, so a refused save keeps the form.
        assertEquals("sai@000", ((EditText) screen.findViewById(R.id.edt_old_password)).getText().toString());
    }
}
