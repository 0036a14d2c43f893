package testsupport;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Runs before Robolectric creates the manifest's App for each test (a Robolectric plugin, named in
 * META-INF/services): points the app's setting at the stand-in server, as App.onCreate hands KpiApp
 * the map service's address, and puts back the static state that an earlier test of the same sandbox
 * left, as a freshly started app has it.
 */
public final class BeforeApp implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StandIn.server();
        // The last tap's time of both double-tap guards: the test clock starts again with each test.
        set(v2.rad.inf.mobimap.utils.DoubleClickChecker.class, "lastClickMillis", 0L);
        set(fpt.inf.rad.core.util.DoubleClickChecker.class, "lastClickTime", 0L);
        // ButterKnife's click guard is re-enabled by a post to the main looper: a bound button tapped
        // at the end of an earlier test (its looper since reset) leaves every bound button dead. (The
        // guard's class needs the main looper, which the first test of a sandbox has not made yet.)
        if (Looper.getMainLooper() != null) set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // FileProvider keeps the storage folders of the first test that used it; each test has its own.
        try {
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
