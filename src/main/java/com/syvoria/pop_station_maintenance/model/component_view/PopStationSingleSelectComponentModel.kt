/*
 * Single-choice criterion whose options come from the JSON "data" array. Its init swaps in a
 * select-option history object to record the chosen entry.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryDataSelectOption

class PopStationSingleSelectComponentModel : PopStationBaseComponentModel() {
    val data: List<SelectItemData> = arrayListOf()


    class SelectItemData {
        @SerializedName("id", alternate = ["Id"])
        val id: String = ""

        @SerializedName("title", alternate = ["Title"])
        val title: String = ""

        @SerializedName("value", alternate = ["Value"])
        var value: String = ""
    }

    init {
        this.tempHistoryData = PopStationCriteriaHistoryDataSelectOption()
    }
}
