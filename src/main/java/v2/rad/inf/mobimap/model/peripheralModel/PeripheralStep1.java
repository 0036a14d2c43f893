/*
 * Holds the answers of checklist step 1: a status, several yes/no style actions, a follow-up item
 * and a note, all as strings. It inherits the title and JSON rendering from PeripheralBase and
 * passes the title and its own fields through a Parcel.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;

/**
 * Adds seven string fields. In the Parcel they come after the base title.
 */
public class PeripheralStep1 extends PeripheralBase {
    private String tinhTrang;
    private String chuyenSangCotKhac;
    private String coDinhLai;
    private String nangHaDoCaoHop;
    private String xoayHop;
    private String xuLySau;
    private String ghiChu;

    public PeripheralStep1() {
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
        // The base title must be written first, because the Parcel constructor reads it through
        // super(in) before these seven strings. With any other order every value would shift one
        // place.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.chuyenSangCotKhac);
        dest.writeString(this.coDinhLai);
        dest.writeString(this.nangHaDoCaoHop);
        dest.writeString(this.xoayHop);
        dest.writeString(this.xuLySau);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralStep1(Parcel in) {
        // The reads must follow the write order exactly: title, then tinhTrang through ghiChu.
        // Adding a field means adding a write and a read at the same position.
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
     * This CREATOR hides PeripheralBase.CREATOR, so unparcelling through this class builds a
     * PeripheralStep1 with all eight strings rather than a base object holding only the title.
     */
    public static final Creator<PeripheralStep1> CREATOR = new Creator<PeripheralStep1>() {
        @Override
        public PeripheralStep1 createFromParcel(Parcel source) {
            return new PeripheralStep1(source);
        }

        @Override
        public PeripheralStep1[] newArray(int size) {
            return new PeripheralStep1[size];
        }
    };
}
