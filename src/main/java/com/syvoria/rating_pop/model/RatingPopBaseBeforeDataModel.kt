/*
 * Generic Gson-mapped wrapper that holds a payload, a note, a status string and images, with
 * helpers that classify the status string by substring or exact match.
 */
package com.syvoria.rating_pop.model

import com.google.gson.annotations.SerializedName
import com.syvoria.rating_pop.Constants
import fpt.inf.rad.core.model.ImageBase

open class RatingPopBaseBeforeDataModel<T> {
    @SerializedName(value = "data")
    var data: T? = null

    @SerializedName(value = "note")
    var note: String? = null

    @SerializedName(value = "status_type")
    var statusType: String = ""

    @SerializedName(value = "image")
    var image: ArrayList<ImageBase> = arrayListOf()

    fun statusInt(): Int {
        return Constants.statusTypeToNum(statusType)
    }

    fun isNotConfirmStatus(): Boolean {
        return !isConfirmStatus()
    }

    /**
     * Substring match, so any status that contains this text counts; isNotConfirmStatus is simply
     * its negation.
     */
    fun isConfirmStatus(): Boolean {
        return statusType.contains("xac_nhan_cai_tao")
    }

    /**
     * Exact equality, unlike the substring checks beside it.
     */
    fun isReviewStatus(): Boolean {
        return statusType == "danh_gia"
    }

    // Also true for "xac_nhan_cai_tao", which contains "cai_tao"
    fun isRenovateStatus(): Boolean {
        return statusType.contains("cai_tao")
    }

}
