/*
 * Criterion whose answer is a list of condition results fetched into a request-condition history
 * object, plus a note. The server also sends a device type, time fields and its own list_data.
 * Validation passes only when the fetched list or the note has content, and the note must be
 * present too when has_note is "1".
 */
package com.syvoria.pop_station_maintenance.model.component_view

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryDataRequestCondition
import fpt.inf.rad.core.util.LogUtils

class PopStationRequestConditionComponentModel : PopStationBaseComponentModel() {
    @SerializedName("type_device")
    var typeDevice = ""

    @SerializedName("time_compare")
    var timeCompare = ""

    @SerializedName("time_query")
    var timeQuery = ""

    @SerializedName("list_data")
    var listData: ArrayList<DataRequestCondition> = arrayListOf()

    /**
     * Runs after the base initializer, so the plain history object is replaced; isWrongData,
     * toString and isEmptyListData depend on this type.
     */
    init {
        this.tempHistoryData = PopStationCriteriaHistoryDataRequestCondition()
    }

    @Transient
    @Expose(serialize = false, deserialize = false)
    var wasRequestData: Boolean = false // Đã trigger lấy data condition về chưa

    /**
     * Inner class, so each instance is tied to an enclosing component model.
     */
    inner class DataRequestCondition {
        @SerializedName("title")
        var title: String = ""

        @SerializedName("status")
        var status: String = ""
    }

    /**
     * Returns false without any check if tempHistoryData is not the request-condition type.
     */
    override fun isWrongData(): Boolean {
        if (this.tempHistoryData is PopStationCriteriaHistoryDataRequestCondition) {
            if (this.hasImageRequired() && !this.hasEnoughImage()) {
                LogUtils.printDebug("wrong: Image - $this")
                return true
            }
            // Fails when both the fetched list and the note are empty. Otherwise the note is still
            // needed if has_note is "1". Example: two fetched items, an empty note and has_note
            // "1" gives wrong, while an empty list with note "x" passes.
            if (!isEmptyListData() || !isEmptyNote()) {
                if (this.hasNoteRequired() && isEmptyNote()) {
                    LogUtils.printDebug("wrong: note - $this")
                    return true
                }
            } else {
                LogUtils.printDebug("wrong: note - $this")
                return true
            }
            return false
        }
        return false
    }

    override fun toString(): String {
        if (this.tempHistoryData is PopStationCriteriaHistoryDataRequestCondition) {
            // Logs the size of the fetched list as the value, not a text value.
            return "id-title: $id-$title, hasImage: $hasImage, hasNote: $hasNote, value:  ${(tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).listData.size}, note: ${tempHistoryData.note},  wasRequestData: $wasRequestData,"
        }
        return super.toString()
    }

    /**
     * Reports true unless tempHistoryData is the request-condition type and its listData holds at
     * least one item; this checks the history list, not the parsed listData field.
     */
    fun isEmptyListData(): Boolean {
        if (this.tempHistoryData is PopStationCriteriaHistoryDataRequestCondition) {
            if (!(tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).listData.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }
}
