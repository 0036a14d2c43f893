/*
 * Switch criterion that seeds tempHistoryData from its JSON fields on the first read and makes the
 * image and note rules depend on the switch state. Each temp getter copies its field into the temp
 * data only while the temp value is empty, so later edits through the setters take priority. The
 * requirement checks rely on getValueSwitchByType, which calls the overridden isValueOk and so
 * seeds the stored value too.
 */
package com.fpt.inf.maintenance_noc_device.model.component_view

import android.text.TextUtils
import com.fpt.inf.maintenance_noc_device.R
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

open class MaintenNocSwitchComponentModel : MaintenNocBaseComponentModel() {
    override fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.msg_please_entry_note)
    }

    /**
     * Example: with empty temp data and hasImage "1", "1" is stored and returned; with hasImage
     * also empty, "0" is stored and returned.
     */
    override fun getTempHasImage(): String? {
        if (TextUtils.isEmpty(super.getTempHasImage())) {
            if (TextUtils.isEmpty(hasImage)) {
                setTempHasImage("0")
            } else {
                setTempHasImage(hasImage)
                return hasImage
            }
        } else {
            return super.getTempHasImage()
        }

        return "0"
    }

    override fun getTempHasNote(): String? {
        if (TextUtils.isEmpty(super.getTempHasNote())) {
            if (TextUtils.isEmpty(hasNote)) {
                setTempHasNote("0")
            } else {
                setTempHasNote(hasNote)
                return hasNote
            }
        } else {
            return super.getTempHasNote()
        }

        return "0"
    }

    /**
     * Seeding the value here means the parent's getValueSwitchByType sees the JSON value until the
     * user changes the switch.
     */
    override fun getTempValueSwitch(): String? {
        if (TextUtils.isEmpty(super.getTempValueSwitch())) {
            if (TextUtils.isEmpty(value)) {
                setTempValueSwitch("0")
            } else {
                setTempValueSwitch(value)
                return value
            }
        } else {
            return super.getTempValueSwitch()
        }

        return "0"
    }

    override fun isValueOk(): Boolean {
        return getTempValueSwitch() == "1"
    }

    override fun isWrongData(): Boolean {
        if (checkImageRequired() && !hasEnoughImage()) {
            // Not enough image
            LogUtils.printDebug("wrong: image - $this")
            return true
        }
        if (checkNoteRequired() && isEmptyNote()) {
            // Not enough note
            LogUtils.printDebug("wrong: note - $this")
            return true
        }
        return false
    }

    /**
     * When the switch state fits its type, hasImage decides; otherwise an image is always
     * required. Example: type "0" with value "0" requires an image even if hasImage is "0".
     */
    private fun checkImageRequired(): Boolean {
        return when {
            isDisableByParent -> false
            super.getValueSwitchByType() -> hasImageRequired()
            else -> true
        }
    }

    /**
     * Same rule as the image check, applied to hasNote.
     */
    private fun checkNoteRequired(): Boolean {
        return when {
            isDisableByParent -> false
            super.getValueSwitchByType() -> hasNoteRequired()
            else -> true
        }
    }

    override fun toString(): String {
        return "id-title: $id, hasImage: $hasImage, hasNote: $hasNote, value:  ${tempHistoryData.value}, isDepend: $isDisableByParent"
    }
}
