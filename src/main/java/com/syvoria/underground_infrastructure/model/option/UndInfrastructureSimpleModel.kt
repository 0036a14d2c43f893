/*
 * Base option model for Gson: id and name accept several key spellings, the selection and enable
 * flags stay out of JSON, and subclasses override hasChildOption.
 */
package com.syvoria.underground_infrastructure.model.option

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class UndInfrastructureSimpleModel {
    /**
     * Gson skips transient fields by default, so the selected key is never read.
     */
    @Transient
    @SerializedName("selected")
    var isSelected = false

    @Transient
    @Expose(serialize = false, deserialize = false)
    var isEnable = true

    // Gson may write null into these fields, so the getters fall back to ""
    @SerializedName("id", alternate = ["ID", "Id"])
    var id: String = ""
        get() = field ?: ""

    @SerializedName("name", alternate = ["Name", "title", "Title"])
    var name: String = ""
        get() = field ?: ""

    override fun toString(): String {
        return "(isEnable=$isEnable, isSelected=$isSelected)"
    }

    /**
     * Options match by name and id together, so two separately parsed items with id 1 and name A
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UndInfrastructureSimpleModel) {
            return other.name == this.name && other.id == this.id
        }
        return super.equals(other)
    }

    open fun hasChildOption(): Boolean {
        return false
    }
}
