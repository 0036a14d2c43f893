/*
 * Passes a list of POPMaintainModel items through one update call.
 */
package v2.rad.inf.mobimap.listener;

import java.util.List;

import v2.rad.inf.mobimap.model.POPMaintainModel;

public interface UpdatableFragmentListener {
    void update( List<POPMaintainModel> items );
}
