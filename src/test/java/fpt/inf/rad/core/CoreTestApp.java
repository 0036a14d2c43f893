package fpt.inf.rad.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import fpt.inf.rad.core.util.CoreUtilHelper;
import testsupport.StandIn;

/**
 * What v2 App does for core, until App itself is in the build: wraps CoreApp with the app id,
 * version and environment, forwards the activity callbacks and keeps the first launched screen
 * (the one started with ACTION_MAIN) as the screen a logout returns to.
 */
public class CoreTestApp extends Application implements Application.ActivityLifecycleCallbacks {
    private CoreApp coreApp;

    @Override
    public void onCreate() {
        super.onCreate();
        StandIn.server();
        // the report's API log, which every HTTP client of the app writes (App's EventApplication.init)
        com.report.user_report.EventApplication.INSTANCE.setMContext(this);
        coreApp = CoreApp.Companion.wrap(this);
        CoreApp.Companion.setAppId("v2.rad.inf.mobimap");
        CoreApp.Companion.setVersion("3.38.14");
        CoreApp.Companion.setHashCommit("test");
        coreApp.onCreate(this);
        coreApp.setEnv("PRODUCTION");
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        coreApp.onActivityCreated(activity, bundle);
        if (CoreUtilHelper.isLaunchFirstActivity(activity)) {
            CoreApp.Companion.setLaunchFirstActivity(activity.getClass().getCanonicalName());
        }
    }

    @Override public void onActivityStarted(Activity activity) { coreApp.onActivityStarted(activity); }
    @Override public void onActivityResumed(Activity activity) { coreApp.onActivityResumed(activity); }
    @Override public void onActivityPaused(Activity activity) { coreApp.onActivityPaused(activity); }
    @Override public void onActivityStopped(Activity activity) { coreApp.onActivityStopped(activity); }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { coreApp.onActivitySaveInstanceState(activity, bundle); }
    @Override public void onActivityDestroyed(Activity activity) { coreApp.onActivityDestroyed(activity); }
}
