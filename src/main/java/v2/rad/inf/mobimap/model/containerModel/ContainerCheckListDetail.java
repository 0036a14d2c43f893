/*
 * Carries three strings (a checklist id, its creator and a data payload) and passes them between
 * components through an Android Parcel, with nothing beyond accessors and that round trip.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerCheckListDetail implements Parcelable {
    private String checkListId;
    private String createBy;
    private String data;

    public String getCheckListId() {
        return checkListId;
    }

    public void setCheckListId(String checkListId) {
        this.checkListId = checkListId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getData() {
        return data;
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
        // The write order id, creator, data must match the reads in the Parcel constructor, or
        // values land in the wrong fields. Null strings survive the round trip as null.
        dest.writeString(this.checkListId);
        dest.writeString(this.createBy);
        dest.writeString(this.data);
    }

    public ContainerCheckListDetail() {
    }

    protected ContainerCheckListDetail(Parcel in) {
        this.checkListId = in.readString();
        this.createBy = in.readString();
        this.data = in.readString();
    }

    /**
     * The platform calls CREATOR to rebuild instances and typed arrays from a Parcel;
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ContainerCheckListDetail> CREATOR = new Parcelable.Creator<ContainerCheckListDetail>() {
        @Override
        public ContainerCheckListDetail createFromParcel(Parcel source) {
            return new ContainerCheckListDetail(source);
        }

        @Override
        public ContainerCheckListDetail[] newArray(int size) {
            return new ContainerCheckListDetail[size];
        }
    };
}
