package com.syvoria.partp;

import android.app.Application;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import fpt.inf.rad.core.CoreApp;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.CoreUtilHelper;
import testsupport.StandIn;

/**
 * What v2 App does for the Part P screens, until App itself is in the build: wraps CoreApp, with
 * the setting pointed at the stand-in server, and a logged-in user whose IQC token the clients send.
 */
public class PTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StandIn.server();
        // the report's API log, which every HTTP client of the app writes (App's EventApplication.init)
        com.report.user_report.EventApplication.INSTANCE.setMContext(this);
        // the device's storage, with the all-files access the screens ask the user for
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(this).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // CoreApp's loading dialog follows the resumed activity, as App hands it the activity callbacks
        registerActivityLifecycleCallbacks(CoreApp.Companion.wrap(this));
        CoreApp.Companion.setAppId(getPackageName());
        UserModel user = new UserModel();
        user.setUsername("giamsat01");
        user.TokenIQC = "iqc-token";
        CoreUtilHelper.storeUserInfo(user, "secret");
    }
}
