/*
 * Gson model of one failure reason, with id and value read from JSON and a local selection flag.
 */
package com.syvoria.survey_peripheral.model.reason

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReasonFailedItemModel(@SerializedName("id") val id: Int, @SerializedName("value") val value: String) {
    @Transient
    @Expose(serialize = false, deserialize = false)
    var isSelected = false
}
