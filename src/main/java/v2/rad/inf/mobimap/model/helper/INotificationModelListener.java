/*
 * Success carries the page's notifications with the page index and a data-source code; failure
 * carries only a message.
 */
package v2.rad.inf.mobimap.model.helper;

import java.util.List;

import v2.rad.inf.mobimap.model.Notification;

/**
 * NotificationModelHelper.fetchNotification reports the page it got here.
 */
public interface INotificationModelListener {
    void fetchNotificationSuccess(List<Notification> notificationList, int pageIndex, int dataSource);
    void fetchNotificationError(String message);
}
