/*
 * Function object that passes each received history list unchanged to the held activity's
 * onGetHistoryCompletedSuccess handler.
 */
package com.syvoria.component_maintenance.activity

import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData

class HistoryCompletedSuccessCallback(private val activity: CompMaintenanceDetailChecklistActivity) :
    (List<CompCriteriaHistoryData>) -> Unit {
    override fun invoke(data: List<CompCriteriaHistoryData>) {
        activity.onGetHistoryCompletedSuccess(data)
    }
}
