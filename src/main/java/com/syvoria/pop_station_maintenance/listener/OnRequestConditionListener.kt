/*
 * Callback pair for a condition request that returns a possibly null list of condition models on
 * success, or an error string.
 */
package com.syvoria.pop_station_maintenance.listener

import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDataConditionModel

interface OnRequestConditionListener {
    fun onRequestConditionSuccessful(data: List<PopStationDataConditionModel>?)
    fun onRequestConditionFailed(error: String)
}
