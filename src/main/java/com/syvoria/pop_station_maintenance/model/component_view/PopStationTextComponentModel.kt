/*
 * Free-text or numeric input criterion. Validation first requires a non-empty entered value in
 * tempHistoryData, then applies the base image and note rules. textLengthNum derives the input
 * length limit from text_length, with a fallback for numeric kinds.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.util.LogUtils

open class PopStationTextComponentModel : PopStationBaseComponentModel() {
    @SerializedName("value", alternate = ["Value"])
    var value: String = ""

    @SerializedName("required")
    var required: String = ""

    @SerializedName("type")
    var type: String = TEXT_TYPE

    @SerializedName("text_length")
    var textLength: String = ""

    @SerializedName("key")
    var keyMapping: String = ""

    /**
     * Defaults to 30 and uses text_length only when it is all digits. Numeric kinds that end up at
     * 0 or less get 6; for example "0" with typeView "text_number" gives 6, and "abc" gives 30.
     */
    val textLengthNum: Int
        get() {
            var numberLength = 30
            if (textLength.isNotEmpty() && TextUtils.isDigitsOnly(textLength)) {
                numberLength = textLength.toInt()
            }
            if ((type == NUMBER_TYPE || typeView == "text_number" || type == NUMBER_RATING_TYPE || typeView == "text_number_rating") && numberLength <= 0) {
                numberLength = 6
            }
            return numberLength
        }

    /**
     * Values compared against type in textLengthNum.
     */
    companion object {
        const val TEXT_TYPE = "text"
        const val NUMBER_TYPE = "number"
        const val NUMBER_RATING_TYPE = "number_rating"
    }

    /**
     * An empty entered value fails before any image or note rule is checked.
     */
    override fun isWrongData(): Boolean {
        if (this.tempHistoryData.value.length <= 0) {
            LogUtils.printDebug("wrong: value - $this")
            return true
        }
        return super.isWrongData()
    }
}
