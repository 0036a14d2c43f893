/*
 * Keeps eight string fields of one checklist step in addition to the PeripheralControlBase state
 * and makes the object parcelable for Android. Values enter through setters or through the
 * protected Parcel constructor. They leave through writeToParcel, which writes the base part and
 * then the eight strings, and CREATOR connects unmarshalling to that constructor. Both methods
 * share one implicit contract: the same fields in the same order, with the base class handled
 * first.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlStep8 extends PeripheralControlBase {
    private String tinhTrang;
    private String mat;
    private String saiLoai;
    private String vo;
    private String boSungNapCoupler;
    private String boSungOcCoupler;
    private String khongLapDuoc;
    private String ghiChu;

    public PeripheralControlStep8() {
        super();
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getMat() {
        return mat;
    }

    public void setMat(String mat) {
        this.mat = mat;
    }

    public String getSaiLoai() {
        return saiLoai;
    }

    public void setSaiLoai(String saiLoai) {
        this.saiLoai = saiLoai;
    }

    public String getVo() {
        return vo;
    }

    public void setVo(String vo) {
        this.vo = vo;
    }

    public String getBoSungNapCoupler() {
        return boSungNapCoupler;
    }

    public void setBoSungNapCoupler(String boSungNapCoupler) {
        this.boSungNapCoupler = boSungNapCoupler;
    }

    public String getBoSungOcCoupler() {
        return boSungOcCoupler;
    }

    public void setBoSungOcCoupler(String boSungOcCoupler) {
        this.boSungOcCoupler = boSungOcCoupler;
    }

    public String getKhongLapDuoc() {
        return khongLapDuoc;
    }

    public void setKhongLapDuoc(String khongLapDuoc) {
        this.khongLapDuoc = khongLapDuoc;
    }

    public String getGhiChu() {
        return ghiChu;
    }

    public void setGhiChu(String ghiChu) {
        this.ghiChu = ghiChu;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its own part before any field here; the constructor's super(in)
        // call consumes exactly that part, so each of the two calls must stay the first step in
        // its method.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.mat);
        dest.writeString(this.saiLoai);
        dest.writeString(this.vo);
        dest.writeString(this.boSungNapCoupler);
        dest.writeString(this.boSungOcCoupler);
        dest.writeString(this.khongLapDuoc);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep8(Parcel in) {
        // Field order is tinhTrang, mat, saiLoai, vo, boSungNapCoupler, boSungOcCoupler,
        // khongLapDuoc, ghiChu, matching the writes; a null written for any of them reads back as
        // null.
        super(in);
        this.tinhTrang = in.readString();
        this.mat = in.readString();
        this.saiLoai = in.readString();
        this.vo = in.readString();
        this.boSungNapCoupler = in.readString();
        this.boSungOcCoupler = in.readString();
        this.khongLapDuoc = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Zero means the parcel contents carry no file descriptors, so no special flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PeripheralControlStep8> CREATOR = new Parcelable.Creator<PeripheralControlStep8>() {
        @Override
        public PeripheralControlStep8 createFromParcel(Parcel source) {
            return new PeripheralControlStep8(source);
        }

        @Override
        public PeripheralControlStep8[] newArray(int size) {
            return new PeripheralControlStep8[size];
        }
    };
}
