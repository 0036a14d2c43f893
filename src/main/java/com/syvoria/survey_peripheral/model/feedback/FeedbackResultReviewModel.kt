/*
 * Gson-mapped outcome of a review of one checklist step; isDisagree negates result, so a missing
 * result key reads as a disagreement.
 */
package com.syvoria.survey_peripheral.model.feedback

import com.google.gson.annotations.SerializedName

class FeedbackResultReviewModel {

    @SerializedName("result")
    var result : Boolean = false

    @SerializedName("checklistId")
    var checklistId = ""

    @SerializedName("id")
    var id : String = ""

    @SerializedName("step")
    var step = 1
    @SerializedName("type")
    var type = "0"

    fun isDisagree(): Boolean = !result
}
