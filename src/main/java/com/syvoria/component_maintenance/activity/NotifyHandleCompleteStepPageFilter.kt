/*
 * Predicate matching view-pager pages whose typePage equals COMPLETE_TYPE_PAGE; every other page
 * type yields false.
 */
package com.syvoria.component_maintenance.activity

import com.syvoria.component_maintenance.model.CompMaintenanceDetailStepViewPager

val NotifyHandleCompleteStepPageFilter: (CompMaintenanceDetailStepViewPager) -> Boolean =
    { it.typePage == CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE }
