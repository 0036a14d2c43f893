/*
 * Checklist record deserialized by Gson from server JSON and also Serializable; fields missing
 * from the JSON keep their initializer defaults. The location arrives as one latLng string that
 * getLat and getLng each parse separately.
 */
package com.fpt.inf.maintenance_noc_device.model

import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.util.CoreMapUtils

import java.io.Serializable

class MaintenNocChecklistModel: Serializable {

    @SerializedName("checklistId")
    var checklistId : String = "-1"

    @SerializedName("station")
    var station : String = ""

    @SerializedName("stationType")
    var stationType : String = "1"

    @SerializedName("stationText")
    var stationText : String = ""

    @SerializedName("timeline")
    var timeline : String = ""

    @SerializedName("maintenanceTypeText")
    var maintenanceTypeText : String = ""

    @SerializedName("maintenanceCode")
    val maintenanceCode : String = ""

    @SerializedName("startDatePlan")
    val startDatePlan : String = ""

    @SerializedName("endDatePlan")
    val endDatePlan : String = ""

    @SerializedName("maintenanceType")
    val maintenanceType : String = "1"

    @SerializedName("device")
    val device : String = ""

    @SerializedName("statusCode")
    val statusCode : Int = -1

    @SerializedName("statusText")
    val statusText : String = ""

    @SerializedName("maintenanceNumb")
    var maintenanceNumb: Int = -1
        get() {
            // A count of -1, including when the JSON omits the field, reads as 1; a stored 3
            // returns 3.
            return if (field == -1) {
                1
            } else {
                field
            }
        }

    @SerializedName("tabType")
    var tabType : Int = 1

    /**
     * The JSON key typeDevice fills the property typeDevices.
     */
    @SerializedName("typeDevice")
    var typeDevices : String = "1"

    @SerializedName("latLng")
    var latLng : String = ""

    fun getLat() : String {
        // Parses latLng anew on each call; the expected format is defined by
        // CoreMapUtils.convertToLatLng.
        return CoreMapUtils.convertToLatLng(latLng).latitude.toString()
    }

    fun getLng() : String{
        return CoreMapUtils.convertToLatLng(latLng).longitude.toString()
    }
}
