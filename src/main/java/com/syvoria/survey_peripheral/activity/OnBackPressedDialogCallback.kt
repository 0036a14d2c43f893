/*
 * An alert dialog callback whose click handler does nothing.
 */
package com.syvoria.survey_peripheral.activity

import fpt.inf.rad.core.dialog.AlertDialog

class OnBackPressedDialogCallback : AlertDialog.OnDialogCallback {
    override fun onClick() = Unit
}
