/*
 * Declares requests for a user's notification badge and for registering a token for a user.
 */
package v2.rad.inf.mobimap.import_notification.presenter;

import fpt.inf.rad.core.model.UserModel;

public interface NotificationRelativeDisplayPresenter {
    void getNotificationBadge(UserModel userModel);
    void registrationToken(String tokenFcm, UserModel user);
}
