/*
 * Stores the event button's on/off status in shared preferences under a single key. The force
 * methods write the new status and then ask EventApplication to apply the change. getStateButton
 * reads the status back, and any stored value other than the ON key, including a missing one,
 * counts as OFF.
 */
package com.report.user_report.presenter.user_report.state_manager

import com.report.user_report.EventApplication
import com.report.user_report.core.pref.SharePref
import com.report.user_report.domain.emun.EventButtonStatus

object EventButtonStateManager {
    fun forceOpenButton() {
        SharePref.getInstance().put("key_code_status", EventButtonStatus.ON.key)
        EventApplication.requestChangeActionEventButton()
    }

    fun forceCloseButton() {
        SharePref.getInstance().put("key_code_status", EventButtonStatus.OFF.key)
        EventApplication.requestChangeActionEventButton()
    }

    fun getStateButton(): EventButtonStatus {
        val value = SharePref.getInstance().get("key_code_status", String::class.java)
        if (value == EventButtonStatus.OFF.key)
            return EventButtonStatus.OFF
        if (value == EventButtonStatus.ON.key)
            return EventButtonStatus.ON
        return EventButtonStatus.OFF
    }

    /**
     * getStateButton returns only ON or OFF, so isOnButton and isOffButton always give opposite
     * answers.
     */
    fun isOnButton(): Boolean {
        return getStateButton() == EventButtonStatus.ON
    }

    fun isOffButton(): Boolean {
        return getStateButton() == EventButtonStatus.OFF
    }
}
