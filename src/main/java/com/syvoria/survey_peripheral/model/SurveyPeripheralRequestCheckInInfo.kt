/*
 * Gson request body for a check-in holding a checklist id, pop name and coordinates. Every
 * argument has a default, so it can be built empty.
 */
package com.syvoria.survey_peripheral.model

import com.google.gson.annotations.SerializedName

class SurveyPeripheralRequestCheckInInfo(
    @SerializedName("checklist_id") val checklistId: String = "",
    @SerializedName("pop_name") val popName: String = "",
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lng") val lng: Double = 0.0
)
