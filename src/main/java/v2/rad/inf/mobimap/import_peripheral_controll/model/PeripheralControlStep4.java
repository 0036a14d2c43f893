/*
 * Keeps four string fields of one checklist step on top of the state in PeripheralControlBase and
 * lets the whole object travel through an Android Parcel. writeToParcel has the base class write
 * first and then appends the four strings. The protected Parcel constructor reads the base part
 * via super(in) and then the four strings in the same order, and CREATOR invokes that constructor
 * during unmarshalling. The public constructor leaves every field null until setters fill it.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlStep4 extends PeripheralControlBase {
    private String tinhTrang;
    private String danhBoSungDai;
    private String khongDanhDuocDai;
    private String ghiChu;

    public PeripheralControlStep4() {
        super();
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getDanhBoSungDai() {
        return danhBoSungDai;
    }

    public void setDanhBoSungDai(String danhBoSungDai) {
        this.danhBoSungDai = danhBoSungDai;
    }

    public String getKhongDanhDuocDai() {
        return khongDanhDuocDai;
    }

    public void setKhongDanhDuocDai(String khongDanhDuocDai) {
        this.khongDanhDuocDai = khongDanhDuocDai;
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
        dest.writeString(this.tinhTrang);
        dest.writeString(this.danhBoSungDai);
        dest.writeString(this.khongDanhDuocDai);
        dest.writeString(this.ghiChu);
    }

    /**
     * Reads mirror writeToParcel slot by slot because a Parcel stores no field names; with two
     * reads swapped, a saved tinhTrang of "A" would come back in danhBoSungDai.
     */
    protected PeripheralControlStep4(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.danhBoSungDai = in.readString();
        this.khongDanhDuocDai = in.readString();
        this.ghiChu = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PeripheralControlStep4> CREATOR = new Parcelable.Creator<PeripheralControlStep4>() {
        @Override
        public PeripheralControlStep4 createFromParcel(Parcel source) {
            return new PeripheralControlStep4(source);
        }

        @Override
        public PeripheralControlStep4[] newArray(int size) {
            return new PeripheralControlStep4[size];
        }
    };
}
