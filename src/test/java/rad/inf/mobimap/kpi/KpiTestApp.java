package rad.inf.mobimap.kpi;

import android.app.Application;

import testsupport.StandIn;

/**
 * What v2 App does for KPI, until App itself is in the build: wraps KpiApp with the map service
 * address (the setting points it at the stand-in server) and forwards the activity callbacks.
 */
public class KpiTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KpiApp kpiApp = KpiApp.wrap(this, StandIn.server().url() + "/map/");
        kpiApp.onApplicationCreate();
        registerActivityLifecycleCallbacks(kpiApp);
    }
}
