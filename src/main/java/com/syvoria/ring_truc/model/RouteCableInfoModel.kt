/*
 * Holds one cable route record filled by Gson: core usage counts kept as strings, an id and name,
 * plus a type code and optional coordinate list.
 */
package com.syvoria.ring_truc.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class RouteCableInfoModel(
    @SerializedName("coreUse") val coreUse: String = "",
    @SerializedName("coreFree") val coreFree: String = "",
    @SerializedName("coreBad") val coreBad: String = "",
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String = "",


    var type: Int = 2,
    var latLng: ArrayList<LatLng>? = null
)
