package v2.rad.inf.mobimap.import_login;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Part D: logging in again on start (J10), version offer (J11), device registration (J12), environment (J14). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** J10: after one login, the launcher logs in again with the stored credentials, nothing typed. */
    @Test
    public void launcherLogsInAgainWithTheStoredCredentials() {
        SignedIn.login();
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
