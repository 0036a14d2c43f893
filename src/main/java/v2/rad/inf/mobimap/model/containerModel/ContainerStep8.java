/*
 * Holds one container step's values, mostly lists: four DataItem lists, one VoltageAccu list and
 * five Strings, each with a plain getter and setter. It parcels them after ContainerBase's own
 * state. writeToParcel and the Parcel constructor walk the fields in the same fixed order, pairing
 * writeTypedList with createTypedArrayList for lists and writeString with readString for strings.
 * CREATOR connects the framework to that constructor. Nothing in this class links soLuongAccu to
 * the size of dienApTungAccu or checks that it is numeric.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Container step 8
 */

public class ContainerStep8 extends ContainerBase {
    /**
     * Each list setter stores the caller's reference, so a caller that keeps the list can still
     * change the stored contents afterwards.
     */
    private List<DataItem> chungLoaiAccu;
    private String soLuongAccu;
    private List<DataItem> tinhTrangAccu;
    private List<DataItem> cocAccu;
    private List<DataItem> dayNoiAccu;
    private String keAccu;
    private String cbDongCatAccu;
    private String quatDCHut;
    private String quatDCThoi;
    /**
     * This list is parceled with VoltageAccu.CREATOR, not DataItem.CREATOR. The element type must
     * therefore match at the write site and the read site.
     */
    private List<VoltageAccu> dienApTungAccu;

    /**
     * Leaves all fields null. Null lists are parceled with a marker and come back as null.
     */
    public ContainerStep8(){
        super();
    }

    public List<DataItem> getChungLoaiAccu() {
        return chungLoaiAccu;
    }

    public void setChungLoaiAccu(List<DataItem> chungLoaiAccu) {
        this.chungLoaiAccu = chungLoaiAccu;
    }

    public String getSoLuongAccu() {
        return soLuongAccu;
    }

    public void setSoLuongAccu(String soLuongAccu) {
        this.soLuongAccu = soLuongAccu;
    }

    public List<DataItem> getTinhTrangAccu() {
        return tinhTrangAccu;
    }

    public void setTinhTrangAccu(List<DataItem> tinhTrangAccu) {
        this.tinhTrangAccu = tinhTrangAccu;
    }

    public List<DataItem> getCocAccu() {
        return cocAccu;
    }

    public void setCocAccu(List<DataItem> cocAccu) {
        this.cocAccu = cocAccu;
    }

    public List<DataItem> getDayNoiAccu() {
        return dayNoiAccu;
    }

    public void setDayNoiAccu(List<DataItem> dayNoiAccu) {
        this.dayNoiAccu = dayNoiAccu;
    }

    public String getKeAccu() {
        return keAccu;
    }

    public void setKeAccu(String keAccu) {
        this.keAccu = keAccu;
    }

    public String getCbDongCatAccu() {
        return cbDongCatAccu;
    }

    public void setCbDongCatAccu(String cbDongCatAccu) {
        this.cbDongCatAccu = cbDongCatAccu;
    }

    public String getQuatDCHut() {
        return quatDCHut;
    }

    public void setQuatDCHut(String quatDCHut) {
        this.quatDCHut = quatDCHut;
    }

    public String getQuatDCThoi() {
        return quatDCThoi;
    }

    public void setQuatDCThoi(String quatDCThoi) {
        this.quatDCThoi = quatDCThoi;
    }

    public List<VoltageAccu> getDienApTungAccu() {
        return dienApTungAccu;
    }

    public void setDienApTungAccu(List<VoltageAccu> dienApTungAccu) {
        this.dienApTungAccu = dienApTungAccu;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state is written first to match the super(in) call that opens the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.chungLoaiAccu);
        dest.writeString(this.soLuongAccu);
        dest.writeTypedList(this.tinhTrangAccu);
        dest.writeTypedList(this.cocAccu);
        dest.writeTypedList(this.dayNoiAccu);
        dest.writeString(this.keAccu);
        dest.writeString(this.cbDongCatAccu);
        dest.writeString(this.quatDCHut);
        dest.writeString(this.quatDCThoi);
        dest.writeTypedList(this.dienApTungAccu);
    }

    /**
     * Consumes values in write order. After the base state, the reads are a DataItem list, one
     * string, three DataItem lists, four strings and finally the VoltageAccu list. Changing a
     * field's type here without changing the writer misaligns every read after it.
     */
    protected ContainerStep8(Parcel in) {
        super(in);
        // Yields null if chungLoaiAccu was null when written, and an empty list if it was empty.
        this.chungLoaiAccu = in.createTypedArrayList(DataItem.CREATOR);
        this.soLuongAccu = in.readString();
        this.tinhTrangAccu = in.createTypedArrayList(DataItem.CREATOR);
        this.cocAccu = in.createTypedArrayList(DataItem.CREATOR);
        this.dayNoiAccu = in.createTypedArrayList(DataItem.CREATOR);
        this.keAccu = in.readString();
        this.cbDongCatAccu = in.readString();
        this.quatDCHut = in.readString();
        this.quatDCThoi = in.readString();
        this.dienApTungAccu = in.createTypedArrayList(VoltageAccu.CREATOR);
    }

    /**
     * The framework looks up this static field by the name CREATOR to rebuild ContainerStep8
     * instances. newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ContainerStep8> CREATOR = new Parcelable.Creator<ContainerStep8>() {
        @Override
        public ContainerStep8 createFromParcel(Parcel in) {
            return new ContainerStep8(in);
        }

        @Override
        public ContainerStep8[] newArray(int size) {
            return new ContainerStep8[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened data carries no file descriptors.
        return 0;
    }
}
