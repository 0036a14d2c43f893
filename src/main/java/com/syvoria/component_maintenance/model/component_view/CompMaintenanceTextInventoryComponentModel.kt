/*
 * Inventory text criterion that uses the text checks unchanged, has an empty default hint, and
 * carries a non-serialized wasRequestData flag that starts false.
 */
package com.syvoria.component_maintenance.model.component_view

import com.google.gson.annotations.Expose

class CompMaintenanceTextInventoryComponentModel : CompMaintenanceTextComponentModel() {

    @Expose(serialize = false, deserialize = false)
    @Transient
    var wasRequestData = false

    override fun isWrongData(): Boolean {
        return super.isWrongData()
    }

    override fun getDefaultHintText(): String {
        return ""
    }
}
