/*
 * Function object that passes its Boolean argument to onGetHistoryStart.
 */
package com.syvoria.pop_station_maintenance.activity

internal class StepHistoryStartHandler(private val activity: PopStationDetailChecklistActivity) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		activity.onGetHistoryStart(it)
	}
}
