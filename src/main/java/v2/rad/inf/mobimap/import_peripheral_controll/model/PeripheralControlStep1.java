/*
 * Step model with seven string fields plus the inherited title. It parcels its fields after the
 * title written by PeripheralControlBase. The layout is the title first, then the fields in
 * declaration order, and the Parcel constructor must read them back in that same order.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;

public class PeripheralControlStep1 extends PeripheralControlBase {

    private String tinhTrang;
    private String chuyenSangCotKhac;
    private String coDinhLai;
    private String nangHaDoCaoHop;
    private String xoayHop;
    private String xuLySau;
    private String ghiChu;

    public PeripheralControlStep1() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getChuyenSangCotKhac() {
        return chuyenSangCotKhac;
    }

    public void setChuyenSangCotKhac(String chuyenSangCotKhac) {
        this.chuyenSangCotKhac = chuyenSangCotKhac;
    }

    public String getCoDinhLai() {
        return coDinhLai;
    }

    public void setCoDinhLai(String coDinhLai) {
        this.coDinhLai = coDinhLai;
    }

    public String getNangHaDoCaoHop() {
        return nangHaDoCaoHop;
    }

    public void setNangHaDoCaoHop(String nangHaDoCaoHop) {
        this.nangHaDoCaoHop = nangHaDoCaoHop;
    }

    public String getXoayHop() {
        return xoayHop;
    }

    public void setXoayHop(String xoayHop) {
        this.xoayHop = xoayHop;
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
        // super.writeToParcel must come first because the Parcel constructor calls super(in)
        // before reading these fields. Writing them in any other order would shift every value by
        // one slot.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.chuyenSangCotKhac);
        dest.writeString(this.coDinhLai);
        dest.writeString(this.nangHaDoCaoHop);
        dest.writeString(this.xoayHop);
        dest.writeString(this.xuLySau);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep1(Parcel in) {
        // Consumes the title first, matching the order writeToParcel uses, then reads the seven
        // strings in the same sequence.
        super(in);
        this.tinhTrang = in.readString();
        this.chuyenSangCotKhac = in.readString();
        this.coDinhLai = in.readString();
        this.nangHaDoCaoHop = in.readString();
        this.xoayHop = in.readString();
        this.xuLySau = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Hides the base CREATOR. Android resolves CREATOR on the concrete class, so without this
     * field a parcelled step would come back as a plain PeripheralControlBase holding only the
     * title.
     */
    public static final Creator<PeripheralControlStep1> CREATOR = new Creator<PeripheralControlStep1>() {
        @Override
        public PeripheralControlStep1 createFromParcel(Parcel source) {
            return new PeripheralControlStep1(source);
        }

        @Override
        public PeripheralControlStep1[] newArray(int size) {
            return new PeripheralControlStep1[size];
        }
    };
}
