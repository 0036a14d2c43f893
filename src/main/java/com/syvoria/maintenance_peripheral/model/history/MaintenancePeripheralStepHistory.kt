/*
 * Represents one step's history record, with its counts and nested history data. Empty totals are
 * derived on read from the analysis result lists. set copies another record into this one and
 * keeps its own historyData object.
 */
package com.syvoria.maintenance_peripheral.model.history

import com.google.gson.annotations.SerializedName

class MaintenancePeripheralStepHistory {
    @SerializedName("checklist_id")
    var checklistId: String = ""

    @SerializedName("step")
    var step: String = ""

    @SerializedName("title_step")
    var titleStep: String = ""

    @SerializedName("type_object")
    var typeObject: String = ""

    @SerializedName("type_job")
    var typeJob: String = ""

    @SerializedName("total_success")
    var totalSuccess: String = ""
        get() {
            //Nếu số lượng thành công k lấy từ api nào đó thì sd số lượng trong data
            if (field.isEmpty()) {
                // A value from JSON wins. Otherwise the size of the good list is used: 4 entries
                // give "4", and a null list gives "0".
                return historyData.data.good?.size?.toString() ?: "0"
            }
            return field
        }

    @SerializedName("total_failed")
    var totalFailed: String = ""
        get() {
            //Nếu số lượng thất bại k lấy từ api nào đó thì sd số lượng trong data
            if (field.isEmpty()) {
                return historyData.data.bad?.size?.toString() ?: "0"
            }
            return field
        }

    @SerializedName("history_data")
    var historyData: MaintenancePeripheralHistoryData = MaintenancePeripheralHistoryData()

    @SerializedName("version")
    var version: Int = 1

    @SerializedName("is_complete")
    var isComplete: Int = 1

    @SerializedName("create_by")
    var createBy: String = ""

    fun set(historyStep: MaintenancePeripheralStepHistory?) {
        // A null argument leaves every field unchanged.
        if (historyStep == null) return
        checklistId = historyStep.checklistId
        step = historyStep.step
        // Reading through the getters stores a derived count as a fixed string, so later list
        // changes no longer affect it.
        totalFailed = historyStep.totalFailed
        totalSuccess = historyStep.totalSuccess
        typeObject = historyStep.typeObject
        typeJob = historyStep.typeJob
        // Fills the existing historyData rather than replacing it. titleStep is not copied here.
        historyData.set(historyStep.historyData)
        isComplete = historyStep.isComplete
        version = historyStep.version
        createBy = historyStep.createBy
    }
}
