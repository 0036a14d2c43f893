/*
 * Extends the PeripheralBase state with four strings and implements Parcelable so instances
 * survive being passed through an Android Parcel. writeToParcel emits the base state and then
 * tinhTrang, danhBoSungDai, khongDanhDuocDai and ghiChu; the protected constructor reads them in
 * that order, and the CREATOR calls that constructor.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep4 extends PeripheralBase {

    private String tinhTrang;
    private String danhBoSungDai;
    private String khongDanhDuocDai;
    private String ghiChu;

    /**
     * Creates an instance with all four fields null, ready for the setters.
     */
    public PeripheralStep4() {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base call stays first so its data sits at the start of the parcel, where super(in)
        // expects it.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.danhBoSungDai);
        dest.writeString(this.khongDanhDuocDai);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralStep4(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.danhBoSungDai = in.readString();
        this.khongDanhDuocDai = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Android requires this public static field named CREATOR to rebuild instances;
     * createFromParcel just delegates to the protected constructor.
     */
    public static final Parcelable.Creator<PeripheralStep4> CREATOR = new Parcelable.Creator<PeripheralStep4>() {
        @Override
        public PeripheralStep4 createFromParcel(Parcel source) {
            return new PeripheralStep4(source);
        }

        @Override
        public PeripheralStep4[] newArray(int size) {
            return new PeripheralStep4[size];
        }
    };
}
