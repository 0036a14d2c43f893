/*
 * Pole-lookup presenter that inherits the V3 list and nearby-pole requests, built with a
 * preferences file and a null IStorageVersion, and that also creates a separate
 * ElectricPoleRepository over the same file.
 */
package v2.rad.inf.mobimap.import_epole.presenter;

import v2.rad.inf.mobimap.import_epole.repository.ElectricPoleRepository;
import v2.rad.inf.mobimap.import_epole.view.callback.OnLoadEpolesNearByLocationListener;

public class ElectricGetPolesPresenter extends BaseElectricGetPolesPresenterV3 {
    private ElectricPoleRepository electricPoleRepository;
    private OnLoadEpolesNearByLocationListener view;

    public ElectricGetPolesPresenter(String preferencesFile) {
        super(preferencesFile, null);
        electricPoleRepository = new ElectricPoleRepository(preferencesFile);
    }
}
