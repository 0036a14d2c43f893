/*
 * Base map-marker model: Gson accepts id, name and type under several key casings. Every marker
 * hook here returns null, so subclasses must supply bitmaps and location.
 */
package com.syvoria.pon_infrastructure.model.map

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.map.model.BaseDataMarkerModel

open class PonInfrastructureBaseInfoModel(
    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var ID: String = "",
    @SerializedName(value = "name", alternate = ["title", "Name"])
    var name: String,
    @SerializedName(value = "type", alternate = ["Type"])
    var type: String
) : BaseDataMarkerModel() {
    @Transient
    var isShowSnippet: Boolean = true
    @Transient
    var isClickable: Boolean = true
    override fun getId() = ID

    override fun markerBitmap(): Bitmap? {
       return null
    }

    override fun markerSelectedBitmap(): Bitmap? {
       return null
    }

    override fun markerLocation(): LatLng? {
        return null
    }
}
