/*
 * Number input criterion that only replaces the default hint with a prompt to enter a number.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import com.syvoria.pop_station_maintenance.R
import fpt.inf.rad.core.util.CoreUtilHelper

open class PopStationTextNumberComponentModel : PopStationTextComponentModel() {
    override fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.msg_please_entry_number)
    }
}
