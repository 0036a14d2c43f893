/*
 * Holds a plan code that can only be read, through getPlanCode.
 */
package v2.rad.inf.mobimap.import_notification.model.business;

public class NotificationAcceptanceModel {
    private String planCode;

    public String getPlanCode() {
        return planCode;
    }
}
