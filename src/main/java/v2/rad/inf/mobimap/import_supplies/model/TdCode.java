/*
 * Pairs an int ID with a plan code string; the constructor and the TdCode accessors read and write
 * the field named PlanCode.
 */
package v2.rad.inf.mobimap.import_supplies.model;

public class TdCode {
    private int ID;
    private String PlanCode;

    public TdCode(int id, String tdCode) {
        this.ID = id;
        this.PlanCode = tdCode;
    }

    public int getID() {
        return ID;
    }
    public void setID(int id) {
        this.ID = id;
    }

    public String getTdCode() {
        return PlanCode;
    }
    public void setTdCode(String tdCode) {
        this.PlanCode = tdCode;
    }
}
