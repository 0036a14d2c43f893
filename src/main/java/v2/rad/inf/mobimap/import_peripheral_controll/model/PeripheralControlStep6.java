/*
 * Holds four string fields of a checklist step beyond the PeripheralControlBase state and
 * serializes them for Android Parcel transport. writeToParcel appends tinhTrang, danhTenCap,
 * coDinhLaiCap and ghiChu after the base class's data. The protected Parcel constructor consumes
 * the base data through super(in) and then those four strings in the same order. Every field is
 * null after the no-argument constructor.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlStep6 extends PeripheralControlBase {
    private String tinhTrang;
    private String danhTenCap;
    private String coDinhLaiCap;
    private String ghiChu;

    public PeripheralControlStep6() {
        super();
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.danhTenCap);
        dest.writeString(this.coDinhLaiCap);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep6(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.danhTenCap = in.readString();
        this.coDinhLaiCap = in.readString();
        this.ghiChu = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its exact name CREATOR when rebuilding a parcelled instance;
     * newArray only allocates an array of null slots of the requested size, so size 3 gives three
     * nulls.
     */
    public static final Parcelable.Creator<PeripheralControlStep6> CREATOR = new Parcelable.Creator<PeripheralControlStep6>() {
        @Override
        public PeripheralControlStep6 createFromParcel(Parcel source) {
            return new PeripheralControlStep6(source);
        }

        @Override
        public PeripheralControlStep6[] newArray(int size) {
            return new PeripheralControlStep6[size];
        }
    };
}
