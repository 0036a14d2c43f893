/*
 * Carries four string fields of one checklist step, added to the PeripheralControlBase state, and
 * makes them parcelable. Data leaves through writeToParcel, base part first and then tinhTrang,
 * thayBoSungOng, khongLapDuocOng and ghiChu. It comes back through CREATOR, which hands the Parcel
 * to the protected constructor that reads the same sequence. Fields start null and are filled only
 * by setters or by that constructor.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlStep5 extends PeripheralControlBase {
    private String tinhTrang;
    private String thayBoSungOng;
    private String khongLapDuocOng;
    private String ghiChu;

    public PeripheralControlStep5() {
        super();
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null, and readString in the constructor returns null for it, so
        // unset fields round-trip as null rather than as empty strings.
        dest.writeString(this.tinhTrang);
        dest.writeString(this.thayBoSungOng);
        dest.writeString(this.khongLapDuocOng);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep5(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.thayBoSungOng = in.readString();
        this.khongLapDuocOng = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PeripheralControlStep5> CREATOR = new Parcelable.Creator<PeripheralControlStep5>() {
        @Override
        public PeripheralControlStep5 createFromParcel(Parcel source) {
            return new PeripheralControlStep5(source);
        }

        @Override
        public PeripheralControlStep5[] newArray(int size) {
            return new PeripheralControlStep5[size];
        }
    };
}
