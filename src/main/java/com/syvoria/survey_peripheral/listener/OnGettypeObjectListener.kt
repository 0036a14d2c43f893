/*
 * Callbacks delivering a possibly null mutable list of type objects on success, or an error
 * message on failure.
 */
package com.syvoria.survey_peripheral.listener

import com.syvoria.survey_peripheral.model.SurveyPeripheralTypeObjectModel

interface OnGettypeObjectListener {

    fun onCheckInSuccessful(data: MutableList<SurveyPeripheralTypeObjectModel>?)

    fun onCheckInFailed(error: String)

}
