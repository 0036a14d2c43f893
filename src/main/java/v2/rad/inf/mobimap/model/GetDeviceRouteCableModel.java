/*
 * Mutable holder for one device: five text fields and a numeric capacity, each reached through a
 * plain getter/setter pair with no validation, so unset strings read as null.
 */
package v2.rad.inf.mobimap.model;

/**
 * A device of a backbone ring.
 */
public class GetDeviceRouteCableModel {
    private String name;
    private String code;
    private String address;
    private String branchName;
    private String managerUnit;
    /**
     * Primitive int, so an unset capacity reads as 0 and can't be told apart from a real zero.
     */
    private int capacity;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getManagerUnit() {
        return managerUnit;
    }

    public void setManagerUnit(String managerUnit) {
        this.managerUnit = managerUnit;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
