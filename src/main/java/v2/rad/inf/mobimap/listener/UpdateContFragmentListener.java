/*
 * Passes a list of ContainerMaintenanceModel items through one update call.
 */
package v2.rad.inf.mobimap.listener;

import java.util.List;

import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;

public interface UpdateContFragmentListener {
    void update(List<ContainerMaintenanceModel> items);
}
