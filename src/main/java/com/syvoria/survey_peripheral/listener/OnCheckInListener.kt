/*
 * Callback pair reporting a check-in's success, or its failure with a message.
 */
package com.syvoria.survey_peripheral.listener

interface OnCheckInListener {

    fun onCheckInSuccessful()

    fun onCheckInFailed(error: String)
}
