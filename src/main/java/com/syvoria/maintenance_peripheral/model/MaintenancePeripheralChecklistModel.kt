/*
 * Gson model of one checklist row, with job, place, schedule and status fields. Gson fills the
 * fields by reflection after running the no-arg constructor, so each initial value applies only
 * when its key is absent. Two getters adjust the raw JSON values on read.
 */
package com.syvoria.maintenance_peripheral.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.syvoria.maintenance_peripheral.Constant

import java.io.Serializable

class MaintenancePeripheralChecklistModel : Serializable{
    @SerializedName("nextPageNum")
    val nextPageNum = 0

    @SerializedName("region")
    val region = 0

    /**
     * Either JSON spelling fills this field.
     */
    @SerializedName(value = "checkListType", alternate = ["checklistType"])
    val checkListType = ""

    /**
     * "-1" marks a checklist id that the JSON did not supply.
     */
    @SerializedName("checklistId")
    var checklistId = "-1"

    @SerializedName("implementBy")
    val implementBy = ""
    @SerializedName("email")
    val email = ""

    @SerializedName("userImplement")
    val userImplement = ""

    @SerializedName("maintenanceCode")
    val maintenanceCode = ""

    @SerializedName("objLatLng")
    val objLatLng = ""

    @SerializedName("popName")
    val popName = ""

    @SerializedName("status")
    val status = ""

    @SerializedName("timeLine")
    val timeLine = ""

    /**
     * typeObject defaults to "1" and typeJob to "0" when those keys are missing.
     */
    @SerializedName("type")
    val typeObject = "1"

    @SerializedName("statusCode")
    val statusCode = -1

    @SerializedName("typeTab")
    val tabType: Int = -1

    @SerializedName("typeJob")
    val typeJob: String = "0"

    // -1 means unset and is reported as 1
    @SerializedName(value = "maintenanceNumb", alternate = ["numbMaintenance"])
    var maintenanceNumb: Int = -1
        get() {
            // An unset value of -1 reads as 1, while 0 or any other stored value is returned
            // unchanged; the setter stores the raw value.
            return if (field == -1) 1 else field
        }

    @SerializedName("startDatePlan")
    val startDatePlan: String = ""

    @SerializedName("updateDate")
    val updateDate: String = ""

    /**
     * Kept private, so callers read the text label from result instead.
     */
    @SerializedName("result")
    private val rawResult: String = ""

    @SerializedName("objName")
    val objName: String = ""

    val result: String
        get() {
            var result = ""
            // A value with a sign or any non-digit, such as "-1" or "1a", fails isDigitsOnly and
            // gives an empty label.
            if (!rawResult.isNullOrEmpty() && TextUtils.isDigitsOnly(rawResult)) {
                val resultRaw = Integer.parseInt(rawResult)

                // Only the two status constants map to a label; any other number leaves the result
                // empty.
                if (resultRaw == Constant.STATUS_IS_OK) result = "Đạt"
                else if (resultRaw == Constant.STATUS_NOT_OK) result = "Không đạt"
            }

            return result
        }

}
