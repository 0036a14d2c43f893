/*
 * Step model with nine string fields plus the inherited title, the largest of these step layouts.
 * It writes the title through PeripheralControlBase and then the nine fields in declaration order.
 * The Parcel constructor reads them back in the same order, so the two methods must change
 * together. Its toString comes from the base class, which serializes these fields through Gson.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;

public class PeripheralControlStep2 extends PeripheralControlBase {

    private String tinhTrang;
    private String voThayMoi;
    private String hongTai;
    private String hongBanLe;
    private String hongKhoaChot;
    private String danhTenHop;
    private String veSinhHop;
    private String xuLySau;
    private String ghiChu;

    public PeripheralControlStep2() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getVoThayMoi() {
        return voThayMoi;
    }

    public void setVoThayMoi(String voThayMoi) {
        this.voThayMoi = voThayMoi;
    }

    public String getHongTai() {
        return hongTai;
    }

    public void setHongTai(String hongTai) {
        this.hongTai = hongTai;
    }

    public String getHongBanLe() {
        return hongBanLe;
    }

    public void setHongBanLe(String hongBanLe) {
        this.hongBanLe = hongBanLe;
    }

    public String getHongKhoaChot() {
        return hongKhoaChot;
    }

    public void setHongKhoaChot(String hongKhoaChot) {
        this.hongKhoaChot = hongKhoaChot;
    }

    public String getDanhTenHop() {
        return danhTenHop;
    }

    public void setDanhTenHop(String danhTenHop) {
        this.danhTenHop = danhTenHop;
    }

    public String getVeSinhHop() {
        return veSinhHop;
    }

    public void setVeSinhHop(String veSinhHop) {
        this.veSinhHop = veSinhHop;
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
        // Called first because the Parcel constructor reads the title via super(in) before these
        // fields. The resulting layout is title, tinhTrang, voThayMoi, hongTai, hongBanLe,
        // hongKhoaChot, danhTenHop, veSinhHop, xuLySau, ghiChu: ten strings in all.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.voThayMoi);
        dest.writeString(this.hongTai);
        dest.writeString(this.hongBanLe);
        dest.writeString(this.hongKhoaChot);
        dest.writeString(this.danhTenHop);
        dest.writeString(this.veSinhHop);
        dest.writeString(this.xuLySau);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep2(Parcel in) {
        // Reads by position with no field tags. If the hongTai read were removed, hongTai would
        // keep null and every later field would take the value written for the one before it.
        super(in);
        this.tinhTrang = in.readString();
        this.voThayMoi = in.readString();
        this.hongTai = in.readString();
        this.hongBanLe = in.readString();
        this.hongKhoaChot = in.readString();
        this.danhTenHop = in.readString();
        this.veSinhHop = in.readString();
        this.xuLySau = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Unparcelling looks up CREATOR on the concrete class, so this creator ensures the nine fields
     * are restored into a PeripheralControlStep2.
     */
    public static final Creator<PeripheralControlStep2> CREATOR = new Creator<PeripheralControlStep2>() {
        @Override
        public PeripheralControlStep2 createFromParcel(Parcel source) {
            return new PeripheralControlStep2(source);
        }

        @Override
        public PeripheralControlStep2[] newArray(int size) {
            return new PeripheralControlStep2[size];
        }
    };
}
