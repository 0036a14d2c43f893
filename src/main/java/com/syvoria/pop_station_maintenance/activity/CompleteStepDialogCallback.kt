/*
 * AlertDialog callback that triggers the activity's updateInfoCompleteStep when the dialog is
 * clicked.
 */
package com.syvoria.pop_station_maintenance.activity

import fpt.inf.rad.core.dialog.AlertDialog

class CompleteStepDialogCallback(private val activity:PopStationDetailChecklistActivity):
	AlertDialog.OnDialogCallback {
	override fun onClick() {
		activity.updateInfoCompleteStep()
	}
}
