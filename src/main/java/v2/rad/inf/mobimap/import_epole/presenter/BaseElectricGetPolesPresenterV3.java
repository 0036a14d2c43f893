/*
 * Fetches the region, branch, district and ward lists and the electric poles near a location
 * through one ElectricPoleRepositoryV3, and hands the results to listeners. Each list call is
 * keyed by the id of the level above it: regions take no id, branches take a region id, districts
 * take a branch id and wards take a district id. The four list methods take a one-shot callback
 * and pass it either the emitted list or the error turned into text by CoreUtilHelper. Pole
 * loading instead reports to a listener held in a field, set through
 * setOnLoadEPoleNearByLocationListener. Subclasses inherit these methods and read the protected
 * iStorageVersion.
 */
package v2.rad.inf.mobimap.import_epole.presenter;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;
import v2.rad.inf.mobimap.import_epole.model.LoadElectricPoleBodyRequestV3;
import v2.rad.inf.mobimap.import_epole.repository.ElectricPoleRepositoryV3;
import v2.rad.inf.mobimap.import_epole.view.callback.OnLoadEpolesNearByLocationListener;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListBrandListener;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListDistrictsListener;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListRegionsListener;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListWardsListener;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class BaseElectricGetPolesPresenterV3 {
    /**
     * Built once in the two-argument constructor and used by every request method; nothing in this
     * class replaces it afterwards.
     */
    private ElectricPoleRepositoryV3 electricPoleRepository;
    /**
     * Read when each result arrives, not when the request starts, so a listener set or cleared
     * mid-request is the one that is told; while it is null, results and errors are dropped.
     */
    private OnLoadEpolesNearByLocationListener onLoadEPoleListener;
    protected IStorageVersion iStorageVersion;

    /**
     * Chains to the two-argument constructor with a null preferences file, so the repository is
     * built with null for it.
     */
    public BaseElectricGetPolesPresenterV3(IStorageVersion iStorageVersion) {
        this(null, iStorageVersion);
        this.iStorageVersion = iStorageVersion;
    }

    public BaseElectricGetPolesPresenterV3(String preferencesFile, IStorageVersion iStorageVersion) {
        electricPoleRepository = new ElectricPoleRepositoryV3(preferencesFile, iStorageVersion);
        this.iStorageVersion = iStorageVersion;
    }

    public void getListRegionV3(final OnGetListRegionsListener callback) {
        // The repository's Observable is subscribed as it is, so the callback runs on whatever
        // thread that Observable emits on; each emitted list goes to the success method and any
        // error becomes a message string.
        electricPoleRepository.getRegionsV3().subscribe(callback::onGetListRegionsSuccess, throwable -> callback.onGetListRegionsError(CoreUtilHelper.getMessageException(throwable)));
    }

    public void getListBrandV3(String regionId, final OnGetListBrandListener callback) {
        electricPoleRepository.getBranchV3(regionId).subscribe(callback::onGetListBrandSuccess, throwable -> callback.onGetListBrandError(CoreUtilHelper.getMessageException(throwable)));
    }

    public void getListDistrictV3(String branchId, final OnGetListDistrictsListener callback) {
        electricPoleRepository.getDistrictsV3(branchId).subscribe(callback::onGetListDistrictsSuccess, throwable -> callback.onGetListDistrictsError(CoreUtilHelper.getMessageException(throwable)));
    }

    public void getListWardV3(String districtId, final OnGetListWardsListener callback) {
        electricPoleRepository.getWardsV3(districtId).subscribe(callback::onGetListWardsSuccess, throwable -> callback.onGetListWardsError(CoreUtilHelper.getMessageException(throwable)));
    }

    public void loadEpolesNearByLocationV3(LoadElectricPoleBodyRequestV3 request) {
        electricPoleRepository.getListElectricPoleByLocationV3(request).subscribe(new Observer<List<ElectricPoleV2Model>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ElectricPoleV2Model> object) {
                if (onLoadEPoleListener != null) {
                    // The listener receives a new ArrayList holding the same elements, not the
                    // emitted list itself.
                    ArrayList electricPoles = new ArrayList<>(object);
                    onLoadEPoleListener.onLoadEPolesSuccessful(electricPoles);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (onLoadEPoleListener != null) {
                    onLoadEPoleListener.onLoadEPolesFailed(UtilHelper.getMessageException(e));
                }
                // RxJava does not call onComplete after onError, so it is called here by hand and
                // hideLoading runs on failure as well as on success.
                onComplete();
            }

            @Override
            public void onComplete() {
                if (onLoadEPoleListener != null) {
                    onLoadEPoleListener.hideLoading();
                }
            }
        });
    }

    /**
     * May be called before or after loadEpolesNearByLocationV3; only the listener present when a
     * result or error arrives is notified.
     */
    public void setOnLoadEPoleNearByLocationListener(OnLoadEpolesNearByLocationListener onLoadEPoleListener) {
        this.onLoadEPoleListener = onLoadEPoleListener;
    }
}
