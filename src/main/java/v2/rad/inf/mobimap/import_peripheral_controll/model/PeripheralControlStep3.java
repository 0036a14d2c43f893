/*
 * Step model with four string fields after the inherited title, parcelled title first and then in
 * declaration order.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;

public class PeripheralControlStep3 extends PeripheralControlBase {

    private String tinhTrang;
    private String thayNapMoi;
    private String xuLySau;
    private String ghiChu;

    public PeripheralControlStep3() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getThayNapMoi() {
        return thayNapMoi;
    }

    public void setThayNapMoi(String thayNapMoi) {
        this.thayNapMoi = thayNapMoi;
    }

    public String getXuLySau() {
        return xuLySau;
    }

    public void setXuLySau(String xuLySau) {
        this.xuLySau = xuLySau;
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
        // The base title must be written first to match super(in) in the Parcel constructor. The
        // full layout is title, tinhTrang, thayNapMoi, xuLySau, ghiChu.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.thayNapMoi);
        dest.writeString(this.xuLySau);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep3(Parcel in) {
        // Consumes the title, then the four strings in write order. Values written as null come
        // back as null.
        super(in);
        this.tinhTrang = in.readString();
        this.thayNapMoi = in.readString();
        this.xuLySau = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Its own creator ensures a parcelled PeripheralControlStep3 is rebuilt as this subclass with
     * all four fields, not as the base class.
     */
    public static final Creator<PeripheralControlStep3> CREATOR = new Creator<PeripheralControlStep3>() {
        @Override
        public PeripheralControlStep3 createFromParcel(Parcel source) {
            return new PeripheralControlStep3(source);
        }

        @Override
        public PeripheralControlStep3[] newArray(int size) {
            return new PeripheralControlStep3[size];
        }
    };
}
