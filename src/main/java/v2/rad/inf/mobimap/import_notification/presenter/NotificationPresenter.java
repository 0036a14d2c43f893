/*
 * Declares the notification screen's requests: loading a page of notifications with an optional
 * seen filter, marking one notification as seen, and fetching tool types.
 */
package v2.rad.inf.mobimap.import_notification.presenter;

import fpt.inf.rad.core.model.UserModel;

import v2.rad.inf.mobimap.import_notification.model.NotificationTask;

public interface NotificationPresenter {
    void getNotifications(UserModel userModel, boolean skipSeen, boolean isSeen, String otherTypeQuery, int page, int perPage);
    void updateNotifyIsSeem(NotificationTask task, int position);
    void getToolType();
}
