/*
 * Holds the captured images, note, auto-review flag and analysis result for one survey step's
 * history. The flag is stored as a "1"/"0" string for JSON, and isAutoReview() reads that string
 * rather than the transient boolean.
 */
package com.syvoria.survey_peripheral.model.history

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisResult

import fpt.inf.rad.core.model.ImageBase

data class SurveyPeripheralHistoryData(
    @SerializedName("images")
    var images: MutableList<ImageBase> = mutableListOf(),

    @SerializedName("note")
    var note: String = "",

    @SerializedName("is_auto_review")
    private var autoReview: String = "1"


) {

    @SerializedName("data")
    var data: ImageAnalysisResult
    @Expose(deserialize = false, serialize = false)
    @Transient
    private var isAutoReview: Boolean

    /**
     * data and the boolean sit outside the primary constructor, so equals, hashCode and copy
     * ignore them; init gives data an empty analysis result.
     */
    init {
        data = ImageAnalysisResult.empty()
        isAutoReview = true
    }

    fun isAutoReview(): Boolean = autoReview == "1"

    fun setAutoReview(autoReview: Boolean) {
        this.autoReview = if (autoReview) "1" else "0"
        this.isAutoReview = autoReview
    }

    // Fills an empty list with placeholder images titled img_1..img_n
    fun getImages(numSizeImage: Int = 1): MutableList<ImageBase> {
        // With numSizeImage zero or less the range is empty and nothing is added. The live list is
        // returned, so a caller's edits change this object.
        if (images.isEmpty()) {
            for (i in 1..numSizeImage) {
                val image = ImageBase()
                image.setTitle("img_$i")
                images.add(image)
            }
        }
        return images
    }

    fun set(historyData: SurveyPeripheralHistoryData) {
        // Assigns references, so this object then shares the source's images list and analysis
        // result.
        this.images = historyData.images
        this.note = historyData.note
        this.autoReview = historyData.autoReview
        this.data = historyData.data
    }


}
