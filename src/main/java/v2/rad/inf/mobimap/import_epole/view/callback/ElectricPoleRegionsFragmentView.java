/*
 * Callbacks for a screen that loads regions and branches, each reported as an InfoModel list or a
 * failure message.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

import java.util.List;

import v2.rad.inf.mobimap.import_epole.model.InfoModel;

public interface ElectricPoleRegionsFragmentView extends CallbackView {

    void getRegionsSuccess(List<InfoModel> list);

    void getRegionsFailed(String message);

    void getBranchSuccess(List<InfoModel> list);

    void getBranchFailed(String message);
}
