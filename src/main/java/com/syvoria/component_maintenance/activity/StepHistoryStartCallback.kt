/*
 * Function object that relays a loading flag unchanged to the activity's onGetHistoryStart.
 */
package com.syvoria.component_maintenance.activity

class StepHistoryStartCallback(private val activity: CompMaintenanceDetailChecklistActivity) :
    (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        activity.onGetHistoryStart(isLoading)
    }
}
