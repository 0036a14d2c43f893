/*
 * Mutable holder for one record with text fields (address, equipment, name, plans, typeCon) and
 * integer counts, each read and written through a plain getter and setter pair. No setter checks
 * or derives anything, so the object holds whatever the caller last stored. Fields that were never
 * set stay null for strings and 0 for ints.
 */
package v2.rad.inf.mobimap.model;

public class TCPonInfoModel {

    private String address;
    private String equipment;
    private String name;
    private String plans;
    /**
     * The integer counts are independent of each other. Nothing here keeps a sub-count such as
     * sumpPortLevel1Bad at or below sumpPortLevel1, and negative values are stored unchanged.
     */
    private int sumpLevel1;
    private int sumpLevel2;
    private int sumpPortLevel1;
    private int sumpPortLevel1Bad;
    private int sumpPortLevel1FeeCon;
    private int sumpPortLevel1Maintain;
    private String typeCon;

    public String getAddress() {
        return address;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }

    public int getSumpLevel1() {
        return sumpLevel1;
    }

    public void setSumpLevel1(int sumpLevel1) {
        this.sumpLevel1 = sumpLevel1;
    }

    public int getSumpLevel2() {
        return sumpLevel2;
    }

    public void setSumpLevel2(int sumpLevel2) {
        this.sumpLevel2 = sumpLevel2;
    }

    public int getSumpPortLevel1() {
        return sumpPortLevel1;
    }

    public void setSumpPortLevel1(int sumpPortLevel1) {
        this.sumpPortLevel1 = sumpPortLevel1;
    }

    public int getSumpPortLevel1Bad() {
        return sumpPortLevel1Bad;
    }

    public void setSumpPortLevel1Bad(int sumpPortLevel1Bad) {
        this.sumpPortLevel1Bad = sumpPortLevel1Bad;
    }

    public int getSumpPortLevel1FeeCon() {
        return sumpPortLevel1FeeCon;
    }

    public void setSumpPortLevel1FeeCon(int sumpPortLevel1FeeCon) {
        this.sumpPortLevel1FeeCon = sumpPortLevel1FeeCon;
    }

    public int getSumpPortLevel1Maintain() {
        return sumpPortLevel1Maintain;
    }

    public void setSumpPortLevel1Maintain(int sumpPortLevel1Maintain) {
        this.sumpPortLevel1Maintain = sumpPortLevel1Maintain;
    }

    public String getTypeCon() {
        return typeCon;
    }

    public void setTypeCon(String typeCon) {
        this.typeCon = typeCon;
    }

    /**
     * The accessor pair keeps the lowercase p after get and set, so callers must use exactly
     * getpPortLevel1UsedCon and setpPortLevel1UsedCon. Their field is declared below them, which
     * Java allows inside methods, so that order has no effect.
     */
    public int getpPortLevel1UsedCon() {
        return pPortLevel1UsedCon;
    }

    public void setpPortLevel1UsedCon(int pPortLevel1UsedCon) {
        this.pPortLevel1UsedCon = pPortLevel1UsedCon;
    }

    private int pPortLevel1UsedCon;

    public void setAddress(String address) {
        this.address = address;
    }
}
