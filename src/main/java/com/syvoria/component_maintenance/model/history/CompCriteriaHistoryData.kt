/*
 * Holds one criterion's history record as read and written by Gson, plus flags marked transient
 * that Gson skips and that only shape local behaviour. The step accessors hide the value while
 * isHistoryOfCompleteStep is set. getImage fills in placeholder images when the list is empty, and
 * getImageClearEmpty strips the empty ones back out. clone copies most fields from another record
 * and deep-copies its images.
 */
package com.syvoria.component_maintenance.model.history

import android.text.TextUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.model.ImageBase

open class CompCriteriaHistoryData {
    @Expose(deserialize = false, serialize = false)
    @Transient
    var isHistoryOfCompleteStep = false

    @SerializedName("id")
    var id = ""

    @SerializedName("value")
    var value = ""

    @SerializedName("images")
    private var images: ArrayList<ImageBase> = ArrayList()

    @SerializedName("note")
    var note = ""

    @SerializedName("step")
    var step: Int? = null
        set(value) {
            // Set isHistoryOfCompleteStep before assigning step, because while it is true every
            // assignment is stored as null.
            field = if (isHistoryOfCompleteStep) null else value
        }

        get() {
            // The getter also returns null while the flag is true, even if a value was stored
            // before the flag was set.
            return if (isHistoryOfCompleteStep) null else field
        }

    @SerializedName("evaluation")
    var evaluation = ""

    @SerializedName("is_maintenance")
    var isMaintenance = ""

    @Expose(deserialize = false, serialize = false)
    @Transient
    var title = ""

    @SerializedName("maintenance_type")
    var maintenanceType = ""

    @SerializedName("display_history_web")
    var displayHistoryWeb = ""

    @SerializedName("parent_id")
    var parentId = ""

    @SerializedName("number_maintenance")
    var numberMaintenance = 0

    @Expose(deserialize = false, serialize = false)
    @Transient
    var status: Boolean = false

    /**
     * When the list is empty, this appends numSizeImage placeholders named img_1 to img_N to the
     * object's own list and returns that list. A numSizeImage of 0 or less adds nothing.
     */
    fun getImage(numSizeImage: Int = 1): ArrayList<ImageBase> {
        if (this.images.isEmpty()) {
            for (i in 1..numSizeImage) {
                val item = ImageBase()
                item.setTitle("img_$i")
                this.images.add(item)
            }
        }
        return images

    }

    /**
     * getImage() adds one placeholder when the list is empty, so this removes entries from the
     * object's own list rather than from a copy.
     */
    fun getImageClearEmpty(): ArrayList<ImageBase> {
        val imgList = getImage()
        // Iterate over a snapshot so removing items does not break the iteration
        for (img in imgList.toList()) {
            if (img.isEmpty()) {
                imgList.remove(img)
            }
        }
        return imgList
    }

    fun isMaintenance_2(): Boolean {
        // Only the exact text "1" gives true, while "0", "" or "yes" give false.
        return if (isMaintenance.isNotEmpty() && TextUtils.isDigitsOnly(isMaintenance)) isMaintenance == "1" else false
    }

    /**
     * step, parentId, maintenanceType and the transient fields keep their current values, because
     * only the fields below are copied.
     */
    fun clone(data: CompCriteriaHistoryData) {
        id = data.id
        displayHistoryWeb = data.displayHistoryWeb
        evaluation = data.evaluation
        images.clear()
        data.images.forEach {
            images.add(it.clone())
        }
        isMaintenance = data.isMaintenance
        note = data.note
        value = data.value
        displayHistoryWeb = data.displayHistoryWeb
        numberMaintenance = data.numberMaintenance
    }

    fun clearDataMaintenance() {
        evaluation = ""
        // Sets "0" rather than "", so isMaintenance_2 reads false while the text still passes its
        // digit check.
        isMaintenance = "0"
    }

}
