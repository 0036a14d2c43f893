/*
 * A device shown on the map, extending the infrastructure marker with a cable id, coordinates and
 * an optional list of points.
 */
package com.syvoria.ring_truc.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The integer type reaches the parent as its string, so type 5 becomes "5" and draws the ODF icon.
 */
class ItemDeviceModel(
    id: Int,
    name: String,
    type: Int,
    @SerializedName("cableId")
    var cableId: String,
    @SerializedName("latX")
    var latX: Double,
    @SerializedName("lngY")
    var lngY: Double,
    @JvmField
    var listLatLng: ArrayList<LatLng>? = null
) : ItemInfrastructureModel(id, name, type.toString()) {
    /**
     * latX is used as latitude and lngY as longitude.
     */
    override fun markerLocation(): LatLng? {
        return LatLng(latX, lngY)
    }
}
