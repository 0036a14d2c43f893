/*
 * Represents one checklist step with six string fields over the PeripheralControlBase state and
 * marshals it through Android Parcels. writeToParcel and the protected Parcel constructor are
 * mirror images: the base part first, then tinhTrang, diGonDay, suaSuyHao, boSungNum, danhTheNhom
 * and ghiChu. CREATOR routes system unmarshalling into that constructor and builds typed arrays
 * for parcelled collections.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlStep9 extends PeripheralControlBase {
    private String tinhTrang;
    private String diGonDay;
    private String suaSuyHao;
    private String boSungNum;
    private String danhTheNhom;
    private String ghiChu;

    public PeripheralControlStep9() {
        super();
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getDiGonDay() {
        return diGonDay;
    }

    public void setDiGonDay(String diGonDay) {
        this.diGonDay = diGonDay;
    }

    public String getSuaSuyHao() {
        return suaSuyHao;
    }

    public void setSuaSuyHao(String suaSuyHao) {
        this.suaSuyHao = suaSuyHao;
    }

    public String getBoSungNum() {
        return boSungNum;
    }

    public void setBoSungNum(String boSungNum) {
        this.boSungNum = boSungNum;
    }

    public String getDanhTheNhom() {
        return danhTheNhom;
    }

    public void setDanhTheNhom(String danhTheNhom) {
        this.danhTheNhom = danhTheNhom;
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
        dest.writeString(this.diGonDay);
        dest.writeString(this.suaSuyHao);
        dest.writeString(this.boSungNum);
        dest.writeString(this.danhTheNhom);
        dest.writeString(this.ghiChu);
    }

    /**
     * Protected, so outside code builds instances with the public constructor and setters or
     * through CREATOR; it assumes the parcel's read position sits at the start of data written by
     * writeToParcel.
     */
    protected PeripheralControlStep9(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.diGonDay = in.readString();
        this.suaSuyHao = in.readString();
        this.boSungNum = in.readString();
        this.danhTheNhom = in.readString();
        this.ghiChu = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PeripheralControlStep9> CREATOR = new Parcelable.Creator<PeripheralControlStep9>() {
        @Override
        public PeripheralControlStep9 createFromParcel(Parcel source) {
            return new PeripheralControlStep9(source);
        }

        // newArray lets the framework allocate a PeripheralControlStep9[] when reading a parcelled
        // array; the slots start null and are filled by createFromParcel.
        @Override
        public PeripheralControlStep9[] newArray(int size) {
            return new PeripheralControlStep9[size];
        }
    };
}
