/*
 * Adds a list of id/value selections for select-option criteria. The base clone() replaces this
 * list and clearData() empties it.
 */
package com.syvoria.pop_station_maintenance.model.history

import com.google.gson.annotations.SerializedName

class PopStationCriteriaHistoryDataSelectOption: PopStationCriteriaHistoryData() {
    @SerializedName("data")
    var data: MutableList<HistorySelectedOptionItem> = arrayListOf()
    /**
     * Builds a selection entry for the given id with an empty value.
     */
    fun createItemEmpty(id: String) = HistorySelectedOptionItem(id, "")
    data class HistorySelectedOptionItem(var id: String, var value: String)
}
