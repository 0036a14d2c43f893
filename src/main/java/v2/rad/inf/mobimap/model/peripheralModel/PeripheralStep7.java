/*
 * Keeps seven string values besides the PeripheralBase state and passes them through an Android
 * Parcel. The layout is the base state followed by tinhTrang, matNapCasset, matOcCasset,
 * matHongHopCasset, matHongTamNhua, xuLySau and ghiChu, written by writeToParcel and read back in
 * the same order by the protected Parcel constructor. The CREATOR wires that constructor into
 * Android's unparcelling, and outside that constructor the fields change only through the setters.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep7 extends PeripheralBase {

    /**
     * Declaration order matches parcel order; keep the two aligned when editing.
     */
    private String tinhTrang;
    private String matNapCasset;
    private String matOcCasset;
    private String matHongHopCasset;
    private String matHongTamNhua;
    private String xuLySau;
    private String ghiChu;

    /**
     * Starts with all seven fields null.
     */
    public PeripheralStep7() {
    }

    public String getTinhTrang() {
        return tinhTrang;
    }

    public void setTinhTrang(String tinhTrang) {
        this.tinhTrang = tinhTrang;
    }

    public String getMatNapCasset() {
        return matNapCasset;
    }

    public void setMatNapCasset(String matNapCasset) {
        this.matNapCasset = matNapCasset;
    }

    public String getMatOcCasset() {
        return matOcCasset;
    }

    public void setMatOcCasset(String matOcCasset) {
        this.matOcCasset = matOcCasset;
    }

    public String getMatHongHopCasset() {
        return matHongHopCasset;
    }

    public void setMatHongHopCasset(String matHongHopCasset) {
        this.matHongHopCasset = matHongHopCasset;
    }

    public String getMatHongTamNhua() {
        return matHongTamNhua;
    }

    public void setMatHongTamNhua(String matHongTamNhua) {
        this.matHongTamNhua = matHongTamNhua;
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
        // Seven string slots follow the base state; with only tinhTrang set, the parcel holds the
        // base data, one value and six null markers.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.matNapCasset);
        dest.writeString(this.matOcCasset);
        dest.writeString(this.matHongHopCasset);
        dest.writeString(this.matHongTamNhua);
        dest.writeString(this.xuLySau);
        dest.writeString(this.ghiChu);
    }

    /**
     * Mirrors writeToParcel slot for slot; dropping one read would shift every later field by one
     * position.
     */
    protected PeripheralStep7(Parcel in) {
        super(in);
        this.tinhTrang = in.readString();
        this.matNapCasset = in.readString();
        this.matOcCasset = in.readString();
        this.matHongHopCasset = in.readString();
        this.matHongTamNhua = in.readString();
        this.xuLySau = in.readString();
        this.ghiChu = in.readString();
    }

    /**
     * Android resolves this field by name when unparcelling a PeripheralStep7.
     */
    public static final Parcelable.Creator<PeripheralStep7> CREATOR = new Parcelable.Creator<PeripheralStep7>() {
        @Override
        public PeripheralStep7 createFromParcel(Parcel source) {
            return new PeripheralStep7(source);
        }

        @Override
        public PeripheralStep7[] newArray(int size) {
            return new PeripheralStep7[size];
        }
    };
}
