/*
 * Holds one person named in a diary entry as a name and a unit string. It is Parcelable so that
 * lists of partners can be written into a Parcel inside PopDiaryData.
 */
package v2.rad.inf.mobimap.model.popDiary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nguoi dung trong nhat ky
 */

public class Partner implements Parcelable {

    private String mPartnerName;
    private String mPartnerUnit;

    public Partner() {
    }

    public Partner(String name, String donvi) {
        this.mPartnerName = name;
        this.mPartnerUnit = donvi;
    }

    public String getPartnerName() {
        return mPartnerName;
    }

    public void setPartnerName(String name) {
        this.mPartnerName = name;
    }

    public String getPartnerUnit() {
        return mPartnerUnit;
    }

    public void setPartnerUnit(String donvi) {
        this.mPartnerUnit = donvi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order, so any added field must
        // be written and read at matching positions on both sides.
        dest.writeString(this.mPartnerName);
        dest.writeString(this.mPartnerUnit);
    }

    protected Partner(Parcel in) {
        this.mPartnerName = in.readString();
        this.mPartnerUnit = in.readString();
    }

    /**
     * readList in PopDiaryData uses this creator to rebuild each Partner from the parcel.
     */
    public static final Parcelable.Creator<Partner> CREATOR = new Parcelable.Creator<Partner>() {
        @Override
        public Partner createFromParcel(Parcel source) {
            return new Partner(source);
        }

        @Override
        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };
}
