/*
 * Drives a fragment view through deleting, inserting and updating electric pole records: each
 * public method starts a repository Observable, subscribes with an inline Observer, and turns the
 * single server envelope into a success or failure callback on the view. Every flow shows loading
 * in onSubscribe and hides it in onComplete, and each onError handler calls onComplete itself so
 * the indicator is also hidden after a failure. The view field is shared by all three flows. Only
 * the delete flow picks its threads here; insert and update run on whatever schedulers the
 * repository Observable already carries.
 */
package v2.rad.inf.mobimap.import_epole.presenter;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.repository.ElectricPoleRepositoryV3;
import v2.rad.inf.mobimap.import_epole.view.callback.ImportEPoleMenuFragmentView;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ImportEPoleMenuPresenter {
    /**
     * Target of every loading, success, failure and lost-session callback; set once in the
     * constructor and shared by all three flows.
     */
    private ImportEPoleMenuFragmentView mView;
    /**
     * Built in the constructor from the token and version manager, so each presenter owns its own
     * repository instance.
     */
    private ElectricPoleRepositoryV3 mRepository;

    /**
     * The token and version manager are only handed on to the repository; the presenter keeps
     * neither itself.
     */
    public ImportEPoleMenuPresenter(ImportEPoleMenuFragmentView view, String istorateToken, IStorageVersion versionManager) {
        this.mView = view;
        this.mRepository = new ElectricPoleRepositoryV3(istorateToken, versionManager);
    }

    /**
     * Deletes one pole by object ID. The request runs on the io scheduler and callbacks come back
     * on the Android main thread, so the view methods run on the UI thread. The envelope is split
     * three ways: no error goes to deleteElectricPoleSuccess, an error flagged as lost session
     * goes to onLostSession, and any other error goes to deleteElectricPoleError with the server
     * message.
     */
    public void deleteElectricPole(String objectID) {
        mRepository.deleteElectricPole(objectID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseData pResponse) {
                        // A null envelope has no message of its own, so the generic system-error
                        // string resource is shown instead.
                        if (pResponse != null) {
                            if (!pResponse.hasError()) {
                                if (mView != null)
                                    mView.deleteElectricPoleSuccess(pResponse.getMessage());
                            } else {
                                // Lost session is tested only inside the error branch, so it takes
                                // priority over the ordinary delete error message.
                                if (pResponse.isLostSession()) {
                                    if (mView != null)
                                        mView.onLostSession(pResponse.getMessage());
                                } else {
                                    if (mView != null)
                                        mView.deleteElectricPoleError(pResponse.getMessage());
                                }
                            }
                        } else {
                            if (mView != null)
                                mView.deleteElectricPoleError(UtilHelper.getStringRes(R.string.msg_error_system));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // getMessageException turns the throwable into the text the view
                            // displays.
                            final String messageException = UtilHelper.getMessageException(e);
                            mView.deleteElectricPoleError(messageException);
                        }
                        // RxJava does not deliver onComplete after onError, so it is called here
                        // to hide the loading indicator that onSubscribe showed.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.hideLoading();
                    }
                });
    }

    /**
     * Sends a new pole with its images. Unlike delete, no subscribeOn or observeOn is applied
     * here. A response without error calls onInsertInfoSuccess; an error envelope calls
     * onInsertInfoFailed with the server message, and a null envelope calls it with the no-data
     * string.
     */
    public void insertElectricPoleInfoV3(ElectricPoleImportV3Model pElectricPoleModel, ArrayList<ImageBase> pListImage) {
        mRepository.insertElectricPoleInfoV3(pElectricPoleModel, pListImage)
                .subscribe(new Observer<ResponseData<ResponseDataNotResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseData<ResponseDataNotResult> pResponse) {
                        if (pResponse != null) {
                            if (!pResponse.hasError()) {
                                if (mView != null)
                                    mView.onInsertInfoSuccess(pResponse.getMessage());
                            } else {
                                mView.onInsertInfoFailed(pResponse.getMessage());
                            }
                        } else {
                            mView.onInsertInfoFailed(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            String messageException = UtilHelper.getMessageException(e);
                            mView.onInsertInfoFailed(messageException);

                        }
                        // Hides loading after a failure, since onComplete is not delivered once
                        // onError has run.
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

    /**
     * Updates an existing pole with its images; same shape as the insert flow but reports through
     * onUpdateInfoSuccess and onUpdateInfoFailed, passing the envelope message on as is. Lost
     * session is not singled out, so it arrives as an ordinary update failure.
     */
    public void updateElectricPoleInfoV3(ElectricPoleUpdateV3Model pElectricPoleModel, ArrayList<ImageBase> pListImage) {
        mRepository.updateElectricPoleInfoV3(pElectricPoleModel, pListImage)
                .subscribe(new Observer<ResponseData<ResponseDataNotResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseData<ResponseDataNotResult> pResponse) {
                        if (mView != null) {
                            if (!pResponse.hasError()) {
                                mView.onUpdateInfoSuccess(pResponse.getMessage());
                            } else {
                                mView.onUpdateInfoFailed(pResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            String messageException = UtilHelper.getMessageException(e);
                            mView.onUpdateInfoFailed(messageException);
                        }
                        // As in the other flows, this keeps the loading indicator from staying
                        // visible after an error.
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
