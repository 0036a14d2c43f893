/*
 * Retry action that sends the same stored completion request to the activity's confirmChecklist
 * again each time it is invoked.
 */
package com.syvoria.survey_peripheral.activity

import com.syvoria.survey_peripheral.model.CompleteChecklistRequest

internal class ConfirmChecklistRetryAction(
    private val activity: SurveyPeripheralDetailChecklistActivity,
    private val completeRequest: CompleteChecklistRequest
) : () -> Unit {
    override fun invoke() = activity.confirmChecklist(completeRequest)
}
