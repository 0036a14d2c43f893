/*
 * Carries fourteen string attributes of one checklist record and moves them between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel form a pair: the
 * constructor reads the strings back in exactly the order writeToParcel wrote them. Both lists
 * must therefore be edited together, at the same position. Getters and setters pass values through
 * unchanged, except for the active flag, which is never returned as null.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralControlModel implements Parcelable {
    private String cabType;
    private String checkListID;
    private String checkListType;
    private String isActive;
    private String maintainCode;
    private String objId;
    private String objLatLng;
    private String tdName;
    private String status;
    private String timeLine;
    private String timeRecurrent;
    private String title;
    private String nextPageNum;
    private String type;

    public PeripheralControlModel() {
    }

    /**
     * Reads the fields by position. A field read out of order silently receives a neighbour's
     * value; for example, swapping the objId and objLatLng reads would put the coordinates string
     * into objId. Null strings written by writeToParcel come back as null.
     */
    protected PeripheralControlModel(Parcel in) {
        cabType = in.readString();
        checkListID = in.readString();
        checkListType = in.readString();
        isActive = in.readString();
        maintainCode = in.readString();
        objId = in.readString();
        objLatLng = in.readString();
        tdName = in.readString();
        status = in.readString();
        timeLine = in.readString();
        timeRecurrent = in.readString();
        title = in.readString();
        nextPageNum = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cabType);
        dest.writeString(checkListID);
        dest.writeString(checkListType);
        dest.writeString(isActive);
        dest.writeString(maintainCode);
        dest.writeString(objId);
        dest.writeString(objLatLng);
        dest.writeString(tdName);
        dest.writeString(status);
        dest.writeString(timeLine);
        dest.writeString(timeRecurrent);
        dest.writeString(title);
        dest.writeString(nextPageNum);
        dest.writeString(type);
    }

    /**
     * Android finds this field by name on the concrete class when unparcelling. It delegates to
     * the Parcel constructor.
     */
    public static final Creator<PeripheralControlModel> CREATOR = new Creator<PeripheralControlModel>() {
        @Override
        public PeripheralControlModel createFromParcel(Parcel in) {
            return new PeripheralControlModel(in);
        }

        @Override
        public PeripheralControlModel[] newArray(int size) {
            return new PeripheralControlModel[size];
        }
    };

    public String getCabType() {
        return cabType;
    }

    public void setCabType(String cabType) {
        this.cabType = cabType;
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

    /**
     * Unlike the other getters, this maps null to an empty string, so callers can compare or
     * display the value without a null check. A value set to null still reads back as empty.
     */
    public String getIsActive() {
        if (isActive == null) {
            return "";
        }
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

    public String getTdName() {
        return tdName;
    }

    public void setTdName(String tdName) {
        this.tdName = tdName;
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

    /**
     * This class has no setter for type. Within this class it is only assigned by the Parcel
     * constructor, so a model built with the no-argument constructor returns null here.
     */
    public String getType() {
        return type;
    }
}
