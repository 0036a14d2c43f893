/*
 * Carries a notification's payload as six strings: POP name, object type, checklist id, assessment
 * content, rating and a maintenance-again flag. NotificationToolData builds instances by parsing
 * JSON with Gson. The class also implements Android's Parcelable, so an instance can be written
 * into a Parcel and rebuilt through CREATOR. The Parcel constructor and writeToParcel must handle
 * the fields in the same order.
 */
package v2.rad.inf.mobimap.import_notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataNotificationV2 implements Parcelable {
    private String popName;
    private String objType;
    private String checkListId;
    private String assessContent;
    private String rating;
    private String isMaintenanceAgain;

    public DataNotificationV2() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a new field must go in the
     * same slot in both methods, or values land in the wrong fields.
     */
    protected DataNotificationV2(Parcel in) {
        popName = in.readString();
        objType = in.readString();
        checkListId = in.readString();
        assessContent = in.readString();
        rating = in.readString();
        isMaintenanceAgain = in.readString();
    }

    /**
     * Android's Parcelable machinery uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DataNotificationV2> CREATOR = new Creator<DataNotificationV2>() {
        @Override
        public DataNotificationV2 createFromParcel(Parcel in) {
            return new DataNotificationV2(in);
        }

        @Override
        public DataNotificationV2[] newArray(int size) {
            return new DataNotificationV2[size];
        }
    };

    /**
     * The type accessors read and write the objType field.
     */
    public String getType() {
        return objType;
    }

    public void setType(String type) {
        this.objType = type;
    }

    public String getCheckListId() {
        return checkListId;
    }

    public void setCheckListId(String checklistId) {
        this.checkListId = checklistId;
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

    /**
     * The flag is kept as a String, not a boolean, so callers compare text.
     */
    public String getIsMaintenanceAgain() {
        return isMaintenanceAgain;
    }

    public void setIsMaintenanceAgain(String isMaintenanceAgain) {
        this.isMaintenanceAgain = isMaintenanceAgain;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }


    @Override
    public int describeContents() {
        // Zero, because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the read order in the Parcel constructor.
        dest.writeString(popName);
        dest.writeString(objType);
        dest.writeString(checkListId);
        dest.writeString(assessContent);
        dest.writeString(rating);
        dest.writeString(isMaintenanceAgain);
    }


}
