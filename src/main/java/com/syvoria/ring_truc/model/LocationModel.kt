/*
 * A bare coordinate pair read from the latX and lngY JSON keys.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName

class LocationModel(
    @SerializedName("latX")
    var latX: Double,
    @SerializedName("lngY")
    var lngY: Double
) {
}
