/*
 * Gson-serialized check-in request with snake_case keys for the checklist id, POP name and
 * coordinates; strings default to empty and coordinates default to 0.0.
 */
package com.syvoria.pop_station_maintenance.model

import com.google.gson.annotations.SerializedName

class PopStationRequestCheckInInfo constructor(
    @SerializedName("checklist_id") val checklistId: String = "",
    @SerializedName("pop_name") val popName: String = "",
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lng") val lng: Double = 0.0
)
