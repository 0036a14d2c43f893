/*
 * Function object that passes each received history list unchanged to the held activity's
 * onGetHistorySuccess handler.
 */
package com.syvoria.component_maintenance.activity

import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData

class HistorySuccessCallback(private val activity: CompMaintenanceDetailChecklistActivity) :
    (List<CompCriteriaHistoryData>) -> Unit {
    override fun invoke(data: List<CompCriteriaHistoryData>) {
        activity.onGetHistorySuccess(data)
    }
}
