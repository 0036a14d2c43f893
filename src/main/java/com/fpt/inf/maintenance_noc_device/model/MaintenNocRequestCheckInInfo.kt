/*
 * Check-in request body serialized with keys checklistId, lat and lng, with coordinates as numbers
 * rather than strings.
 */
package com.fpt.inf.maintenance_noc_device.model

import com.google.gson.annotations.SerializedName

class MaintenNocRequestCheckInInfo (
    @SerializedName("checklistId")
    val checklistId: String = "",

    @SerializedName("lat")
    val lat: Double = 0.0,

    @SerializedName("lng")
    val lng: Double = 0.0,
)
