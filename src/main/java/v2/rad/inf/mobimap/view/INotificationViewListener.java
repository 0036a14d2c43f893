/*
 * Callbacks for a paged notification list: a loading toggle, the page of notifications with page
 * and item totals, or an error.
 */
package v2.rad.inf.mobimap.view;

import java.util.List;

import v2.rad.inf.mobimap.model.Notification;

public interface INotificationViewListener {
    void fetchNotificationShowLoading(boolean showLoading);

    void fetchNotificationSuccess(List<Notification> notificationList, int totalPage, int totalItem);

    void fetchNotificationError(String error);
}
