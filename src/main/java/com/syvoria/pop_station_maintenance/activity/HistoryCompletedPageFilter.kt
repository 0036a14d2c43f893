/*
 * Predicate object that is true only for view pager pages whose typePage equals
 * COMPLETE_TYPE_PAGE.
 */
package com.syvoria.pop_station_maintenance.activity

import com.syvoria.pop_station_maintenance.model.PopStationDetailStepViewPager

internal object HistoryCompletedPageFilter : (PopStationDetailStepViewPager) -> Boolean {
	override fun invoke(it: PopStationDetailStepViewPager) = it.typePage == PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE
}
