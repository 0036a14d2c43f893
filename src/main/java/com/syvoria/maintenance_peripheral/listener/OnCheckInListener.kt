/*
 * Reports whether a check-in succeeded, or failed with an error message.
 */
package com.syvoria.maintenance_peripheral.listener

interface OnCheckInListener {
    fun onCheckInSuccessful()
    fun onCheckInFailed(error: String)
}
