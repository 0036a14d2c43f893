/*
 * Adds condition-criterion fields to the base record: time, device type and a list of condition
 * entries. The base clone() and clearData() copy and reset these fields.
 */
package com.syvoria.pop_station_maintenance.model.history

import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDataConditionModel

class PopStationCriteriaHistoryDataRequestCondition(): PopStationCriteriaHistoryData() {
    @SerializedName("time_condition")
    var timeCondition : String = ""

    @SerializedName("type_device")
    var typeDevice : String = ""

    @SerializedName("list_data")
    var listData : ArrayList<PopStationDataConditionModel> = arrayListOf()
}
