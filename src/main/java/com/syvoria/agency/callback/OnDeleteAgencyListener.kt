/*
 * Receives the outcome of an agency delete as a success or failure message.
 */
package com.syvoria.agency.callback

interface OnDeleteAgencyListener {
    fun onDeleteAgencySuccess(message: String)
    fun onDeleteAgencyFailed(message: String)
}
