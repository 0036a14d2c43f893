/*
 * Carries four strings, tinhTrang, thayBoSungOng, khongLapDuocOng and ghiChu, on top of
 * PeripheralBase and makes them Parcelable. Serialisation is a flat sequence: the base state
 * first, then the strings in declaration order, and the Parcel constructor mirrors that sequence.
 * A new field has to be appended at the same position in both methods.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep5 extends PeripheralBase {

    private String tinhTrang;
    private String thayBoSungOng;
    private String khongLapDuocOng;
    private String ghiChu;

    public PeripheralStep5() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getThayBoSungOng() {
        return thayBoSungOng;
    }

    public void setThayBoSungOng(String thayBoSungOng) {
        this.thayBoSungOng = thayBoSungOng;
    }

    public String getKhongLapDuocOng() {
        return khongLapDuocOng;
    }

    public void setKhongLapDuocOng(String khongLapDuocOng) {
        this.khongLapDuocOng = khongLapDuocOng;
    }

    public String getGhiChu() {
        return ghiChu;
    }

    public void setGhiChu(String ghiChu) {
        this.ghiChu = ghiChu;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are marshalled, so no special content flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.thayBoSungOng);
        dest.writeString(this.khongLapDuocOng);
        dest.writeString(this.ghiChu);
    }

    /**
     * Reading out of order would not throw, since every slot holds a string, but it would hand
     * khongLapDuocOng's value to thayBoSungOng.
     */
    protected PeripheralStep5(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.thayBoSungOng = in.readString();
        this.khongLapDuocOng = in.readString();
        this.ghiChu = in.readString();
    }

    public static final Parcelable.Creator<PeripheralStep5> CREATOR = new Parcelable.Creator<PeripheralStep5>() {
        @Override
        public PeripheralStep5 createFromParcel(Parcel source) {
            return new PeripheralStep5(source);
        }

        // Used by Android when a parcel holds an array of this type; the array slots start as
        // null.
        @Override
        public PeripheralStep5[] newArray(int size) {
            return new PeripheralStep5[size];
        }
    };
}
