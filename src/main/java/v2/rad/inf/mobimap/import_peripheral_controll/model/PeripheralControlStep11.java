/*
 * Step model with three string fields after the inherited title, parcelled in the same title-first
 * layout as the other steps.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlStep11 extends PeripheralControlBase {

    private String trinhTrangCSDL;
    private String tinhHieuTD;
    private String tinHieuThueBao;

    public PeripheralControlStep11() {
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
        // The layout is title, trinhTrangCSDL, tinhHieuTD, tinHieuThueBao. The constructor below
        // mirrors it, and a null field is written and read back as null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.trinhTrangCSDL);
        dest.writeString(this.tinhHieuTD);
        dest.writeString(this.tinHieuThueBao);
    }

    protected PeripheralControlStep11(Parcel in) {
        // super(in) must run first so that the title slot is consumed before this class's three
        // strings.
        super(in);
        this.trinhTrangCSDL = in.readString();
        this.tinhHieuTD = in.readString();
        this.tinHieuThueBao = in.readString();
    }

    /**
     * Its own creator ensures unparcelling restores this subclass and its three fields, not just
     * the base title.
     */
    public static final Parcelable.Creator<PeripheralControlStep11> CREATOR = new Parcelable.Creator<PeripheralControlStep11>() {
        @Override
        public PeripheralControlStep11 createFromParcel(Parcel source) {
            return new PeripheralControlStep11(source);
        }

        @Override
        public PeripheralControlStep11[] newArray(int size) {
            return new PeripheralControlStep11[size];
        }
    };
}
