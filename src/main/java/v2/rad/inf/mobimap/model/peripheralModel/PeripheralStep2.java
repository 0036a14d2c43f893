/*
 * Keeps nine string values alongside the PeripheralBase state and makes the whole object
 * Parcelable so it can be passed between Android components. writeToParcel writes the base part,
 * then the nine strings in declaration order; the protected Parcel constructor reads the base part
 * through super(in) and then the strings in that same order. Any field that is added or moved must
 * be changed in both methods at once.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep2 extends PeripheralBase {

    /**
     * The declaration order here is also the parcel order, from tinhTrang to ghiChu.
     */
    private String tinhTrang;
    private String voThayMoi;
    private String hongTai;
    private String hongBanLe;
    private String hongKhoaChot;
    private String danhTenHop;
    private String veSinhHop;
    private String xuLySau;
    private String ghiChu;

    /**
     * Leaves every field null so an instance can be built empty and filled through the setters.
     */
    public PeripheralStep2() {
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
        // Returning 0 reports that no file descriptors are included in the parcelled form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    /**
     * Parcel reads are positional, so this sequence must mirror writeToParcel exactly; swapping
     * the hongTai and hongBanLe reads would not throw, but their values would be swapped after a
     * round trip.
     */
    protected PeripheralStep2(Parcel in) {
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
     * Android finds this static field by the name CREATOR when unparcelling; newArray serves
     * parcelled arrays of this type.
     */
    public static final Parcelable.Creator<PeripheralStep2> CREATOR = new Parcelable.Creator<PeripheralStep2>() {
        @Override
        public PeripheralStep2 createFromParcel(Parcel source) {
            return new PeripheralStep2(source);
        }

        @Override
        public PeripheralStep2[] newArray(int size) {
            return new PeripheralStep2[size];
        }
    };
}
