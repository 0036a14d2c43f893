/*
 * Carries a print request's content, label and name between Android components as a Parcelable.
 * The parcel constructor reads the three strings in the same order that writeToParcel writes them,
 * and CREATOR lets the framework rebuild instances from a Parcel.
 */
package fpt.inf.rad.core.qr_code.model

import android.os.Parcel
import android.os.Parcelable

class RequestPrinterModel(
    @JvmField val content: String,
    @JvmField val label: String,
    val name: String,
) : Parcelable {

    /**
     * A null string read from the parcel becomes "", so the fields are never null after
     * unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(label)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestPrinterModel> {
        override fun createFromParcel(parcel: Parcel): RequestPrinterModel {
            return RequestPrinterModel(parcel)
        }

        override fun newArray(size: Int): Array<RequestPrinterModel?> {
            return arrayOfNulls(size)
        }
    }
}
