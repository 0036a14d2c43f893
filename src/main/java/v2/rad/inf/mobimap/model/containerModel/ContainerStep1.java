/*
 * Extends the shared title, note and image fields with the first step's checklist data: three
 * lists of DataItem and eleven String fields. It adds no logic beyond accessors and the Parcel
 * round trip. In that round trip the base fields go first through super, and the step's own fields
 * follow in a fixed order that the Parcel constructor mirrors. toString is inherited, so the JSON
 * from ContainerBase includes these fields too, with path and pathFormat skipped.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContainerStep1 extends ContainerBase {

    /**
     * The three list fields are written with writeTypedList and read with createTypedArrayList, so
     * DataItem must be Parcelable and expose a CREATOR. Their getters return the stored list or
     * null, unlike getHinhAnh, which substitutes an empty list.
     */
    private List<DataItem> voCont;
    private List<DataItem> beDoCont;
    private String khuonVienXungQuanh;
    private String khoaMTCuaCont;
    private String khoaMTCuaPhongMayPhat;
    private String khoaMTMayLanh;
    private String bienBaoHotline;
    private String bienBaoNoiQuy;
    private String bienBaoCamLua;
    private String bienBaoCamHutThuoc;
    private String bienBaoCamSo;
    private String bienBaoChuaChay;
    private List<DataItem> truNhapTram;
    private String tuCbDongHoDien;


    public List<DataItem> getVoCont() {
        return voCont;
    }

    public void setVoCont(List<DataItem> voCont) {
        this.voCont = voCont;
    }

    public List<DataItem> getBeDoCont() {
        return beDoCont;
    }

    public void setBeDoCont(List<DataItem> beDoCont) {
        this.beDoCont = beDoCont;
    }

    public String getKhuonVienXungQuanh() {
        return khuonVienXungQuanh;
    }

    public void setKhuonVienXungQuanh(String khuonVienXungQuanh) {
        this.khuonVienXungQuanh = khuonVienXungQuanh;
    }

    public String getKhoaMTCuaCont() {
        return khoaMTCuaCont;
    }

    public void setKhoaMTCuaCont(String khoaMTCuaCont) {
        this.khoaMTCuaCont = khoaMTCuaCont;
    }

    public String getKhoaMTCuaPhongMayPhat() {
        return khoaMTCuaPhongMayPhat;
    }

    public void setKhoaMTCuaPhongMayPhat(String khoaMTCuaPhongMayPhat) {
        this.khoaMTCuaPhongMayPhat = khoaMTCuaPhongMayPhat;
    }

    public String getKhoaMTMayLanh() {
        return khoaMTMayLanh;
    }

    public void setKhoaMTMayLanh(String khoaMTMayLanh) {
        this.khoaMTMayLanh = khoaMTMayLanh;
    }

    public String getBienBaoHotline() {
        return bienBaoHotline;
    }

    public void setBienBaoHotline(String bienBaoHotline) {
        this.bienBaoHotline = bienBaoHotline;
    }

    public String getBienBaoNoiQuy() {
        return bienBaoNoiQuy;
    }

    public void setBienBaoNoiQuy(String bienBaoNoiQuy) {
        this.bienBaoNoiQuy = bienBaoNoiQuy;
    }

    public String getBienBaoCamLua() {
        return bienBaoCamLua;
    }

    public void setBienBaoCamLua(String bienBaoCamLua) {
        this.bienBaoCamLua = bienBaoCamLua;
    }

    public String getBienBaoCamHutThuoc() {
        return bienBaoCamHutThuoc;
    }

    public void setBienBaoCamHutThuoc(String bienBaoCamHutThuoc) {
        this.bienBaoCamHutThuoc = bienBaoCamHutThuoc;
    }

    public String getBienBaoCamSo() {
        return bienBaoCamSo;
    }

    public void setBienBaoCamSo(String bienBaoCamSo) {
        this.bienBaoCamSo = bienBaoCamSo;
    }

    public String getBienBaoChuaChay() {
        return bienBaoChuaChay;
    }

    public void setBienBaoChuaChay(String bienBaoChuaChay) {
        this.bienBaoChuaChay = bienBaoChuaChay;
    }

    public List<DataItem> getTruNhapTram() {
        return truNhapTram;
    }

    public void setTruNhapTram(List<DataItem> truNhapTram) {
        this.truNhapTram = truNhapTram;
    }

    public String getTuCbDongHoDien() {
        return tuCbDongHoDien;
    }

    public void setTuCbDongHoDien(String tuCbDongHoDien) {
        this.tuCbDongHoDien = tuCbDongHoDien;
    }

    /**
     * Returns the static CREATOR, which is assigned when the class loads, so it is already set by
     * the time this runs.
     */
    public static Creator<ContainerStep1> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first because the Parcel constructor calls super(in) before
        // reading anything else; writing them later would shift every read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.voCont);
        dest.writeTypedList(this.beDoCont);
        dest.writeString(this.khuonVienXungQuanh);
        dest.writeString(this.khoaMTCuaCont);
        dest.writeString(this.khoaMTCuaPhongMayPhat);
        dest.writeString(this.khoaMTMayLanh);
        dest.writeString(this.bienBaoHotline);
        dest.writeString(this.bienBaoNoiQuy);
        dest.writeString(this.bienBaoCamLua);
        dest.writeString(this.bienBaoCamHutThuoc);
        dest.writeString(this.bienBaoCamSo);
        dest.writeString(this.bienBaoChuaChay);
        // truNhapTram is written after the ten strings rather than beside the other lists, and the
        // reader takes it at the same point. Keep both sides in step if fields move.
        dest.writeTypedList(this.truNhapTram);
        dest.writeString(this.tuCbDongHoDien);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ContainerStep1() {
    }

    protected ContainerStep1(Parcel in) {
        super(in);
        // createTypedArrayList returns an ArrayList, or null when the writer had a null list, so a
        // list that was null before parceling is null again afterward.
        this.voCont = in.createTypedArrayList(DataItem.CREATOR);
        this.beDoCont = in.createTypedArrayList(DataItem.CREATOR);
        this.khuonVienXungQuanh = in.readString();
        this.khoaMTCuaCont = in.readString();
        this.khoaMTCuaPhongMayPhat = in.readString();
        this.khoaMTMayLanh = in.readString();
        this.bienBaoHotline = in.readString();
        this.bienBaoNoiQuy = in.readString();
        this.bienBaoCamLua = in.readString();
        this.bienBaoCamHutThuoc = in.readString();
        this.bienBaoCamSo = in.readString();
        this.bienBaoChuaChay = in.readString();
        this.truNhapTram = in.createTypedArrayList(DataItem.CREATOR);
        this.tuCbDongHoDien = in.readString();
    }

    /**
     * Declaring CREATOR here hides ContainerBase.CREATOR, so a lookup on ContainerStep1 builds a
     * ContainerStep1 and reads the step fields. The inherited one would build a base object and
     * leave the rest of the parcel unread.
     */
    public static final Creator<ContainerStep1> CREATOR = new Creator<ContainerStep1>() {
        @Override
        public ContainerStep1 createFromParcel(Parcel source) {
            return new ContainerStep1(source);
        }

        @Override
        public ContainerStep1[] newArray(int size) {
            return new ContainerStep1[size];
        }
    };
}
