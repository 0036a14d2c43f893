/*
 * Stateless no-argument action; invoking it does nothing because its body is empty.
 */
package com.syvoria.pop_station_maintenance.activity

internal object HistoryErrorAction : () -> Unit {
	override fun invoke() {
	}
}
