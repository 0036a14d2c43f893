/*
 * Stores eight string values alongside the PeripheralBase state and makes the object Parcelable.
 * writeToParcel puts the base state first and then tinhTrang, mat, saiLoai, vo, boSungNapCoupler,
 * boSungOcCoupler, khongLapDuoc and ghiChu; the protected constructor reads the same sequence
 * after super(in). Because parcel slots carry no names, the two lists must stay identical.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep8 extends PeripheralBase {

    /**
     * Each field is null until set, and a null survives a parcel round trip as null.
     */
    private String tinhTrang;
    private String mat;
    private String saiLoai;
    private String vo;
    private String boSungNapCoupler;
    private String boSungOcCoupler;
    private String khongLapDuoc;
    private String ghiChu;

    public PeripheralStep8() {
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
    public int describeContents() {
        // No file descriptors are written, so the content flag is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: with mat null and saiLoai set, the parcel holds the base data, tinhTrang, a
        // null marker for mat, then saiLoai in the third string slot, so the reader still finds
        // saiLoai where it expects it.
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

    /**
     * A read order that differs from writeToParcel would not fail; the values would simply move to
     * the wrong fields, for example vo receiving boSungNapCoupler's text.
     */
    protected PeripheralStep8(Parcel in) {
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
     * Android looks this field up under the name CREATOR; newArray returns an all-null array of
     * the requested size.
     */
    public static final Parcelable.Creator<PeripheralStep8> CREATOR = new Parcelable.Creator<PeripheralStep8>() {
        @Override
        public PeripheralStep8 createFromParcel(Parcel source) {
            return new PeripheralStep8(source);
        }

        @Override
        public PeripheralStep8[] newArray(int size) {
            return new PeripheralStep8[size];
        }
    };
}
