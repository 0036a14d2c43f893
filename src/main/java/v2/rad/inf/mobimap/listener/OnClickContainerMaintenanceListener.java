/*
 * Receives the ContainerMaintenanceModel of a clicked list item.
 */
package v2.rad.inf.mobimap.listener;

import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;

public interface OnClickContainerMaintenanceListener {
    void onClickContainerMaintenanceItem(ContainerMaintenanceModel item);
}
