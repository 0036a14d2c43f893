/*
 * Carries two parallel groups of values on top of the ContainerBase state, one under the nguonA
 * prefix and one under nguonB, and moves them across Android Parcels. Each group is one DataItem
 * list followed by six strings. writeToParcel writes the base state, then the whole A group, then
 * the whole B group, and the protected Parcel constructor reads them in exactly that sequence
 * after super(in). The framework unparcels through CREATOR, and the accessors pass values and list
 * references through unchanged.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContainerStep3 extends ContainerBase {

    /**
     * This is the first field of the A group, and its six String companions follow. The B group
     * below repeats the same shape member for member.
     */
    private List<DataItem> nguonAChungLoai;
    private String nguonASLRectifier;
    private String nguonADienApDC;
    private String nguonADongTai;
    private String nguonASoLuongCBDuPhong;
    private String nguonAKiemTraVS;
    private String nguonAAlarm;
    private List<DataItem> nguonBChungLoai;
    private String nguonBSLRectifier;
    private String nguonBDienApDC;
    private String nguonBDongTai;
    private String nguonBSoLuongCBDuPhong;
    private String nguonBKiemTraVS;
    private String nguonBAlarm;

    public ContainerStep3() {
    }

    public List<DataItem> getNguonAChungLoai() {
        return nguonAChungLoai;
    }

    /**
     * Keeps the given list reference, so edits made to that list after the call are seen by this
     * object and by the next parcel write.
     */
    public void setNguonAChungLoai(List<DataItem> nguonAChungLoai) {
        this.nguonAChungLoai = nguonAChungLoai;
    }

    public String getNguonASLRectifier() {
        return nguonASLRectifier;
    }

    public void setNguonASLRectifier(String nguonASLRectifier) {
        this.nguonASLRectifier = nguonASLRectifier;
    }

    public String getNguonADienApDC() {
        return nguonADienApDC;
    }

    public void setNguonADienApDC(String nguonADienApDC) {
        this.nguonADienApDC = nguonADienApDC;
    }

    public String getNguonADongTai() {
        return nguonADongTai;
    }

    public void setNguonADongTai(String nguonADongTai) {
        this.nguonADongTai = nguonADongTai;
    }

    public String getNguonASoLuongCBDuPhong() {
        return nguonASoLuongCBDuPhong;
    }

    public void setNguonASoLuongCBDuPhong(String nguonASoLuongCBDuPhong) {
        this.nguonASoLuongCBDuPhong = nguonASoLuongCBDuPhong;
    }

    public String getNguonAKiemTraVS() {
        return nguonAKiemTraVS;
    }

    public void setNguonAKiemTraVS(String nguonAKiemTraVS) {
        this.nguonAKiemTraVS = nguonAKiemTraVS;
    }

    public String getNguonAAlarm() {
        return nguonAAlarm;
    }

    public void setNguonAAlarm(String nguonAAlarm) {
        this.nguonAAlarm = nguonAAlarm;
    }

    public List<DataItem> getNguonBChungLoai() {
        return nguonBChungLoai;
    }

    public void setNguonBChungLoai(List<DataItem> nguonBChungLoai) {
        this.nguonBChungLoai = nguonBChungLoai;
    }

    public String getNguonBSLRectifier() {
        return nguonBSLRectifier;
    }

    public void setNguonBSLRectifier(String nguonBSLRectifier) {
        this.nguonBSLRectifier = nguonBSLRectifier;
    }

    public String getNguonBDienApDC() {
        return nguonBDienApDC;
    }

    public void setNguonBDienApDC(String nguonBDienApDC) {
        this.nguonBDienApDC = nguonBDienApDC;
    }

    public String getNguonBDongTai() {
        return nguonBDongTai;
    }

    public void setNguonBDongTai(String nguonBDongTai) {
        this.nguonBDongTai = nguonBDongTai;
    }

    public String getNguonBSoLuongCBDuPhong() {
        return nguonBSoLuongCBDuPhong;
    }

    public void setNguonBSoLuongCBDuPhong(String nguonBSoLuongCBDuPhong) {
        this.nguonBSoLuongCBDuPhong = nguonBSoLuongCBDuPhong;
    }

    public String getNguonBKiemTraVS() {
        return nguonBKiemTraVS;
    }

    public void setNguonBKiemTraVS(String nguonBKiemTraVS) {
        this.nguonBKiemTraVS = nguonBKiemTraVS;
    }

    public String getNguonBAlarm() {
        return nguonBAlarm;
    }

    public void setNguonBAlarm(String nguonBAlarm) {
        this.nguonBAlarm = nguonBAlarm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: base state, then the seven A values, then the seven B values. Swapping,
        // say, nguonADongTai and nguonBDongTai here without swapping the reads would silently hand
        // each group the other's value, since both are plain strings.
        super.writeToParcel(dest, flags);
        // writeTypedList writes the element count, or -1 for a null list, and then each DataItem
        // in turn.
        dest.writeTypedList(this.nguonAChungLoai);
        dest.writeString(this.nguonASLRectifier);
        dest.writeString(this.nguonADienApDC);
        dest.writeString(this.nguonADongTai);
        dest.writeString(this.nguonASoLuongCBDuPhong);
        dest.writeString(this.nguonAKiemTraVS);
        dest.writeString(this.nguonAAlarm);
        dest.writeTypedList(this.nguonBChungLoai);
        dest.writeString(this.nguonBSLRectifier);
        dest.writeString(this.nguonBDienApDC);
        dest.writeString(this.nguonBDongTai);
        dest.writeString(this.nguonBSoLuongCBDuPhong);
        dest.writeString(this.nguonBKiemTraVS);
        dest.writeString(this.nguonBAlarm);
    }

    protected ContainerStep3(Parcel in) {
        super(in);
        // createTypedArrayList undoes writeTypedList. A count of -1 gives null, 0 gives an empty
        // ArrayList, and n gives a fresh ArrayList of n DataItems from DataItem.CREATOR.
        this.nguonAChungLoai = in.createTypedArrayList(DataItem.CREATOR);
        this.nguonASLRectifier = in.readString();
        this.nguonADienApDC = in.readString();
        this.nguonADongTai = in.readString();
        this.nguonASoLuongCBDuPhong = in.readString();
        this.nguonAKiemTraVS = in.readString();
        this.nguonAAlarm = in.readString();
        // The B group begins here only because exactly seven A values were read before it. One
        // read too few or too many above shifts every B field.
        this.nguonBChungLoai = in.createTypedArrayList(DataItem.CREATOR);
        this.nguonBSLRectifier = in.readString();
        this.nguonBDienApDC = in.readString();
        this.nguonBDongTai = in.readString();
        this.nguonBSoLuongCBDuPhong = in.readString();
        this.nguonBKiemTraVS = in.readString();
        this.nguonBAlarm = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, so no contents flags such as file descriptors are declared for this object.
        return 0;
    }

    public static final Parcelable.Creator<ContainerStep3> CREATOR = new Parcelable.Creator<ContainerStep3>() {
        @Override
        public ContainerStep3 createFromParcel(Parcel source) {
            return new ContainerStep3(source);
        }

        @Override
        public ContainerStep3[] newArray(int size) {
            return new ContainerStep3[size];
        }
    };
}
