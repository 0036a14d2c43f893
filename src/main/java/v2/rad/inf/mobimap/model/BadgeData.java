package v2.rad.inf.mobimap.model;

/**
 * The unread-notification count of the tracking service.
 */
public class BadgeData {
    private int badge;

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
