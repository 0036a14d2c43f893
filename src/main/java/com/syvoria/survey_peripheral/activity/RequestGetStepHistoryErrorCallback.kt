/*
 * Passes a history-request error message and its stop-mapping flag unchanged to the activity's
 * onGetHistoryError.
 */
package com.syvoria.survey_peripheral.activity

internal class RequestGetStepHistoryErrorCallback(
    private val activity: SurveyPeripheralDetailChecklistActivity
) : (String, Boolean) -> Unit {
    override fun invoke(
        message: String,
        isStopMapping: Boolean
    ) = activity.onGetHistoryError(message, isStopMapping)
}
