/*
 * Receives the list of poles loaded near a location, or a failure message, plus the shared loading
 * callbacks.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

import java.util.ArrayList;

import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;

public interface OnLoadEpolesNearByLocationListener extends CallbackView{
    void onLoadEPolesSuccessful(ArrayList<ElectricPoleV2Model> list);
    void onLoadEPolesFailed(String message);
}
