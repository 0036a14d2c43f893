/*
 * Carries a user's role, userRole and userId, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The parcel constructor reads the three strings in the order
 * writeToParcel writes them, so both must change together.
 */
package com.syvoria.rating_pop.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RatingPopUserRole() : Parcelable {

    @SerializedName("role")
    var role : String? = ""

    /**
     * Numeric value of [role]; 0 when the role is null or empty.
     */
    fun getRole_2() : Int{
        // Null and empty both give 0, and "3" gives 3; a string that is not an integer makes toInt
        // throw NumberFormatException.
        return role?.let{
            if (it.isNotEmpty()){
                it.toInt()
            }else{
                0
            }
        }?: 0
    }


    @SerializedName("userRole")
    var userRole: String? = null

    @SerializedName("userId")
    var userId: String? = null

    constructor(parcel: Parcel) : this() {
        role = parcel.readString()
        userRole = parcel.readString()
        userId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(role)
        parcel.writeString(userRole)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this CREATOR to rebuild instances from a parcel and to allocate typed arrays
     * of them.
     */
    companion object CREATOR : Parcelable.Creator<RatingPopUserRole> {
        override fun createFromParcel(parcel: Parcel): RatingPopUserRole {
            return RatingPopUserRole(parcel)
        }

        override fun newArray(size: Int): Array<RatingPopUserRole?> {
            return arrayOfNulls(size)
        }
    }


}
