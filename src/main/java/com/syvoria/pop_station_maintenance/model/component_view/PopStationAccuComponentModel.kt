/*
 * Accu component model that adds Gson-mapped group and type templates and their titles to the base
 * component. The constructor puts an accu history-data object in place, and isWrongData reads the
 * entered values from it to decide whether the input is incomplete.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationGroupAccuModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationTypeAccuModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriterialHistoryDataAccu

@Suppress("unused")
open class PopStationAccuComponentModel : PopStationBaseComponentModel {

    @SerializedName("temple_group_accu")
    var templeGroupAccuModel: PopStationGroupAccuModel? = null
    @SerializedName("title_group_accu_num")
    var titleGroupAccuNum: String = ""
    @SerializedName("num_group_accu")
    var numGroupAccu = ""
    @SerializedName("type_accu")
    var typeAccuModel: List<PopStationTypeAccuModel>? = null
    @SerializedName("title_type_accu")
    var titleTypeAccu = ""

    constructor() : super() {
        // Every cast in isWrongData relies on this subtype, so assigning another history type
        // later would make them throw ClassCastException.
        tempHistoryData = PopStationCriterialHistoryDataAccu()
    }

    override fun isWrongData(): Boolean {
        // While accu input is disabled, the data never counts as wrong, even if its fields are
        // empty.
        if (!(tempHistoryData as PopStationCriterialHistoryDataAccu).isEnableAccu()) return false
        if ((tempHistoryData as PopStationCriterialHistoryDataAccu).numGroupAccu.isEmpty()) return true

        if ((tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu == null) return true
        (tempHistoryData as PopStationCriterialHistoryDataAccu).groupAccu.forEach { dataItem ->
            if (!dataItem.hasEnoughImage()) return true
            // When a note is required, every group item needs one; otherwise a note is needed only
            // for an item whose value is invalid.
            if (hasNoteRequired() && dataItem.accuNote.isEmpty()) return true
            if (!hasNoteRequired() && !dataItem.accuValueIsValid && dataItem.accuNote.isEmpty()) return true
            if (dataItem.accuValue.isEmpty()) return true
            if (dataItem.accuValue2.isEmpty()) return true
            if (dataItem.dateOfUse.isEmpty()) return true
        }
        return false
    }

}
