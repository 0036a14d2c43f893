/*
 * Checks two ways core ends a session: the logout entry in the main map's drawer with its
 * confirmation dialog, and the lost-session dialog that appears when a screen opens with no stored
 * user. In both, the login screen must be started next. The stub server's logouts collection shows
 * whether the server was told, and with which token.
 */
package fpt.inf.rad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.MainActivity;

/** Logging out from the main map's drawer, and the lost-session dialog of BaseCrashlyticsActivity. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private StubServer server;
    /**
     * The intent returned by SignedIn.login, used to open MainActivity.
     */
    private Intent map;

    @Before
    public void signIn() {
        server = StandIn.server();
        map = SignedIn.login();
    }

    @Test
    public void drawerLogoutEndsTheSessionAndReturnsToTheLoginScreen() {
        // The token is read before logout, because the stored user info is null afterwards.
        String token = CoreUtilHelper.getUserInfo().TokenIQC;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, map).setup().get();
        StandIn.await(() -> true);

        main.findViewById(v2.rad.inf.mobimap.R.id.layout_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(v2.rad.inf.mobimap.R.string.msg_ask_logout), shadowOf(confirm).getMessage().toString());
        // The positive button confirms the logout; the message was checked first so the right
        // dialog is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);

        List<JsonObject> logouts = server.store.all("logouts");
        // The newest logout record must carry the session's token.
        assertEquals(token, logouts.get(logouts.size() - 1).get("token").getAsString());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is checked by bitmask, because other flags may be set as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(CoreUtilHelper.getUserInfo());
    }

    @Test
    public void lostSessionDialogLogsOutOnConfirm() {
        // Clears the stored user so that opening a screen finds no session; the count is taken
        // before the screen opens, so only new logout records would count.
        CoreUtilHelper.storeUserInfo(null, "");
        int before = server.store.all("logouts").size();
        // Creating the screen alone is enough for the dialog, which is then found as the latest
        // dialog.
        HostActivity screen = Robolectric.buildActivity(HostActivity.class).setup().get();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.lbl_lost_session),
                ((TextView) dialog.findViewById(R.id.customDialogMessage)).getText().toString());
        dialog.findViewById(R.id.customDialogPositive).performClick();
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // No stored token: the server refuses (401) and core logs out locally all the same.
        assertEquals(before, server.store.all("logouts").size());
        // The login screen is still started even though no logout record was added.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
