/*
 * Supplies an AlertDialog click callback that takes no action when clicked.
 */
package com.syvoria.pop_station_maintenance.activity

import fpt.inf.rad.core.dialog.AlertDialog

class BackPressedDialogCallback : AlertDialog.OnDialogCallback {
	override fun onClick() {
	}
}
