/*
 * Gson-serialized request body asking for device information by device name and device type.
 */
package com.syvoria.component_maintenance.model

import com.google.gson.annotations.SerializedName

class CompRequestDeviceInfo(@SerializedName("deviceName")
                            val deviceName: String = "",
                            @SerializedName("typeDevice")
                            val typeDevice: String = "")
