/*
 * Holds one record of sixteen String fields, each bound by a Gson @SerializedName to a JSON key,
 * and makes it Parcelable. An instance can be built three ways: by Gson through the no-argument
 * constructor and the annotations, by the fifteen-argument constructor, or from a Parcel via
 * CREATOR. writeToParcel and the Parcel constructor handle all sixteen fields in the same order.
 * That includes nextPageNum, which the fifteen-argument constructor does not take.
 */
package v2.rad.inf.mobimap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class POPMaintainModel implements Parcelable {
    /**
     * Every field is a String, including values such as isActive and cabType. JSON values are
     * therefore kept as text, and any numeric or boolean reading of them is up to the caller.
     */
    @SerializedName("cabType")
    private String cabType;

    @SerializedName("checkListID")
    private String checkListID;

    @SerializedName("checkListType")
    private String checkListType;

    @SerializedName("isActive")
    private String isActive;

    @SerializedName("maintainCode")
    private String maintainCode;

    @SerializedName("objId")
    private String objId;

    @SerializedName("objLatLng")
    private String objLatLng;

    @SerializedName("objType")
    private String objType;

    @SerializedName("popName")
    private String popName;

    /**
     * The JSON key is title while the Java field is popTitle; Gson uses title in both directions.
     * Renaming the field leaves the wire format alone, but changing the annotation breaks
     * matching.
     */
    @SerializedName("title")
    private String popTitle;

    @SerializedName("status")
    private String status;

    @SerializedName("statusDetail")
    private String statusDetail;

    @SerializedName("timeLine")
    private String timeLine;

    @SerializedName("timeRecurrent")
    private String timeRecurrent;

    @SerializedName("typePop")
    private String typePop;

    /**
     * nextPageNum is read from JSON and parcelled like the other fields. The fifteen-argument
     * constructor does not set it, so objects built that way hold null here until setNextPageNum
     * is called.
     */
    @SerializedName("nextPageNum")
    private String nextPageNum;

    /**
     * Assigns the fifteen values one-to-one in declaration order without checks, so nulls are
     * stored as given.
     */
    public POPMaintainModel(String cabType, String checkListID, String checkListType, String isActive, String maintainCode, String objId, String objLatLng, String objType, String popName, String popTitle, String status, String statusDetail, String timeLine, String timeRecurrent, String typePop) {
        this.cabType = cabType;
        this.checkListID = checkListID;
        this.checkListType = checkListType;
        this.isActive = isActive;
        this.maintainCode = maintainCode;
        this.objId = objId;
        this.objLatLng = objLatLng;
        this.objType = objType;
        this.popName = popName;
        this.popTitle = popTitle;
        this.status = status;
        this.statusDetail = statusDetail;
        this.timeLine = timeLine;
        this.timeRecurrent = timeRecurrent;
        this.typePop = typePop;
    }

    /**
     * Leaves every field null. Gson can call it before filling fields from the JSON keys.
     */
    public POPMaintainModel() {
    }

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

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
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

    public String getTypePop() {
        return typePop;
    }

    public void setTypePop(String typePop) {
        this.typePop = typePop;
    }

    public String getNextPageNum() {
        return nextPageNum;
    }

    public void setNextPageNum(String nextPageNum) {
        this.nextPageNum = nextPageNum;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all sixteen strings in declaration order, ending with nextPageNum. The Parcel
     * constructor must read them in this same order, since a mismatch would shift every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cabType);
        dest.writeString(this.checkListID);
        dest.writeString(this.checkListType);
        dest.writeString(this.isActive);
        dest.writeString(this.maintainCode);
        dest.writeString(this.objId);
        dest.writeString(this.objLatLng);
        dest.writeString(this.objType);
        dest.writeString(this.popName);
        dest.writeString(this.popTitle);
        dest.writeString(this.status);
        dest.writeString(this.statusDetail);
        dest.writeString(this.timeLine);
        dest.writeString(this.timeRecurrent);
        dest.writeString(this.typePop);
        dest.writeString(this.nextPageNum);
    }

    /**
     * Reads the sixteen strings in the order writeToParcel wrote them, and null fields come back
     * as null.
     */
    protected POPMaintainModel(Parcel in) {
        this.cabType = in.readString();
        this.checkListID = in.readString();
        this.checkListType = in.readString();
        this.isActive = in.readString();
        this.maintainCode = in.readString();
        this.objId = in.readString();
        this.objLatLng = in.readString();
        this.objType = in.readString();
        this.popName = in.readString();
        this.popTitle = in.readString();
        this.status = in.readString();
        this.statusDetail = in.readString();
        this.timeLine = in.readString();
        this.timeRecurrent = in.readString();
        this.typePop = in.readString();
        this.nextPageNum = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<POPMaintainModel> CREATOR = new Creator<POPMaintainModel>() {
        @Override
        public POPMaintainModel createFromParcel(Parcel source) {
            return new POPMaintainModel(source);
        }

        @Override
        public POPMaintainModel[] newArray(int size) {
            return new POPMaintainModel[size];
        }
    };
}
