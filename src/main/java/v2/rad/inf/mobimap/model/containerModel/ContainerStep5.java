/*
 * Carries four strings and three DataItem lists on top of the ContainerBase state and moves them
 * across Android Parcels. The base class writes and reads its part first. This class then appends
 * its seven fields in declaration order in writeToParcel and reads them in the same order in the
 * protected Parcel constructor, which CREATOR calls. Accessors hand the list references in and out
 * as they are.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContainerStep5 extends ContainerBase {

    private String ngayDoiTacBTBD;
    private List<DataItem> congSuatMayLanh;
    private String dongTaiMayLanh1;
    private String dongTaiMayLanh2;
    /**
     * Two lists sit next to each other here, so their order in the parcel matters even though both
     * hold DataItems. Swapping their writes without swapping their reads would exchange their
     * contents rather than fail.
     */
    private List<DataItem> tinhTrangGianLanh;
    private List<DataItem> tinhTrangGianNong;
    private String luoiLocBui;

    public ContainerStep5() {
    }

    public String getNgayDoiTacBTBD() {
        return ngayDoiTacBTBD;
    }

    public void setNgayDoiTacBTBD(String ngayDoiTacBTBD) {
        this.ngayDoiTacBTBD = ngayDoiTacBTBD;
    }

    public List<DataItem> getCongSuatMayLanh() {
        return congSuatMayLanh;
    }

    public void setCongSuatMayLanh(List<DataItem> congSuatMayLanh) {
        this.congSuatMayLanh = congSuatMayLanh;
    }

    public String getDongTaiMayLanh1() {
        return dongTaiMayLanh1;
    }

    public void setDongTaiMayLanh1(String dongTaiMayLanh1) {
        this.dongTaiMayLanh1 = dongTaiMayLanh1;
    }

    public String getDongTaiMayLanh2() {
        return dongTaiMayLanh2;
    }

    public void setDongTaiMayLanh2(String dongTaiMayLanh2) {
        this.dongTaiMayLanh2 = dongTaiMayLanh2;
    }

    public List<DataItem> getTinhTrangGianLanh() {
        return tinhTrangGianLanh;
    }

    public void setTinhTrangGianLanh(List<DataItem> tinhTrangGianLanh) {
        // Stores the reference, not a copy, so the caller and this object share the list.
        this.tinhTrangGianLanh = tinhTrangGianLanh;
    }

    public List<DataItem> getTinhTrangGianNong() {
        return tinhTrangGianNong;
    }

    public void setTinhTrangGianNong(List<DataItem> tinhTrangGianNong) {
        this.tinhTrangGianNong = tinhTrangGianNong;
    }

    public String getLuoiLocBui() {
        return luoiLocBui;
    }

    public void setLuoiLocBui(String luoiLocBui) {
        this.luoiLocBui = luoiLocBui;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go out with writeTypedList, which records null as a count of -1 so that
        // createTypedArrayList can give null back.
        super.writeToParcel(dest, flags);
        dest.writeString(this.ngayDoiTacBTBD);
        dest.writeTypedList(this.congSuatMayLanh);
        dest.writeString(this.dongTaiMayLanh1);
        dest.writeString(this.dongTaiMayLanh2);
        dest.writeTypedList(this.tinhTrangGianLanh);
        dest.writeTypedList(this.tinhTrangGianNong);
        dest.writeString(this.luoiLocBui);
    }

    protected ContainerStep5(Parcel in) {
        super(in);
        this.ngayDoiTacBTBD = in.readString();
        this.congSuatMayLanh = in.createTypedArrayList(DataItem.CREATOR);
        this.dongTaiMayLanh1 = in.readString();
        this.dongTaiMayLanh2 = in.readString();
        this.tinhTrangGianLanh = in.createTypedArrayList(DataItem.CREATOR);
        this.tinhTrangGianNong = in.createTypedArrayList(DataItem.CREATOR);
        this.luoiLocBui = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents flags are declared.
        return 0;
    }

    public static final transient Parcelable.Creator<ContainerStep5> CREATOR = new Parcelable.Creator<ContainerStep5>() {
        @Override
        public ContainerStep5 createFromParcel(Parcel source) {
            // Rebuilds through the protected constructor, which restores the base part first.
            return new ContainerStep5(source);
        }

        @Override
        public ContainerStep5[] newArray(int size) {
            return new ContainerStep5[size];
        }
    };
}
