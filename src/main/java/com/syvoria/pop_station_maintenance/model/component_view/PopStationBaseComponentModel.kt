/*
 * Holds one inspection criterion parsed by Gson from mostly string fields, plus a non-serialized
 * tempHistoryData object that stores the user's current entry. Subclasses replace tempHistoryData
 * with their own history-data type in init and override the hint, requirement and validation
 * hooks. getViewType turns typeView into a row type number. isWrongData checks the entry held in
 * tempHistoryData against the has_image and has_note flags, so the base checks never read the
 * parsed value fields.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryData
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

open class PopStationBaseComponentModel {

    /**
     * Read from any of the keys "id", "ID" or "Id" in the JSON.
     */
    @SerializedName("id", alternate = ["ID", "Id"])
    var id: String = ""

    @SerializedName("title", alternate = ["Title"])
    var title: String = ""

    @SerializedName("type_view")
    var typeView: String = ""

    @SerializedName("note")
    var note: String = ""

    @SerializedName("description")
    var description: String? = null

    @SerializedName("has_image")
    var hasImage: String? = null

    @SerializedName("has_note")
    var hasNote: String? = null

    @SerializedName("evaluation")
    var evaluation: String = ""

    @SerializedName("images")
    var images: ArrayList<ImageBase> = arrayListOf()

    /**
     * Also read from an alternate key spelling, and stays "0" when neither key is present.
     */
    @SerializedName("is_maintenance", alternate = ["is_maintenent"])
    var isMaintenance: String = "0"

    @SerializedName("display_history_web")
    var displayHistoryWeb: String = ""

    @SerializedName("parent_selected")
    var parentSelected: String? = null

    @Transient
    @Expose(serialize = false, deserialize = false)
    var tempHistoryData = PopStationCriteriaHistoryData()

    @Transient
    @Expose(serialize = false, deserialize = false)
    var criteriaChild: List<PopStationBaseComponentModel> = arrayListOf()

    open fun getViewType(): Int {
        // Any unknown or empty typeView falls back to 1, the same as "label", so for example
        // "date" renders like a label.
        return when (this.typeView) {
            "label" -> 1
            "switch" -> 2
            "text" -> 3
            "text_number" -> 4
            "text_inventory" -> 5
            "text_number_rating" -> 6
            "label_image" -> 7
            "request_condition" -> 8
            "select" -> 9
            "accu" -> 10
            else -> 1
        }
    }

    /**
     * Open hook that subclasses override to give their own default hint text.
     */
    open fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.mgs_please_entry_information)
    }

    private fun getHintText(): String {
        // A null or "" description falls back to getDefaultHintText, so subclass overrides take
        // effect here.
        return if (TextUtils.isEmpty(description)) {
            getDefaultHintText()
        } else {
            description!!
        }
    }

    open fun getTempValue(): String {
        return tempHistoryData.value
    }

    fun setTempValue(value: String) {
        tempHistoryData.value = value
    }

    /**
     * Defaults to 300 and is never taken from JSON.
     */
    @Transient
    @Expose(serialize = false, deserialize = false)
    var maxLengthNote: Int = 300

    @Transient
    @Expose(serialize = false, deserialize = false)
    var labelParentId: String = ""

    @Transient
    @Expose(serialize = false, deserialize = false)
    var isShow = true

    /**
     * The image check runs before the note check, so when both fail only the image failure is
     * logged; with neither flag equal to "1" this returns false.
     */
    open fun isWrongData(): Boolean {
        if (this.hasImageRequired() && !this.hasEnoughImage()) {
            LogUtils.printDebug("wrong: Image - $this")
            return true
        }
        if (this.hasNoteRequired() && isEmptyNote()) {
            LogUtils.printDebug("wrong: Note - $this")
            return true
        }
        return false
    }

    /**
     * Only the exact string "1" makes an image or note required; null, "", "0" or "true" do not.
     */
    open fun hasImageRequired() = !this.hasImage.isNullOrEmpty() && this.hasImage == "1"
    open fun hasNoteRequired() = !this.hasNote.isNullOrEmpty() && this.hasNote == "1"
    fun isMaintenance_2() = this.tempHistoryData.isMaintenance_2()

    /**
     * Returns false at the first ImageBase whose path is null or empty; an empty list returns
     * true.
     */
    open fun isImageNonEmpty(image: ArrayList<ImageBase>): Boolean {
        image.forEach {
            if (TextUtils.isEmpty(it.path)) return false
        }
        return true
    }

    /**
     * A null or empty image list counts as enough, and only an empty entry fails; for example
     * ["a", ""] returns false.
     */
    open fun hasEnoughImage(): Boolean {
        if (this.tempHistoryData.getImage().isNullOrEmpty().not()) {
            this.tempHistoryData.getImage()?.forEach {
                if (it.isEmpty()) return false
            }
        }
        return true
    }

    open fun isEmptyNote(): Boolean {
        return this.tempHistoryData.note.isEmpty()
    }

    /**
     * Used in the debug lines printed by isWrongData.
     */
    override fun toString(): String {
        return "id_title: $id-$title, hasImage: $hasImage, hasNote: $hasNote, value: ${tempHistoryData.value}"
    }

    fun setupIsMaintenance(): String = this.tempHistoryData.isMaintenance()
}
