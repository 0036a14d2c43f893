/*
 * Passes a list of PeripheralMaintenanceModel items through one update call.
 */
package v2.rad.inf.mobimap.listener;

import java.util.List;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface UpdatePeripheralFragmentListener {
    void update(List<PeripheralMaintenanceModel> items);
}
