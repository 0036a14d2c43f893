/*
 * Callbacks a notification screen implements to receive results: first-page and further-page
 * checklist loads, load failures, a task's state update, tool-type lookups, and onInProcess as a
 * signal that a request is under way.
 */
package v2.rad.inf.mobimap.import_notification.view;

import java.util.List;

import v2.rad.inf.mobimap.import_notification.model.NotificationCheckList;
import v2.rad.inf.mobimap.import_notification.model.NotificationTask;
import v2.rad.inf.mobimap.import_notification.model.ToolType;

public interface NotificationHandleView {

    void onGetNotificationSuccess(NotificationCheckList notificationCheckList);

    void onGetMoreNotificationSuccess(NotificationCheckList newCheckList);

    void onGetNotificationFailed(String message);

    void onUpdateStateCompleted(boolean isSuccess, NotificationTask task, int position);

    void onGetToolTypesSuccess(List<ToolType> toolTypes);

    void onGetToolTypesFailed(String message);

    void onInProcess();
}
