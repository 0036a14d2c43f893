/*
 * Predicate that returns true only for pages whose typePage equals COMPLETE_TYPE_PAGE, and false
 * for any other type.
 */
package com.syvoria.component_maintenance.activity

import com.syvoria.component_maintenance.model.CompMaintenanceDetailStepViewPager

val OnGetHistoryCompletedSuccessPageFilter: (CompMaintenanceDetailStepViewPager) -> Boolean =
    { it.typePage == CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE }
