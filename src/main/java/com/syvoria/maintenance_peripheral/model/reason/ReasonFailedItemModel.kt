/*
 * Holds one failure reason that Gson reads from its id and value fields, plus a selection flag
 * kept out of JSON.
 */
package com.syvoria.maintenance_peripheral.model.reason

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReasonFailedItemModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("value")
    val value: String
) {
    @Transient
    @Expose(serialize = false, deserialize = false)
    var isSelected: Boolean = false
}
