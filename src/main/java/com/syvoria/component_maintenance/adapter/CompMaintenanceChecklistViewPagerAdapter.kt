/*
 * Declares a bodiless class with no members, constructor parameters or supertype.
 */
package com.syvoria.component_maintenance.adapter

class CompMaintenanceChecklistViewPagerAdapter
