/*
 * Label criterion that counts as dependent when dependentName is non-empty.
 */
package com.fpt.inf.maintenance_noc_device.model.component_view

class MaintenNocLabelComponentModel : MaintenNocBaseComponentModel() {
    @Transient
    var dependentName: String? = null

    fun isDependent(): Boolean {
        return !dependentName.isNullOrEmpty()
    }

}
