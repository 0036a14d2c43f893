/*
 * Carries eleven strings and one DataItem list on top of the ContainerBase state and moves them
 * across Android Parcels. writeToParcel writes the base state first and then the twelve fields in
 * declaration order. The protected Parcel constructor calls super(in) and reads them back in that
 * same order, and CREATOR is how the framework rebuilds an instance. Accessors store and return
 * values and the list reference without copying.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContainerStep4 extends ContainerBase {

    private String dongHoDien;
    private String cbDongHoDien;
    private String cbNguonA;
    private String cbNguonB;
    private String cbHeThongMLCS;
    private String tinhTrangTuCat;
    private String congSuatOnAp;
    /**
     * This is the only list field here. Unlike its String neighbours, it is written as a typed
     * list of DataItems and read back through DataItem.CREATOR.
     */
    private List<DataItem> tinhTrangOnAp;
    private String diemDauNoiDay;
    private String dienApTruoc;
    private String dienApSau;
    private String dongDienTong;

    public ContainerStep4() {
    }

    public String getDongHoDien() {
        return dongHoDien;
    }

    public void setDongHoDien(String dongHoDien) {
        this.dongHoDien = dongHoDien;
    }

    public String getCbDongHoDien() {
        return cbDongHoDien;
    }

    public void setCbDongHoDien(String cbDongHoDien) {
        this.cbDongHoDien = cbDongHoDien;
    }

    public String getCbNguonA() {
        return cbNguonA;
    }

    public void setCbNguonA(String cbNguonA) {
        this.cbNguonA = cbNguonA;
    }

    public String getCbNguonB() {
        return cbNguonB;
    }

    public void setCbNguonB(String cbNguonB) {
        this.cbNguonB = cbNguonB;
    }

    public String getCbHeThongMLCS() {
        return cbHeThongMLCS;
    }

    public void setCbHeThongMLCS(String cbHeThongMLCS) {
        this.cbHeThongMLCS = cbHeThongMLCS;
    }

    public String getTinhTrangTuCat() {
        return tinhTrangTuCat;
    }

    public void setTinhTrangTuCat(String tinhTrangTuCat) {
        this.tinhTrangTuCat = tinhTrangTuCat;
    }

    public String getCongSuatOnAp() {
        return congSuatOnAp;
    }

    public void setCongSuatOnAp(String congSuatOnAp) {
        this.congSuatOnAp = congSuatOnAp;
    }

    public List<DataItem> getTinhTrangOnAp() {
        return tinhTrangOnAp;
    }

    /**
     * Keeps the caller's list itself, so later edits made through that reference are visible here.
     */
    public void setTinhTrangOnAp(List<DataItem> tinhTrangOnAp) {
        this.tinhTrangOnAp = tinhTrangOnAp;
    }

    public String getDiemDauNoiDay() {
        return diemDauNoiDay;
    }

    public void setDiemDauNoiDay(String diemDauNoiDay) {
        this.diemDauNoiDay = diemDauNoiDay;
    }

    public String getDienApTruoc() {
        return dienApTruoc;
    }

    public void setDienApTruoc(String dienApTruoc) {
        this.dienApTruoc = dienApTruoc;
    }

    public String getDienApSau() {
        return dienApSau;
    }

    public void setDienApSau(String dienApSau) {
        this.dienApSau = dienApSau;
    }

    public String getDongDienTong() {
        return dongDienTong;
    }

    public void setDongDienTong(String dongDienTong) {
        this.dongDienTong = dongDienTong;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this exact order, so the position of every write is part
        // of the format. For instance, the list must stay between congSuatOnAp and diemDauNoiDay,
        // because a string read at that position would consume the list's count instead.
        super.writeToParcel(dest, flags);
        dest.writeString(this.dongHoDien);
        dest.writeString(this.cbDongHoDien);
        dest.writeString(this.cbNguonA);
        dest.writeString(this.cbNguonB);
        dest.writeString(this.cbHeThongMLCS);
        dest.writeString(this.tinhTrangTuCat);
        dest.writeString(this.congSuatOnAp);
        dest.writeTypedList(this.tinhTrangOnAp);
        dest.writeString(this.diemDauNoiDay);
        dest.writeString(this.dienApTruoc);
        dest.writeString(this.dienApSau);
        dest.writeString(this.dongDienTong);
    }

    protected ContainerStep4(Parcel in) {
        super(in);
        this.dongHoDien = in.readString();
        this.cbDongHoDien = in.readString();
        this.cbNguonA = in.readString();
        this.cbNguonB = in.readString();
        this.cbHeThongMLCS = in.readString();
        this.tinhTrangTuCat = in.readString();
        this.congSuatOnAp = in.readString();
        // A count of -1 from the stream gives back null, so a tinhTrangOnAp that was null before
        // parcelling is still null afterwards; otherwise a new ArrayList is built.
        this.tinhTrangOnAp = in.createTypedArrayList(DataItem.CREATOR);
        this.diemDauNoiDay = in.readString();
        this.dienApTruoc = in.readString();
        this.dienApSau = in.readString();
        this.dongDienTong = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<ContainerStep4> CREATOR = new Parcelable.Creator<ContainerStep4>() {
        @Override
        public ContainerStep4 createFromParcel(Parcel source) {
            // Goes through the protected constructor, so the result is a ContainerStep4 whose base
            // part is restored by super(in) first.
            return new ContainerStep4(source);
        }

        @Override
        public ContainerStep4[] newArray(int size) {
            return new ContainerStep4[size];
        }
    };
}
