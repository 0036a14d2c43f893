package v2.rad.inf.mobimap.import_epole.map.callback;

import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;

/**
 * The int type is passed through unchanged; this interface sets no range for it.
 */
public interface EPoleMapCallbackSelected {

    /**
     * Selected a epole on the map
     */
    void onEPoleSelected(int type, ElectricPoleV2Model ePole);

    /**
     * Deleted a epole on the map
     */
    void onEPoleDeleted(int type, ElectricPoleV2Model ePole);

}
