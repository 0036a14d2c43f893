/*
 * Holds one checklist criterion's history entry exchanged as JSON through Gson, and when reading
 * it accepts both camelCase and snake_case keys. Besides the serialized fields, it manages a
 * mutable image list: getImage seeds placeholders when the list is empty, onDataImageChange prunes
 * empty images and appends one blank slot up to a cap, and getImageClearEmpty returns only
 * non-empty images. All three return the same internal list, so edits made by callers show up in
 * later calls. A transient flag can suppress the step value, and clone copies another entry's
 * content and marks this one as history data.
 */
package com.fpt.inf.maintenance_noc_device.model.history

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.model.ImageBase

open class MaintenNocCriteriaHistoryData {
    @SerializedName("id")
    var id: String = ""
    @SerializedName("value")
    var value: String = ""
    /**
     * Stored nullable and private, and read through isMaintenance(), which turns null into "0".
     */
    @SerializedName(value = "isMaintenance", alternate = ["is_maintenance"])
    private var isMaintenance: String? = null

    @SerializedName(value = "hasNote", alternate = ["has_note"])
    var hasNote: String = "1"

    @SerializedName(value = "hasImage", alternate = ["has_image"])
    var hasImage: String = "1"

    @SerializedName("images")
    private var images = arrayListOf<ImageBase>()

    @SerializedName("note")
    var note: String = ""

    @SerializedName("evaluation")
    var evaluation: String = ""

    @SerializedName(value = "maintenanceType", alternate = ["maintenance_type"])
    var maintenanceType: String = ""

    @SerializedName(value = "displayHistoryWeb", alternate = ["display_history_web"])
    var displayHistoryWeb: String = ""

    @SerializedName(value = "parentId", alternate = ["parent_id"])
    var parentId: String = ""

    /**
     * The transient modifier keeps this out of JSON; while it is true, step reads as null and
     * writes to step are discarded.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    var isHistoryOfCompleteStep: Boolean = false

    /**
     * Set isHistoryOfCompleteStep before step: a value stored while the flag is false stays in the
     * field and reappears if the flag is cleared, but a value set while the flag is true is lost
     * as null.
     */
    @SerializedName("step")
    var step: Int? = null
        get() = if (isHistoryOfCompleteStep) null else field
        set(value) {
            field = if (isHistoryOfCompleteStep) null else value
        }


    /**
     * Seeds numSizeImage blank images only when the list is empty, so 3 gives img_1, img_2 and
     * img_3. A non-empty list comes back untouched, and a numSizeImage below 1 adds nothing.
     */
    fun getImage(numSizeImage: Int = 1): ArrayList<ImageBase>{
        if(images.isEmpty()) {
            for (i in 1..numSizeImage){
                val imageBase = ImageBase()
                imageBase.setTitle("img_$i")
                images.add(imageBase)
            }
        }
        return images
    }

    fun onDataImageChange() : ArrayList<ImageBase> {
        // Drops images whose isEmpty() is true, then appends one blank slot if fewer than five
        // remain, titled by the count before adding; two kept images get a third titled img_2.
        images.removeIf { image -> image.isEmpty() }

        // onCheckImageLimit
        if(images.size < 5) {
            val imageBase = ImageBase()
            imageBase.setTitle("img_${images.size}")
            images.add(imageBase)
        }

        return images
    }

    fun getImageClearEmpty(): ArrayList<ImageBase> {
        // getImage() first seeds one placeholder when the list is empty, and the removal then
        // changes the shared list itself, not a copy.
        val list = getImage()
        list.removeIf { item -> item.isEmpty() }
        return list
    }


    /**
     * These transient fields hold local state and are never written to or read from JSON.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    var isDataHistory: Boolean = false

    @Expose(serialize = false, deserialize = false)
    @Transient
    var title: String = ""

    @Expose(serialize = false, deserialize = false)
    @Transient
    var status: Boolean = false

    @SerializedName("version")
    var versionHistory: Int = 0

    fun setMaintenance(isMaintenance: String?){
        this.isMaintenance = isMaintenance
    }

    fun isMaintenance(): String = isMaintenance ?: "0"

    /**
     * isMaintenance() never returns null, so the empty check only catches an empty string, and the
     * result is true only for exactly "1".
     */
    fun isMaintenance_2(): Boolean {
        isMaintenance().let {
            if(it.isNullOrEmpty())
                return false
            else
                return isMaintenance() == "1"
        }
    }
    /**
     * Copies the content fields from data, cloning each image separately, and flags this object as
     * history. hasNote, hasImage, maintenanceType, parentId, step and the other transient fields
     * keep their current values.
     */
    fun clone(data: MaintenNocCriteriaHistoryData){
        id = data.id
        displayHistoryWeb = data.displayHistoryWeb
        evaluation = data.evaluation
        images.clear()
        data.images.forEach { image ->
            this.images.add(image.clone())
        }
        isMaintenance = data.isMaintenance()
        note = data.note
        value = data.value
        displayHistoryWeb = data.displayHistoryWeb

        versionHistory = data.versionHistory
        isDataHistory = true
    }

    /**
     * Only evaluation is reset; note, images and the maintenance flag stay as they are.
     */
    fun clearDataMaintenance(){
        evaluation = ""
    }
}
