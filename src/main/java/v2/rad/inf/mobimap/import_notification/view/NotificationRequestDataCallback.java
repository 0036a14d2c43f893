/*
 * Callbacks a notification detail request reports into, one per kind of target screen. Some hand
 * over a loaded model (POP, peripheral, container, peripheral control, POP star and its QSV
 * variant); others pass only the notification task ID; getDataNotificationReLogin and
 * getDataNotificationDetailError also carry the task ID.
 */
package v2.rad.inf.mobimap.import_notification.view;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface NotificationRequestDataCallback {
    void getDataNotificationDetailPopSuccess(POPMaintainModel model);

    void getDataNotificationComponentMaintenanceSuccess(String notificationTaskId);

    void getDataNotificationPopStationMaintenanceSuccess(String notificationTaskId);

    void getDataNotificationStarPopV1Success(String notificationTaskId);

    void getDataNotificationReLogin(String notificationTaskId);

    void getDataNotificationDetailPeripheralSuccess(PeripheralMaintenanceModel model);

    void getDataNotificationDetailContSuccess(ContainerMaintenanceModel model);

    void getDataNotificationDetailPeripheralControlSuccess(PeripheralControlModel model);

    void getDataNotificationDetailPeripheralPOPStarSuccess(POPMaintainModel model);

    void getDataNotificationDetailPeripheralPOPStarQSVSuccess(POPMaintainModel model);

    /**
     * Failure path; it receives the task ID rather than a message, so the implementer only learns
     * which notification failed.
     */
    void getDataNotificationDetailError(String notificationTaskId);

    void getNotiSurveyPeripheralXLASuccess(String notificationTaskId);

    void getNotiMaintenancePeripheralXLASuccess(String notificationTaskId);

    void getNotiMaintenanceDeviceNocSuccess(String notificationTaskId);
}
