/*
 * Four success callbacks, one per checklist kind (POP, container, peripheral, peripheral control),
 * each carrying its own model type, plus one shared error callback and one lost-session callback
 * for a new login.
 */
package v2.rad.inf.mobimap.model.helper;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

/**
 * NotificationModelHelper's getDataNotification* requests report the checklist a notification
 * points at here, one callback per kind.
 */
public interface IGetDataNotificationModel {
    void getDataNotificationPopSuccess(POPMaintainModel popMaintainModel);
    void getDataNotificationContSuccess(ContainerMaintenanceModel containerMaintenanceModel);
    void getDataNotificationPeripheralSuccess(PeripheralMaintenanceModel peripheralMaintenanceModel);
    void getDataNotificationPeripheralControlSuccess(PeripheralControlModel peripheralControlModel);
    /**
     * Failure path shared by all four kinds; the message alone doesn't say which kind was asked
     * for.
     */
    void getDataNotificationError(String message);
    void getDataNotificationReLogin(String message);
}
