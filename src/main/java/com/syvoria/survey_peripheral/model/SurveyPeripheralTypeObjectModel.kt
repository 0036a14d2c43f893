/*
 * Gson model for a selectable type object whose fields, flags included, arrive as strings.
 * isEnable() is true only for the exact text "1", so "0", " 1" or "true" all read as disabled.
 */
package com.syvoria.survey_peripheral.model

import com.google.gson.annotations.SerializedName

data class SurveyPeripheralTypeObjectModel(
    @SerializedName("id")
    var id: String,

    @SerializedName("index")
    var index: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("isSelectedDefault")
    var isSelectedDefault: String,

    @SerializedName("isEnable")
    val isEnable: String
) {
    /**
     * Trang thai hien thi hay khong
     */
    fun isEnable(): Boolean = isEnable == "1"
}
