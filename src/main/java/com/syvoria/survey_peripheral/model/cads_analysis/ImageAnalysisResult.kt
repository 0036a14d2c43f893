/*
 * Holds an image analysis response parsed by Gson. The three item lists are read through getters
 * that stamp each item's status by the list it came from and hand back a new list. mergeResultData
 * joins those lists so every item arrives already labelled. msg and hasError interpret the angle
 * fields, and empty() builds a failed default.
 */
package com.syvoria.survey_peripheral.model.cads_analysis

import com.google.gson.annotations.SerializedName
import com.syvoria.survey_peripheral.Constant
import com.syvoria.survey_peripheral.R
import fpt.inf.rad.core.util.CoreUtilHelper

class ImageAnalysisResult {

    companion object {
        /**
         * Builds a failed result. isOk() is false because status is "fail". hasError() is also
         * false, because angleStatus is 1 and angleMsg is empty.
         */
        fun empty(): ImageAnalysisResult {
            val result = ImageAnalysisResult()
            result.angleStatus = 1
            result.bad = ArrayList()
            result.good = ArrayList()
            result.notFound = ArrayList()
            result.status = "fail"
            return result
        }
    }

    @SerializedName("image_id")
    var imageId: String = ""

    @SerializedName("checksum")
    var checksum: String = ""

    @SerializedName("status")
    var status: String = ""


    @SerializedName("angle_status")
    var angleStatus: Int = 1

    @SerializedName("angle_msg")
    val angleMsg: List<String> = ArrayList()

    /**
     * Only the first angle message counts. For example, ["wrong_angle", "recap"] gives the
     * wrong-angle text. An empty list or any unrecognised value gives the generic analysis error.
     */
    @get:JvmName("getMsg")
    val msg: String
        get() {
            if (angleMsg.isEmpty()) return CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error)
            val firstItem = angleMsg[0]
            return if(firstItem=="recap") CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_recap)
            else if(firstItem=="wrong_angle") CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_wrong_angle)
            else CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error)
        }

    /**
     * Returns an empty list when null. Otherwise every read overwrites each stored item's status
     * with STATUS_NOT_OK and returns a new ArrayList holding the same item objects.
     */
    @SerializedName("bad")
    var bad: List<ImageAnalysisResultItem>? = null
        get() {
            if (field == null) return ArrayList()
            val result = ArrayList<ImageAnalysisResultItem>()
            for (item in field!!) {
                item.status = Constant.STATUS_NOT_OK
                result.add(item)
            }
            return result
        }


    /**
     * Works like bad, but stamps STATUS_IS_OK on every read.
     */
    @SerializedName("good")
    var good:List<ImageAnalysisResultItem>? = null
        get() {
            if (field == null) return ArrayList()
            val result = ArrayList<ImageAnalysisResultItem>()
            for (item in field!!) {
                item.status = Constant.STATUS_IS_OK
                result.add(item)
            }
            return result
        }

    /**
     * Works like bad, but stamps STATUS_NOT_FOUND on every read.
     */
    @SerializedName("not_found")
    var notFound : List<ImageAnalysisResultItem>? = null
        get() {
            if (field == null) return ArrayList()
            val result = ArrayList<ImageAnalysisResultItem>()
            for (item in field!!) {
                item.status = Constant.STATUS_NOT_FOUND
                result.add(item)
            }
            return result
        }

    /**
     * True when angleStatus is 0 or any angle message exists. For example, angleStatus 1 with
     * ["recap"] still counts as an error.
     */
    fun hasError():Boolean
    = angleStatus == 0 || angleMsg.isNotEmpty()

    /**
     * Compares ignoring case, so "OK" and "Ok" both pass.
     */
    fun isOk():Boolean = status.equals("ok",true)

    /**
     * Items come in good, bad, then not-found order. Each is labelled by its getter, so the elvis
     * fallbacks never apply, since those getters never return null.
     */
    fun mergeResultData(): List<ImageAnalysisResultItem> {
        val result = ArrayList<ImageAnalysisResultItem>()
        result.addAll(good?:ArrayList())
        result.addAll(bad?:ArrayList())
        result.addAll(notFound?:ArrayList())
        return result
    }

    /**
     * After this, all three getters return empty lists.
     */
    fun clearResultList(){
        good = ArrayList()
        bad = ArrayList()
        notFound = ArrayList()
    }


}
