/*
 * Switch criterion inheriting all behaviour from the switch model unchanged.
 */
package com.fpt.inf.maintenance_noc_device.model.component_view

class MaintenNocSwitchDependentComponentModel : MaintenNocSwitchComponentModel() {
}
