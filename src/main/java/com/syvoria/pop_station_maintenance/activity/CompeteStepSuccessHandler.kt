/*
 * Function object that forwards a received list of criteria history data to the activity's
 * onGetHistorySuccess.
 */
package com.syvoria.pop_station_maintenance.activity

import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryData

internal class CompeteStepSuccessHandler(private val activity: PopStationDetailChecklistActivity) : (List<PopStationCriteriaHistoryData>) -> Unit {
	override fun invoke(it: List<PopStationCriteriaHistoryData>) {
		activity.onGetHistorySuccess(it)
	}
}
