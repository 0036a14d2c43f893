/*
 * Puts a floating event button on each started activity and keeps its position and visibility the
 * same across screens. As lifecycle callbacks, onActivityStarted builds a new EventButtonManager
 * for that activity, and onActivityStopped rejects the manager tracked before it. The position the
 * user last chose carries over through currentPosition, and visibility is read from a shared
 * preference each time.
 */
package com.report.user_report.presenter.user_report

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.report.user_report.core.pref.SharePref
import com.report.user_report.domain.emun.PositionType
import com.report.user_report.presenter.user_report.controller.EventButtonManager

class RegisteringEventButton : Application.ActivityLifecycleCallbacks {

    private var eventButtonManager: EventButtonManager? = null
    /**
     * Manager waiting to be rejected when its activity stops. It is set when still null or when a
     * stop moves it forward.
     */
    private var preButtonManager: EventButtonManager? = null
    private var currentPosition: PositionType = PositionType.BOTTOM_RIGHT

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
//        no-op
    }

    override fun onActivityStarted(act: Activity) {
        addEventButton(act)
    }

    override fun onActivityResumed(activity: Activity) {
//        no-op
    }

    override fun onActivityPaused(activity: Activity) {
//        no-op
    }

    override fun onActivityStopped(activity: Activity) {
        preButtonManager?.reject(activity)
        // The hashCode of null is 0. Example: A starts B, so eventButtonManager is mB and
        // preButtonManager is still mA. A then stops, so mA is rejected and preButtonManager
        // becomes mB.
        preButtonManager =
            if (preButtonManager.hashCode() == eventButtonManager.hashCode()) null else eventButtonManager
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
//        no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
//        no-op
    }

    fun isShowButton() =
        SharePref.getInstance().get("key_code_status", String::class.java) == "1"


    private fun registeringButton(act: Activity) {
        eventButtonManager = EventButtonManager(act)
        // The callback keeps the position the manager reports, so the next activity's button
        // starts where this one was left.
        eventButtonManager?.add(currentPosition) {
            currentPosition = it
        }
        if (preButtonManager == null) {
            preButtonManager = eventButtonManager
        }
    }

    fun addEventButton(act: Activity) {
        registeringButton(act)
        if (isShowButton()) eventButtonManager?.visible() else eventButtonManager?.gone()
    }

    fun changeStateButton() {
        if (isShowButton()) eventButtonManager?.visible() else eventButtonManager?.gone()
    }
}
