/*
 * View contract for a screen that receives the results of three operations: loading the detail
 * template step, updating step info and completing a step. Each operation has start, success and
 * failed callbacks, and failures carry a message.
 */
package com.fpt.inf.maintenance_noc_device.callback_view

import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocDetailChecklistModel

interface MaintenNocDetailActivityView {
    fun getDetailTemplateStepSuccess(detailModel: MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>)
    fun getDetailTemplateStepFailed(message: String)
    fun getDetailTemplateStepStart()
    fun updateInfoStepSuccess()
    fun updateInfoStepStart()
    fun updateInfoStepFailed(message: String)
    fun updateInfoCompleteStepSuccess(message: String)
    fun updateInfoCompleteStepFailed(message: String)
    fun updateInfoCompleteStepStart()
}
