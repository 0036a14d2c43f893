/*
 * Gson-serialized check-in request body naming a checklist and a device, together with the
 * latitude and longitude of the check-in.
 */
package com.syvoria.component_maintenance.model

import com.google.gson.annotations.SerializedName

class CompRequestCheckInInfo(
        @SerializedName("checkListId")
        val checkListId: String = "",
        @SerializedName("deviceName")
        val deviceName: String = "",
        @SerializedName("lat")
        val lat: Double = 0.0,
        @SerializedName("lng")
        val lng: Double = 0.0
)
