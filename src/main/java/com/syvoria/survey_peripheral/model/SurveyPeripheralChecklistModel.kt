/*
 * Gson-mapped, Serializable checklist item. Because every field has a default, a key missing from
 * the JSON leaves that default in place. Most fields are read-only outside parsing, and two
 * getters normalise raw values.
 */
package com.syvoria.survey_peripheral.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.syvoria.survey_peripheral.Constant

import java.io.Serializable

class SurveyPeripheralChecklistModel : Serializable {

    @SerializedName("region")
    var region: Int = 0
        /**
         * Setters are private, so region and nextPageNum are set only by their defaults or by Gson
         * reflection.
         */
        private set

    @SerializedName("nextPageNum")
    var nextPageNum: Int = 0
        private set

    @SerializedName("checklistId")
    var checklistId: String = "-1"

    /**
     * Parsing accepts either key spelling.
     */
    @SerializedName("checkListType", alternate = ["checklistType"])
    val checkListType: String = ""

    @SerializedName("implementBy")
    val implementBy: String = ""

    @SerializedName("email")
    val email: String = ""

    @SerializedName("userImplement")
    val userImplement: String = ""

    @SerializedName("maintenanceCode")
    val maintenanceCode: String = ""

    @SerializedName("objLatLng")
    val objLatLng: String = ""

    @SerializedName("popName")
    val popName: String = ""

    @SerializedName("status")
    val status: String = ""

    @SerializedName("timeLine")
    val timeLine: String = ""

    @SerializedName("type")
    val typeObject: String = "1"

    @SerializedName("statusCode")
    val statusCode: Int = -1

    @SerializedName("typeTab")
    val tabType: Int = -1

    @SerializedName("typeJob")
    val typeJob: String = "0"

    /**
     * The getter turns the -1 default into 1 and returns any other value, including 0, unchanged.
     */
    @SerializedName("maintenanceNumb", alternate = ["numbMaintenance"])
    var maintenanceNumb: Int = -1
        get() = if (field == -1) 1 else field

    @SerializedName("startDatePlan")
    val startDatePlan: String = ""

    @SerializedName("updateDate")
    val updateDate: String = ""

    /**
     * Raw result string, nullable because the JSON may carry null.
     */
    @SerializedName("result")
    private val resultCode: String? = ""

    /**
     * Null, empty or non-digit codes such as "1a" give an empty string. Otherwise the code is
     * parsed: STATUS_IS_OK maps to "Đạt", STATUS_NOT_OK to "Không đạt", and any other number to an
     * empty string.
     */
    val result: String
        get() = if (resultCode.isNullOrEmpty() || !TextUtils.isDigitsOnly(resultCode)) {
            ""
        } else when (Integer.parseInt(resultCode)) {
            Constant.STATUS_IS_OK -> "Đạt"
            Constant.STATUS_NOT_OK -> "Không đạt"
            else -> ""
        }

    @SerializedName("objName")
    val objName: String = ""

}
