/*
 * Callbacks for a checklist detail screen, grouped as Start, Success and Failed triples for two
 * asynchronous operations: updating step info and loading a step template.
 */
package com.syvoria.survey_peripheral.callback_view

import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel
import com.syvoria.survey_peripheral.model.detail_checklist.SurveyPeripheralDetailChecklistModel

interface SurveyPeripheralDetailActivityView {
    /**
     * Load detail component view
     */

    // 1. Update step info
    fun updateInfoStepSuccess(isCompleteStep: Boolean)
    fun updateInfoStepFailed(message: String)
    fun updateInfoStepStart()

    // 2. Load step template
    fun getSurveyPeripheralStepTemplateSuccess(detailModel: SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>)
    /**
     * A failure carries only a message, and the detail model is delivered only on success.
     */
    fun getSurveyPeripheralStepTemplateFailed(message: String)
    fun getSurveyPeripheralStepTemplateStart()

}
