/*
 * Gson-mapped cable item extending ItemInfrastructureModel, which receives the numeric type as a
 * string. Its stored LocationModel points convert to map LatLng values, and the first point serves
 * as the marker position.
 */
package com.syvoria.ring_truc.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class ItemCableModel(
    id: Int,
    name: String,
    type: Int,
    @SerializedName("capacity")
    var capacity: Int,
    @SerializedName("startdeviceid")
    var startDeviceId: Int,
    @SerializedName("startdevicename")
    var startDeviceName: String,
    @SerializedName("enddeviceid")
    var endDeviceId: Int,
    @SerializedName("enddevicename")
    var endDeviceName: String,
    @SerializedName("latlng")
    var latLng: ArrayList<LocationModel>,
    @SerializedName("layer")
    var layer: String,
    @SerializedName("isCableRight")
    var isCableRight: Int,
    @SerializedName("isView")
    var isView: Int
) : ItemInfrastructureModel(id, name, type.toString()) {
    /**
     * Builds a new list on each call, mapping latX and lngY in stored order.
     */
    fun getListLatLng(): ArrayList<LatLng> {
        val listLatLng = arrayListOf<LatLng>()
        latLng.forEach {
            listLatLng.add(LatLng(it.latX, it.lngY))
        }
        return listLatLng
    }

    /**
     * An empty path gives null; otherwise the first point. The list is converted twice here.
     */
    override fun markerLocation(): LatLng? {
        return if (getListLatLng().isNotEmpty()) getListLatLng()[0] else null
    }
}
