/*
 * Retry action that asks the checklist activity to fetch its reason list again.
 */
package com.syvoria.survey_peripheral.activity

internal class GetReasonListRetryAction(
    private val activity: SurveyPeripheralDetailChecklistActivity
) : () -> Unit {
    override fun invoke() = activity.getReasonList()
}
