/*
 * Adds accu-criterion data to the base record: the accu type, a group count, a has-accu flag and
 * the group list. The flag is stored as a "0"/"1" string and set or read through the methods
 * below.
 */
package com.syvoria.pop_station_maintenance.model.history

import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationGroupAccuModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationTypeAccuModel

class PopStationCriterialHistoryDataAccu(): PopStationCriteriaHistoryData() {

    @SerializedName("type_accu")
    var typeAccu : PopStationTypeAccuModel? = null

    @SerializedName("num_group_accu")
    var numGroupAccu : String = ""

    @SerializedName("has_accu")
    var hasAccu : String = ""

    @SerializedName("group_accu")
    var groupAccu: ArrayList<PopStationGroupAccuModel> = arrayListOf()

    fun enableAccu(isCheck: Boolean) {
        hasAccu = if (isCheck) "1"  else "0"
    }

    /**
     * Only "0" disables accu, so the empty default and any other value count as enabled.
     */
    fun isEnableAccu (): Boolean {
        if (hasAccu == "0") return false
        return true
    }

}
