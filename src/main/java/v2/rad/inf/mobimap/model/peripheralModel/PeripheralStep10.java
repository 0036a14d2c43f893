/*
 * Holds the answers of checklist step 10 as four strings, and inherits the title and JSON
 * rendering from PeripheralBase. The title goes first in the Parcel, followed by these fields in a
 * fixed order.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;

public class PeripheralStep10 extends PeripheralBase {
    private String tinhTrang;
    private String boSung;
    private String thayMoi;
    private String ghiChu;

    public PeripheralStep10() {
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
        // Writes the base title before the four step strings, matching the super(in) call that
        // reads the title first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.boSung);
        dest.writeString(this.thayMoi);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralStep10(Parcel in) {
        // Reads the title, then tinhTrang, boSung, thayMoi and ghiChu, in the order they were
        // written.
        super(in);
        this.tinhTrang = in.readString();
        this.boSung = in.readString();
        this.thayMoi = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Hides the base CREATOR, so unparcelling through this class yields a PeripheralStep10 with
     * all five strings restored.
     */
    public static final Creator<PeripheralStep10> CREATOR = new Creator<PeripheralStep10>() {
        @Override
        public PeripheralStep10 createFromParcel(Parcel source) {
            return new PeripheralStep10(source);
        }

        @Override
        public PeripheralStep10[] newArray(int size) {
            return new PeripheralStep10[size];
        }
    };
}
