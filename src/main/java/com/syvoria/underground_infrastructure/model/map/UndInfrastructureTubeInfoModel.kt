/*
 * Holds one underground tube record read from JSON through Gson and exposes its path as map points
 * for the BaseDataPolylineModel polyline contract. Some fields accept either a lower-case or an
 * upper-case key. listLatLng goes through getListLngTube, which uses LatLngTube when it has
 * entries and otherwise falls back to getListLatLng over LatLng. Both paths keep only coordinates
 * whose xCoordinate and yCoordinate text are non-null and non-empty.
 */
package com.syvoria.underground_infrastructure.model.map

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.syvoria.underground_infrastructure.model.UndInfrastructureCoordinate
import fpt.inf.rad.core.map.model.BaseDataPolylineModel

data class UndInfrastructureTubeInfoModel(

    @SerializedName(value = "startDeviceName", alternate = ["StartDeviceName"])
    val startDeviceName: String? = null,

    @SerializedName(value = "startConnectType", alternate = ["StartConnectType"])
    val startConnectType: String? = null,

    @SerializedName("EndDeviceName")
    val endDeviceName: String? = null,

    @SerializedName("Color")
    val color: String? = null,

    @SerializedName("EndDeviceID")
    val endDeviceID: String? = null,

    @SerializedName("TubeID")
    val tubeID: String? = null,

    @SerializedName("BranchID")
    val branchID: String? = null,

    @SerializedName("StartNameFace")
    val startNameFace: String? = null,

    @SerializedName("LatLngTube")
    val latLngTube: List<UndInfrastructureCoordinate>?,

    @SerializedName("EndConnectType")
    val endConnectType: String? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("Plans")
    val plans: String? = null,

    @SerializedName("EndNameFace")
    val endNameFace: String? = null,

    @SerializedName("Capacity")
    val capacity: String? = null,

    @SerializedName("Length")
    val length: String? = null,

    @SerializedName("LatLng")
    val latLng: List<UndInfrastructureCoordinate>,

    @SerializedName("StartDeviceID")
    val startDeviceID: String? = null,

    @SerializedName(value = "type", alternate = ["Type"])
    val type: String? = null,

    ) : BaseDataPolylineModel() {

    /**
     * lay danh sach LatLng tu x,y cua Coordinate
     */
    fun getListLatLng(): ArrayList<LatLng> {
        val list = ArrayList<LatLng>()
        for (i in latLng) {
            // A point with a null or empty xCoordinate or yCoordinate is dropped, so three entries
            // with one blank y give two LatLngs.
            if (!i.xCoordinate.isNullOrEmpty() && !i.yCoordinate.isNullOrEmpty()) {
                list.add(LatLng(i.x, i.y))
            }
        }
        return list
    }

    // Uses the tube coordinates, falling back to latLng when there are none.
    fun getListLngTube(): ArrayList<LatLng> {
        val list = ArrayList<LatLng>()
        // The fallback happens only when LatLngTube is null or has no entries. If it has entries
        // but none are valid, the result is empty and LatLng is not used.
        if (latLngTube.isNullOrEmpty()) {
            list.addAll(getListLatLng())
        } else {
            for (i in latLngTube) {
                if (!i.xCoordinate.isNullOrEmpty() && !i.yCoordinate.isNullOrEmpty()) {
                    list.add(LatLng(i.x, i.y))
                }
            }
        }
        return list
    }

    override fun listLatLng(): List<LatLng> {
        return getListLngTube()
    }

    override fun getId(): String {
        // A missing TubeID yields an empty string, so every tube without one reports the same id.
        return tubeID.orEmpty()
    }
}
