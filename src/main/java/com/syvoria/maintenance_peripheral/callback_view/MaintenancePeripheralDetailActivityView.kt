/*
 * Callback contract that a detail screen implements. It gets start, success and failure
 * notifications for loading a step template, and the same three for updating step info, where
 * success reports whether the step completed.
 */
package com.syvoria.maintenance_peripheral.callback_view

import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel
import com.syvoria.maintenance_peripheral.model.detail_checklist.MaintenancePeripheralDetailChecklistModel

interface MaintenancePeripheralDetailActivityView {

    fun getMaintenancePeripheralStepTemplateStart()

    fun getMaintenancePeripheralStepTemplateSuccess(detailModel: MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>)

    fun getMaintenancePeripheralStepTemplateFailed(message: String)

    fun updateInfoStepStart()

    fun updateInfoStepSuccess(isCompleteStep: Boolean)

    fun updateInfoStepFailed(message: String)

}
