/*
 * Receives either a list of type objects, which may be null, or an error string.
 */
package com.syvoria.maintenance_peripheral.listener

import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralTypeObjectModel

interface OnGettypeObjectListener {
    /**
     * The callback names match OnCheckInListener, but this one delivers type object data.
     */
    fun onCheckInSuccessful(data:MutableList<MaintenancePeripheralTypeObjectModel>?)
    fun onCheckInFailed(error: String)
}
