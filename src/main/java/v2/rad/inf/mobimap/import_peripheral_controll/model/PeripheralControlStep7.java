/*
 * Stores seven string fields of one checklist step, on top of what PeripheralControlBase holds,
 * and moves them between components as a Parcelable. writeToParcel hands the inherited state to
 * the base class first, then writes the seven strings. The protected Parcel constructor consumes
 * the inherited state through super(in) before reading its own strings in that identical order.
 * CREATOR calls that constructor on unmarshalling, and setters are the only other way fields get
 * values.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlStep7 extends PeripheralControlBase {
    private String tinhTrang;
    private String matNapCasset;
    private String matOcCasset;
    private String matHongHopCasset;
    private String matHongTamNhua;
    private String xuLySau;
    private String ghiChu;

    public PeripheralControlStep7() {
        super();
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
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first fixes the layout as base data followed by this class's strings,
        // which the constructor relies on when it reads after super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.tinhTrang);
        dest.writeString(this.matNapCasset);
        dest.writeString(this.matOcCasset);
        dest.writeString(this.matHongHopCasset);
        dest.writeString(this.matHongTamNhua);
        dest.writeString(this.xuLySau);
        dest.writeString(this.ghiChu);
    }

    protected PeripheralControlStep7(Parcel in) {
        super(in);
        // Seven reads pair with the seven writes above, so a new field needs a write and a read at
        // the same position in both methods; if the matOcCasset read were dropped,
        // matHongHopCasset would receive the value written for matOcCasset and each later field
        // would shift by one slot.
        this.tinhTrang = in.readString();
        this.matNapCasset = in.readString();
        this.matOcCasset = in.readString();
        this.matHongHopCasset = in.readString();
        this.matHongTamNhua = in.readString();
        this.xuLySau = in.readString();
        this.ghiChu = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PeripheralControlStep7> CREATOR = new Parcelable.Creator<PeripheralControlStep7>() {
        @Override
        public PeripheralControlStep7 createFromParcel(Parcel source) {
            return new PeripheralControlStep7(source);
        }

        @Override
        public PeripheralControlStep7[] newArray(int size) {
            return new PeripheralControlStep7[size];
        }
    };
}
