package rad.inf.mobimap.kpi;

import android.app.Application;

/**
 * The activity callbacks KpiApp takes; the host application forwards its own to it.
 */
public interface KpiActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
}
