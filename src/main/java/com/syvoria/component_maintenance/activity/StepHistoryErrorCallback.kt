package com.syvoria.component_maintenance.activity

/**
 * Calls the same onGetHistoryError as HistoryErrorCallback, keeping the argument order.
 */
class StepHistoryErrorCallback(private val activity: CompMaintenanceDetailChecklistActivity) :
    (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {
        activity.onGetHistoryError(p1, p2)
    }
}
