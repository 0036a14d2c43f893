/*
 * Callback that receives either a list of device data rows or an error message.
 */
package com.syvoria.component_maintenance.listener

import com.syvoria.component_maintenance.model.CompDeviceData

interface OnGetDeviceInfoListener {
    fun onGetDeviceInfoSuccessful(data: List<CompDeviceData>)

    fun onGetDeviceInfoFailed(error: String)
}
