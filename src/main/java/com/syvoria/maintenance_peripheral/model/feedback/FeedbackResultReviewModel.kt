/*
 * Carries one review result for a checklist step, as read from JSON.
 */
package com.syvoria.maintenance_peripheral.model.feedback

import com.google.gson.annotations.SerializedName

class FeedbackResultReviewModel {
    @SerializedName("step")
    var step: Int = 1
    @SerializedName("checklistId")
    var checklistId: String = ""
    @SerializedName("id")
    var id: String = ""
    @SerializedName("type")
    var type: String = "0"
    @SerializedName("result")
    var result: Boolean = false

    /**
     * Derived and not serialized: true whenever result is false.
     */
    val isDisagree: Boolean
        get() = !this.result
}
