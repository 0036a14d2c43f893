/*
 * Holds one detected item from an analysis response. Gson reads the id and title under several key
 * spellings and skips the transient fields. ImageAnalysisResult sets status according to the list
 * the item came from. The two getters then map that status to a text colour and a label.
 */
package com.syvoria.maintenance_peripheral.model.cads_analysis

import com.google.gson.annotations.SerializedName
import com.syvoria.maintenance_peripheral.Constant
import com.syvoria.maintenance_peripheral.R
import fpt.inf.rad.core.util.CoreUtilHelper

class ImageAnalysisResultItem {
    /**
     * "id", "Id" and "ID" all fill this field; title likewise accepts "label" and "Label".
     */
    @SerializedName(value = "id", alternate = ["Id", "ID"])
    val id: String = ""

    @SerializedName(value = "title", alternate = ["Title", "label", "Label"])
    val title: String = ""

    /**
     * Gson skips this field, so it keeps STATUS_NOT_FOUND until a result getter overwrites it.
     */
    @Transient
    var status: Int = Constant.STATUS_NOT_FOUND

    /**
     * Starts true, so isAgree returns false until this field is cleared.
     */
    @Transient
    var isDisagree: Boolean = true

    fun isAgree(): Boolean {
        return !isDisagree
    }

    fun getStatusColorText(): Int {
        // Any status outside the three constants shows the not-found colour, and getStatusText
        // falls back the same way.
        return when (status) {
            Constant.STATUS_NOT_FOUND -> {
                CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_not_found_text)
            }
            Constant.STATUS_IS_OK -> {
                CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_is_ok_text)
            }
            Constant.STATUS_NOT_OK -> {
                CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_not_ok_text)
            }
            else -> {
                CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_not_found_text)
            }
        }
    }

    fun getStatusText(): String {
        return when (status) {
            Constant.STATUS_NOT_FOUND -> {
                CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_not_found)
            }
            Constant.STATUS_IS_OK -> {
                CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_is_ok)
            }
            Constant.STATUS_NOT_OK -> {
                CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_not_ok)
            }
            else -> {
                CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_not_found)
            }
        }
    }
}
