/*
 * Holds a point's x and y as raw JSON strings, accepting three key spellings each, and exposes
 * them as doubles. It travels through an Android Parcel: writeToParcel writes x then y, and
 * CREATOR rebuilds it with the parcel constructor.
 */
package com.syvoria.pon_infrastructure.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PonInfrastructureCoordinate(
    @SerializedName(value = "XCoordinate", alternate = ["xCoordinate", "xcoordinate"])
    val xCoordinate: String? = null,
    @SerializedName(value = "YCoordinate", alternate = ["yCoordinate", "ycoordinate"])
    val yCoordinate: String? = null
): Parcelable {
    /**
     * Reads x then y, the same order writeToParcel writes them, or the values swap.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    val x: Double get() = if (xCoordinate.isNullOrEmpty()) 0.0  else xCoordinate.toDouble()

    val y: Double get() = if (yCoordinate.isNullOrEmpty()) 0.0  else yCoordinate.toDouble()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xCoordinate)
        parcel.writeString(yCoordinate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PonInfrastructureCoordinate> {
        override fun createFromParcel(parcel: Parcel): PonInfrastructureCoordinate {
            return PonInfrastructureCoordinate(parcel)
        }

        override fun newArray(size: Int): Array<PonInfrastructureCoordinate?> {
            return arrayOfNulls(size)
        }
    }

}
