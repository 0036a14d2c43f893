/*
 * Resolves a map coordinate to an address and forwards each stage to the fragment view, while
 * inheriting the list and pole requests of BaseElectricGetPolesPresenterV3. The view is fixed in
 * the constructor and called without null checks, so it must be non-null.
 */
package v2.rad.inf.mobimap.import_epole.presenter;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;

import v2.rad.inf.mobimap.action.GetMapAddress;
import v2.rad.inf.mobimap.import_epole.repository.ElectricPoleRepository;
import v2.rad.inf.mobimap.import_epole.view.callback.EpoleAdvancedInfoFragmentView;

public class EpoleAdvancedInfoPresenter extends BaseElectricGetPolesPresenterV3 {

    private ElectricPoleRepository repository;
    private EpoleAdvancedInfoFragmentView mView;

    public EpoleAdvancedInfoPresenter(EpoleAdvancedInfoFragmentView view, String preferencesFile, IStorageVersion iStorageVersion) {
        super(preferencesFile, iStorageVersion);
        repository = new ElectricPoleRepository(preferencesFile);
        mView = view;
    }

    /**
     * The failed and success branches both end with getAddressComplete, so the view can close
     * whatever getAddressStart opened; any other status value is ignored.
     */
    public void getAddress(LatLng latLng) {
        GetMapAddress.getAddressByLatlng(latLng, ((addressInfo, status, ex) -> {
            // status: 1 = started, 2 = failed, 3 = success
            switch (status) {
                case GetMapAddress.STATUS_START:
                    mView.getAddressStart();
                    break;
                case GetMapAddress.STATUS_FAILED:
                    mView.getAddressFailed();
                    mView.getAddressComplete();
                    break;
                case GetMapAddress.STATUS_SUCCESS:
                    mView.getAddressSuccess(addressInfo);
                    mView.getAddressComplete();
                    break;
                default:
                    break;
            }
        }));
    }
}
