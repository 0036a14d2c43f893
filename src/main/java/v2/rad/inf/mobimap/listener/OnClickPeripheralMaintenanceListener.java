/*
 * Receives the PeripheralMaintenanceModel of a clicked list item.
 */
package v2.rad.inf.mobimap.listener;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface OnClickPeripheralMaintenanceListener {
    void onClickPeripheralMaintenanceItem(PeripheralMaintenanceModel item);
}
