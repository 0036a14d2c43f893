/*
 * Checklist loading callbacks that report the first page and later pages separately on both
 * success and failure, plus a separate completion call.
 */
package com.syvoria.survey_peripheral.listener

import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel

interface OnGetChecklistListener {

    fun onGetCheckListCompleted()

    fun onGetFirstCheckListSuccessful(data: List<SurveyPeripheralChecklistModel>)

    fun onGetMoreCheckListSuccessful(data: List<SurveyPeripheralChecklistModel>)

    fun onGetFirstCheckListFailed(error: String)

    /**
     * Only the later-page failure carries the extra isNotData flag.
     */
    fun onGetMoreCheckListFailed(error: String, isNotData: Boolean)
}
