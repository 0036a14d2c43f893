/*
 * Gson-mapped contract row that also acts as a map marker through BaseDataMarkerModel. Its id and
 * marker label both come from codeContract, and its position from latlng1. The normal and selected
 * bitmaps differ only in colours. selected is @Transient, so Gson neither fills nor writes it.
 */
package com.syvoria.agency.model

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.syvoria.agency.R
import fpt.inf.rad.core.map.MarkerFactory
import fpt.inf.rad.core.map.model.BaseDataMarkerModel
import fpt.inf.rad.core.util.CoreMapUtils

class AgencyContractCodeItemModel : BaseDataMarkerModel() {

    @SerializedName("codeContract")
    var codeContract: String? = null

    @SerializedName("contractId")
    var contractId: Int? = null

    @SerializedName("latlng1")
    var latlng1: String? = null

    @SerializedName("latlng2")
    var latlng2: String? = null

    @SerializedName("latlng3")
    var latlng3: String? = null

    @SerializedName("mapImages")
    var mapImages: String? = null

    @SerializedName("contractName")
    var contractName: String? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @SerializedName("provinceId")
    var provinceId: Int? = null

    @Transient
    var selected: Boolean = false

    /**
     * Kotlin's toString on a null codeContract yields "null", so every contract without a code
     * gets that same id.
     */
    override fun getId(): String {
        return codeContract.toString()
    }

    /**
     * Uses white and black colour resources, while markerSelectedBitmap passes light blue for
     * both.
     */
    override fun markerBitmap(): Bitmap {
        return MarkerFactory.createMarkerIcon(
            R.drawable.agency_ic_marker,
            codeContract.toString(),
            R.color.md_white_1000,
            R.color.md_black_1000,
            true
        )
    }

    override fun markerSelectedBitmap(): Bitmap {
        return MarkerFactory.createMarkerIcon(
            R.drawable.agency_ic_marker,
            codeContract.toString(),
            R.color.md_blue_100,
            R.color.md_blue_100,
            true
        )
    }

    /**
     * Only latlng1 is read, and latlng2 and latlng3 play no part here. The result is null when
     * latlng1 is missing.
     */
    override fun markerLocation(): LatLng? {
        return if (this.latlng1 != null) {
            CoreMapUtils.convertToLatLng(latlng1!!)
        } else null
    }

    override fun isDraggable(): Boolean {
        return false
    }
}
