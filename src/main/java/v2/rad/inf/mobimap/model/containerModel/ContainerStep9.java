/*
 * Holds nine String fields and one OtherEquipment list for one container step, each with a plain
 * getter and setter, and parcels them after ContainerBase's state. writeToParcel appends the
 * strings in declaration order and writes the equipment list last. The Parcel constructor, reached
 * through CREATOR, consumes the values in that same order. nhietDoTrenLCD and portGiamSat share
 * names with fields in ContainerStep7, but they are separate fields of a separate class, and
 * neither class reads the other's values.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Container Step 9
 */
public class ContainerStep9 extends ContainerBase {
    /**
     * soLuongTB is a String. Nothing here relates it to the size of thietBiKhac or checks that it
     * is numeric.
     */
    private String soLuongTB;
    private String tenTB;
    private String tinhTrangTB;
    private String nhietDoTrenLCD;
    private String dayNhay;
    private String nhanThietBiDayNhay;
    private String veSinhAirfilter;
    private String tenSwithGS;
    private String portGiamSat;
    /**
     * Stored by reference through the setter. It may be null, and a null list is parceled as a
     * marker that reads back as null.
     */
    private List<OtherEquipment> thietBiKhac;

    /**
     * Leaves every field null after the base constructor runs. Such an instance parcels without
     * error.
     */
    public ContainerStep9() {
        super();
    }

    public String getSoLuongTB() {
        return soLuongTB;
    }

    public void setSoLuongTB(String soLuongTB) {
        this.soLuongTB = soLuongTB;
    }

    public String getTenTB() {
        return tenTB;
    }

    public void setTenTB(String tenTB) {
        this.tenTB = tenTB;
    }

    public String getTinhTrangTB() {
        return tinhTrangTB;
    }

    public void setTinhTrangTB(String tinhTrangTB) {
        this.tinhTrangTB = tinhTrangTB;
    }

    public String getNhietDoTrenLCD() {
        return nhietDoTrenLCD;
    }

    public void setNhietDoTrenLCD(String nhietDoTrenLCD) {
        this.nhietDoTrenLCD = nhietDoTrenLCD;
    }

    public String getDayNhay() {
        return dayNhay;
    }

    public void setDayNhay(String dayNhay) {
        this.dayNhay = dayNhay;
    }

    public String getNhanThietBiDayNhay() {
        return nhanThietBiDayNhay;
    }

    public void setNhanThietBiDayNhay(String nhanThietBiDayNhay) {
        this.nhanThietBiDayNhay = nhanThietBiDayNhay;
    }

    public String getVeSinhAirfilter() {
        return veSinhAirfilter;
    }

    public void setVeSinhAirfilter(String veSinhAirfilter) {
        this.veSinhAirfilter = veSinhAirfilter;
    }

    public String getTenSwithGS() {
        return tenSwithGS;
    }

    public void setTenSwithGS(String tenSwithGS) {
        this.tenSwithGS = tenSwithGS;
    }

    public String getPortGiamSat() {
        return portGiamSat;
    }

    public void setPortGiamSat(String portGiamSat) {
        this.portGiamSat = portGiamSat;
    }

    public List<OtherEquipment> getThietBiKhac() {
        return thietBiKhac;
    }

    public void setThietBiKhac(List<OtherEquipment> thietBiKhac) {
        this.thietBiKhac = thietBiKhac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state goes first because the constructor calls super(in) before any read of its
        // own.
        super.writeToParcel(dest, flags);
        dest.writeString(soLuongTB);
        dest.writeString(tenTB);
        dest.writeString(tinhTrangTB);
        dest.writeString(nhietDoTrenLCD);
        dest.writeString(dayNhay);
        dest.writeString(nhanThietBiDayNhay);
        dest.writeString(veSinhAirfilter);
        dest.writeString(tenSwithGS);
        dest.writeString(portGiamSat);
        // Written last, so the constructor must read the list only after all nine strings.
        dest.writeTypedList(thietBiKhac);
    }

    /**
     * Reads values in write order. For example, the first readString after the base state returns
     * soLuongTB and the ninth returns portGiamSat. Only then can the OtherEquipment list be read.
     */
    protected ContainerStep9(Parcel in) {
        super(in);
        soLuongTB = in.readString();
        tenTB = in.readString();
        tinhTrangTB = in.readString();
        nhietDoTrenLCD = in.readString();
        dayNhay = in.readString();
        nhanThietBiDayNhay = in.readString();
        veSinhAirfilter = in.readString();
        tenSwithGS = in.readString();
        portGiamSat = in.readString();
        // Returns a new list built with OtherEquipment.CREATOR, or null when the writer stored a
        // null list.
        thietBiKhac = in.createTypedArrayList(OtherEquipment.CREATOR);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened data carries no file descriptors.
        return 0;
    }

    /**
     * The framework looks up this static field by the name CREATOR to rebuild ContainerStep9
     * instances. newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ContainerStep9> CREATOR = new Parcelable.Creator<ContainerStep9>() {
        @Override
        public ContainerStep9 createFromParcel(Parcel in) {
            return new ContainerStep9(in);
        }

        @Override
        public ContainerStep9[] newArray(int size) {
            return new ContainerStep9[size];
        }
    };
}
