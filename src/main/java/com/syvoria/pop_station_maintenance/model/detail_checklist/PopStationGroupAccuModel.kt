/*
 * Holds one accu group entry of a maintenance checklist as Gson-mapped string fields plus a list
 * of images, and derives flags and image checks from them. getImage fills an empty image list with
 * numbered placeholders. getImageClearEmpty and hasEnoughImage both call it first, so they may add
 * placeholders before they look at the list.
 */
package com.syvoria.pop_station_maintenance.model.detail_checklist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.model.ImageBase

class PopStationGroupAccuModel(
    @SerializedName("evaluation") var evaluation: String = "",
    @SerializedName("evaluation_before") var evaluationBefore: String = "",
    @SerializedName("is_maintenance") var isMaintenance: String = "0",
    @SerializedName("maintenance_type") var maintenanceType: String = "",
    @SerializedName("accu_value") var accuValue: String = "",
    @SerializedName("accu_value_2") var accuValue2: String = "",
    @SerializedName("accu_note") var accuNote: String = "",
    @SerializedName("date_of_use") var dateOfUse: String = "",
    @SerializedName("title_accu") var titleAccu: String = "",
    @SerializedName("title_accu_2") var titleAccu2: String = "",
    @SerializedName("title_date") var titleDate: String = "",
    @SerializedName("index") var index: String = "",
    @SerializedName("group_index") var groupIndex: String = "",
    @SerializedName("images") var images: ArrayList<ImageBase> = arrayListOf()
) {
    /**
     * Transient, so Gson neither reads nor writes it; it holds only local state.
     */
    @Transient
    @Expose(deserialize = false, serialize = false)
    var accuValueIsValid: Boolean = false

    /**
     * True only when isMaintenance is exactly "1"; "0", "" or any other text gives false.
     */
    val isMaintenance_2: Boolean
        get() = if (isMaintenance.isEmpty()) false
        else isMaintenance == "1"

    /**
     * Changes the stored list in place. For example, with numSizeImage 3 an empty list gets img_1,
     * img_2 and img_3, while a list that is not empty is returned unchanged.
     */
    fun getImage(numSizeImage: Int = 1): ArrayList<ImageBase> {
        if (images.isEmpty()) {
            for (i in 1..numSizeImage) {
                images.add(ImageBase().apply { title = "img_$i" })
            }
        }
        return images
    }

    fun getImageClearEmpty(): ArrayList<ImageBase> {
        // The returned list is the stored field, so the removal below also drops those images from
        // the model.
        val images = getImage()
        images.removeAll { it.isEmpty() }
        return images
    }

    fun hasEnoughImage(): Boolean {
        if (getImage().isEmpty()) return true
        else {
            // Stops at the first empty image.
            for (item in getImage()) {
                if (item.isEmpty()) return false
            }
            return true
        }
    }

    // Last character of maintenanceType as a number, 1 if it cannot be parsed
    val maintenanceNum: Int
        get() {
            return try {
                // Only the final character counts: "type2" gives 2 and "type12" gives 2. An empty
                // maintenanceType makes last() throw, and "typeA" fails toInt; both give 1.
                maintenanceType.last().toString().toInt()
            } catch (e: Exception) {
                1
            }
        }
}
