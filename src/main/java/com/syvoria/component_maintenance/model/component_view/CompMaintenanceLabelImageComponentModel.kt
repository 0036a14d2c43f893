/*
 * Label-with-image component that keeps the base image-requirement check unchanged.
 */
package com.syvoria.component_maintenance.model.component_view

class CompMaintenanceLabelImageComponentModel : CompMaintenanceBaseComponentModel() {
    override fun isWrongData(): Boolean {
        return super.isWrongData()
    }
}
