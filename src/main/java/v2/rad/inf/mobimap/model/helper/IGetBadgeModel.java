package v2.rad.inf.mobimap.model.helper;

/**
 * NotificationModelHelper.getBadgeNotification reports the unread count here.
 */
public interface IGetBadgeModel {
    void getBadgeSuccess(int countUnread);
}
