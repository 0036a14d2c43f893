/*
 * Holds one container maintenance record as twelve String fields and moves it between components
 * through an Android Parcel. Instances come from the eleven-argument constructor, from setters, or
 * from Gson, whose SerializedName annotation marks one field. The Parcel carries all twelve
 * strings in declaration order, read back in that same order by the protected constructor. Every
 * value, including isActive and nextPageNum, stays a String, so no parsing or range check happens
 * in this class.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContainerMaintenanceModel implements Parcelable {
    private String checkListID;
    private String checkListType;
    private String isActive;
    private String maintainCode;
    private String objId;
    private String objLatLng;
    private String containerName;
    private String status;
    private String timeLine;
    private String timeRecurrent;
    private String title;
    /**
     * The key given equals the field name, so Gson reads and writes the same "nextPageNum" key as
     * it would without the annotation. The annotation keeps that key fixed if the Java field is
     * renamed.
     */
    @SerializedName("nextPageNum")
    private String nextPageNum;

    public ContainerMaintenanceModel() {
    }

    /**
     * Sets every field except nextPageNum, which stays null until setNextPageNum is called or a
     * Parcel or Gson fills it. Arguments follow field order, and since all eleven are Strings, a
     * swapped pair compiles without any error.
     */
    public ContainerMaintenanceModel(String checkListID, String checkListType, String isActive, String maintainCode, String objId, String objLatLng, String containerName, String status, String timeLine, String timeRecurrent, String title) {
        this.checkListID = checkListID;
        this.checkListType = checkListType;
        this.isActive = isActive;
        this.maintainCode = maintainCode;
        this.objId = objId;
        this.objLatLng = objLatLng;
        this.containerName = containerName;
        this.status = status;
        this.timeLine = timeLine;
        this.timeRecurrent = timeRecurrent;
        this.title = title;
    }

    public String getCheckListID() {
        return checkListID;
    }

    public void setCheckListID(String checkListID) {
        this.checkListID = checkListID;
    }

    public String getCheckListType() {
        return checkListType;
    }

    public void setCheckListType(String checkListType) {
        this.checkListType = checkListType;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getMaintainCode() {
        return maintainCode;
    }

    public void setMaintainCode(String maintainCode) {
        this.maintainCode = maintainCode;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjLatLng() {
        return objLatLng;
    }

    public void setObjLatLng(String objLatLng) {
        this.objLatLng = objLatLng;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(String timeLine) {
        this.timeLine = timeLine;
    }

    public String getTimeRecurrent() {
        return timeRecurrent;
    }

    public void setTimeRecurrent(String timeRecurrent) {
        this.timeRecurrent = timeRecurrent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNextPageNum() {
        return nextPageNum;
    }

    public void setNextPageNum(String nextPageNum) {
        this.nextPageNum = nextPageNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twelve strings with nextPageNum last, and the Parcel constructor reads them
        // in the same order. Adding a field means adding it at the same position on both sides, or
        // every later value shifts into its neighbour. Null strings come back as null.
        dest.writeString(this.checkListID);
        dest.writeString(this.checkListType);
        dest.writeString(this.isActive);
        dest.writeString(this.maintainCode);
        dest.writeString(this.objId);
        dest.writeString(this.objLatLng);
        dest.writeString(this.containerName);
        dest.writeString(this.status);
        dest.writeString(this.timeLine);
        dest.writeString(this.timeRecurrent);
        dest.writeString(this.title);
        dest.writeString(this.nextPageNum);
    }

    /**
     * Each readString takes the next value in sequence, so this list must stay aligned with
     * writeToParcel one for one.
     */
    protected ContainerMaintenanceModel(Parcel in) {
        this.checkListID = in.readString();
        this.checkListType = in.readString();
        this.isActive = in.readString();
        this.maintainCode = in.readString();
        this.objId = in.readString();
        this.objLatLng = in.readString();
        this.containerName = in.readString();
        this.status = in.readString();
        this.timeLine = in.readString();
        this.timeRecurrent = in.readString();
        this.title = in.readString();
        this.nextPageNum = in.readString();
    }

    /**
     * The platform calls CREATOR to rebuild instances and typed arrays from a Parcel;
     * createFromParcel passes the parcel straight to the protected constructor.
     */
    public static final Parcelable.Creator<ContainerMaintenanceModel> CREATOR = new Parcelable.Creator<ContainerMaintenanceModel>() {
        @Override
        public ContainerMaintenanceModel createFromParcel(Parcel source) {
            return new ContainerMaintenanceModel(source);
        }

        @Override
        public ContainerMaintenanceModel[] newArray(int size) {
            return new ContainerMaintenanceModel[size];
        }
    };
}
