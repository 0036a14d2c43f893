/*
 * Step model with four string fields after the inherited title. It parcels them after the title in
 * declaration order and reads them back in that order.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;

public class PeripheralControlStep10 extends PeripheralControlBase {

    private String tinhTrang;
    private String boSung;
    private String thayMoi;
    private String ghiChu;

    public PeripheralControlStep10() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getBoSung() {
        return boSung;
    }

    public void setBoSung(String boSung) {
        this.boSung = boSung;
    }

    public String getThayMoi() {
        return thayMoi;
    }

    public void setThayMoi(String thayMoi) {
        this.thayMoi = thayMoi;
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
        // The layout is the parent title first, then tinhTrang, boSung, thayMoi and ghiChu. The
        // Parcel constructor reads exactly this sequence, so a new field must go at the same
        // position in both places.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.boSung);
        dest.writeString(this.thayMoi);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep10(Parcel in) {
        // Reads the title written by the base class before this class's strings.
        super(in);
        this.tinhTrang = in.readString();
        this.boSung = in.readString();
        this.thayMoi = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Each subclass needs its own creator so that unparcelling yields a PeripheralControlStep10
     * rather than the base type.
     */
    public static final Creator<PeripheralControlStep10> CREATOR = new Creator<PeripheralControlStep10>() {
        @Override
        public PeripheralControlStep10 createFromParcel(Parcel source) {
            return new PeripheralControlStep10(source);
        }

        @Override
        public PeripheralControlStep10[] newArray(int size) {
            return new PeripheralControlStep10[size];
        }
    };
}
