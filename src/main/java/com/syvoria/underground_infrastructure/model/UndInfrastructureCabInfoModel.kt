/*
 * Holds a path of coordinates, start and end coordinate lists, and text attributes for each
 * endpoint, and turns the coordinates into map LatLng points. As a BaseDataPolylineModel it
 * supplies an id and the polyline's vertices, while getLngStart and getLngEnd each give a single
 * endpoint position.
 */
package com.syvoria.underground_infrastructure.model

import android.os.SystemClock
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.map.model.BaseDataPolylineModel

data class UndInfrastructureCabInfoModel(
    val coordinateEnd: List<UndInfrastructureCoordinate>,
    val coordinateStart: List<UndInfrastructureCoordinate>,
    val data: List<UndInfrastructureSimpleItemModel>,
    val latLngCable: List<UndInfrastructureCoordinate>,
    @SerializedName("typeObjectEnd")
    val typeObjectEnd: String,
    @SerializedName("endMaterial")
    val materialNameEnd: String,
    @SerializedName("endOwned")
    val ownerNameEnd: String,
    @SerializedName("capacityLidEnd")
    val capacityLidEnd: String,
    @SerializedName("typeObjectStart")
    val typeObjectStart: String,
    @SerializedName("startMaterial")
    val materialNameStart: String,
    @SerializedName("startOwned")
    val ownerNameStart: String,
    @SerializedName("capacityLidStart")
    val capacityLidStart: String
) : BaseDataPolylineModel() {

    /**
     * The id comes from milliseconds since boot, so it is not stable: two calls made a millisecond
     * or more apart return different ids.
     */
    override fun getId(): String = "${SystemClock.elapsedRealtime()}"

    override fun listLatLng(): List<LatLng> {
        val result = mutableListOf<LatLng>()
        // Each coordinate's x becomes the latitude and y the longitude, in list order, so an empty
        // latLngCable gives an empty list.
        latLngCable.map {
            result.add(LatLng(it.x, it.y))
        }
        return result
    }

    fun getListLngCable(): List<LatLng> {
        val result = mutableListOf<LatLng>()
        latLngCable.map {
            result.add(LatLng(it.x, it.y))
        }
        return result
    }

    /**
     * Only the first start coordinate is used. If there are none, LatLng(0.0, 0.0) is returned
     * instead of throwing.
     */
    fun getLngStart(): LatLng {
        return if (coordinateStart.isNotEmpty()) {
            LatLng(coordinateStart.first().x, coordinateStart.first().y)
        } else {
            LatLng(0.0, 0.0)
        }
    }

    /**
     * Works like getLngStart but reads coordinateEnd, with the same 0.0/0.0 fallback when the list
     * is empty.
     */
    fun getLngEnd(): LatLng {
        return if (coordinateEnd.isNotEmpty()) {
            LatLng(coordinateEnd.first().x, coordinateEnd.first().y)
        } else {
            LatLng(0.0, 0.0)
        }
    }
}
