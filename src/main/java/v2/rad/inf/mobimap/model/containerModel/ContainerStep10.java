/*
 * Extends the shared title, note and image fields with the tenth step's checklist data, held as
 * sixteen String fields, most of them documented by the note above them. Apart from accessors, the
 * class adds only the Parcel round trip. The base fields travel first through super, then these
 * sixteen strings in declaration order, which the Parcel constructor reads back in the same order.
 * toString is inherited, so its JSON output from ContainerBase covers these fields as well.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerStep10 extends ContainerBase {
    /**
     * 	Số lượng tủ rack
     */
    private String soLuongTuRack;
    /**
     * 	Tiếp đất tủ rack
     */
    private String tiepDatTuRack;
    /**
     * 	Tiếp đất thang cáp
     */
    private String tiepDatThangCap;
    /**
     * 	Thanh đồng tiếp đất
     */
    private String barDongTiepDat;
    /**
     * These two fields carry no note. Gson uses field names as keys, so they appear in JSON as
     * "rLanTruyen" and "rCongTac" even though their accessors are getRLanTruyen and getRCongTac.
     * Renaming either field changes its key.
     */
    private String rLanTruyen;
    private String rCongTac;
    /**
     * 	Dây cấp điện
     */
    private String dayCapDien;
    /**
     * 	Cáp quang
     */
    private String capQuang;
    /**
     * 	Lối vào cáp quang
     */
    private String loVaoCapQuang;
    /**
     * 	Lối vào cáp điện
     */
    private String loVaoCapDien;
    /**
     * 	Số lượng ODF
     */
    private String soLuongODF;
    /**
     * Nhãn ODF
     */
    private String nhanODF;
    /**
     * 	Nhãn dây nhảy
     */
    private String nhanDayNhay;
    /**
     * 	Nẹp lưu dây nhảy
     */
    private String nepLuuDayNhay;
    /**
     * Ốc cố định coupler
     */
    private String ocCoDinhCoupler;
    /**
     * Nắp dây coupler
     */
    private String napDayCoupler;

    /**
     * Every getter returns the stored String as is, with no parsing, so a value such as "3" or an
     * empty string passes through unchanged, and an unset field returns null.
     */
    public String getSoLuongTuRack() {
        return soLuongTuRack;
    }

    public void setSoLuongTuRack(String soLuongTuRack) {
        this.soLuongTuRack = soLuongTuRack;
    }

    public String getTiepDatTuRack() {
        return tiepDatTuRack;
    }

    public void setTiepDatTuRack(String tiepDatTuRack) {
        this.tiepDatTuRack = tiepDatTuRack;
    }

    public String getTiepDatThangCap() {
        return tiepDatThangCap;
    }

    public void setTiepDatThangCap(String tiepDatThangCap) {
        this.tiepDatThangCap = tiepDatThangCap;
    }

    public String getBarDongTiepDat() {
        return barDongTiepDat;
    }

    public void setBarDongTiepDat(String barDongTiepDat) {
        this.barDongTiepDat = barDongTiepDat;
    }

    public String getRLanTruyen() {
        return rLanTruyen;
    }

    public void setRLanTruyen(String rLanTruyen) {
        this.rLanTruyen = rLanTruyen;
    }

    public String getRCongTac() {
        return rCongTac;
    }

    public void setRCongTac(String rCongTac) {
        this.rCongTac = rCongTac;
    }

    public String getDayCapDien() {
        return dayCapDien;
    }

    public void setDayCapDien(String dayCapDien) {
        this.dayCapDien = dayCapDien;
    }

    public String getCapQuang() {
        return capQuang;
    }

    public void setCapQuang(String capQuang) {
        this.capQuang = capQuang;
    }

    public String getLoVaoCapQuang() {
        return loVaoCapQuang;
    }

    public void setLoVaoCapQuang(String loVaoCapQuang) {
        this.loVaoCapQuang = loVaoCapQuang;
    }

    public String getLoVaoCapDien() {
        return loVaoCapDien;
    }

    public void setLoVaoCapDien(String loVaoCapDien) {
        this.loVaoCapDien = loVaoCapDien;
    }

    public String getSoLuongODF() {
        return soLuongODF;
    }

    public void setSoLuongODF(String soLuongODF) {
        this.soLuongODF = soLuongODF;
    }

    public String getNhanODF() {
        return nhanODF;
    }

    public void setNhanODF(String nhanODF) {
        this.nhanODF = nhanODF;
    }

    public String getNhanDayNhay() {
        return nhanDayNhay;
    }

    public void setNhanDayNhay(String nhanDayNhay) {
        this.nhanDayNhay = nhanDayNhay;
    }

    public String getNepLuuDayNhay() {
        return nepLuuDayNhay;
    }

    public void setNepLuuDayNhay(String nepLuuDayNhay) {
        this.nepLuuDayNhay = nepLuuDayNhay;
    }

    public String getOcCoDinhCoupler() {
        return ocCoDinhCoupler;
    }

    public void setOcCoDinhCoupler(String ocCoDinhCoupler) {
        this.ocCoDinhCoupler = ocCoDinhCoupler;
    }

    public String getNapDayCoupler() {
        return napDayCoupler;
    }

    public void setNapDayCoupler(String napDayCoupler) {
        this.napDayCoupler = napDayCoupler;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before its own
        // reads; the sixteen strings then follow in declaration order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.soLuongTuRack);
        dest.writeString(this.tiepDatTuRack);
        dest.writeString(this.tiepDatThangCap);
        dest.writeString(this.barDongTiepDat);
        dest.writeString(this.rLanTruyen);
        dest.writeString(this.rCongTac);
        // Strings are matched purely by position. If the write of dayCapDien were dropped,
        // dayCapDien would receive capQuang's value on reading, and each later field would take
        // the next one's value.
        dest.writeString(this.dayCapDien);
        dest.writeString(this.capQuang);
        dest.writeString(this.loVaoCapQuang);
        dest.writeString(this.loVaoCapDien);
        dest.writeString(this.soLuongODF);
        dest.writeString(this.nhanODF);
        dest.writeString(this.nhanDayNhay);
        dest.writeString(this.nepLuuDayNhay);
        dest.writeString(this.ocCoDinhCoupler);
        dest.writeString(this.napDayCoupler);
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only flag describeContents
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null. getHinhAnh from the base still returns an empty list, but the
     * sixteen step getters return null until set.
     */
    public ContainerStep10() {
    }

    protected ContainerStep10(Parcel in) {
        // super(in) must run first to consume title, ghiChu and the image list before the step
        // strings are read.
        super(in);
        this.soLuongTuRack = in.readString();
        this.tiepDatTuRack = in.readString();
        this.tiepDatThangCap = in.readString();
        this.barDongTiepDat = in.readString();
        this.rLanTruyen = in.readString();
        this.rCongTac = in.readString();
        this.dayCapDien = in.readString();
        this.capQuang = in.readString();
        this.loVaoCapQuang = in.readString();
        this.loVaoCapDien = in.readString();
        this.soLuongODF = in.readString();
        this.nhanODF = in.readString();
        this.nhanDayNhay = in.readString();
        this.nepLuuDayNhay = in.readString();
        this.ocCoDinhCoupler = in.readString();
        this.napDayCoupler = in.readString();
    }

    /**
     * This CREATOR hides the inherited one, so a ContainerStep10 is rebuilt with its sixteen
     * strings rather than as a plain ContainerBase that stops after the image list.
     */
    public static final Creator<ContainerStep10> CREATOR = new Creator<ContainerStep10>() {
        @Override
        public ContainerStep10 createFromParcel(Parcel source) {
            return new ContainerStep10(source);
        }

        @Override
        public ContainerStep10[] newArray(int size) {
            return new ContainerStep10[size];
        }
    };
}
