/*
 * Holds one cable's data as parsed by Gson. The start and end object details are mapped from their
 * serialized names. Its coordinate lists are turned into map points, which the polyline base class
 * reads through listLatLng.
 */
package com.syvoria.pon_infrastructure.model

import android.os.SystemClock

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.map.model.BaseDataPolylineModel

data class PonInfrastructureCabInfoModel(
    val coordinateEnd: List<PonInfrastructureCoordinate>,
    val coordinateStart: List<PonInfrastructureCoordinate>,
    val data: List<PonInfrastructureSimpleItemModel>,
    val latLngCable: List<PonInfrastructureCoordinate>,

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
    val capacityLidStart: String,
)  : BaseDataPolylineModel() {

    /**
     * Builds a new list on each access, mapping every coordinate to LatLng(x, y) with x as
     * latitude; a null x or y throws NullPointerException.
     */
    val listLngCable: List<LatLng>
        get() {
            val listPoint = arrayListOf<LatLng>()
            latLngCable.forEach {
                listPoint.add(LatLng(it.x!!, it.y!!))
            }
            return listPoint
        }

    override fun listLatLng(): List<LatLng> {
        return listLngCable
    }

    /**
     * Uses only the first start coordinate; an empty list gives LatLng(0.0, 0.0).
     */
    val lngStart: LatLng
        get() {
            return if (this.coordinateStart.isNotEmpty()) {
                this.coordinateStart.first().let {
                    LatLng(it.x!!, it.y!!)
                }
            } else {
                LatLng(0.0, 0.0)
            }
        }

    /**
     * The id is the time since boot in milliseconds, as text, read at each call.
     */
    override fun getId(): String {
        return SystemClock.elapsedRealtime().toString()
    }

    /**
     * Same rule as lngStart, applied to coordinateEnd.
     */
    val lngEnd: LatLng
        get() {
            return if (this.coordinateEnd.isNotEmpty()) {
                this.coordinateEnd.first().let {
                    LatLng(it.x!!, it.y!!)
                }
            } else {
                LatLng(0.0, 0.0)
            }
        }


}
