/*
 * Holds a coordinate pair as the raw strings from JSON and exposes them as doubles. It implements
 * Parcelable so the pair can be passed between Android components, and the parcel writes and reads
 * x before y.
 */
package com.syvoria.underground_infrastructure.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UndInfrastructureCoordinate(
    @SerializedName(value = "XCoordinate", alternate = ["xCoordinate", "xcoordinate"])
    val xCoordinate: String? = null,

    @SerializedName(value = "YCoordinate", alternate = ["yCoordinate", "ycoordinate"])
    val yCoordinate: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    val x: Double get() = if (xCoordinate.isNullOrEmpty()) 0.0 else xCoordinate.toDouble()
    val y: Double get() = if (yCoordinate.isNullOrEmpty()) 0.0 else yCoordinate.toDouble()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xCoordinate)
        parcel.writeString(yCoordinate)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through the static CREATOR field, so the companion must keep that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<UndInfrastructureCoordinate> {
        override fun createFromParcel(parcel: Parcel): UndInfrastructureCoordinate {
            return UndInfrastructureCoordinate(parcel)
        }

        override fun newArray(size: Int): Array<UndInfrastructureCoordinate?> {
            return arrayOfNulls(size)
        }
    }
}
