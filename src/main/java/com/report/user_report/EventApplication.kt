/*
 * Holds the application context and one GPSTracker for the whole process, and registers a single
 * RegisteringEventButton for activity lifecycle callbacks. Call init first: appContext and gPS
 * throw if they are read before it.
 */
package com.report.user_report

import android.app.Application
import android.content.Context

import com.report.user_report.presenter.location.GPSTracker
import com.report.user_report.presenter.user_report.RegisteringEventButton

object EventApplication {
    var mContext: Context? = null
    var mGPSTracker: GPSTracker? = null
    /**
     * Created once on first use and shared by init and requestChangeActionEventButton.
     */
    private val registeringEventButton by lazy { RegisteringEventButton() }

    fun init(app: Application) {
        mContext = app.applicationContext
        mGPSTracker = GPSTracker(app.applicationContext)
        app.registerActivityLifecycleCallbacks(registeringEventButton)
    }

    fun requestChangeActionEventButton() {
        registeringEventButton.changeStateButton()
    }

    /**
     * The !! throws NullPointerException while mContext is still null.
     */
    val appContext: Context
        get() = mContext!!
    val gPS: GPSTracker
        get() = mGPSTracker!!
}
