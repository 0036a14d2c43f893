/*
 * Once an analysed image is saved, stores the returned file key as that image's link, then passes
 * the analysis result to the activity's setResultReview with a null second argument.
 */
package com.syvoria.survey_peripheral.activity

import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisResult

import fpt.inf.rad.core.model.ImageBase

internal class NotifyGetResultSurveyImageSaved(
    private val img: ImageBase,
    private val activity: SurveyPeripheralDetailChecklistActivity
) : (ImageAnalysisResult, String) -> Unit {
    override fun invoke(result: ImageAnalysisResult, keyFile: String) {
        img.link = keyFile
        activity.setResultReview(result, null)
    }
}
