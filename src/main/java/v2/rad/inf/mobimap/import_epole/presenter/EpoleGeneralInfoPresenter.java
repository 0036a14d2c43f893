/*
 * Fetches eight option lists for a pole's general info (function, management unit, status,
 * voltage, type, material, shape and height) and passes each to the matching success or failure
 * method of a fragment view. Each getter subscribes on its own, with the repository work on the io
 * scheduler and callbacks on the Android main thread, so several can run at once and results
 * arrive in any order. Unlike the other presenters it does not extend
 * BaseElectricGetPolesPresenterV3 and never shows or hides loading. The view is set after
 * construction and checked for null at every callback.
 */
package v2.rad.inf.mobimap.import_epole.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import v2.rad.inf.mobimap.import_epole.model.InfoModel;
import v2.rad.inf.mobimap.import_epole.repository.ElectricPoleRepository;
import v2.rad.inf.mobimap.import_epole.view.callback.EpoleGeneralInfoFragmentView;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EpoleGeneralInfoPresenter {

    /**
     * Built from the preferences file and final, so every getter reads through the same repository
     * for the presenter's lifetime.
     */
    private final ElectricPoleRepository repository;
    /**
     * Null until setGetElectricPoleInfoView is called; a result that arrives while it is null is
     * dropped, not queued.
     */
    private EpoleGeneralInfoFragmentView mView;

    public EpoleGeneralInfoPresenter(String preferencesFile) {
        repository = new ElectricPoleRepository(preferencesFile);
    }

    public void setGetElectricPoleInfoView(EpoleGeneralInfoFragmentView view) {
        this.mView = view;
    }

    /**
     * Function list: on success the list is passed on unchanged, and on failure the error is
     * passed as text from UtilHelper.getMessageException.
     */
    public void getFunctionCol() {
        repository.getFunctionCol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    // The Disposable is ignored, so nothing here can stop the request once it has
                    // started.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> functionCol) {
                        if (mView != null) {
                            mView.getFunctionColSuccess(functionCol);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getFunctionColFailed(UtilHelper.getMessageException(e));
                        }
                        // onError calls onComplete itself because RxJava will not, but onComplete
                        // is empty, so after a failure only getFunctionColFailed is seen.
                        onComplete();
                    }

                    // Empty, so the view gets no separate signal that this list has finished; the
                    // success or failure call is the last it hears of this request.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Management unit list; same flow as getFunctionCol, reporting to getManagementUnitSuccess or
     * getManagementUnitFailed.
     */
    public void getManagementUnit() {
        repository.getManagementUnit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> managementUnit) {
                        if (mView != null) {
                            mView.getManagementUnitSuccess(managementUnit);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message comes from UtilHelper, the same helper the other presenters
                        // use, not from CoreUtilHelper as in the base class's list calls.
                        if (mView != null) {
                            mView.getManagementUnitFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Status list; a repeat call starts a second, independent request, and both results reach
     * getStatusColSuccess.
     */
    public void getStatusCol() {
        repository.getStatusCol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> statusCol) {
                        if (mView != null) {
                            mView.getStatusColSuccess(statusCol);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getStatusColFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Voltage list, reported to getVoltageSuccess or getVoltageFailed. The subscription is not
     * stored, so it runs to its end even after the view is cleared, and the null check absorbs the
     * result.
     */
    public void getVoltage() {
        repository.getVoltage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> voltage) {
                        if (mView != null) {
                            mView.getVoltageSuccess(voltage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getVoltageFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Type list, reported to getTypeColSuccess or getTypeColFailed.
     */
    public void getTypeCol() {
        repository.getTypeCol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> typeCol) {
                        if (mView != null) {
                            mView.getTypeColSuccess(typeCol);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getTypeColFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Material list, reported to getMaterialColSuccess or getMaterialColFailed.
     */
    public void getMaterialCol() {
        repository.getMaterialCol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> materialCol) {
                        if (mView != null) {
                            mView.getMaterialColSuccess(materialCol);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getMaterialColFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shape list, reported to getShapeColSuccess or getShapeColFailed.
     */
    public void getShapeCol() {
        repository.getShapeCol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> shapeCol) {
                        if (mView != null) {
                            mView.getShapeColSuccess(shapeCol);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getShapeColFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Height list, reported to getHeightColSuccess or getHeightColFailed; like the others it needs
     * no prior call and can run alongside them.
     */
    public void getHeightCol() {
        repository.getHeightCol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InfoModel> heightCol) {
                        if (mView != null) {
                            mView.getHeightColSuccess(heightCol);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getHeightColFailed(UtilHelper.getMessageException(e));
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
