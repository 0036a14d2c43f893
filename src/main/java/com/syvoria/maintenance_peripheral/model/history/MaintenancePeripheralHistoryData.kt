/*
 * Holds a step's images, note, auto-review flag and analysis result. The "1"/"0" string is what
 * Gson reads and writes, and set copies another instance's serialized values into this one.
 */
package com.syvoria.maintenance_peripheral.model.history

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisResult

import fpt.inf.rad.core.model.ImageBase

/**
 * Model này chứa các dữ liệu trong trường history_data
 **/
data class MaintenancePeripheralHistoryData(
    @SerializedName("images")
    var images: MutableList<ImageBase> = mutableListOf(),
    @SerializedName("note")
    var note: String = "",
    @SerializedName("is_auto_review")
    private var autoReview: String = "1" // 1: bật, 0 : tắt
) {
    @SerializedName("data")
    var data: ImageAnalysisResult = ImageAnalysisResult.empty()

    @Transient
    @Expose(serialize = false, deserialize = false)
    private var isAutoReview: Boolean = true

    /**
     * Updates the string and the transient boolean together; isAutoReview() reads only the string.
     */
    fun setAutoReview(isCheck: Boolean) {
        autoReview = if (isCheck)
            "1"
        else
            "0"
        this.isAutoReview = isCheck
    }

    fun getImages(numSizeImage: Int = 1): List<ImageBase> {
        // Placeholders are added only to an empty list. For example, numSizeImage 3 gives img_1,
        // img_2, img_3, and a value below 1 adds none. A non-empty list is returned as is.
        if (images.isEmpty()) {
            for (i in 1..numSizeImage) {
                val image = ImageBase()
                image.setTitle("img_${i}")
                images.add(image)
            }
        }
        return images
    }

    fun set(historyData: MaintenancePeripheralHistoryData) {
        // These are reference assignments, so both instances share the images list and the data
        // object. The transient boolean is not copied.
        this.images = historyData.images
        this.note = historyData.note
        this.autoReview = historyData.autoReview
        this.data = historyData.data
    }

    fun isAutoReview() : Boolean = autoReview == "1"
}
