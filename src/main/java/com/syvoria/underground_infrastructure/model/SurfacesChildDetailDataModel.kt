/*
 * A Gson-mapped record whose fields are all nullable, so any JSON key named in the SerializedName
 * annotations that is missing leaves its field null.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class SurfacesChildDetailDataModel(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("number")
    var number: String?,
    @SerializedName("piName")
    var piName: String?
)
