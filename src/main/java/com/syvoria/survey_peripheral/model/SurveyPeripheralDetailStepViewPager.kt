/*
 * A step page for the dynamic view pager that holds a title, a content view and a page type, which
 * defaults to NORMAL_TYPE_PAGE rather than COMPLETE_TYPE_PAGE.
 */
package com.syvoria.survey_peripheral.model

import android.view.View

import fpt.inf.rad.core.viewpagedynamic.StepViewModel

class SurveyPeripheralDetailStepViewPager(title: String, content: View, var typePage: Int = NORMAL_TYPE_PAGE) :
    StepViewModel(title, content) {

    companion object {
        const val COMPLETE_TYPE_PAGE = 1
        const val NORMAL_TYPE_PAGE = 2
    }

}
