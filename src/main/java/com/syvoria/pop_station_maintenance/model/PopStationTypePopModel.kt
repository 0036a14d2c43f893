/*
 * Gson-mapped type-pop option whose flags arrive from JSON as strings rather than booleans.
 */
package com.syvoria.pop_station_maintenance.model

import com.google.gson.annotations.SerializedName

data class PopStationTypePopModel(
    @SerializedName("id") var id:String,
    @SerializedName("index") var index: String,
    @SerializedName("name") var name: String,
    @SerializedName("isSelectedDefault") var isSelectedDefault: String,
    @SerializedName("isEnable") val isEnable:String) {

    /**
     * True only for the exact string "1"; values such as "true", "01" or " 1" give false.
     */
    val isEnableFlag: Boolean get() = (isEnable == "1")
}
