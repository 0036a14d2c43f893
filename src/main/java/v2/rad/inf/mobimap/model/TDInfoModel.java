/*
 * Mutable holder for one record describing a named site: address, branch as both a numeric
 * branchID and a branch text, capacity, level, length, several port counts, cabType, FTTC-related
 * figures, plans, buildingName and equipment. Each field has a plain getter and setter, and
 * nothing is computed, validated or cross-checked between fields. Fields are declared in three
 * groups spread across the class, which does not affect behaviour. Fields that were never set stay
 * null for strings and 0 for ints.
 */
package v2.rad.inf.mobimap.model;

public class TDInfoModel {

    private String address;
    /**
     * branchID and branch are stored separately and nothing keeps them consistent. A caller that
     * changes one must set the other itself.
     */
    private int branchID;
    private String branch;
    private int capacity;
    private int level;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getBranchID() {
        return branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * outdoorLimit is kept as a String, not a number. Any numeric comparison against it needs the
     * caller to parse it first.
     */
    public String getOutdoorLimit() {
        return outdoorLimit;
    }

    public void setOutdoorLimit(String outdoorLimit) {
        this.outdoorLimit = outdoorLimit;
    }

    public int getUsedPort() {
        return usedPort;
    }

    public void setUsedPort(int usedPort) {
        this.usedPort = usedPort;
    }

    public int getBadPort() {
        return badPort;
    }

    public void setBadPort(int badPort) {
        this.badPort = badPort;
    }

    public int getDiedPort() {
        return diedPort;
    }

    public void setDiedPort(int diedPort) {
        this.diedPort = diedPort;
    }

    public int getMaintainPort() {
        return maintainPort;
    }

    public void setMaintainPort(int maintainPort) {
        this.maintainPort = maintainPort;
    }

    public int getFreePort() {
        return freePort;
    }

    public void setFreePort(int freePort) {
        this.freePort = freePort;
    }

    public int getPortKhaDung() {
        return portKhaDung;
    }

    public void setPortKhaDung(int portKhaDung) {
        this.portKhaDung = portKhaDung;
    }

    public int getCabType() {
        return cabType;
    }

    public void setCabType(int cabType) {
        this.cabType = cabType;
    }

    public int getCapacityTC() {
        return capacityTC;
    }

    public void setCapacityTC(int capacityTC) {
        this.capacityTC = capacityTC;
    }

    /**
     * fttcPercent is a plain int with no range check, so 150 or -5 is stored unchanged. It is not
     * derived from cusFttcTc or cusFttcTd, which are set independently.
     */
    public int getFttcPercent() {
        return fttcPercent;
    }

    public void setFttcPercent(int fttcPercent) {
        this.fttcPercent = fttcPercent;
    }

    public int getCusFttcTc() {
        return cusFttcTc;
    }

    public void setCusFttcTc(int cusFttcTc) {
        this.cusFttcTc = cusFttcTc;
    }

    public int getCusFttcTd() {
        return cusFttcTd;
    }

    public void setCusFttcTd(int cusFttcTd) {
        this.cusFttcTd = cusFttcTd;
    }

    public int getCountVLC() {
        return countVLC;
    }

    public void setCountVLC(int countVLC) {
        this.countVLC = countVLC;
    }

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    private int length;
    private String outdoorLimit;
    /**
     * These counts are separate fields that nothing here ties together. For example, setting
     * usedPort to 10 on a capacity of 16 leaves freePort and portKhaDung at whatever was last
     * stored, which is 0 on a new object.
     */
    private int usedPort;
    private int badPort;
    private int diedPort;
    private int maintainPort;
    private int freePort;

    private int portKhaDung;
    private int cabType;
    private int capacityTC;
    private int fttcPercent;

    private int cusFttcTc;
    private int cusFttcTd;
    private int countVLC;
    private String plans;
    private String buildingName;

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    private String equipment;
}
