/*
 * Delivers a loaded list of ward options, or an error message when loading fails.
 */
package v2.rad.inf.mobimap.import_epole.view.callback.v3;

import java.util.List;

import v2.rad.inf.mobimap.import_epole.model.GeneralOptionModelV3;

public interface OnGetListWardsListener {
    void onGetListWardsSuccess(List<GeneralOptionModelV3> list);

    void onGetListWardsError(String message);
}
