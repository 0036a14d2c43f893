/*
 * Gson request body for completing a checklist. Only the id is required, while result 0, an empty
 * decline reason and the AGREE constant are defaults that callers may overwrite.
 */
package com.syvoria.survey_peripheral.model

import com.google.gson.annotations.SerializedName
import com.syvoria.survey_peripheral.Constant

data class CompleteChecklistRequest(
    @SerializedName("checklist_id") val checklistId: String
) {

    @SerializedName("result")
    var result: Int = 0

    @SerializedName("decline_reason")
    var declineReason: String = ""

    @SerializedName("agree")
    var agree: Int = Constant.AGREE
}
