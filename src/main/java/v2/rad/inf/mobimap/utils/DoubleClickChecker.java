package v2.rad.inf.mobimap.utils;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap: a call within the threshold of the previous one is a
 * double click.
 */
public class DoubleClickChecker {
    private static final long THRESHOLD_MILLIS = 500;
    private static long lastClickMillis = 0;

    public static boolean isDoubleClick() {
        return isDoubleClick(THRESHOLD_MILLIS);
    }

    /** The same guard with the caller's own threshold. */
    public static synchronized boolean isDoubleClick(long thresholdMillis) {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = lastClickMillis != 0 && now - lastClickMillis < thresholdMillis;
        lastClickMillis = now;
        return isDouble;
    }
}
