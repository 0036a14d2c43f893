/*
 * Wraps one integer badge count, set at construction and read through getBadge.
 */
package v2.rad.inf.mobimap.import_notification.model;

public class NotificationBadgeInfo {
    private int badge = 0;

    public NotificationBadgeInfo(int badge) {
        this.badge = badge;
    }

    public int getBadge() {
        return badge;
    }
}
