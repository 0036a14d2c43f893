/*
 * Holds one checklist criterion parsed by Gson, whose flags (hasImage, hasNote, value,
 * isMaintenance) come as "0"/"1" strings. Answers entered on the device are kept in the transient
 * tempHistoryData, and the temp getters and setters read and write it. isWrongData checks images
 * first and then the note, using the requirement checks and the stored answers. Subclasses
 * override the temp getters and requirement checks, and every check calls the overridable methods,
 * so subclass rules apply here too. getViewType turns typeView into the int view kind used to pick
 * a row layout.
 */
package com.fpt.inf.maintenance_noc_device.model.component_view

import android.text.TextUtils
import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.model.history.MaintenNocCriteriaHistoryData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

open class MaintenNocBaseComponentModel {
    /**
     * Gson builds objects through the implicit no-arg constructor, so this default and the others
     * below stay in place when the JSON has no matching key.
     */
    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var id: String = ""

    @SerializedName(value = "title", alternate = ["Title"])
    var title: String = ""

    @SerializedName("description")
    var description: String? = null

    @SerializedName(value = "value", alternate = ["Value"])
    var value: String = "0"

    @Expose(deserialize = false, serialize = false)
    @Transient
    var isDisableByParent = false

    /**
     * Gson sets this val by reflection; "0", "1" and "2" choose the branch in
     * getValueSwitchByType.
     */
    @SerializedName(value = "type", alternate = ["Type"])
    val type: String = "0"

    @SerializedName(value = "images")
    var images: ArrayList<ImageBase> = arrayListOf()

    @SerializedName(value = "note")
    var note: String = ""

    @SerializedName(value = "hasNote", alternate = ["has_note"]) // 1 - can note, 0 - not note
    var hasNote: String = "1"

    @SerializedName(value = "typeName", alternate = ["type_name"])
    var typeName: String = ""

    @SerializedName(value = "hasImage", alternate = ["has_image"]) // 1 - can capture image, 0 - not capture image
    var hasImage: String = "1"

    @SerializedName(value = "hintNote", alternate = ["hint_note"]) // hint for note
    var hintNote: String = ""

    @SerializedName(value = "typeView", alternate = ["type_view"])
    var typeView: String = ""

    @SerializedName(value = "evaluation")
    var evaluation: String = ""

    @SerializedName(value = "isMaintenance", alternate = ["is_maintenance", "is_maintenent"])
    var isMaintenance: String = "0" // 0 -> false, 1 -> true

    @SerializedName(value = "idDependentChild", alternate = ["id_dependent_child"])
    var idDependentChild: String = "0"

    @SerializedName(value = "idDependentParent", alternate = ["id_dependent_parent", "id_dependent_parrent"])
    var idDependentParent: String = "0"

    @SerializedName(value = "displayHistoryWeb", alternate = ["display_history_web"])
    var displayHistoryWeb = ""

    /**
     * Answers entered for this criterion live here rather than in the JSON fields, and being
     * transient they are left out when this model is serialized.
     */
    @Expose(deserialize = false, serialize = false)
    @Transient
    var tempHistoryData = MaintenNocCriteriaHistoryData()

    @Expose(deserialize = false, serialize = false)
    @Transient
    var maxLengthNote = 300

    /**
     * Example: "switch" gives 2, while an empty or unknown typeView such as "text" falls back to
     * 1, the same as "label".
     */
    open fun getViewType(): Int =
        when (typeView) {
            "label" -> 1
            "switch" -> 2
            "dependent" -> 3
            else -> 1
        }

    /**
     * TextUtils.isEmpty treats null as empty, so description cannot be null when the else branch
     * runs.
     */
    private fun getHintText(): String =
        if (TextUtils.isEmpty(description)) {
            getDefaultHintText()
        } else {
            description!!
        }

    /**
     * Any value other than the exact string "0" counts as a parent, e.g. "15" or even "" give
     * true.
     */
    fun isParent(): Boolean = idDependentChild != "0"

    open fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.mgs_please_entry_information)
    }

    open fun getTempHasImage(): String? {
        return tempHistoryData.hasImage
    }

    fun setTempHasImage(value: String) {
        tempHistoryData.hasImage = value
    }

    open fun getTempHasNote(): String? {
        return tempHistoryData.hasNote
    }

    fun setTempHasNote(value: String) {
        tempHistoryData.hasNote = value
    }

    open fun getTempValueSwitch(): String? {
        return tempHistoryData.value
    }

    /**
     * Only the exact string "1" counts as OK; null, "" or "0" give false.
     */
    open fun isValueOk(): Boolean {
        return getTempValueSwitch() == "1"
    }

    fun setTempValueSwitch(value: String) {
        tempHistoryData.value = value
    }

    /**
     * Image is checked before note, so a criterion missing both is logged only as an image fault.
     */
    open fun isWrongData(): Boolean {
        if (hasImageRequired() && !hasEnoughImage()) {
            // Not enough image
            LogUtils.printDebug("wrong: Image - $this")
            return true
        }
        if (hasNoteRequired() && isEmptyNote()) {
            // Not enough note
            LogUtils.printDebug("wrong: Note - $this")
            return true
        }
        return false
    }

    open fun hasImageRequired(): Boolean {
        // Equivalent to hasImage == "1"; "0", "" or any other value means no image is required.
        return (if (!hasImage.isNullOrEmpty()
        ) (hasImage == "1") else false)
    }

    open fun hasNoteRequired(): Boolean {
        return (if (!hasNote.isNullOrEmpty()
        ) (hasNote == "1") else false)
    }

    fun isMaintenance_2(): Boolean {
        return tempHistoryData.isMaintenance_2()
    }

    /**
     * An empty list gives true; the first entry with an empty path gives false.
     */
    open fun isImageNonEmpty(image: ArrayList<ImageBase>): Boolean {
        for (imageBase in image) {
            if (TextUtils.isEmpty(imageBase.path)) {
                return false
            }
        }
        return true
    }

    /**
     * One non-empty entry is enough, e.g. [empty, filled] gives true; a null or empty list gives
     * false.
     */
    open fun hasEnoughImage(): Boolean {
        val image: ArrayList<ImageBase>? = tempHistoryData.getImage()
        if (image == null || image.isEmpty()) {
            return false
        }
        for (imageBase in image) {
            if (imageBase.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Example: type "1" with a stored value of "0" gives true, and type "0" with the same value
     * gives false; type "2" is always true, and unknown types act like "1".
     */
    open fun getValueSwitchByType(): Boolean {
        when (this.type) {
            "0" -> return true == isValueOk()
            "1" -> return true != isValueOk()
            "2" -> return true
            else -> return true != isValueOk()
        }
    }

    open fun isEmptyNote(): Boolean {
        return tempHistoryData.note.isEmpty()
    }

    override fun toString(): String {
        return "id_title: $id-$title, hasImage: $hasImage, hasNote: $hasNote, value: ${tempHistoryData.value}"
    }

    /**
     * A null result maps to "0"; otherwise the value from a second call is returned.
     */
    fun setupIsMaintenance(): String {
        return when (tempHistoryData.isMaintenance()) {
            null -> "0"
            else -> tempHistoryData.isMaintenance()
        }
    }

}
