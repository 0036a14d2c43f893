/*
 * Loads one electric pole's detail by id and drives a view through loading, success or failure, on
 * top of the requests inherited from BaseElectricGetPolesPresenterV3. The request runs on the io
 * scheduler and its callbacks are delivered on the Android main thread. The view is set separately
 * and checked for null at each callback, so it may be absent or cleared without errors.
 */
package v2.rad.inf.mobimap.import_epole.presenter;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.repository.ElectricPoleHistoryRepositoryV3;
import v2.rad.inf.mobimap.import_epole.view.callback.ElectricPoleHistoryActivityView;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ElectricPoleHistoryPresenter extends BaseElectricGetPolesPresenterV3 {

    private ElectricPoleHistoryActivityView mView;
    /**
     * Created with the presenter and separate from the base class's pole repository; it serves
     * only the detail request.
     */
    private ElectricPoleHistoryRepositoryV3 mRepositoryV3 = new ElectricPoleHistoryRepositoryV3();

    public ElectricPoleHistoryPresenter(IStorageVersion iStorageVersion) {
        super(iStorageVersion);
    }

    public void setLoadDataCallbackView(ElectricPoleHistoryActivityView view) {
        this.mView = view;
    }

    /**
     * showLoading comes first, and hideLoading follows in onComplete on both the success path and
     * the error path, because onError calls onComplete by hand. A spinner shown here is therefore
     * hidden if the view is still set.
     */
    public void getDetailElectricPoleV3(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        mRepositoryV3.getDetailElectricPoleV3(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ElectricPoleDetailV3Model>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ElectricPoleDetailV3Model model) {
                        if (mView != null) {
                            mView.loadDetailElectricPoleSuccess(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.loadDetailElectricPoleFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }
}
