/*
 * Gson-mapped record of one completed survey step, wrapping its history data. The two counters
 * fall back to counts from the analysis result when their stored text is empty. set() copies
 * another record into this one field by field, merging its history data into the existing object
 * rather than swapping the reference.
 */
package com.syvoria.survey_peripheral.model.history

import com.google.gson.annotations.SerializedName

class SurveyPeripheralStepHistory {

    @SerializedName("checklist_id")
    var checklistId: String = ""

    @SerializedName("step")
    var step: String = ""

    @SerializedName("title_step")
    var titleStep: String = ""

    @SerializedName("create_by")
    var createBy: String = ""

    @SerializedName("type_object")
    var typeObject: String = ""

    @SerializedName("type_job")
    var typeJob: String = ""

    // Falls back to the number of failed analysis results when not set
    @SerializedName("total_failed")
    var totalFailed: String = ""
        get() {
            // Gson reads the backing field directly, so serialized total_failed stays empty while
            // reads here give the count; for example, no stored value and three bad results yields
            // "3", and a null bad list yields "0".
            var totalFailed = field
            if (totalFailed.isEmpty()){
               totalFailed = "${historyData.data.bad?.size?:0}"
            }
            return totalFailed
        }

    // Falls back to the number of successful analysis results when not set
    @SerializedName("total_success")
     var totalSuccess: String = ""
        get() {
            // Same fallback as totalFailed, counted from the good results.
            var totalSuccess = field
            if (totalSuccess.isEmpty()){
                totalSuccess = "${historyData.data.good?.size?:0}"
            }
            return totalSuccess
        }

    @SerializedName("history_data")
    var historyData: SurveyPeripheralHistoryData = SurveyPeripheralHistoryData()

    @SerializedName("version")
    var version = 1

    @SerializedName("is_complete")
    var isComplete: Int = 1

    fun set(historyStep: SurveyPeripheralStepHistory?) {
        // A null argument leaves this object unchanged.
        historyStep?.let {
            this.checklistId = historyStep.checklistId
            this.step = historyStep.step
            // These go through the source's getters, so an empty count on the source is stored
            // here as its computed number.
            this.totalFailed = historyStep.totalFailed
            this.totalSuccess = historyStep.totalSuccess
            this.typeObject = historyStep.typeObject
            this.typeJob = historyStep.typeJob
            this.historyData.set(historyStep.historyData)
            this.isComplete = historyStep.isComplete
            this.version = historyStep.version
            this.createBy = historyStep.createBy
        }
    }

}
