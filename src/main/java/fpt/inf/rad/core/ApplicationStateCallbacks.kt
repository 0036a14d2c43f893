package fpt.inf.rad.core

import android.app.Activity

/**
 * Receives app-level background and foreground transitions, with the activity involved.
 */
interface ApplicationStateCallbacks {
    /**
     * Being call when app in background
     * @param activity activity of app
     */
    fun onApplicationBackground(activity: Activity)

    /**
     * Being call when app is open or come back
     * @param activity activity of app
     */
    fun onApplicationForeground(activity: Activity)


}
