/*
 * A key/value pair of nullable strings that Gson maps from the JSON keys "key" and "value".
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class DataInfo(
    @SerializedName("key")
    var key: String?,
    @SerializedName("value")
    var value: String?
)
