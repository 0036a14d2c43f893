/*
 * Holds one plan code string behind a getter and setter.
 */
package v2.rad.inf.mobimap.import_notification.model;

public class DataAcceptanceNotification {
    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    private String planCode;
}
