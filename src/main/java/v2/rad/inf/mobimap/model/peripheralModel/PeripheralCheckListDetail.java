/*
 * Holds a checklist id, its author and a data string, and passes these three strings through an
 * Android Parcel. Writing and reading use the same fixed order.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralCheckListDetail implements Parcelable {
    /**
     * All three start as null and are written to the Parcel as null if never set;
     * Parcel.readString returns null for them on the other side.
     */
    private String checkListId, createBy, data;

    public PeripheralCheckListDetail() {
    }

    public String getCheckListId() {
        return this.checkListId;
    }

    public void setCheckListId(String checkListID) {
        this.checkListId = checkListID;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order checkListId, createBy, data must match the reads in the Parcel constructor.
        // Swapping two writes would silently swap the two values on arrival.
        dest.writeString(this.checkListId);
        dest.writeString(this.createBy);
        dest.writeString(this.data);
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them.
     */
    protected PeripheralCheckListDetail(Parcel in) {
        this.checkListId = in.readString();
        this.createBy = in.readString();
        this.data = in.readString();
    }

    public static final Creator<PeripheralCheckListDetail> CREATOR = new Creator<PeripheralCheckListDetail>() {
        @Override
        public PeripheralCheckListDetail createFromParcel(Parcel source) {
            return new PeripheralCheckListDetail(source);
        }

        @Override
        public PeripheralCheckListDetail[] newArray(int size) {
            return new PeripheralCheckListDetail[size];
        }
    };
}
