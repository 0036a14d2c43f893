/*
 * Carries seven String values and three lists of DataItem on top of the ContainerBase state, and
 * moves them across Android Parcels. writeToParcel lets the base class write first and then
 * appends the fields in declaration order. The protected Parcel constructor calls super(in) and
 * reads them back in that same order, and the framework unparcels through CREATOR. The getters and
 * setters hand out and store the list references as they are, without copying.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContainerStep2 extends ContainerBase {

    private String denChieuSang;
    private String denAccuKhanCap;
    private String soDoDien;
    private String soDoThietBi;
    /**
     * Each DataItem list is parcelled as a typed list. A null list survives the round trip as
     * null, and a non-null one comes back as a new ArrayList built through DataItem.CREATOR.
     */
    private List<DataItem> trangthaiCamera;
    private String nhietDoCont;
    private String tinhTrangDayNhay;
    private List<DataItem> vachCont;
    private List<DataItem> sanCont;
    private String binhChuaChay;

    public ContainerStep2() {
    }

    public String getDenChieuSang() {
        return denChieuSang;
    }

    public void setDenChieuSang(String denChieuSang) {
        this.denChieuSang = denChieuSang;
    }

    public String getDenAccuKhanCap() {
        return denAccuKhanCap;
    }

    public void setDenAccuKhanCap(String denAccuKhanCap) {
        this.denAccuKhanCap = denAccuKhanCap;
    }

    public String getSoDoDien() {
        return soDoDien;
    }

    public void setSoDoDien(String soDoDien) {
        this.soDoDien = soDoDien;
    }

    public String getSoDoThietBi() {
        return soDoThietBi;
    }

    public void setSoDoThietBi(String soDoThietBi) {
        this.soDoThietBi = soDoThietBi;
    }

    public List<DataItem> getTrangthaiCamera() {
        return trangthaiCamera;
    }

    /**
     * Stores the caller's list itself, so changes the caller makes to it later show up here and in
     * the next writeToParcel.
     */
    public void setTrangthaiCamera(List<DataItem> trangthaiCamera) {
        this.trangthaiCamera = trangthaiCamera;
    }

    public String getNhietDoCont() {
        return nhietDoCont;
    }

    public void setNhietDoCont(String nhietDoCont) {
        this.nhietDoCont = nhietDoCont;
    }

    public String getTinhTrangDayNhay() {
        return tinhTrangDayNhay;
    }

    public void setTinhTrangDayNhay(String tinhTrangDayNhay) {
        this.tinhTrangDayNhay = tinhTrangDayNhay;
    }

    public List<DataItem> getVachCont() {
        return vachCont;
    }

    public void setVachCont(List<DataItem> vachCont) {
        this.vachCont = vachCont;
    }

    public List<DataItem> getSanCont() {
        return sanCont;
    }

    public void setSanCont(List<DataItem> sanCont) {
        this.sanCont = sanCont;
    }

    public String getBinhChuaChay() {
        return binhChuaChay;
    }

    public void setBinhChuaChay(String binhChuaChay) {
        this.binhChuaChay = binhChuaChay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first because the Parcel constructor hands the parcel to
        // super(in) before reading anything of its own. Adding a field means adding a write here
        // and a read at the same position in the constructor; otherwise every later value is read
        // shifted.
        super.writeToParcel(dest, flags);
        dest.writeString(this.denChieuSang);
        dest.writeString(this.denAccuKhanCap);
        dest.writeString(this.soDoDien);
        dest.writeString(this.soDoThietBi);
        dest.writeTypedList(this.trangthaiCamera);
        dest.writeString(this.nhietDoCont);
        dest.writeString(this.tinhTrangDayNhay);
        dest.writeTypedList(this.vachCont);
        dest.writeTypedList(this.sanCont);
        dest.writeString(this.binhChuaChay);
    }

    protected ContainerStep2(Parcel in) {
        super(in);
        this.denChieuSang = in.readString();
        this.denAccuKhanCap = in.readString();
        this.soDoDien = in.readString();
        this.soDoThietBi = in.readString();
        // Reads the count written by writeTypedList. A count of -1 yields null; otherwise that
        // many DataItems are built by DataItem.CREATOR.
        this.trangthaiCamera = in.createTypedArrayList(DataItem.CREATOR);
        this.nhietDoCont = in.readString();
        this.tinhTrangDayNhay = in.readString();
        this.vachCont = in.createTypedArrayList(DataItem.CREATOR);
        this.sanCont = in.createTypedArrayList(DataItem.CREATOR);
        this.binhChuaChay = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special object kinds such as file descriptors in the parcelled
        // form.
        return 0;
    }

    public static final Parcelable.Creator<ContainerStep2> CREATOR = new Parcelable.Creator<ContainerStep2>() {
        @Override
        public ContainerStep2 createFromParcel(Parcel source) {
            return new ContainerStep2(source);
        }

        @Override
        public ContainerStep2[] newArray(int size) {
            return new ContainerStep2[size];
        }
    };
}
