/*
 * Mutable holder for one site's details. These are a name, a branch id and branch text, an
 * address, a usage date string, a capacity, and four port counts. It also holds a maintenance-port
 * string, the alc, slc, elc and vlc strings, free and used slot counts, and the dsLam and plans
 * strings. Every getter returns its field unchanged and every setter assigns without validation,
 * so the values are only as consistent as whatever fills them.
 */
package v2.rad.inf.mobimap.model;

/**
 * Model chứa thông tin điểm POP
 */
public class PopInfoModel {

    private String name;
    /**
     * branchID is an int and branch a separate string. Each is set on its own, so nothing keeps
     * the two in agreement.
     */
    private int branchID;
    private String branch;
    private String address;
    /**
     * dateUse is kept as a raw string, with no date parsing or format applied.
     */
    private String dateUse;
    private int capacity;
    /**
     * The port counts are plain ints that default to 0. Nothing ties badPort, freePort, usedPort
     * and diedPort to capacity, so counts whose sum differs from capacity are stored as is.
     */
    private int badPort;
    private int freePort;
    private int usedPort;
    private int diedPort;
    /**
     * maintainPort is a String, unlike the int port counts beside it.
     */
    private String maintainPort;
    private String alc;
    private String slc;
    private String elc;
    private String vlc;
    /**
     * freeSlot and usedSlot are independent ints, and no total is kept alongside them.
     */
    private int freeSlot;
    private int usedSlot;
    private String dsLam;
    private String plans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDateUse() {
        return dateUse;
    }

    public void setDateUse(String dateUse) {
        this.dateUse = dateUse;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getBadPort() {
        return badPort;
    }

    public void setBadPort(int badPort) {
        this.badPort = badPort;
    }

    public int getFreePort() {
        return freePort;
    }

    public void setFreePort(int freePort) {
        this.freePort = freePort;
    }

    public int getUsedPort() {
        return usedPort;
    }

    public void setUsedPort(int usedPort) {
        this.usedPort = usedPort;
    }

    public int getDiedPort() {
        return diedPort;
    }

    public void setDiedPort(int diedPort) {
        this.diedPort = diedPort;
    }

    public String getMaintainPort() {
        return maintainPort;
    }

    public void setMaintainPort(String maintainPort) {
        this.maintainPort = maintainPort;
    }

    /**
     * The accessors for alc, slc, elc and vlc are spelled in upper case (getALC, setSLC and so
     * on), while the fields stay lower case.
     */
    public String getALC() {
        return alc;
    }

    public void setALC(String alc) {
        this.alc = alc;
    }

    public String getSLC() {
        return slc;
    }

    public void setSLC(String slc) {
        this.slc = slc;
    }

    public String getELC() {
        return elc;
    }

    public void setELC(String elc) {
        this.elc = elc;
    }

    public String getVLC() {
        return vlc;
    }

    public void setVLC(String vlc) {
        this.vlc = vlc;
    }

    public int getUsedSlot() {
        return usedSlot;
    }

    public void setUsedSlot(int usedSlot) {
        this.usedSlot = usedSlot;
    }

    public int getFreeSlot() {
        return freeSlot;
    }

    public void setFreeSlot(int freeSlot) {
        this.freeSlot = freeSlot;
    }

    public String getDsLam() {
        return dsLam;
    }

    public void setDsLam(String dsLam) {
        this.dsLam = dsLam;
    }

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }
}
