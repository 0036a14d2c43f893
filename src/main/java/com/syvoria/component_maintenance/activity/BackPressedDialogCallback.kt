/*
 * Dialog button callback whose onClick runs no code when clicked.
 */
package com.syvoria.component_maintenance.activity

import fpt.inf.rad.core.dialog.AlertDialog

class BackPressedDialogCallback : AlertDialog.OnDialogCallback {
    override fun onClick() {

    }
}
