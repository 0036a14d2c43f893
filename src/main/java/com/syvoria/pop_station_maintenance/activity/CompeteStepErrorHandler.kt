/*
 * Function object that passes an error message and flag to onGetHistoryError.
 */
package com.syvoria.pop_station_maintenance.activity

internal class CompeteStepErrorHandler(private val activity: PopStationDetailChecklistActivity) : (String, Boolean) -> Unit {
	override fun invoke(msg: String, isHistoryCompleteStep: Boolean) {
		activity.onGetHistoryError(msg, isHistoryCompleteStep)
	}
}
