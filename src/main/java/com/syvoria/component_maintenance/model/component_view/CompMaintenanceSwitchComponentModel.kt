/*
 * Switch criterion whose current state lives in tempHistoryData and is seeded from the server
 * value on first read through getTempValue. A state of "0" always demands images. Such an entry is
 * wrong without a note or with an empty image entry, so it is treated as a reported problem.
 */
package com.syvoria.component_maintenance.model.component_view

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.syvoria.component_maintenance.R

import fpt.inf.rad.core.util.CoreUtilHelper

class CompMaintenanceSwitchComponentModel : CompMaintenanceBaseComponentModel() {


    @SerializedName(value = "value", alternate = ["Value"])
    var value: String = "0"

    @SerializedName(value = "type", alternate = ["Type"])
    private val type: String = "2"

    /*
    * 1. label
    * 2. switch
    * 3。text
    * 4。numba
    *
    * */
    val getTypeSwitch: Int get() = if (type.isNotEmpty() && TextUtils.isDigitsOnly(type)) {
        Integer.parseInt(type)
    } else 2

    //获取hint
    override fun getDefaultHintText(): String {
        return CoreUtilHelper.getStringRes(R.string.msg_please_entry_note)
    }

    override fun mustToHaveImage(): Boolean {
        // A switch set to "0" needs images no matter what has_image says.
        if (getTempValue() == "0") return true
        return super.mustToHaveImage()
    }

    override fun getTempValue(): String {
        // An empty temp value is seeded from value, or from "0" when value is also empty. isNotOk
        // reads the raw field, so it only sees "0" once this getter or setTempValue has stored it.
        if (TextUtils.isEmpty(super.getTempValue())) {
            if (TextUtils.isEmpty(value)) {
                setTempValue("0")
                return "0"
            }
            setTempValue(value)
            return value
        }
        return super.getTempValue()
    }

    fun isNotOk(): Boolean {
        return tempHistoryData.value == "0"
    }

    override fun isWrongData(): Boolean {
        if (isNotOk()) {
            // In the "0" state, a missing note or an empty image entry marks the entry wrong.
            return TextUtils.isEmpty(tempHistoryData.note) || !hasEnoughImage()
        }
        return super.isWrongData()
    }

}
