/*
 * Dialog callback that forwards a button click to the checklist activity's updateInfoCompleteStep,
 * with no arguments.
 */
package com.syvoria.component_maintenance.activity

import fpt.inf.rad.core.dialog.AlertDialog

class CompleteStepConfirmCallback(private val activity: CompMaintenanceDetailChecklistActivity) :
    AlertDialog.OnDialogCallback {
    override fun onClick() {
        activity.updateInfoCompleteStep()
    }
}
