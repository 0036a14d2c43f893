package com.report.user_report;

import android.app.Application;

import fpt.inf.rad.core.CoreApp;

/**
 * Until App compiles: only what App does for Part Q's screens (CoreApp wrapped, created, given the
 * environment and the activity lifecycle; EventApplication.init for the report button).
 */
public class ReportTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CoreApp coreApp = CoreApp.Companion.wrap(this);
        CoreApp.Companion.setAppId("v2.rad.inf.mobimap");
        CoreApp.Companion.setVersion("3.38.14");
        CoreApp.Companion.setHashCommit("test");
        coreApp.onCreate(this);
        coreApp.setEnv("PRODUCTION");
        registerActivityLifecycleCallbacks(coreApp);
        EventApplication.INSTANCE.init(this);
    }
}
