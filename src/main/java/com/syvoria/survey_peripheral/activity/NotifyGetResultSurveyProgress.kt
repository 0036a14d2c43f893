/*
 * Shows a loading progress dialog when called with false and dismisses it when called with true.
 * The dialog is kept in a shared Ref, so the true call can reach the dialog created by the earlier
 * false call.
 */
package com.syvoria.survey_peripheral.activity

import com.syvoria.survey_peripheral.R

import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlin.jvm.internal.Ref

internal class NotifyGetResultSurveyProgress(
    private val progress: Ref.ObjectRef<ProgressDialog>,
    private val activity: SurveyPeripheralDetailChecklistActivity
) : (Boolean) -> Unit {
    override fun invoke(isDone: Boolean) {
        if (!isDone) {
            progress.element = DialogUtil.showProgressDialog(
                activity,
                CoreUtilHelper.getStringRes(R.string.lbl_notice),
                CoreUtilHelper.getStringRes(R.string.lbl_wait_loading)
            )
        } else {
            // With no stored dialog, as when true arrives first, the ?. call skips the dismissal.
            progress.element?.dismiss()
        }
    }
}
