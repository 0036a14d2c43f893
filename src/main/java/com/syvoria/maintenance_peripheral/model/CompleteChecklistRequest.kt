/*
 * Gson request body that completes a checklist named by its id.
 */
package com.syvoria.maintenance_peripheral.model

import com.google.gson.annotations.SerializedName
import com.syvoria.maintenance_peripheral.Constant

data class CompleteChecklistRequest(
    @SerializedName("checklist_id")
    val checklistId: String
) {
    /**
     * Only checklistId takes part in the data-class equals, hashCode and copy; result,
     * declineReason and agree are set after construction.
     */
    @SerializedName("result")
    var result: Int = 0

    @SerializedName("decline_reason")
    var declineReason: String = ""

    @SerializedName(value = "agree")
    var agree: Int = Constant.AGREE
}
