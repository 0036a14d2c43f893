package testsupport;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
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

/** Signs a user in through the app's own launcher, as a user does. */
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
    }

    /** The intent a device's launcher starts the app with: LoginActivity, ACTION_MAIN, CATEGORY_LAUNCHER. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), v2.rad.inf.mobimap.LoginActivity.class);
    }

    /** Logs demo/demo@123 in on LoginActivity against the stand-in server; gives the intent it starts the map with. */
    public static Intent login() {
        return login("demo", "demo@123");
    }

    /** Logs the user in on the launcher's LoginActivity; gives the intent it starts the map with. */
    public static Intent login(String username, String password) {
        StandIn.server();
        // No saved password (no automatic login): the app's preferences object outlives one test.
        CoreUtilHelper.saveSharePref("_PASS", "");
        grantPermissions();
        Activity login = Robolectric.buildActivity(v2.rad.inf.mobimap.LoginActivity.class, launcher()).setup().get();
        // The launcher's version check (its progress dialog) is done; the latest dialog may be another one: a
        // late reply to a screen of the test before shows its message over whatever screen is current.
        StandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
        ((EditText) login.findViewById(v2.rad.inf.mobimap.R.id.username_input)).setText(username);
        ((EditText) login.findViewById(v2.rad.inf.mobimap.R.id.password_input)).setText(password);
        login.findViewById(v2.rad.inf.mobimap.R.id.sign_in_button).performClick();
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
