/*
 * Base selectable option read from JSON under several key spellings, with id and name as its
 * identity. The selection and enable flags are view state, and subclasses say whether they carry
 * child options.
 */
package com.syvoria.pon_infrastructure.model.option

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class PonInfrastructureSimpleModel {

    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var id: String = ""
        get() = field ?: ""

    @SerializedName(value = "name", alternate = ["Name", "title", "Title"])
    var name: String = ""
        get() = field ?: ""


    @Expose(deserialize = false, serialize = false)
    @Transient
    var indexParent: Int = 0

    /**
     * Gson skips transient fields by default, so these SerializedName keys are not read.
     */
    @SerializedName(value = "selected", alternate = ["isSelected"])
    @Transient
    var isSelected: Boolean = false

    @Expose(deserialize = false, serialize = false)
    @Transient
    var isEnable: Boolean = true

    override fun toString(): String {
        return "(isEnable=$isEnable, isSelected=$isSelected)"
    }

    /**
     * Equal when name and id match; the flags are ignored, so a selected copy and an unselected
     * copy compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PonInfrastructureSimpleModel) {
            return other.name == name && other.id == id
        }
        return super.equals(other)
    }


    open fun hasChildOption() = false


}
