/*
 * Callbacks for loading the record a notification points to. It offers one progress toggle and one
 * success callback per record type: peripheral maintenance, peripheral control, POP maintenance
 * and container maintenance. It also has an error callback. Because it does not extend
 * IViewListener, it declares its own re-login callback.
 */
package v2.rad.inf.mobimap.view;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface IGetDataNotificationView {
    /**
     * A true value shows progress and false hides it.
     */
    void getDataNotificationShowProgress(boolean isUploading);
    void getDataNotificationPeripheralSuccess(PeripheralMaintenanceModel peripheralMaintenanceModel);
    void getDataNotificationPeripheralControlSuccess(PeripheralControlModel peripheralControlModel);
    void getDataNotificationPOPSuccess(POPMaintainModel popMaintainModel);
    void getDataNotificationContSuccess(ContainerMaintenanceModel containerMaintenanceModel);
    void getDataNotificationError(String error);
    void getDataNotificationReLogin(String error);
}
