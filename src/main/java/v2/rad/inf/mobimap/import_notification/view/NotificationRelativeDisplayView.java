/*
 * Callbacks for notification-related display: badge info arrival and a token update carrying the
 * new token.
 */
package v2.rad.inf.mobimap.import_notification.view;

import v2.rad.inf.mobimap.import_notification.model.NotificationBadgeInfo;

public interface NotificationRelativeDisplayView {

  void onGetBadgeNotificationSuccess(NotificationBadgeInfo badgeInfo);

  void onUpdateTokenSuccess(String newToken);
}
