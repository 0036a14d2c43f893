/*
 * Represents one analysed item whose id and title Gson reads under several accepted key spellings.
 * It also keeps a status and an agreement flag that are excluded from serialization. The status,
 * set by ImageAnalysisResult's list getters, selects the colour and the label returned here.
 */
package com.syvoria.survey_peripheral.model.cads_analysis

import com.google.gson.annotations.SerializedName
import com.syvoria.survey_peripheral.Constant
import com.syvoria.survey_peripheral.R
import fpt.inf.rad.core.util.CoreUtilHelper

class ImageAnalysisResultItem {
    /**
     * Gson also accepts "Id" or "ID" for this value.
     */
    @SerializedName(value = "id", alternate = ["Id", "ID"])
    val id: String = ""
     @SerializedName(value = "title", alternate = ["Title", "label", "Label"])
    val title: String = ""
    /**
     * Stays STATUS_NOT_FOUND until one of ImageAnalysisResult's list getters assigns it.
     */
    @Transient
    var status: Int = Constant.STATUS_NOT_FOUND

    /**
     * Any status outside the three constants falls back to the not-found colour.
     */
    fun getStatusColorText(): Int {
        return if (status == Constant.STATUS_NOT_FOUND) {
            CoreUtilHelper.getColorRes(R.color.survey_peripheral_not_found_text)
        } else if (status == Constant.STATUS_IS_OK) {
            CoreUtilHelper.getColorRes(R.color.survey_peripheral_is_ok_text)
        } else if (status == Constant.STATUS_NOT_OK) {
            CoreUtilHelper.getColorRes(R.color.survey_peripheral_not_ok_text)
        } else {
            CoreUtilHelper.getColorRes(R.color.survey_peripheral_not_found_text)
        }
    }


    /**
     * Any unmatched status falls back to the not-found label, matching the colour fallback.
     */
    fun getStatusText(): String {
        return if (status == Constant.STATUS_NOT_FOUND) {
            CoreUtilHelper.getStringRes(R.string.lbl_survey_peripheral_not_found)
        } else if (status == Constant.STATUS_IS_OK) {
            CoreUtilHelper.getStringRes(R.string.lbl_survey_peripheral_is_ok)
        } else if (status == Constant.STATUS_NOT_OK) {
            CoreUtilHelper.getStringRes(R.string.lbl_survey_peripheral_not_ok)
        } else {
            CoreUtilHelper.getStringRes(R.string.lbl_survey_peripheral_not_found)
        }
    }

    @Transient//Mặc định là disagree
    var isDisagree:Boolean = true

    /**
     * Always the inverse of isDisagree. Java callers see it as isAgree().
     */
    @get:JvmName("isAgree")
    val isAgree:Boolean
    get() = !isDisagree
}
