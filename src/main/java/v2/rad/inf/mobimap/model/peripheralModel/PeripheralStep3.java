/*
 * Holds four string values in addition to the PeripheralBase state and round-trips them through an
 * Android Parcel. The write side and the Parcel constructor both handle the base part first and
 * then tinhTrang, thayNapMoi, xuLySau and ghiChu in that order, so the two must stay in step.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep3 extends PeripheralBase {

    private String tinhTrang;
    private String thayNapMoi;
    private String xuLySau;
    private String ghiChu;

    public PeripheralStep3() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getThayNapMoi() {
        return thayNapMoi;
    }

    public void setThayNapMoi(String thayNapMoi) {
        this.thayNapMoi = thayNapMoi;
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
        // Writing the base first matches super(in) being the first statement of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.thayNapMoi);
        dest.writeString(this.xuLySau);
        dest.writeString(this.ghiChu);
    }

    /**
     * Each readString takes the next slot; a null written for thayNapMoi still fills its slot, so
     * xuLySau and ghiChu land in the right fields.
     */
    protected PeripheralStep3(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.thayNapMoi = in.readString();
        this.xuLySau = in.readString();
        this.ghiChu = in.readString();
    }

    public static final Parcelable.Creator<PeripheralStep3> CREATOR = new Parcelable.Creator<PeripheralStep3>() {
        @Override
        public PeripheralStep3 createFromParcel(Parcel source) {
            return new PeripheralStep3(source);
        }

        @Override
        public PeripheralStep3[] newArray(int size) {
            return new PeripheralStep3[size];
        }
    };
}
