/*
 * Serializable Gson model for one maintenance checklist entry, carrying device, location, status,
 * timeline and implementer details. Unset values have placeholder defaults: text fields start
 * empty, numeric codes start at -1, and the checklist id starts as the string "-1".
 * maintenanceNumb is the one field whose getter changes what is stored.
 */
package com.syvoria.component_maintenance.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Suppress("MemberVisibilityCanBePrivate")
class CompMaintenanceChecklistModel: Serializable {


    @SerializedName("")
    var nextPageNum = 0
        private set

    @SerializedName("checkListType")
    val checkListType = ""

    @SerializedName("checklistId")
    var checklistId = "-1"

    @SerializedName("deviceName")
    val deviceName = ""

    @SerializedName("implementBy")
    val implementBy = ""

    @SerializedName("email")
    val email = ""

    @SerializedName("userImplement")
    val userImplement = ""

    @SerializedName("maintenanceCode")
    val maintenanceCode = ""

    @SerializedName("objLatLng")
    val objLatLng = ""

    @SerializedName("popName")
    val popName = ""

    @SerializedName("status")
    val status = ""

    @SerializedName("timeLine")
    val timeLine = ""

    @SerializedName("typeDevice")
    val typeDevice = ""

    @SerializedName("statusCode")
    val statusCode = -1

    /**
     * The Kotlin name differs from the JSON key typeTab, so renaming the JSON key must follow the
     * annotation, not the property name.
     */
    @SerializedName("typeTab")
    val tabType = -1

    /**
     * Reads return 1 while the stored value is still the -1 placeholder, so an unset count shows
     * as 1; any other stored value, such as 3, is returned unchanged.
     */
    @SerializedName("maintenanceNumb")
    var maintenanceNumb = -1
        get() = if (field == -1) {
            1
        } else field

}
