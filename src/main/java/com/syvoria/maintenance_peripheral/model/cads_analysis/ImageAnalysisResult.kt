/*
 * Holds one image analysis response that Gson fills from JSON. The good, bad and not_found lists
 * are stored in private raw fields and read through getters that stamp each item's status.
 * mergeResultData joins them into one list for display. getMsg and hasError read the angle fields,
 * isOk reads status, and empty() builds a failed placeholder.
 */
package com.syvoria.maintenance_peripheral.model.cads_analysis

import com.google.gson.annotations.SerializedName
import com.syvoria.maintenance_peripheral.Constant
import com.syvoria.maintenance_peripheral.R
import fpt.inf.rad.core.util.CoreUtilHelper

class ImageAnalysisResult {
    @SerializedName(value = "image_id")
    var imageId: String = ""

    @SerializedName(value = "checksum")
    var checksum: String = ""

    @SerializedName(value = "status")
    var status: String = ""

    @SerializedName(value = "angle_status")
    var angleStatus: Int = 1

    @SerializedName(value = "angle_msg")
    val angleMsg: List<String> = arrayListOf()

    // Each getter tags the items with the status of the list they came from.
    @SerializedName(value = "good")
    private var rawGood: List<ImageAnalysisResultItem>? = null
    /**
     * The status is written onto the same item objects held in rawGood, so items stay tagged after
     * the call; a missing list reads as an empty list, never null.
     */
    var good: List<ImageAnalysisResultItem>?
        get() {
            return rawGood?.map {
                it.status = Constant.STATUS_IS_OK
                it
            } ?: arrayListOf()
        }
        set(value) { rawGood = value }

    @SerializedName(value = "bad")
    private var rawBad: List<ImageAnalysisResultItem>? = null
    var bad: List<ImageAnalysisResultItem>?
        get() {
            return rawBad?.map {
                it.status = Constant.STATUS_NOT_OK
                it
            } ?: arrayListOf()
        }
        set(value) { rawBad = value }

    @SerializedName(value = "not_found")
    private var rawNotFound: List<ImageAnalysisResultItem>? = null
    var notFound: List<ImageAnalysisResultItem>?
        get() {
            return rawNotFound?.map {
                it.status = Constant.STATUS_NOT_FOUND
                it
            } ?: arrayListOf()
        }
        set(value) { rawNotFound = value }

    fun getMsg(): String {
        // Only the first angle message is used: ["wrong_angle", "recap"] gives the wrong-angle
        // text, while an empty list or an unknown key gives the generic analysis error.
        return if (angleMsg.isNullOrEmpty()) CoreUtilHelper.getStringRes(
            R.string.msg_maintenance_peripheral_analysis_error
        )
        else when (angleMsg.first()) {
            "recap" -> {
                CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_recap)
            }
            "wrong_angle" -> {
                CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_wrong_angle)
            }
            else -> {
                CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_analysis_error)
            }
        }
    }

    fun hasError(): Boolean {
        // With the defaults (angleStatus 1, no messages) this is false; angleStatus 0 or any
        // message at all makes it true.
        return angleStatus == 0 || !angleMsg.isNullOrEmpty()
    }

    fun isOk(): Boolean {
        // The comparison ignores case, so "OK" passes, and the "fail" set by empty() does not.
        return status.equals("ok", true)
    }

    /**
     * Items come in the order good, then bad, then notFound, and each is tagged with its status by
     * the getters on the way in.
     */
    fun mergeResultData(): List<ImageAnalysisResultItem> {
        val list = arrayListOf<ImageAnalysisResultItem>()

        list.addAll(good ?: listOf())
        list.addAll(bad ?: listOf())
        list.addAll(notFound ?: listOf())

        return list
    }

    /**
     * The setters replace the raw lists, so a later mergeResultData returns an empty list.
     */
    fun clearResultList() {
        good = arrayListOf()
        bad = arrayListOf()
        notFound = arrayListOf()
    }

    companion object {
        /**
         * The placeholder reports no angle error, since angleStatus is 1 and there are no
         * messages, but isOk is false because status is "fail".
         */
        fun empty(): ImageAnalysisResult {
            val result = ImageAnalysisResult()
            result.angleStatus = 1
            result.bad = arrayListOf()
            result.good = arrayListOf()
            result.notFound = arrayListOf()
            result.status = "fail"
            return result
        }
    }
}
