/*
 * An alert dialog callback that finishes the checklist activity when the dialog reports a click.
 */
package com.syvoria.survey_peripheral.activity

import fpt.inf.rad.core.dialog.AlertDialog

class ConfirmChecklistDialogCallback(
    private val activity: SurveyPeripheralDetailChecklistActivity
) : AlertDialog.OnDialogCallback {
    override fun onClick() = activity.finish()
}
