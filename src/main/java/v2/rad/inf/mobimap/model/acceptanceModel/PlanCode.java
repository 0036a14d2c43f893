package v2.rad.inf.mobimap.model.acceptanceModel;

/**
 * A mutable holder that pairs a numeric ID with a plan code string. There is no no-argument
 * constructor, so both values are supplied when an instance is created.
 */
public class PlanCode {
    private int ID;
    private String PlanCode;

    public PlanCode(int ID, String planCode) {
        this.ID = ID;
        this.PlanCode = planCode;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPlanCode() {
        return PlanCode;
    }

    public void setPlanCode(String planCode) {
        this.PlanCode = planCode;
    }
}
