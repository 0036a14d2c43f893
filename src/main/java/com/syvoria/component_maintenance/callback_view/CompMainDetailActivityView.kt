/*
 * Callback contract for a maintenance detail screen, covering three operations: loading a step's
 * checklist detail, updating step info and completing a step, each with Start, Success and Failed
 * callbacks, every failure carrying a message.
 */
package com.syvoria.component_maintenance.callback_view

import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceDetailChecklistModel

interface CompMainDetailActivityView {
    fun getCompMaintenanceStepDetailStart()
    fun getCompMaintenanceStepDetailSuccess(detailModel: CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>)
    fun getCompMaintenanceStepDetailFailed(message: String)

    fun updateInfoStepStart()
    fun updateInfoStepSuccess()
    fun updateInfoStepFailed(message: String)

    fun updateInfoCompleteStepStart()
    fun updateInfoCompleteStepSuccess(message : String)
    fun updateInfoCompleteStepFailed(message: String)
}
