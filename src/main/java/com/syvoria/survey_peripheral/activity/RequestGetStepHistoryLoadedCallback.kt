/*
 * Forwards a loaded step history and its review list to the checklist activity's
 * onGetHistorySuccess. Either argument may be null and is passed on as it is.
 */
package com.syvoria.survey_peripheral.activity

import com.syvoria.survey_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.survey_peripheral.model.history.SurveyPeripheralStepHistory

internal class RequestGetStepHistoryLoadedCallback(
    private val activity: SurveyPeripheralDetailChecklistActivity
) : (SurveyPeripheralStepHistory?, List<FeedbackResultReviewModel>?) -> Unit {
    override fun invoke(history: SurveyPeripheralStepHistory?, reviewList: List<FeedbackResultReviewModel>?) =
        activity.onGetHistorySuccess(history, reviewList)
}
