/*
 * Base Gson model for one maintenance checklist criterion shown as a view component. Server fields
 * such as id, title, type_view, the image requirement, note and images describe the criterion. The
 * user's in-progress input lives in tempHistoryData, which is never serialized. getViewType maps
 * type_view to a numeric row type. isWrongData combines mustToHaveImage with hasEnoughImage to
 * flag an incomplete entry, and subclasses override these checks and the default hint.
 */
package com.syvoria.component_maintenance.model.component_view

import android.text.TextUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData

import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper

open class CompMaintenanceBaseComponentModel {

    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var id: String = ""

    @SerializedName(value = "title", alternate = ["Title"])
    var title: String = ""

    @SerializedName("type_view")
    var typeView: String = ""

    @SerializedName("description")
    var description: String? = null

    //获取hint
    private val hintText: String
        get() {
            // A null or empty description falls back to getDefaultHintText, which subclasses
            // override.
            return if (TextUtils.isEmpty(description)) {
                getDefaultHintText()
            } else description!!
        }

    @SerializedName("has_image")
    var hasImage: String? = null

    @SerializedName("note")
    var note: String = ""

    @SerializedName("evaluation")
    var evaluation: String = ""

    @SerializedName("images")
    var images: ArrayList<ImageBase> = arrayListOf()

    @SerializedName(value = "is_maintenance", alternate = ["is_maintenent"])
    var isMaintenance: String = ""

    @SerializedName("display_history_web")
    var displayHistoryWeb: String = ""


    /**
     * Unknown or empty type_view values fall back to 1, the same as "label"; for example,
     * "text_number" gives 4 and "foo" gives 1.
     */
    open fun getViewType(): Int = when (typeView) {
        "label" -> 1
        "switch" -> 2
        "text" -> 3
        "text_number" -> 4
        "text_inventory" -> 5
        "text_number_rating" -> 6
        "label_image"-> 7
        else -> 1
    }

    //获取hint
    open fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.mgs_please_entry_information)
    }

    /**
     * Both Expose flags are false and the field is transient, so Gson neither reads nor writes it,
     * and each instance starts with its own fresh history object.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    var tempHistoryData = CompCriteriaHistoryData()



    /*
    获取临时的输入值
     */
    open fun getTempValue(): String {
        // Returns the in-progress input held on tempHistoryData, not the server value; the switch
        // subclass seeds it on first read.
        return tempHistoryData.value
    }

    /*
   设置临时的值
    */
    fun setTempValue(value: String) {
        tempHistoryData.value = value
    }


    /**
     * Kiểm tra bất thường.
     */
    open fun isWrongData(): Boolean {
        // An entry counts as wrong only when images are required and some stored image entry is
        // empty.
        return (mustToHaveImage() && !hasEnoughImage())
    }


    open fun mustToHaveImage(): Boolean {
        // Only the exact string "1" requires images; null, empty, "0" or any other value does not.
        return !hasImage.isNullOrEmpty() && hasImage.equals("1", ignoreCase = false)
    }


    fun isMaintenanceError(): Boolean {
        return tempHistoryData.isMaintenance_2()
    }

    /**
     * Kiểm tra xem mảng ảnh có rỗng hay không.
     */
    open fun isImageNonEmpty(image: ArrayList<ImageBase>): Boolean {
        // An empty list returns true; a single image with an empty path makes the result false.
        for (imageModel in image) {
            if (TextUtils.isEmpty(imageModel.path)) return false
        }
        return true
    }


    open fun hasEnoughImage(): Boolean {
        // With no images in the history the check passes; otherwise every entry must be non-empty,
        // so three images with one empty entry give false.
        if (!tempHistoryData.getImage().isNullOrEmpty()) {
            for (imageItem in tempHistoryData.getImage()) {
                if (imageItem.isEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    override fun toString(): String {
        // The output labels the title field as criterionName.
        return "CompMaintenanceBaseComponentModel(id='$id', criterionName='$title', typeView='$typeView', description=$description, hasImage=$hasImage, note='$note', evaluation='$evaluation', images=$images, isMaintenance='$isMaintenance', displayHistoryWeb='$displayHistoryWeb', tempHistoryData=$tempHistoryData)"
    }


}
