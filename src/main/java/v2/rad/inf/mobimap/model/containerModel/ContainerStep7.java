/*
 * Holds nine String fields for one container step, each with a plain getter and setter, and makes
 * the object Parcelable on top of ContainerBase. writeToParcel lets the base class write first and
 * then writes the nine strings in declaration order. The Parcel constructor, reached through
 * CREATOR, reads the base part and then the same nine strings in the same order. This class has no
 * lists, so every value occupies a single string slot, and a null string comes back as null.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Container Step 7
 */
public class ContainerStep7 extends ContainerBase {
    /**
     * Values are stored as given. No setter validates, trims or converts its input.
     */
    private String nhietDoTrenLCD;
    private String tinhTrangCamBien;
    private String dieuKhienQuat;
    private String dieuKhienMayLanh;
    private String dayTinHieuBGS;
    private String portGiamSat;
    private String tinHieuDienLuoi;
    private String tinHieuDienMP;
    private String tinHieuGiamSatMP;

    /**
     * Leaves all nine fields null after the base constructor runs. Such an instance parcels
     * without error.
     */
    public ContainerStep7() {
        super();
    }


    public String getNhietDoTrenLCD() {
        return nhietDoTrenLCD;
    }

    public void setNhietDoTrenLCD(String nhietDoTrenLCD) {
        this.nhietDoTrenLCD = nhietDoTrenLCD;
    }

    public String getTinhTrangCamBien() {
        return tinhTrangCamBien;
    }

    public void setTinhTrangCamBien(String tinhTrangCamBien) {
        this.tinhTrangCamBien = tinhTrangCamBien;
    }

    public String getDieuKhienQuat() {
        return dieuKhienQuat;
    }

    public void setDieuKhienQuat(String dieuKhienQuat) {
        this.dieuKhienQuat = dieuKhienQuat;
    }

    public String getDieuKhienMayLanh() {
        return dieuKhienMayLanh;
    }

    public void setDieuKhienMayLanh(String dieuKhienMayLanh) {
        this.dieuKhienMayLanh = dieuKhienMayLanh;
    }

    public String getDayTinHieuBGS() {
        return dayTinHieuBGS;
    }

    public void setDayTinHieuBGS(String dayTinHieuBGS) {
        this.dayTinHieuBGS = dayTinHieuBGS;
    }

    public String getPortGiamSat() {
        return portGiamSat;
    }

    public void setPortGiamSat(String portGiamSat) {
        this.portGiamSat = portGiamSat;
    }

    public String getTinHieuDienLuoi() {
        return tinHieuDienLuoi;
    }

    public void setTinHieuDienLuoi(String tinHieuDienLuoi) {
        this.tinHieuDienLuoi = tinHieuDienLuoi;
    }

    public String getTinHieuDienMP() {
        return tinHieuDienMP;
    }

    public void setTinHieuDienMP(String tinHieuDienMP) {
        this.tinHieuDienMP = tinHieuDienMP;
    }

    public String getTinHieuGiamSatMP() {
        return tinHieuGiamSatMP;
    }

    public void setTinHieuGiamSatMP(String tinHieuGiamSatMP) {
        this.tinHieuGiamSatMP = tinHieuGiamSatMP;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must precede the field writes so that the stream matches super(in) in the
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(nhietDoTrenLCD);
        dest.writeString(tinhTrangCamBien);
        dest.writeString(dieuKhienQuat);
        dest.writeString(dieuKhienMayLanh);
        dest.writeString(dayTinHieuBGS);
        dest.writeString(portGiamSat);
        dest.writeString(tinHieuDienLuoi);
        dest.writeString(tinHieuDienMP);
        dest.writeString(tinHieuGiamSatMP);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened data carries no file descriptors.
        return 0;
    }

    /**
     * Reads the values by position. If two assignments were swapped here, say dieuKhienQuat and
     * dieuKhienMayLanh, their values would be silently exchanged rather than cause an error,
     * because both slots hold strings.
     */
    protected ContainerStep7(Parcel in) {
        super(in);
        nhietDoTrenLCD = in.readString();
        tinhTrangCamBien = in.readString();
        dieuKhienQuat = in.readString();
        dieuKhienMayLanh = in.readString();
        dayTinHieuBGS = in.readString();
        portGiamSat = in.readString();
        tinHieuDienLuoi = in.readString();
        tinHieuDienMP = in.readString();
        tinHieuGiamSatMP = in.readString();
    }

    /**
     * The framework resolves unparceling of ContainerStep7 through this field named CREATOR.
     * newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ContainerStep7> CREATOR = new Parcelable.Creator<ContainerStep7>() {
        @Override
        public ContainerStep7 createFromParcel(Parcel in) {
            return new ContainerStep7(in);
        }

        @Override
        public ContainerStep7[] newArray(int size) {
            return new ContainerStep7[size];
        }
    };
}
