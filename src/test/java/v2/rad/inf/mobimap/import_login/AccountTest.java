package v2.rad.inf.mobimap.import_login;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import fpt.inf.rad.core.oauth.IAMAuthorization;
import fpt.inf.rad.core.util.Constants;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.ENV;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.LoginActivity;
import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and account on the launcher: IAM sign-in, logging in again, version offer, device registration, environment. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The launcher after its permission flow and version check. */
    private static Activity launcher() {
        return launcherController().get();
    }

    private static ActivityController<LoginActivity> launcherController() {
        StandIn.server();
        // no saved password: the app's preferences object outlives one test
        CoreUtilHelper.saveSharePref("_PASS", "");
        SignedIn.grantPermissions();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        StandIn.await(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        return login;
    }

    private static String startedClass(Activity activity) {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The user signs in on the IAM page; its code is exchanged for a token, verifyIam and GetSession give the session. */
    @Test
    public void iamSignInOpensTheMapWithASession() throws Exception {
        StubServer server = StandIn.server();
        Activity login = launcher();
        // AppAuth's own connection builder opens https only; the stand-in sign-in service is plain http.
        IAMAuthorization.authService = new AuthorizationService(login, new AppAuthConfiguration.Builder()
                .setConnectionBuilder(uri -> (HttpURLConnection) new URL(uri.toString()).openConnection()).build());
        // The browser part: the IAM page takes the user's name and password and redirects with a code.
        AuthorizationRequest request = IAMAuthorization.Companion.getAuthRequest();
        HttpURLConnection page = (HttpURLConnection) new URL(request.toUri().buildUpon()
                .appendQueryParameter("username", "demo").appendQueryParameter("password", "demo@123").build().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(page.getHeaderField("Location"));
        AuthorizationResponse response = new AuthorizationResponse.Builder(request)
                .setAuthorizationCode(redirect.getQueryParameter("code")).setState(redirect.getQueryParameter("state")).build();

        try {
            shadowOf(login).callOnActivityResult(IAMAuthorization.RC_AUTH, Activity.RESULT_OK, response.toIntent());

            assertEquals(MainActivity.class.getName(), startedClass(login));
            String session = Constants.ArrSession.replace("ASP.NET_SessionId=", "");
            assertEquals("demo", server.store.first("sessions", "SessionId", session).get("Username").getAsString());
        } finally {
            CoreUtilHelper.saveSharePref(IAMAuthorization.IAM_LOGIN_MODE_KEY, false);
            CoreUtilHelper.saveSharePref(IAMAuthorization.IAM_REFRESH_TOKEN, "");
        }
    }

    /** After one login, the launcher logs in again with the stored credentials, nothing typed. */
    @Test
    public void launcherLogsInAgainWithTheStoredCredentials() {
        SignedIn.login();
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startedClass(again));
    }

    private static JsonObject newerVersion(String isForce) {
        JsonObject newer = new JsonObject();
        newer.addProperty("Id", "2");
        newer.addProperty("Platform", "1");
        newer.addProperty("Version", "99.0.0");
        newer.addProperty("Link", "https://download.example/mobimap-99.apk");
        newer.addProperty("isForce", isForce);
        newer.addProperty("releaseNote", "Bản mới");
        StandIn.server().store.add("app_versions", newer);
        return newer;
    }

    private static DialogFragment offer(FragmentActivity launcher) {
        return (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("fragment_new_version_dialog");
    }

    /** A newer version is offered; declined, the same optional version is not offered on the next start. */
    @Test
    public void newerVersionIsOfferedAndADeclinedOneNotAgain() {
        JsonObject newer = newerVersion("0");
        try {
            DialogFragment offer = offer((FragmentActivity) launcher());
            assertTrue(((TextView) offer.getView().findViewById(R.id.title_version)).getText().toString().contains("99.0.0"));
            assertFalse(offer.getView().findViewById(R.id.dialogNewVersion_progress).isShown());
            offer.getView().findViewById(R.id.title_is_force_update).performClick();

            assertNull(offer((FragmentActivity) launcher()));
        } finally {
            StandIn.server().store.remove("app_versions", v -> v == newer);
        }
    }

    /** A forced version has no "don't update" choice. */
    @Test
    public void forcedVersionCannotBeDeclined() {
        JsonObject newer = newerVersion("1");
        try {
            DialogFragment offer = offer((FragmentActivity) launcher());
            assertEquals(View.GONE, offer.getView().findViewById(R.id.title_is_force_update).getVisibility());
        } finally {
            StandIn.server().store.remove("app_versions", v -> v == newer);
        }
    }

    /** Turned while a version is offered, the recreated launcher shows the same offer. */
    @Test
    public void versionOfferOutlivesTheLauncherBeingRecreated() {
        JsonObject newer = newerVersion("1");
        try {
            ActivityController<LoginActivity> login = launcherController();
            assertNotNull(offer(login.get()));
            login.recreate();
            DialogFragment offer = offer(login.get());
            assertTrue(((TextView) offer.getView().findViewById(R.id.title_version)).getText().toString().contains("99.0.0"));
        } finally {
            StandIn.server().store.remove("app_versions", v -> v == newer);
        }
    }

    /** A device not yet activated (error 303) is registered for the user, and its activation code can be copied. */
    @Test
    public void unactivatedDeviceIsRegisteredAndItsCodeCopied() {
        StubServer server = StandIn.server();
        Activity login = launcher();
        ((EditText) login.findViewById(R.id.username_input)).setText("newphone");
        ((EditText) login.findViewById(R.id.password_input)).setText("demo@123");
        login.findViewById(R.id.sign_in_button).performClick();
        StandIn.await(() -> server.store.first("imei_registrations", "Username", "newphone") != null);
        String registered = server.store.first("imei_registrations", "Username", "newphone").get("DeviceIMEI").getAsString();
        server.store.remove("imei_registrations", r -> r.get("Username").getAsString().equals("newphone"));

        login.findViewById(R.id.txt_get_active).performClick();
        ClipboardManager clipboard = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(registered, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A long press on the logo unlocks the environment label after ten seconds; the chooser keeps the pick. */
    @Test
    public void hiddenLongPressUnlocksTheEnvironmentChooser() {
        Activity login = launcher();
        TextView env = login.findViewById(R.id.actLogin_tvEnv);
        try {
            assertFalse(env.isEnabled());
            login.findViewById(R.id.actLogin_ivLogo).performLongClick();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertTrue(env.isEnabled());
            env.performClick();
            androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            chooser.getListView().performItemClick(null, 1, 1);
            assertEquals(ENV.STAGING, Constants.getEnv());
        } finally {
            // the app's preferences object outlives one test
            CoreUtilHelper.saveSharePref("KEY_CHANGE_ENV", "KEY_CHANGE_ENV_PROD");
            CoreUtilHelper.saveSharePref("key_environment", "");
        }
    }
}
