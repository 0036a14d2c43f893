/*
 * Wraps the checklist activity's confirm-click handler as a no-argument function value.
 */
package com.syvoria.survey_peripheral.activity

internal class AddButtonConfirmHandleClick(
    private val activity: SurveyPeripheralDetailChecklistActivity
) : () -> Unit {
    override fun invoke() = activity.handleConfirmClick()
}
