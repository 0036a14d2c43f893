/*
 * Parcelable carrier for five notification strings, marked @Deprecated. writeToParcel and the
 * Parcel constructor must use the same field order, because Android rebuilds instances through
 * CREATOR, which calls that constructor.
 */
package v2.rad.inf.mobimap.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <b> Data Notification </b>
 */

@Deprecated
public class DataNotification implements Parcelable {

    /**
     * <b> ID loại thông báo </b>
     */
    private String type;
    /**
     * <b> Điểm đánh giá </b>
     */
    private String rating;
    /**
     * <b> ID checklist </b>
     */
    private String checkListId;
    /**
     * <b> Nội dung đánh giá </b>
     */
    private String assessContent;
    /**
     * <b> Yêu cầu bảo trì lại </b>
     */
    private String isMaintenanceAgain;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheckListId() {
        return checkListId;
    }

    public void setCheckListId(String checkListId) {
        this.checkListId = checkListId;
    }

    public String getAssessContent() {
        return assessContent;
    }

    public void setAssessContent(String assessContent) {
        this.assessContent = assessContent;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getIsMaintenanceAgain() {
        return isMaintenanceAgain;
    }

    public void setIsMaintenanceAgain(String isMaintenanceAgain) {
        this.isMaintenanceAgain = isMaintenanceAgain;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public DataNotification() {

    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, checkListId, assessContent, rating, isMaintenanceAgain, which is not the
     * declaration order. The Parcel constructor reads in exactly this sequence, so reordering only
     * one side silently swaps values between fields. writeString accepts null, so unset fields
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(checkListId);
        dest.writeString(assessContent);
        dest.writeString(rating);
        dest.writeString(isMaintenanceAgain);
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them. Being protected, it is
     * reached from outside mainly through CREATOR.
     */
    protected DataNotification(Parcel in) {
        type = in.readString();
        checkListId = in.readString();
        assessContent = in.readString();
        rating = in.readString();
        isMaintenanceAgain = in.readString();
    }

    /**
     * Android looks up a static field named CREATOR when unparcelling; newArray returns an array
     * of the given size holding nulls.
     */
    public static final Creator<DataNotification> CREATOR = new Creator<DataNotification>() {
        @Override
        public DataNotification createFromParcel(Parcel in) {
            return new DataNotification(in);
        }

        @Override
        public DataNotification[] newArray(int size) {
            return new DataNotification[size];
        }
    };
}
