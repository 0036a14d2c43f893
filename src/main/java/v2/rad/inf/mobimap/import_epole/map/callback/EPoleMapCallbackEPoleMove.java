package v2.rad.inf.mobimap.import_epole.map.callback;

import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;

/**
 * Receives the pole model once moving has stopped.
 */
public interface EPoleMapCallbackEPoleMove {
    /**
     * Khi cột điện dừng di chuyển
     */
    void onEPoleMovingEnd(ElectricPoleV2Model newEPole);
}
