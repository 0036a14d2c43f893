/*
 * Gson-mapped base model for spinner items; title accepts several JSON key spellings, and selected
 * is transient, so Gson neither reads nor writes it.
 */
package fpt.inf.rad.core.adapter

import com.google.gson.annotations.SerializedName

open class GeneralSpinnerItemModel() {
    @SerializedName(value = "title", alternate = ["name", "Title", "Name", "BranchName"])
    var title: String = ""

    @SerializedName(value = "id", alternate = ["ID"])
    var id: String = ""

    @Transient
    var selected: Boolean = false

    open fun titleItem(): String = title

    open fun idItem(): String = id
}
