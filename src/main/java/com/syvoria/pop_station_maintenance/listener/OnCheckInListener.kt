/*
 * Callback pair that reports whether a check-in succeeded or failed, with an error message on
 * failure.
 */
package com.syvoria.pop_station_maintenance.listener

interface OnCheckInListener {
    fun onCheckInSuccessful()
    fun onCheckInFailed(error: String)
}
