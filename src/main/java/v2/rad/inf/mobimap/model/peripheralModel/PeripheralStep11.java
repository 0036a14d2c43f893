/*
 * Stores three string values on top of whatever PeripheralBase keeps and moves the combined state
 * between Android components as a Parcelable. writeToParcel appends the three strings after the
 * base state, and the Parcel constructor reads them back after super(in) in the same order. The
 * CREATOR turns a parcel back into a PeripheralStep11 through that constructor.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralStep11 extends PeripheralBase {

    /**
     * Each field is null until its setter runs; writeString and readString carry a null through
     * the parcel as null.
     */
    private String trinhTrangCSDL;
    private String tinhHieuTD;
    private String tinHieuThueBao;

    public PeripheralStep11() {
    }

    public String getTrinhTrangCSDL() {
        return trinhTrangCSDL;
    }

    public void setTrinhTrangCSDL(String trinhTrangCSDL) {
        this.trinhTrangCSDL = trinhTrangCSDL;
    }

    public String getTinhHieuTD() {
        return tinhHieuTD;
    }

    public void setTinhHieuTD(String tinhHieuTD) {
        this.tinhHieuTD = tinhHieuTD;
    }

    public String getTinHieuThueBao() {
        return tinHieuThueBao;
    }

    public void setTinHieuThueBao(String tinHieuThueBao) {
        this.tinHieuThueBao = tinHieuThueBao;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state must be written first because the constructor consumes it first with
        // super(in); any other order misaligns every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.trinhTrangCSDL);
        dest.writeString(this.tinhHieuTD);
        dest.writeString(this.tinHieuThueBao);
    }

    protected PeripheralStep11(Parcel in) {
        super(in);
        this.trinhTrangCSDL = in.readString();
        this.tinhHieuTD = in.readString();
        this.tinHieuThueBao = in.readString();
    }

    public static final Parcelable.Creator<PeripheralStep11> CREATOR = new Parcelable.Creator<PeripheralStep11>() {
        @Override
        public PeripheralStep11 createFromParcel(Parcel source) {
            return new PeripheralStep11(source);
        }

        @Override
        public PeripheralStep11[] newArray(int size) {
            return new PeripheralStep11[size];
        }
    };
}
