/*
 * Gson-mapped, Serializable record of one POP station checklist entry. It carries paging,
 * identity, location, schedule, type, status and implementer details, and each field keeps its
 * default when the JSON omits it.
 */
package com.syvoria.pop_station_maintenance.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PopStationChecklistModel : Serializable{
    @SerializedName("nextPageNum")
    var nextPageNum: Int = 0
        /**
         * Only this class can write it, but Gson still fills it from JSON through reflection.
         */
        private set
    @SerializedName("checklistId")
    var checklistId: String = "-1"
    @SerializedName("popName")
    val popName: String = ""
    @SerializedName("objLatLng")
    val objLatLng: String = ""
    @SerializedName("timeLine")
    val timeLine: String = ""
    @SerializedName("typePop")
    val typePop: String = ""
    @SerializedName("maintenanceNumb")
    var maintenanceNumb: Int = -1
        get() = if (field == -1) 1 else field
    @SerializedName("status")
    val status: String = ""
    @SerializedName("statusCode")
    val statusCode: Int = -1
    @SerializedName("typeTab")
    val tabType: Int = -1
    @SerializedName("checkListType")
    val checkListType: String = ""
    @SerializedName("userImplement")
    val userImplement: String = ""
    @SerializedName("implementBy")
    val implementBy: String = ""
    @SerializedName("maintenanceCode")
    val maintenanceCode: String = ""
    @SerializedName("email")
    val email: String = ""
}
