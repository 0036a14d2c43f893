/*
 * Bean for a cable cabinet that stores port counters as ints and free signal, maintenance and year
 * of use as strings, alongside branch, address, length, plans and cabinet type. Every accessor
 * stores or returns its field unchanged, with no validation. Int fields therefore read 0 and
 * string fields null until they are set. All fields are non-transient, so Java serialization
 * carries every one of them.
 */
package v2.rad.inf.mobimap.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to read.
 */
public class CabinetsCableModel implements Serializable {
    /**
     * <b> tên tủ cáp </b>
     */
    private String name;
    /**
     * <b> số port đã sử dụng </b>
     */
    private int tongUsePort;
    /**
     * <b> tín hiệu còn trống </b>
     */
    private String freeTinHieu;
    /**
     * <b> dây hỏng </b>
     */
    private int badPort;
    /**
     * <b> còn trống </b>
     */
    private int freePort;
    /**
     * <b> cắt </b>
     */
    private int diedPort;
    /**
     * <b> bảo dưỡng </b>
     */
    private String maintainPort;
    /**
     * <b> năm sử dụng </b>
     */
    private String dateUse;
    /**
     * <b> tổng lõi gốc </b>
     */
    private int tongCapGoc;
    /**
     * branchID and branch are independent fields; each setter changes only its own value, and
     * nothing keeps the id and the name in agreement.
     */
    private int branchID;
    private String branch;

    private String address;
    private int length;
    private String plans;
    /**
     * cabType is a plain int with no range check; any value passes through setCabType.
     */
    private int cabType;

    public int getCabType() {
        return cabType;
    }

    public void setCabType(int cabType) {
        this.cabType = cabType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The port counters are separate fields. Nothing here derives freePort from tongCapGoc and
     * tongUsePort, or badPort and diedPort from anything else, so callers must set each count
     * themselves.
     */
    public int getTongUsePort() {
        return tongUsePort;
    }

    public void setTongUsePort(int tongUsePort) {
        this.tongUsePort = tongUsePort;
    }

    /**
     * Unlike the port counts, freeTinHieu is text and stays null until set.
     */
    public String getFreeTinHieu() {
        return freeTinHieu;
    }

    public void setFreeTinHieu(String freeTinHieu) {
        this.freeTinHieu = freeTinHieu;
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

    public int getDiedPort() {
        return diedPort;
    }

    public void setDiedPort(int diedPort) {
        this.diedPort = diedPort;
    }

    /**
     * maintainPort is text as well, returned exactly as it was stored.
     */
    public String getMaintainPort() {
        return maintainPort;
    }

    public void setMaintainPort(String maintainPort) {
        this.maintainPort = maintainPort;
    }

    public int getTongCapGoc() {
        return tongCapGoc;
    }

    public void setTongCapGoc(int tongCapGoc) {
        this.tongCapGoc = tongCapGoc;
    }

    /**
     * dateUse is kept as a plain string; no date parsing or format check happens here.
     */
    public String getDateUse() {
        return dateUse;
    }

    public void setDateUse(String dateUse) {
        this.dateUse = dateUse;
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

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }
}
