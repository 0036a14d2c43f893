/*
 * Callback pair that returns a possibly null mutable list of type-pop models, or an error message.
 */
package com.syvoria.pop_station_maintenance.listener

import com.syvoria.pop_station_maintenance.model.PopStationTypePopModel

interface OnGetTypePopListener {
    fun onCheckInSuccessful(data: MutableList<PopStationTypePopModel>?)
    fun onCheckInFailed(error: String)
}
