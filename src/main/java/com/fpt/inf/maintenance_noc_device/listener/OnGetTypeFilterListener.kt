/*
 * Callbacks for filter-type options: success passes a possibly null list, failure an error
 * message.
 */
package com.fpt.inf.maintenance_noc_device.listener

import com.fpt.inf.maintenance_noc_device.model.MaintenNocTypePopModel

interface OnGetTypeFilterListener {
    fun onGetDataFilterSuccessful(data: MutableList<MaintenNocTypePopModel>?)

    fun onGetDataFilterFailed(error: String)
}
