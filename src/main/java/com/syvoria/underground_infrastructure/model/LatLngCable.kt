/*
 * A pair of coordinates that Gson reads from the JSON keys XCoordinate and YCoordinate; either
 * value may be null.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class LatLngCable(
    @SerializedName("XCoordinate")
    var xCoordinate: Double?,
    @SerializedName("YCoordinate")
    var yCoordinate: Double?
)
