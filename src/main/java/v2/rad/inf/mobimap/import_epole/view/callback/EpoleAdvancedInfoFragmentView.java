/*
 * Callbacks tracing an address lookup from start, through success or failure, to completion.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

import v2.rad.inf.mobimap.model.MapAddressInfo;

public interface EpoleAdvancedInfoFragmentView {

    void getAddressStart();

    void getAddressSuccess(MapAddressInfo model);

    void getAddressFailed();

    void getAddressComplete();
}
