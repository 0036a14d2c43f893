/*
 * Mutable holder for one record with branchID, cabType, name, type, plans, address, nameInfor and
 * a set of integer counts, all exposed through plain getter and setter pairs. No method computes
 * or validates anything, so each value is exactly what the caller last stored. Fields that were
 * never set stay null for strings and 0 for ints.
 */
package v2.rad.inf.mobimap.model;

public class TDPonInfoModel {
    private int branchID;
    private int cabType;
    private String name;
    private String type;
    private String plans;
    /**
     * The level-2 counts and pPortKhaDung are not linked. Nothing keeps sumpPortLevel2Bad,
     * sumpPortLevel2Maintain or pPortLevel2UsedCon within sumpPortLevel2, and pPortKhaDung is not
     * recomputed when any of them changes.
     */
    private int sumpPortLevel2;
    private int sumpPortLevel2Con;
    private int pPortLevel2UsedCon;
    private int sumpPortLevel2FeeCon;
    private int sumpPortLevel2Maintain;
    private int sumpPortLevel2Bad;
    private int pPortKhaDung;
    /**
     * sumpBoChia1 and sumpBoChia2 are two separate counters, with no relation enforced between
     * them or to the port counts.
     */
    private int sumpBoChia1;
    private int sumpBoChia2;

    public int getBranchID() {
        return branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }

    public int getSumpPortLevel2() {
        return sumpPortLevel2;
    }

    public void setSumpPortLevel2(int sumpPortLevel2) {
        this.sumpPortLevel2 = sumpPortLevel2;
    }

    public int getSumpPortLevel2Con() {
        return sumpPortLevel2Con;
    }

    public void setSumpPortLevel2Con(int sumpPortLevel2Con) {
        this.sumpPortLevel2Con = sumpPortLevel2Con;
    }

    /**
     * Accessors for fields that start with a lowercase p followed by an uppercase letter keep that
     * p after get or set, as in getpPortLevel2UsedCon, so callers must use this exact spelling.
     */
    public int getpPortLevel2UsedCon() {
        return pPortLevel2UsedCon;
    }

    public void setpPortLevel2UsedCon(int pPortLevel2UsedCon) {
        this.pPortLevel2UsedCon = pPortLevel2UsedCon;
    }

    public int getSumpPortLevel2FeeCon() {
        return sumpPortLevel2FeeCon;
    }

    public void setSumpPortLevel2FeeCon(int sumpPortLevel2FeeCon) {
        this.sumpPortLevel2FeeCon = sumpPortLevel2FeeCon;
    }

    public int getSumpPortLevel2Maintain() {
        return sumpPortLevel2Maintain;
    }

    public void setSumpPortLevel2Maintain(int sumpPortLevel2Maintain) {
        this.sumpPortLevel2Maintain = sumpPortLevel2Maintain;
    }

    public int getSumpPortLevel2Bad() {
        return sumpPortLevel2Bad;
    }

    public void setSumpPortLevel2Bad(int sumpPortLevel2Bad) {
        this.sumpPortLevel2Bad = sumpPortLevel2Bad;
    }

    public int getpPortKhaDung() {
        return pPortKhaDung;
    }

    public void setpPortKhaDung(int pPortKhaDung) {
        this.pPortKhaDung = pPortKhaDung;
    }

    public int getSumpBoChia1() {
        return sumpBoChia1;
    }

    public void setSumpBoChia1(int sumpBoChia1) {
        this.sumpBoChia1 = sumpBoChia1;
    }

    public int getSumpBoChia2() {
        return sumpBoChia2;
    }

    public void setSumpBoChia2(int sumpBoChia2) {
        this.sumpBoChia2 = sumpBoChia2;
    }

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * nameInfor is a separate field from name, so setting one leaves the other untouched.
     */
    public String getNameInfor() {
        return nameInfor;
    }

    public void setNameInfor(String nameInfor) {
        this.nameInfor = nameInfor;
    }

    private String nameInfor;


}
