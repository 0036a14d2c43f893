package com.syvoria.component_maintenance;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.robolectric.shadows.ShadowEnvironment;

import fpt.inf.rad.core.CoreApp;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.CoreUtilHelper;
import testsupport.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * What v2 App does for the component and POP-station screens, until App itself is in the build:
 * wraps CoreApp and forwards the activity callbacks; the signed-in technician is stored as the
 * login screen stores it, and the setting points every service at the stand-in server.
 */
public class MaintenanceTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StandIn.server();
        // the report's API log, which every HTTP client of the app writes (App's EventApplication.init)
        com.report.user_report.EventApplication.INSTANCE.setMContext(this);
        // A device with shared storage whose user lets the app manage all files (the forms' photos).
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(getPackageManager()).setPackagesForUid(Process.myUid(), getPackageName());
        shadowOf(getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), getPackageName(), AppOpsManager.MODE_ALLOWED);
        CoreApp.Companion.setAppId(getPackageName());
        CoreApp coreApp = CoreApp.Companion.wrap(this);
        coreApp.onCreate(this);
        registerActivityLifecycleCallbacks(coreApp);
        UserModel user = new UserModel();
        user.setUsername("demo");
        user.TokenIQC = "iqc-token";
        CoreUtilHelper.storeUserInfo(user, "demo@123");
    }
}
