/*
 * Predicate object that is true only for pages whose typePage equals COMPLETE_TYPE_PAGE.
 */
package com.syvoria.pop_station_maintenance.activity

import com.syvoria.pop_station_maintenance.model.PopStationDetailStepViewPager

internal object NotifyStepPageFilter : (PopStationDetailStepViewPager) -> Boolean {
	override fun invoke(it: PopStationDetailStepViewPager) = it.typePage == PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE
}
