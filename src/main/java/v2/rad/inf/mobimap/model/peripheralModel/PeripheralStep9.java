/*
 * Adds six string values to the PeripheralBase state and moves the whole object through an Android
 * Parcel. The base part is written and read first, then tinhTrang, diGonDay, suaSuyHao, boSungNum,
 * danhTheNhom and ghiChu in that order on both sides. The CREATOR creates instances from a parcel
 * through the protected constructor.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep9 extends PeripheralBase {

    private String tinhTrang;
    private String diGonDay;
    private String suaSuyHao;
    private String boSungNum;
    private String danhTheNhom;
    private String ghiChu;

    /**
     * Leaves all six fields null for a caller to fill through the setters.
     */
    public PeripheralStep9() {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel runs first because super(in) is the constructor's first statement
        // and must find the base data at the parcel's current position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.diGonDay);
        dest.writeString(this.suaSuyHao);
        dest.writeString(this.boSungNum);
        dest.writeString(this.danhTheNhom);
        dest.writeString(this.ghiChu);
    }

    /**
     * The six reads follow writeToParcel exactly; a new field belongs at the same position in both
     * lists.
     */
    protected PeripheralStep9(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.diGonDay = in.readString();
        this.suaSuyHao = in.readString();
        this.boSungNum = in.readString();
        this.danhTheNhom = in.readString();
        this.ghiChu = in.readString();
    }

    public static final Parcelable.Creator<PeripheralStep9> CREATOR = new Parcelable.Creator<PeripheralStep9>() {
        @Override
        public PeripheralStep9 createFromParcel(Parcel source) {
            return new PeripheralStep9(source);
        }

        // Provides typed arrays, filled with nulls, for parcelled arrays of PeripheralStep9.
        @Override
        public PeripheralStep9[] newArray(int size) {
            return new PeripheralStep9[size];
        }
    };
}
