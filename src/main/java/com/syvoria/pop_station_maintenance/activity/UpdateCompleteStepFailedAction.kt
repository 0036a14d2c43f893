/*
 * Stateless no-argument action; invoking it does nothing because its body is empty.
 */
package com.syvoria.pop_station_maintenance.activity

internal object UpdateCompleteStepFailedAction : () -> Unit {
	override fun invoke() {
	}
}
