/*
 * Gson-mapped row describing one device attribute: its index, whether it is shown, and its key,
 * title and value.
 */
package com.syvoria.component_maintenance.model

import com.google.gson.annotations.SerializedName

class CompDeviceData(
        @SerializedName("index")
        val index: Int,
        @SerializedName("is_show")
        val isShow: Boolean = false,
        @SerializedName("key")
        val key: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("value")
        val value: String = ""
)
