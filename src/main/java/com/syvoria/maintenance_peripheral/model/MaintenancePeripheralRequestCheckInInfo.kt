/*
 * Gson body for a check-in: the checklist id, the pop name and the coordinates, defaulting to an
 * empty string or 0.0 when omitted.
 */
package com.syvoria.maintenance_peripheral.model

import com.google.gson.annotations.SerializedName

class MaintenancePeripheralRequestCheckInInfo(
    @SerializedName("checklist_id")
    val checklistId: String = "",

    @SerializedName("pop_name")
    val popName: String = "",

    @SerializedName("lat")
    val lat: Double = 0.0,

    @SerializedName("lng")
    val lng: Double = 0.0
)
