/*
 * Mutable holder for one pillar: seven text fields, each reached through a plain getter/setter
 * pair with no checks, conversion or defaults, so anything unset reads as null.
 */
package v2.rad.inf.mobimap.model;

/**
 * A pillar on a backbone ring route.
 */
public class PillarRouteCableModel {
    private String name;
    private String code;
    private String equipment;
    private String managerUnit;
    /**
     * The two reserve values are separate strings; nothing here links them or parses their
     * content.
     */
    private String reserveA;
    private String reserveB;
    /**
     * Status is a plain string, not an enum, so no set of allowed values is enforced here.
     */
    private String status;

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

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getManagerUnit() {
        return managerUnit;
    }

    public void setManagerUnit(String managerUnit) {
        this.managerUnit = managerUnit;
    }

    public String getReserveA() {
        return reserveA;
    }

    public void setReserveA(String reserveA) {
        this.reserveA = reserveA;
    }

    public String getReserveB() {
        return reserveB;
    }

    public void setReserveB(String reserveB) {
        this.reserveB = reserveB;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
