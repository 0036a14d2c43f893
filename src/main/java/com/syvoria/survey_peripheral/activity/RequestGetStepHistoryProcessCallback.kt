/*
 * Relays whether the step-history request is still processing to the activity's
 * onGetStepHistoryProcess.
 */
package com.syvoria.survey_peripheral.activity

internal class RequestGetStepHistoryProcessCallback(
    private val activity: SurveyPeripheralDetailChecklistActivity
) : (Boolean) -> Unit {
    override fun invoke(isStillProcessing: Boolean) = activity.onGetStepHistoryProcess(isStillProcessing)
}
