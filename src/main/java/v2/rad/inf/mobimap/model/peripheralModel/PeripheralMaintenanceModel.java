/*
 * Describes one maintenance item: ids, codes, title, checklist fields, timing, coordinates, flags
 * and status, all kept as strings. It is read from JSON, passed between Android components as a
 * Parcelable, and copied to and from PeripheralControlModel. The flag helpers turn the "1"/"0"
 * strings into booleans. Parcel writing and reading depend on one fixed field order.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;

public class PeripheralMaintenanceModel implements Parcelable {
    protected String objId;
    protected String maintainCode;
    protected String tdName;
    protected String title;
    protected String checkListID;
    protected String checkListType;
    protected String timeLine;
    protected String timeRecurrent;
    protected String objType;
    /**
     * This is the only field given an explicit JSON name; the other fields bind under their own
     * Java names.
     */
    @SerializedName("InfrastructureType")
    protected String infrastructureType;
    protected String isActive;
    protected String cabType;
    protected String objLatLng;
    protected String nextPageNum;
    protected String isKSNV;
    protected String type;
    protected String status;

    public PeripheralMaintenanceModel() {
    }

    /**
     * Parameter order differs from field order, so positional arguments need care. objType is not
     * among the parameters and stays null.
     */
    public PeripheralMaintenanceModel(String cabType, String checkListID, String checkListType, String isActive, String maintainCode, String objId, String objLatLng, String tdName, String status, String timeLine, String timeRecurrent, String title, String nextPageNum, String isKSNV, String type, String infrastructureType) {
        this.cabType = cabType;
        this.checkListID = checkListID;
        this.checkListType = checkListType;
        this.isActive = isActive;
        this.maintainCode = maintainCode;
        this.objId = objId;
        this.objLatLng = objLatLng;
        this.tdName = tdName;
        this.status = status;
        this.timeLine = timeLine;
        this.timeRecurrent = timeRecurrent;
        this.title = title;
        this.nextPageNum = nextPageNum;
        this.isKSNV = isKSNV;
        this.type = type;
        this.infrastructureType = infrastructureType;
    }

    public String getCabType() {
        return cabType;
    }

    public void setCabType(String cabType) {
        this.cabType = cabType;
    }

    public String getCheckListID() {
        return this.checkListID;
    }

    public void setCheckListID(String checkListID) {
        this.checkListID = checkListID;
    }

    public String getCheckListType() {
        return this.checkListType;
    }

    public void setCheckListType(String checkListType) {
        this.checkListType = checkListType;
    }

    /**
     * A missing isActive reads as "0". Because of this, isActive() never sees null.
     */
    public String getIsActive() {
        if (isActive != null)
            return isActive;
        return "0";
    }

    /**
     * Returns true only for exactly "1". Values such as "true", " 1" or "01" count as inactive.
     */
    public boolean isActive() {
        return getIsActive().equals("1");
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    /**
     * Requires status to be set; with a null status the equals call throws a NullPointerException.
     * Only exactly "1" counts as checked in.
     */
    public boolean isCheckedIn() {
        return this.status.equals("1");
    }


    public String getMaintainCode() {
        return this.maintainCode;
    }

    public void setMaintainCode(String maintainCode) {
        this.maintainCode = maintainCode;
    }

    public String getObjId() {
        return this.objId;
    }

    public String getObjType() {
        return this.objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjLatLng() {
        return this.objLatLng;
    }

    public void setObjLatLng(String objLatLng) {
        this.objLatLng = objLatLng;
    }

    public String getTDName() {
        return this.tdName;
    }

    public void setTDName(String tdName) {
        this.tdName = tdName;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeLine() {
        return this.timeLine;
    }

    public void setTimeLine(String timeLine) {
        this.timeLine = timeLine;
    }

    public String getTimeRecurrent() {
        return this.timeRecurrent;
    }

    public void setTimeRecurrent(String timeRecurrent) {
        this.timeRecurrent = timeRecurrent;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNextPageNum() {
        return this.nextPageNum;
    }



    /**
     * Returns true only for "1", and the comparison ignores case. Null or empty values return
     * false without an exception.
     */
    public boolean isKSNV() {
        return this.isKSNV != null && !this.isKSNV.isEmpty() && this.isKSNV.equalsIgnoreCase("1");
    }

    /**
     * String.valueOf here takes the Object overload, so a null type comes back as the four-letter
     * text "null", not as null.
     */
    public String getType() {
        return String.valueOf(this.type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsKSNV(String isKSNV) {
        this.isKSNV = isKSNV;
    }

    public String getInfrastructureType() {
        return infrastructureType;
    }

    public void setInfrastructureType(String infrastructureType) {
        this.infrastructureType = infrastructureType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen strings in this exact sequence. A field added here needs a matching read at
     * the same position in the Parcel constructor, or every later field shifts.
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
        dest.writeString(this.tdName);
        dest.writeString(this.status);
        dest.writeString(this.timeLine);
        dest.writeString(this.timeRecurrent);
        dest.writeString(this.title);
        dest.writeString(this.nextPageNum);
        dest.writeString(this.infrastructureType);
        dest.writeString(this.type);
        dest.writeString(this.objType);
        dest.writeString(this.isKSNV);
    }

    /**
     * Reads the seventeen strings in exactly the order writeToParcel writes them.
     * infrastructureType is read before type and objType, which differs from the order of the
     * field declarations.
     */
    protected PeripheralMaintenanceModel(Parcel in) {
        this.cabType = in.readString();
        this.checkListID = in.readString();
        this.checkListType = in.readString();
        this.isActive = in.readString();
        this.maintainCode = in.readString();
        this.objId = in.readString();
        this.objLatLng = in.readString();
        this.tdName = in.readString();
        this.status = in.readString();
        this.timeLine = in.readString();
        this.timeRecurrent = in.readString();
        this.title = in.readString();
        this.nextPageNum = in.readString();
        this.infrastructureType = in.readString();
        this.type = in.readString();
        this.objType = in.readString();
        this.isKSNV = in.readString();
    }
    /**
     * Copies thirteen fields into a new PeripheralControlModel. type, objType, isKSNV and
     * infrastructureType are not copied.
     */
    public PeripheralControlModel convertToControlModel(){
        PeripheralControlModel peripheralControlModel=new PeripheralControlModel();
        peripheralControlModel.setCabType(this.cabType);
        peripheralControlModel.setCheckListID(this.checkListID);
        peripheralControlModel.setCheckListType(this.checkListType);
        peripheralControlModel.setIsActive(this.isActive);
        peripheralControlModel.setMaintainCode(this.maintainCode);
        peripheralControlModel.setObjId(this.objId);
        peripheralControlModel.setObjLatLng(this.objLatLng);
        peripheralControlModel.setTdName(this.tdName);
        peripheralControlModel.setStatus(this.status);
        peripheralControlModel.setTimeLine(this.timeLine);
        peripheralControlModel.setTimeRecurrent(this.timeRecurrent);
        peripheralControlModel.setTitle(this.title);
        peripheralControlModel.setNextPageNum(this.nextPageNum);
        return peripheralControlModel;
    }

    /**
     * Overwrites this object from a control model: thirteen fields plus type are copied. objType
     * keeps its current value, and a null field in the source overwrites the value here with null.
     */
    public void setDataByControlModel(PeripheralControlModel peripheralControlModel) {
        this.cabType=peripheralControlModel.getCabType();
        this.checkListID=peripheralControlModel.getCheckListID();
        this.checkListType=peripheralControlModel.getCheckListType();
        this.isActive=peripheralControlModel.getIsActive();
        this.maintainCode=peripheralControlModel.getMaintainCode();
        this.objId=peripheralControlModel.getObjId();
        this.objLatLng=peripheralControlModel.getObjLatLng();
        this.tdName=peripheralControlModel.getTdName();
        this.status=peripheralControlModel.getStatus();
        this.timeLine=peripheralControlModel.getTimeLine();
        this.timeRecurrent=peripheralControlModel.getTimeRecurrent();
        this.title=peripheralControlModel.getTitle();
        this.nextPageNum=peripheralControlModel.getNextPageNum();
        this.isKSNV=this.isKSNV;
        this.type=peripheralControlModel.getType();
        // infrastructureType is always set to the constant "1" here, whatever it held before.
        this.infrastructureType="1";
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to allocate typed arrays.
     */
    public static final Creator<PeripheralMaintenanceModel> CREATOR = new Creator<PeripheralMaintenanceModel>() {
        @Override
        public PeripheralMaintenanceModel createFromParcel(Parcel source) {
            return new PeripheralMaintenanceModel(source);
        }

        @Override
        public PeripheralMaintenanceModel[] newArray(int size) {
            return new PeripheralMaintenanceModel[size];
        }
    };
}
