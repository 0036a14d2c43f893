/*
 * Gson-mapped base for one survey step component: plain properties carry the step's texts, and
 * several getters swap an empty stored value for a fixed default when read. Subclasses may
 * override getViewType, and the @Transient fields hold screen state that Gson skips.
 */
package com.syvoria.survey_peripheral.model.component_view

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.model.history.SurveyPeripheralStepHistory

import fpt.inf.rad.core.util.CoreUtilHelper

open class SurveyPeripheralBaseComponentModel {

    @SerializedName("id")
    @Expose(deserialize = true, serialize = false)
    var currentStep: Int = 0

    @SerializedName("button_color")
    var buttonColor : String = ""

    @SerializedName("button_title")
    var buttonTitle: String = ""
        get() {
            return if (field.isEmpty()) "Xem đánh giá" else field
        }



    @SerializedName("check_box_title")
    var checkBoxTitle: String = ""
        get() {
            return if (field.isEmpty()) "Tự động đánh giá" else field
        }


    /**
     * Kept as a "1"/"0" style string; isAutoReview() maps an empty value to "1", so a blank JSON
     * value reads as on.
     */
    @SerializedName("is_auto_review")
    private var isAutoReview: String = "1"

    fun setAutoReview(autoReview: String) {
        this.isAutoReview = autoReview
    }

    fun isAutoReview(): String {
        return if (isAutoReview.isEmpty()) "1" else isAutoReview
    }


    // Every component currently uses the same view type
    open fun getViewType(): Int {
        return 2
    }

    @SerializedName("hint_note")
    var hintNote: String = ""
        get() {
            return if (field.isEmpty()) CoreUtilHelper.getStringRes(R.string.mgs_survey_peripheral_please_entry_information) else field
        }

    @SerializedName("note")
    var note: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("type_view")
    var typeView: String = ""


    @Expose(deserialize = false, serialize = false)
    @Transient
    var version = 0

    /**
     * Evaluated once at construction, while the flag still holds its "1" default, so this starts
     * true and later setAutoReview calls do not change it.
     */
    var isCheckedAuto = isAutoReview() =="1"


    @Expose(deserialize = false, serialize = false)
    @Transient
    var isBtnConfirmEnable = false

    @Expose(deserialize = false, serialize = false)
    @Transient
    var tempHistoryData: SurveyPeripheralStepHistory = SurveyPeripheralStepHistory()

    @Expose(deserialize = false, serialize = false)
    @Transient
    var maxLengthNote: Int = 300


}
