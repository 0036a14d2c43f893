/*
 * Numeric text criterion that only replaces the default hint with the enter-a-number string
 * resource; all validation comes from the text model.
 */
package com.syvoria.component_maintenance.model.component_view

import com.syvoria.component_maintenance.R

import fpt.inf.rad.core.util.CoreUtilHelper

open class CompMaintenanceTextNumberComponentModel : CompMaintenanceTextComponentModel() {

    //获取hint
    override fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.msg_please_entry_number)
    }

}
