/*
 * Holds one core-connection record read by Gson: two connection points, the two device names and a
 * core value, each a string defaulting to empty.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName

data class ItemDataCoreInfoModel(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("pointConnect1")
    val pointConnect1: String = "",
    @SerializedName("pointConnect2")
    val pointConnect2: String = "",
    @SerializedName("coreValue")
    val coreValue: String = "",
    @SerializedName("deviceName1")
    val deviceName1: String = "",
    @SerializedName("deviceName2")
    val deviceName2: String = ""
)
