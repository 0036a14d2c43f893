/*
 * One titled field of an object's info, whose key decides how the value is shown.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.util.CoreTimeUtils

data class ObjectInfoModel(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("value")
    val value: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("isShow")
    val isShow: Int = 0
) {
    /**
     * Only the DateUse and UpdateDate keys are reformatted, from pattern yyyy-MM-dd HH:mm:ss.SSS
     * to dd/MM/yyyy; any other key returns the value unchanged.
     */
    fun handleValue(): String {
        return when (key) {
            "DateUse", "UpdateDate" -> {
                CoreTimeUtils.changeDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS",
                    "dd/MM/yyyy", value
                )
            }
            else -> {
                value
            }
        }
    }
}
