/*
 * Holds one cable line as flat fields, each with a getter and a setter, and no logic. With no
 * @SerializedName on any field, Gson matches JSON keys to the field names exactly, case included,
 * so a value must arrive under a key spelled like "startDeviceID". Number fields left out of the
 * JSON stay 0, and text fields stay null.
 */
package v2.rad.inf.mobimap.model;

/**
 * A cable line of the infrastructure layer, as read from GetCableHatangInfo.
 */
public class CableHatangInfoModel {
    /**
     * Ids and measures are int; with Gson, a JSON value with a fraction, such as 12.5, fails to
     * parse instead of being rounded.
     */
    private int id;
    private String name;
    private String code;
    private int type;
    private String cableType;
    private int capacity;
    /**
     * The three lengths are whole numbers, while gpsLength is kept as text, so it holds whatever
     * form the server sends.
     */
    private int length;
    private int startLength;
    private int endLength;
    private String gpsLength;
    private String headPoint;
    private String tailPoint;
    /**
     * A device id missing from the JSON stays 0, so 0 can't be told apart from an absent id.
     */
    private int startDeviceID;
    private int endDeviceID;
    /**
     * The cable counts at each end are text, not numbers, so they are stored exactly as received.
     */
    private String startCountCable;
    private String endCountCable;
    private String method;
    private String managerUnit;
    /**
     * managerUnit and managerUnitID are separate fields, and setting one leaves the other as it
     * was; the same holds for manufacture and manufacturerID.
     */
    private int managerUnitID;
    private String manufacture;
    private int manufacturerID;
    private String plans;
    private String asset;
    private String description;
    private String link;
    private int locationID;
    private int branchID;
    /**
     * isCable is an int, not a boolean; with Gson, a JSON true or false here fails to parse, while
     * 0 or 1 is read as given.
     */
    private int isCable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCableType() {
        return cableType;
    }

    public void setCableType(String cableType) {
        this.cableType = cableType;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getStartLength() {
        return startLength;
    }

    public void setStartLength(int startLength) {
        this.startLength = startLength;
    }

    public int getEndLength() {
        return endLength;
    }

    public void setEndLength(int endLength) {
        this.endLength = endLength;
    }

    public String getGpsLength() {
        return gpsLength;
    }

    public void setGpsLength(String gpsLength) {
        this.gpsLength = gpsLength;
    }

    public String getHeadPoint() {
        return headPoint;
    }

    public void setHeadPoint(String headPoint) {
        this.headPoint = headPoint;
    }

    public String getTailPoint() {
        return tailPoint;
    }

    public void setTailPoint(String tailPoint) {
        this.tailPoint = tailPoint;
    }

    public int getStartDeviceID() {
        return startDeviceID;
    }

    public void setStartDeviceID(int startDeviceID) {
        this.startDeviceID = startDeviceID;
    }

    public int getEndDeviceID() {
        return endDeviceID;
    }

    public void setEndDeviceID(int endDeviceID) {
        this.endDeviceID = endDeviceID;
    }

    public String getStartCountCable() {
        return startCountCable;
    }

    public void setStartCountCable(String startCountCable) {
        this.startCountCable = startCountCable;
    }

    public String getEndCountCable() {
        return endCountCable;
    }

    public void setEndCountCable(String endCountCable) {
        this.endCountCable = endCountCable;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getManagerUnit() {
        return managerUnit;
    }

    public void setManagerUnit(String managerUnit) {
        this.managerUnit = managerUnit;
    }

    public int getManagerUnitID() {
        return managerUnitID;
    }

    public void setManagerUnitID(int managerUnitID) {
        this.managerUnitID = managerUnitID;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public int getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(int manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getBranchID() {
        return branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    public int getIsCable() {
        return isCable;
    }

    public void setIsCable(int isCable) {
        this.isCable = isCable;
    }
}
