/*
 * Drives LoginActivity under Robolectric against the server StandIn keeps, checking that the
 * manifest's application is App, that missing all-files access brings up a non-progress dialog
 * before any version check, that a current version leaves the login form showing, and that signing
 * in as demo starts MainActivity and records a session on the server. setUp points the app at the
 * shared server, gives it a device id, external storage and a uid-to-package mapping, and empties
 * the preferences. Each test then grants or withholds access before building the activity, because
 * the launcher's permission flow runs inside setup().
 */
package v2.rad.inf.mobimap;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import fpt.inf.rad.core.util.SharedPrefs;
import stubserver.StubServer;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App from the manifest, then the launcher's permission flow and version check, and logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One server per class loader, shared by every test here; tests read its store to see what a
     * login wrote.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // StandIn.server() sets the mobimap.server system property to the server's url on every
        // call, not only the first, so the app always points at the running server.
        server = StandIn.server();
        Application app = ApplicationProvider.getApplicationContext();
        // The app reads ANDROID_ID as its device id; this value differs from the one SignedIn
        // writes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-j1");
        // The all-files access check reads the external storage and the app's package for its uid.
        ShadowEnvironment.addExternalDir("sdcard");
        // Without this mapping the AppOpsManager shadow could not match the mode set in
        // allFilesAccess to this uid and package.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        // The preferences singleton outlives a test's Application in Robolectric's shared sandbox.
        SharedPrefs.getInstance().clear();
    }

    /** The all-files access (MANAGE_EXTERNAL_STORAGE) is an app-op, set in the Settings screen. */
    private static void allFilesAccess(int mode) {
        // MODE_ALLOWED lets the launcher pass its all-files check; MODE_IGNORED makes it ask
        // first.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Grants the same five runtime permissions and app-op as SignedIn.grantPermissions, so the
     * launcher goes straight to its version check.
     */
    private void grantAll() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void startsAndShowsTheLoginFormOnceTheVersionIsCurrent() {
        // ApplicationProvider returns the application Robolectric built from the manifest, so this
        // proves the manifest names App.
        assertTrue(ApplicationProvider.getApplicationContext() instanceof App);
        grantAll();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version check runs behind a progress dialog that the server's reply closes.
        Dialog checking = ShadowDialog.getLatestDialog();
        assertNotNull(checking);
        // await idles the main looper every 20 ms for up to 15 s; the version reply arrives on
        // another thread, and without waiting the visibility checks would run while the check is
        // still open.
        StandIn.await(() -> !checking.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        // The form waits for the user: nothing has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAllFilesAccessAsksForItBeforeTheVersionCheck() {
        // No runtime permissions are granted in this test either; only the app-op mode matters for
        // the first dialog.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The newest dialog is showing and is not a ProgressDialog, so the request for access
        // comes before the version check's progress dialog.
        assertTrue(shown.isShowing());
        assertFalse(shown instanceof android.app.ProgressDialog);
    }

    @Test
    public void logsInAsTheSeedUserAndOpensTheMap() {
        grantAll();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog checking = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !checking.isShowing());
        ((EditText) activity.findViewById(R.id.username_input)).setText("demo");
        ((EditText) activity.findViewById(R.id.password_input)).setText("demo@123");
        activity.findViewById(R.id.sign_in_button).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Reads the last entry of the server's sessions list and checks its Username is the name
        // typed in.
        assertEquals("demo", server.store.all("sessions").get(server.store.all("sessions").size() - 1)
                .get("Username").getAsString());
    }
}
