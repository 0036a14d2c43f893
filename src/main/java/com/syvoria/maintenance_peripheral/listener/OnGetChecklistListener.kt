/*
 * Checklist loading callbacks, split into first-page and further-page outcomes, plus a completion
 * callback.
 */
package com.syvoria.maintenance_peripheral.listener

import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel

interface OnGetChecklistListener {
    fun onGetFirstCheckListSuccessful(data: List<MaintenancePeripheralChecklistModel>)
    fun onGetMoreCheckListSuccessful(data: List<MaintenancePeripheralChecklistModel>)

    fun onGetFirstCheckListFailed(error: String)
    /**
     * A further-page failure also carries an isNotData flag beside the message.
     */
    fun onGetMoreCheckListFailed(error: String,isNotData:Boolean)
    fun onGetCheckListCompleted()
}
