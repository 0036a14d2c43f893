package testsupport;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import fpt.inf.rad.core.util.CoreUtilHelper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Signs the seed user in through the app's own launcher, as a user does, for the tests of the v2 screens. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Grants what the launcher's permission flow asks for (all-files access is an app-op set in Settings). */
    public static void grantPermissions() {
        Application app = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-test");
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        StandIn.forgetFileProviderRoots();
        try {
            // ButterKnife's click guard is static, re-enabled by a post to the main looper: a bound button
            // tapped at the end of an earlier test (its looper since reset) leaves every bound button dead.
            java.lang.reflect.Field clickGuard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clickGuard.setAccessible(true);
            clickGuard.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs demo/demo@123 in on LoginActivity against the stand-in server; gives the intent it starts the map with. */
    public static Intent login() {
        StandIn.server();
        // No saved password (no automatic login): the app's preferences object outlives one test.
        CoreUtilHelper.saveSharePref("_PASS", "");
        grantPermissions();
        Activity login = Robolectric.buildActivity(v2.rad.inf.mobimap.LoginActivity.class).setup().get();
        Dialog checking = ShadowDialog.getLatestDialog();
        StandIn.await(() -> checking == null || !checking.isShowing());
        ((EditText) login.findViewById(v2.rad.inf.mobimap.R.id.username_input)).setText("demo");
        ((EditText) login.findViewById(v2.rad.inf.mobimap.R.id.password_input)).setText("demo@123");
        login.findViewById(v2.rad.inf.mobimap.R.id.sign_in_button).performClick();
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
