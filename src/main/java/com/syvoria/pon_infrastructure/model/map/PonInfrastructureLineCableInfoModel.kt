/*
 * Gson-mapped cable record that feeds a map polyline. listLatLng gives the base class the tube
 * coordinates when there are any, otherwise the plain coordinates, and points with a missing
 * coordinate are dropped. The start and end labels read the first and last of those points. The
 * polyline color comes from the color string, or from a default resource.
 */
package com.syvoria.pon_infrastructure.model.map

import android.graphics.Color
import androidx.annotation.ColorInt
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.PonInfrastructureCoordinate
import fpt.inf.rad.core.map.model.BaseDataPolylineModel
import fpt.inf.rad.core.util.CoreUtilHelper

data class PonInfrastructureLineCableInfoModel(
    @SerializedName(value = "cableId", alternate = ["CableId", "CableID"])
    val cableId: String? = null,

    @SerializedName(value = "name", alternate = ["Name"])
    val name: String? = null,

    @SerializedName(value = "type", alternate = ["Type"])
    val type: String? = null,

    @SerializedName(value = "Length", alternate = ["length"])
    val length: String? = null,

    @SerializedName(value = "Capacity", alternate = ["capacity"])
    val capacity: String? = null,

    @SerializedName(value = "Color", alternate = ["color"])
    val color: String? = null,

    @SerializedName(value = "LatLngTube", alternate = ["latLngTube"])
    val latLngTube: List<PonInfrastructureCoordinate>?,

    @SerializedName(value = "LatLng", alternate = ["latLng"])
    val latLng: List<PonInfrastructureCoordinate>,
) : BaseDataPolylineModel() {

    /**
     * Gives the first drawn point as "(lat,lng)"; a cable with no usable point gives "(0,0)".
     */
    val lngStart: String
        get() {
            val listLng = listLatLng()
            return if (listLng.isNotEmpty()) {
                val indexCenter = listLng.first()
                "(${indexCenter.latitude},${indexCenter.longitude})"
            } else {
                "(0,0)"
            }
        }

    /**
     * Works like lngStart but reads the last point, so a cable with a single point gets the same
     * label for both.
     */
    val lngEnd: String
        get() {
            val listLng = listLatLng()
            return if (listLng.isNotEmpty()) {
                val indexCenter = listLng.last()
                "(${indexCenter.latitude},${indexCenter.longitude})"
            } else {
                "(0,0)"
            }
        }

    /**
     * A missing cable id becomes an empty string, so this override never returns null.
     */
    override fun getId(): String {
        return cableId ?: ""
    }


    override fun listLatLng(): List<LatLng> {
        return getListLngTube()
    }

    fun getListLatLng(): ArrayList<LatLng> {
        val listLatLng = ArrayList<LatLng>()
        latLng.forEach {
            // A point is kept only when both its x and y strings are non-empty; a point missing
            // either one is skipped, not filled with zero.
            if (!it.xCoordinate.isNullOrEmpty() &&
                !it.yCoordinate.isNullOrEmpty()
            ) {
                listLatLng.add(LatLng(it.x, it.y))
            }
        }

        return listLatLng
    }

    fun getListLngTube(): ArrayList<LatLng> {
        val listLatLngTube = ArrayList<LatLng>()
        // Falls back to LatLng only when the tube list is null or empty. A tube list whose entries
        // are all incomplete gives an empty result, with no fallback.
        if (latLngTube.isNullOrEmpty()) {
            listLatLngTube.addAll(getListLatLng())
        } else {
            latLngTube.forEach {
                if (!it.xCoordinate.isNullOrEmpty() &&
                    !it.yCoordinate.isNullOrEmpty()
                ) {
                    listLatLngTube.add(LatLng(it.x, it.y))
                }
            }
        }

        return listLatLngTube
    }

    @ColorInt
    fun getColorPolyline(): Int {
        // A null or empty color goes straight to the default color and is never parsed.
        return if (!color.isNullOrEmpty()) {
            return parseColor()
        } else {
            CoreUtilHelper.getColorRes(R.color.color_capacity_default_pon_infrastructure)
        }
    }

    @ColorInt
    private fun parseColor(): Int {
        // Color.parseColor throws on text it cannot read. For example, "blue" and "#0000FF" parse,
        // but "0000FF" without the '#' throws, and that case falls back to the default color.
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            CoreUtilHelper.getColorRes(R.color.color_capacity_default_pon_infrastructure)
        }
    }
}
