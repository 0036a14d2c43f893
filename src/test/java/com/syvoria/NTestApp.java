package com.syvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;

import org.robolectric.shadows.ShadowEnvironment;

import com.google.gson.JsonObject;

import fpt.inf.rad.core.CoreApp;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.Constants;
import fpt.inf.rad.core.util.CoreUtilHelper;
import testsupport.StandIn;

/**
 * What v2 App (and a login) do for the agency, PON, underground and ring screens, until App itself
 * is in the build: the stand-in server's address, CoreApp wrapped with its activity callbacks, and a
 * signed-in user.
 */
public class NTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StandIn.server();
        // the report's API log, which every HTTP client of the app writes (App's EventApplication.init)
        com.report.user_report.EventApplication.INSTANCE.setMContext(this);
        // A device with shared storage, whose user has let the app manage all files (the image
        // store screens ask for it).
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                getApplicationInfo().uid, getPackageName(), AppOpsManager.MODE_ALLOWED);
        CoreApp.Companion.setAppId(getPackageName());
        CoreApp core = CoreApp.wrap(this);
        core.onCreate(this);
        registerActivityLifecycleCallbacks(core);
        UserModel user = new UserModel();
        user.setUsername("tester");
        user.TokenIQC = "iqc-token";
        CoreUtilHelper.storeUserInfo(user, "secret");
        // The login's session on the map service (its cookie goes with the image calls).
        JsonObject session = new JsonObject();
        session.addProperty("SessionId", "s-tester");
        session.addProperty("Username", "tester");
        StandIn.server().store.add("sessions", session);
        Constants.ArrSession = "ASP.NET_SessionId=s-tester";
    }
}
