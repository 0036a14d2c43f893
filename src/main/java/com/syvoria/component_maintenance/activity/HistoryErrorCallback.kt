package com.syvoria.component_maintenance.activity

/**
 * Passes the message and flag, in that order, to onGetHistoryError unchanged.
 */
class HistoryErrorCallback(private val activity: CompMaintenanceDetailChecklistActivity) :
    (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {
        activity.onGetHistoryError(p1, p2)
    }
}
