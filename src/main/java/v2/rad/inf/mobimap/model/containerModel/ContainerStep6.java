/*
 * Holds the form values for one container step, twenty String fields and two DataItem lists, each
 * behind a plain getter and setter, and lets the whole object travel through an Android Parcel.
 * writeToParcel first lets ContainerBase write its own state and then appends every field here in
 * declaration order. The Parcel constructor, reached through CREATOR, reads that same sequence
 * back. The two sequences form a fixed contract: adding, removing or reordering a field in one
 * method but not the other shifts every later read onto the wrong value. The list setters keep the
 * caller's reference, so a caller that still holds the list can change the stored contents
 * afterwards.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Container Step 6
 */
public class ContainerStep6 extends ContainerBase {
    /**
     * Every scalar field is a String. No setter parses, trims or range-checks its input, so null,
     * empty or malformed text is stored and parceled exactly as given.
     */
    private String ngayDoiTacBTBD; // Ngay Doi tac Bao Tri Bao Duong
    private String congSuatPhat;
    private List<DataItem> cheDoHoatDongMP; // Che do hoat dong may phat
    private String dienApAccu;
    private String mucAxitAccu;
    private String phanTramNhienLieu;
    private String soGioMayDaChay;
    private String soGioBTBDTiepTheo;
    private String mucNhot;
    private String chayKhongTai10p;
    private String dienApPhatRa;
    private String nhietDoMayHoatDong;
    private String jackCam;
    private String cbInputOutput;
    private String veSinhMayPhat;
    private List<DataItem> trangThaiATS; // Trang thai ATS
    private String dayDongLucDK;
    private String phongMPCuaPhong;
    private String phongMPThoatKhoiNhiet;
    private String phongMPBinhCC;
    private String phongMPBienBao;
    private String phongMPVeSinhPhong;

    /**
     * Leaves every field of this class null after ContainerBase's no-argument constructor runs.
     * Such an instance can still be parceled, because writeString and writeTypedList both record a
     * marker for null.
     */
    public ContainerStep6() {
        super();
    }

    public String getNgayDoiTacBTBD() {
        return ngayDoiTacBTBD;
    }

    public void setNgayDoiTacBTBD(String ngayDoiTacBTBD) {
        this.ngayDoiTacBTBD = ngayDoiTacBTBD;
    }

    public String getCongSuatPhat() {
        return congSuatPhat;
    }

    public void setCongSuatPhat(String congSuatPhat) {
        this.congSuatPhat = congSuatPhat;
    }

    public List<DataItem> getCheDoHoatDongMP() {
        return cheDoHoatDongMP;
    }

    public void setCheDoHoatDongMP(List<DataItem> cheDoHoatDongMP) {
        this.cheDoHoatDongMP = cheDoHoatDongMP;
    }

    public String getDienApAccu() {
        return dienApAccu;
    }

    public void setDienApAccu(String dienApAccu) {
        this.dienApAccu = dienApAccu;
    }

    public String getMucAxitAccu() {
        return mucAxitAccu;
    }

    public void setMucAxitAccu(String mucAxitAccu) {
        this.mucAxitAccu = mucAxitAccu;
    }

    public String getPhanTramNhienLieu() {
        return phanTramNhienLieu;
    }

    public void setPhanTramNhienLieu(String phanTramNhienLieu) {
        this.phanTramNhienLieu = phanTramNhienLieu;
    }

    public String getSoGioMayDaChay() {
        return soGioMayDaChay;
    }

    public void setSoGioMayDaChay(String soGioMayDaChay) {
        this.soGioMayDaChay = soGioMayDaChay;
    }

    public String getSoGioBTBDTiepTheo() {
        return soGioBTBDTiepTheo;
    }

    public void setSoGioBTBDTiepTheo(String soGioBTBDTiepTheo) {
        this.soGioBTBDTiepTheo = soGioBTBDTiepTheo;
    }

    public String getMucNhot() {
        return mucNhot;
    }

    public void setMucNhot(String mucNhot) {
        this.mucNhot = mucNhot;
    }

    public String getChayKhongTai10p() {
        return chayKhongTai10p;
    }

    public void setChayKhongTai10p(String chayKhongTai10p) {
        this.chayKhongTai10p = chayKhongTai10p;
    }

    public String getDienApPhatRa() {
        return dienApPhatRa;
    }

    public void setDienApPhatRa(String dienApPhatRa) {
        this.dienApPhatRa = dienApPhatRa;
    }

    public String getNhietDoMayHoatDong() {
        return nhietDoMayHoatDong;
    }

    public void setNhietDoMayHoatDong(String nhietDoMayHoatDong) {
        this.nhietDoMayHoatDong = nhietDoMayHoatDong;
    }

    public String getJackCam() {
        return jackCam;
    }

    public void setJackCam(String jackCam) {
        this.jackCam = jackCam;
    }

    public String getCbInputOutput() {
        return cbInputOutput;
    }

    public void setCbInputOutput(String cbInputOutput) {
        this.cbInputOutput = cbInputOutput;
    }

    public String getVeSinhMayPhat() {
        return veSinhMayPhat;
    }

    public void setVeSinhMayPhat(String veSinhMayPhat) {
        this.veSinhMayPhat = veSinhMayPhat;
    }

    public List<DataItem> getTrangThaiATS() {
        return trangThaiATS;
    }

    public void setTrangThaiATS(List<DataItem> trangThaiATS) {
        this.trangThaiATS = trangThaiATS;
    }

    public String getDayDongLucDK() {
        return dayDongLucDK;
    }

    public void setDayDongLucDK(String dayDongLucDK) {
        this.dayDongLucDK = dayDongLucDK;
    }

    public String getPhongMPCuaPhong() {
        return phongMPCuaPhong;
    }

    public void setPhongMPCuaPhong(String phongMPCuaPhong) {
        this.phongMPCuaPhong = phongMPCuaPhong;
    }

    public String getPhongMPThoatKhoiNhiet() {
        return phongMPThoatKhoiNhiet;
    }

    public void setPhongMPThoatKhoiNhiet(String phongMPThoatKhoiNhiet) {
        this.phongMPThoatKhoiNhiet = phongMPThoatKhoiNhiet;
    }

    public String getPhongMPBinhCC() {
        return phongMPBinhCC;
    }

    public void setPhongMPBinhCC(String phongMPBinhCC) {
        this.phongMPBinhCC = phongMPBinhCC;
    }

    public String getPhongMPBienBao() {
        return phongMPBienBao;
    }

    public void setPhongMPBienBao(String phongMPBienBao) {
        this.phongMPBienBao = phongMPBienBao;
    }

    public String getPhongMPVeSinhPhong() {
        return phongMPVeSinhPhong;
    }

    public void setPhongMPVeSinhPhong(String phongMPVeSinhPhong) {
        this.phongMPVeSinhPhong = phongMPVeSinhPhong;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state has to come first because the Parcel constructor calls super(in) before
        // it reads any field of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(ngayDoiTacBTBD);
        dest.writeString(congSuatPhat);
        // writeTypedList writes the element count, or a null marker when the list is null, and
        // then each DataItem through its own writeToParcel. The reader must use DataItem.CREATOR
        // at this same position.
        dest.writeTypedList(cheDoHoatDongMP);
        dest.writeString(dienApAccu);
        dest.writeString(mucAxitAccu);
        dest.writeString(phanTramNhienLieu);
        dest.writeString(soGioMayDaChay);
        dest.writeString(soGioBTBDTiepTheo);
        dest.writeString(mucNhot);
        dest.writeString(chayKhongTai10p);
        dest.writeString(dienApPhatRa);
        dest.writeString(nhietDoMayHoatDong);
        dest.writeString(jackCam);
        dest.writeString(cbInputOutput);
        dest.writeString(veSinhMayPhat);
        // The second typed list sits between veSinhMayPhat and dayDongLucDK, and the constructor
        // reads it at exactly that point.
        dest.writeTypedList(trangThaiATS);
        dest.writeString(dayDongLucDK);
        dest.writeString(phongMPCuaPhong);
        dest.writeString(phongMPThoatKhoiNhiet);
        dest.writeString(phongMPBinhCC);
        dest.writeString(phongMPBienBao);
        dest.writeString(phongMPVeSinhPhong);
    }

    /**
     * Rebuilds an instance by consuming values in the order writeToParcel produced them. For
     * example, after super(in) the first readString returns what writeString(ngayDoiTacBTBD)
     * stored and the second returns congSuatPhat. The third read must take the list, because the
     * writer put the list third. Reading a string there instead would misalign every remaining
     * field.
     */
    protected ContainerStep6(Parcel in) {
        super(in);
        ngayDoiTacBTBD = in.readString();
        congSuatPhat = in.readString();
        // Returns a new ArrayList of DataItem, or null when the writer stored a null list. An
        // empty list comes back as an empty list, not as null.
        cheDoHoatDongMP = in.createTypedArrayList(DataItem.CREATOR);
        dienApAccu = in.readString();
        mucAxitAccu = in.readString();
        phanTramNhienLieu = in.readString();
        soGioMayDaChay = in.readString();
        soGioBTBDTiepTheo = in.readString();
        mucNhot = in.readString();
        chayKhongTai10p = in.readString();
        dienApPhatRa = in.readString();
        nhietDoMayHoatDong = in.readString();
        jackCam = in.readString();
        cbInputOutput = in.readString();
        veSinhMayPhat = in.readString();
        // This read is a list for the same reason: the writer stored trangThaiATS in this slot
        // between two strings.
        trangThaiATS = in.createTypedArrayList(DataItem.CREATOR);
        dayDongLucDK = in.readString();
        phongMPCuaPhong = in.readString();
        phongMPThoatKhoiNhiet = in.readString();
        phongMPBinhCC = in.readString();
        phongMPBienBao = in.readString();
        phongMPVeSinhPhong = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened data carries no file descriptors.
        return 0;
    }

    /**
     * The framework looks up this static field by the name CREATOR when it unparcels a
     * ContainerStep6. Without it, reading this type from a Parcel fails.
     */
    public static final Parcelable.Creator<ContainerStep6> CREATOR = new Parcelable.Creator<ContainerStep6>() {
        @Override
        public ContainerStep6 createFromParcel(Parcel in) {
            return new ContainerStep6(in);
        }

        @Override
        public ContainerStep6[] newArray(int size) {
            // Allocates an array of the requested size with every slot null. The framework uses it
            // when it unparcels arrays of this type.
            return new ContainerStep6[size];
        }
    };
}
