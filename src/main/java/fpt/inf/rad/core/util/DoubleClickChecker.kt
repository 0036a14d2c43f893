package fpt.inf.rad.core.util

import android.os.SystemClock

/**
 * Tells a second click within a short time of the last accepted one.
 */
object DoubleClickChecker {
    private const val DEFAULT_INTERVAL = 600L
    private var lastClickTime = 0L

    @JvmStatic
    @JvmOverloads
    fun isDoubleClick(interval: Long = DEFAULT_INTERVAL): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return true
        lastClickTime = now
        return false
    }
}
