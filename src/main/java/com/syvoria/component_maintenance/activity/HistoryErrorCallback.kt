/*
 * Function object that forwards an error message and its complete-step flag, unchanged, to the
 * activity's onGetHistoryError.
 */
package com.syvoria.component_maintenance.activity

class HistoryErrorCallback(private val activity: CompMaintenanceDetailChecklistActivity) :
    (String, Boolean) -> Unit {
    override fun invoke(message: String, isHistoryCompleteStep: Boolean) {
        activity.onGetHistoryError(message, isHistoryCompleteStep)
    }
}
