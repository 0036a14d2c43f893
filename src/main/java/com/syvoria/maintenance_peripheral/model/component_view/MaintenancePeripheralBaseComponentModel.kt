/*
 * Holds the common data for one step screen, read from JSON by Gson: title, view type, footer
 * texts, the auto-review flag and the note. It also keeps transient screen state that never goes
 * into JSON. Several getters return a default text in place of an empty value, while the backing
 * field keeps what was received.
 */
package com.syvoria.maintenance_peripheral.model.component_view

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.model.history.MaintenancePeripheralStepHistory

import fpt.inf.rad.core.util.CoreUtilHelper

open class MaintenancePeripheralBaseComponentModel {
    @Transient
    @Expose(serialize = false, deserialize = false)
    var version: Int = 0
    @SerializedName("id")
    @Expose(serialize = false, deserialize = true)
    var currentStep: Int = 0

    //region header
    @SerializedName("title")
    var title: String = ""
    //endregion

    //region body
    @SerializedName("type_view")
    var typeView: String = ""
    //endregion

    //region footer
    @SerializedName("check_box_title")
    var checkBoxTitle: String = ""
        get() {
            // An empty value, even one set explicitly, reads as the fixed default text; the field
            // itself stays empty.
            return if (field.isEmpty()) {
                "Tự động đánh giá"
            } else {
                field
            }
        }
    @SerializedName("button_color")
    var buttonColor: String = ""

    @SerializedName("button_title")
    var buttonTitle: String = ""
        get() {
            return if (field.isEmpty()) {
                "Xem đánh giá"
            } else {
                field
            }
        }
    @SerializedName("hint_note")
    var hintNote: String = ""
        get() {
            return if (field.isEmpty()) {
                // The fallback comes from a string resource rather than a literal.
                CoreUtilHelper.getStringRes(
                    R.string.mgs_maintenance_peripheral_please_entry_information
                )
            } else {
                field
            }
        }
    @SerializedName("button_error")
    var buttonErrorDetailTitle: String? = null
        get() {
            // Null stays null; only an empty string becomes the default text.
            return field?.let {
                if (it.isEmpty()) {
                    "Xem danh sách lỗi"
                } else {
                    it
                }
            }
        }
    @SerializedName("is_auto_review")
    private var isAutoReview: String = "1" // 1: bật, 0 : tắt
    fun isAutoReview(): String {
        // A blank flag counts as "1", so missing data means auto review is on.
        return if (isAutoReview.isEmpty()) {
            "1"
        } else {
            isAutoReview
        }
    }

    /**
     * This changes only the string. isCheckedAuto was computed once at construction and is not
     * updated.
     */
    fun setAutoReview(isAutoReview: String) {
        this.isAutoReview = isAutoReview
    }

    // Phải khai báo sau isAutoReview
    var isCheckedAuto: Boolean = isAutoReview() == "1"


    //region note
    @SerializedName("note")
    var note: String = ""
    //endregion

    //region util
    @Transient
    @Expose(serialize = false, deserialize = false)
    var tempHistoryData: MaintenancePeripheralStepHistory = MaintenancePeripheralStepHistory()

    /**
     * Skipped by Gson; the confirm button starts disabled.
     */
    @Transient
    @Expose(serialize = false, deserialize = false)
    var isBtnConfirmEnable: Boolean = false
    //endregion
    @Transient
    @Expose(serialize = false, deserialize = false)
    var maxLengthNote: Int = 300

    // Mọi type view hiện đều dùng layout 2
    open fun getViewType(): Int {
        // Subclasses may override this; the base class always returns 2.
        return 2
    }
}
