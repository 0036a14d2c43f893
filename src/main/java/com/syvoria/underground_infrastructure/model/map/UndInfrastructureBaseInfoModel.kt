/*
 * Open base for map marker data that carries ID, name and type; it supplies no location or bitmaps
 * itself, so subclasses override those to be drawn, while getId hands ID to BaseDataMarkerModel.
 */
package com.syvoria.underground_infrastructure.model.map

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.map.model.BaseDataMarkerModel
import kotlin.jvm.Transient

// Mô tả: Base Object Model for Device, Lamp, Marker,... (Có Id, name, type)

@Keep
open class UndInfrastructureBaseInfoModel(
    ID: String = "",
    name: String,
    type: String): BaseDataMarkerModel() {
    /**
     * Gson accepts any listed alternate key when reading but writes only the primary one; name and
     * type below work the same way.
     */
    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var ID: String = ID
    @SerializedName(value = "name", alternate = ["title", "Name"])
    var name: String = name
    @SerializedName(value = "type", alternate = ["Type"])
    var type:String = type

    /**
     * Transient keeps Gson from reading or writing this flag, so the JSON never sets it.
     */
    @Transient
    var isShowSnippet: Boolean = true

    @Transient
    var isClickable: Boolean = true

    override fun markerLocation(): LatLng? {
        return null
    }

    override fun markerBitmap(): Bitmap? {
        return null
    }

    override fun markerSelectedBitmap(): Bitmap? {
        return null
    }

    override fun getId(): String {
        return ID
    }

}
