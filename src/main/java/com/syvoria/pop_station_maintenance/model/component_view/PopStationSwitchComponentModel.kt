/*
 * Yes/no criterion where a value of "0" means not OK. In that case a note and images become
 * mandatory regardless of the has_note and has_image flags. getTempValue seeds the history value
 * from the parsed value, or "0", the first time it is read empty, so later reads see a stored
 * value.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.R
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

class PopStationSwitchComponentModel : PopStationBaseComponentModel() {
    @SerializedName("value", alternate = ["Value"])
    var value: String = "0"

    @SerializedName("type", alternate = ["Type"])
    val type: String = "2"

    override fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.msg_please_entry_note)
    }

    override fun hasImageRequired(): Boolean {
        // A "0" answer forces the image requirement; any other answer defers to has_image.
        if (this.getTempValue() == "0") return true
        return super.hasImageRequired()
    }

    override fun hasNoteRequired(): Boolean {
        if (this.getTempValue() == "0") return true
        return super.hasNoteRequired()
    }

    /**
     * Reading has a side effect: an empty stored value is replaced by value, or by "0" when value
     * is also empty, and is then written back with setTempValue.
     */
    override fun getTempValue(): String {
        return if (TextUtils.isEmpty(super.getTempValue())) {
            if (TextUtils.isEmpty(value)) {
                this.setTempValue("0")
                "0"
            } else {
                this.setTempValue(value)
                value
            }
        } else {
            super.getTempValue()
        }
    }

    /**
     * Reads the stored value directly without seeding, so an untouched switch with an empty stored
     * value is not treated as not OK here.
     */
    fun isNotOk(): Boolean {
        return this.tempHistoryData.value == "0"
    }

    /**
     * For a "0" answer the note is checked before images. Example: an empty stored value with
     * value "0" skips this branch. super.isWrongData then calls hasImageRequired, which seeds "0"
     * and makes both checks mandatory, so an empty note is reported as wrong.
     */
    override fun isWrongData(): Boolean {
        if (isNotOk()) {
            if (this.isEmptyNote()) {
                LogUtils.printDebug("wrong: note - $this")
                return true
            }
            if (!this.hasEnoughImage()) {
                LogUtils.printDebug("wrong: image - $this")
                return true
            }
            return false
        }
        return super.isWrongData()
    }

    override fun toString(): String {
        return "id-title: $id-$title, hasImage: $hasImage, hasNote: $hasNote, value:  ${tempHistoryData.value}"
    }
}
