/*
 * Text-input criterion with a length limit, a required flag, an input type and a mapping key from
 * the server. Its completeness check rejects an entry with no typed value before applying the base
 * image check.
 */
package com.syvoria.component_maintenance.model.component_view

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

open class CompMaintenanceTextComponentModel : CompMaintenanceBaseComponentModel() {

    companion object {
        const val NUMBER_RATING_TYPE = "number_rating"
        const val TEXT_TYPE = "text"
        const val NUMBER_TYPE = "number"
    }

    @SerializedName("text_length")
    var textLength: String = "0"

    @SerializedName(value = "value", alternate = ["Value"])
    var value: String = ""

    @SerializedName("required")
    var required: String = ""

    @SerializedName("type")
    var type: String = "text"

    @SerializedName("key")
    var keyMapping: String = ""

    fun getTextLengthNum(): Int {
        var temp = 0
        // Empty or non-numeric text_length leaves the limit at 0.
        if (textLength.isNotEmpty() && TextUtils.isDigitsOnly(textLength)) {
            temp = Integer.parseInt(textLength)
        }
        // Numeric inputs without a positive limit get 6. For example, type "number" with
        // text_length "abc" returns 6, while a plain text field with the same length returns 0.
        if ((type == NUMBER_TYPE || typeView == "text_number" || type == NUMBER_RATING_TYPE||typeView == "text_number_rating") && temp <= 0) temp = 6 // number
        return temp
    }

    override fun isWrongData(): Boolean {
        // An empty temp value is always wrong, whatever the image requirement.
        if(tempHistoryData.value.length>0){
            return super.isWrongData()
        }
        return true
    }
}
