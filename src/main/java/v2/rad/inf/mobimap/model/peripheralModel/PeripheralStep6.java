/*
 * Adds four strings to the PeripheralBase state and serialises the result through Android's
 * Parcelable mechanism. writeToParcel writes the base part and then tinhTrang, danhTenCap,
 * coDinhLaiCap and ghiChu; the Parcel constructor reads the same sequence after super(in), and the
 * CREATOR builds instances through that constructor.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep6 extends PeripheralBase {

    /**
     * Each field may be null, both before any setter call and after a round trip of a null value.
     */
    private String tinhTrang;
    private String danhTenCap;
    private String coDinhLaiCap;
    private String ghiChu;

    public PeripheralStep6() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getDanhTenCap() {
        return danhTenCap;
    }

    public void setDanhTenCap(String danhTenCap) {
        this.danhTenCap = danhTenCap;
    }

    public String getCoDinhLaiCap() {
        return coDinhLaiCap;
    }

    public void setCoDinhLaiCap(String coDinhLaiCap) {
        this.coDinhLaiCap = coDinhLaiCap;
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
        // Parcel data is read strictly in write order, so this call must stay ahead of the four
        // strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.danhTenCap);
        dest.writeString(this.coDinhLaiCap);
        dest.writeString(this.ghiChu);
    }

    /**
     * The reads start only after super(in) has consumed the base part, so the first readString
     * receives tinhTrang.
     */
    protected PeripheralStep6(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.danhTenCap = in.readString();
        this.coDinhLaiCap = in.readString();
        this.ghiChu = in.readString();
    }

    public static final Parcelable.Creator<PeripheralStep6> CREATOR = new Parcelable.Creator<PeripheralStep6>() {
        @Override
        public PeripheralStep6 createFromParcel(Parcel source) {
            return new PeripheralStep6(source);
        }

        @Override
        public PeripheralStep6[] newArray(int size) {
            return new PeripheralStep6[size];
        }
    };
}
