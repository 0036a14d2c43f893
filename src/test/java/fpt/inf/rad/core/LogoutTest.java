package fpt.inf.rad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.CoreUtilHelper;
import stubserver.StubServer;
import testsupport.StandIn;

/** J7: logging out through core, and the lost-session dialog of BaseCrashlyticsActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class LogoutTest {
    private StubServer server;

    @Before
    public void launchScreen() {
        server = StandIn.server();
        // The app's launcher is started with ACTION_MAIN; App keeps it as the screen a logout returns to.
        Robolectric.buildActivity(HostActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheLaunchScreen() {
        UserModel user = new UserModel();
        user.setUsername("ktv01");
        user.TokenIQC = "iqc-ktv01";
        CoreUtilHelper.storeUserInfo(user, "secret");
        HostActivity screen = Robolectric.buildActivity(HostActivity.class).setup().get();

        CoreUtilHelper.logout(screen);
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        List<JsonObject> logouts = server.store.all("logouts");
        assertEquals("iqc-ktv01", logouts.get(logouts.size() - 1).get("token").getAsString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(CoreUtilHelper.getUserInfo());
    }

    @Test
    public void lostSessionDialogLogsOutOnConfirm() {
        CoreUtilHelper.storeUserInfo(null, "");
        int before = server.store.all("logouts").size();
        HostActivity screen = Robolectric.buildActivity(HostActivity.class).setup().get();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.lbl_lost_session),
                ((TextView) dialog.findViewById(R.id.customDialogMessage)).getText().toString());
        dialog.findViewById(R.id.customDialogPositive).performClick();
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // No stored token: the server refuses (401) and core logs out locally all the same.
        assertEquals(before, server.store.all("logouts").size());
        assertEquals(HostActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
