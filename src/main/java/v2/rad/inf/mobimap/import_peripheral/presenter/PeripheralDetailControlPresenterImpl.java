/*
 * Fetches checklist and check-in detail through the control endpoints of ApiInterface and hands
 * the result to a PeripheralDetailView; it also posts status updates for a check-in or a
 * checklist. Each fetch runs its request on the io scheduler, and a switchMap turns the response
 * envelope into either one PeripheralDetailModel or an error. The view then gets Successful or
 * Failed, followed by Completed, on the Android main thread. The two status updates build a small
 * JSON body, send it, log the outcome and dispose their own subscription, and the view never hears
 * their result. The only state is the view passed to the constructor.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModelString;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralDetailView;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

/**
 * Implements the same PeripheralDetailPresenter contract as PeripheralDetailPresenterImpl, but
 * calls the control variants of the detail and status endpoints and leaves
 * getDefaultCableCheckList empty.
 */
public class PeripheralDetailControlPresenterImpl implements PeripheralDetailPresenter {

    /**
     * Receives every callback and is set once in the constructor. Only onSubscribe checks it for
     * null; the other callbacks call it without a check.
     */
    PeripheralDetailView mView;

    public PeripheralDetailControlPresenterImpl(PeripheralDetailView mView) {
        this.mView = mView;
    }

    /**
     * The body is empty here, so no request is made and the view receives no callbacks from this
     * method.
     */
    @Override
    public void getDefaultCableCheckList(String id) {

    }

    @Override
    public void getDetailCheckList(String id, String table_name) {
        // A new ApiInterface is created from ApiClient.getClient() on each call, and nothing about
        // the request is kept on the presenter.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Subscribes on the io scheduler. switchMap maps the single envelope to a one-item stream
        // or to an error, so every failure reaches onError as a Throwable whose message the view
        // can display.
        apiInterface.getPeripheralControlDetail(id, table_name)
                .subscribeOn(Schedulers.io())
                .switchMap(new Function<ResponseResult<ResponseData<PeripheralDetailModelString>>, ObservableSource<? extends PeripheralDetailModel>>() {
                    @Override
                    public ObservableSource<? extends PeripheralDetailModel> apply(ResponseResult<ResponseData<PeripheralDetailModelString>> responseDataResponseResult) throws Exception {
                        // The checks run in this order: null envelope, lost session, server error
                        // flag, then null result. For example, an envelope flagged as both
                        // lost-session and error yields the fixed session message, not the
                        // server's message.
                        if (responseDataResponseResult != null) {
                            if (responseDataResponseResult.getResponseData().isLostSession()) {
                                return Observable.error(new Throwable("Mất session"));
                            }
                            if (!responseDataResponseResult.getResponseData().hasError()) {
                                if (responseDataResponseResult.getResponseData().getResult() != null) {
                                    return Observable.just(new PeripheralDetailModel(responseDataResponseResult.getResponseData().getResult()));
                                } else {
                                    return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                                }
                            } else {
                                // The server's own message becomes the Throwable message, and
                                // onError forwards it unchanged to loadDetailChecklistFailed.
                                return Observable.error(new Throwable(responseDataResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PeripheralDetailModel>() {
                    // Runs when subscribe is called, on the calling thread and before the request
                    // finishes, so loadDetailChecklistStart reaches the view ahead of any result.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.loadDetailChecklistStart();
                        }
                    }

                    @Override
                    public void onNext(PeripheralDetailModel value) {
                        // A null value is routed through onError, so the view gets the same
                        // failure-then-completion sequence it gets for a server error.
                        if (value != null) {
                            mView.loadDetailChecklistSuccessful(value);
                        } else {
                            onError(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                        }
                    }

                    // Reports the failure, then calls onComplete directly. RxJava does not call
                    // onComplete after onError, so this call is what makes
                    // loadDetailChecklistCompleted follow failures as well as successes.
                    @Override
                    public void onError(Throwable e) {
                        mView.loadDetailChecklistFailed(e.getMessage());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mView.loadDetailChecklistCompleted();
                    }
                });
    }

    /**
     * Uses the same pipeline and view callbacks as getDetailCheckList but calls the control
     * check-in detail endpoint. The two results arrive through the same loadDetailChecklist
     * callbacks, so the view cannot tell them apart by callback.
     */
    @Override
    public void getDetailCheckInList(String id, String table_name) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getPeripheralControlCheckInDetail(id, table_name)
                .subscribeOn(Schedulers.io())
                .switchMap(new Function<ResponseResult<ResponseData<PeripheralDetailModelString>>, ObservableSource<? extends PeripheralDetailModel>>() {
                    @Override
                    public ObservableSource<? extends PeripheralDetailModel> apply(ResponseResult<ResponseData<PeripheralDetailModelString>> responseDataResponseResult) throws Exception {
                        if (responseDataResponseResult != null) {
                            if (responseDataResponseResult.getResponseData().isLostSession()) {
                                return Observable.error(new Throwable("Mất session"));
                            }
                            if (!responseDataResponseResult.getResponseData().hasError()) {
                                if (responseDataResponseResult.getResponseData().getResult() != null) {
                                    return Observable.just(new PeripheralDetailModel(responseDataResponseResult.getResponseData().getResult()));
                                } else {
                                    return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                                }
                            } else {
                                return Observable.error(new Throwable(responseDataResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PeripheralDetailModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.loadDetailChecklistStart();
                        }
                    }

                    @Override
                    public void onNext(PeripheralDetailModel value) {
                        if (value != null) {
                            mView.loadDetailChecklistSuccessful(value);
                        } else {
                            onError(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loadDetailChecklistFailed(e.getMessage());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mView.loadDetailChecklistCompleted();
                    }
                });
    }

    /**
     * Posts a check-in status change and only logs the outcome. For example, checkInId "7" sends a
     * JSON body with checkInId "7" and status 0.
     */
    @Override
    public void updateCheckInListStatus(String checkInId) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the body is still sent with whatever fields were
        // put before it.
        try {
            jsonObject.put("checkInId", checkInId);
            jsonObject.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jsonObject.toString());
        // A fresh CompositeDisposable per call holds this one subscription. Both the success
        // handler and the error handler dispose it once the single response or failure has
        // arrived.
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(ApiClient.getClient().create(ApiInterface.class).updatePeripheralControlStatusCheckInList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int code = response.getResponseData().getErrorCode();
                    String message = response.getResponseData().getMessage();
                    // Error code 0 is logged as success and code 3 as a relogin case, with no
                    // session callback fired. Any other code logs the server message as an error.
                    if (code == 0) {
                        LogUtil.printLog("updatePeripheralControlStatusCheckList success!!!");
                    } else if (code == 3) {
                        LogUtil.printLog("updatePeripheralControlStatusCheckList ReLogin!!!");
                    } else {
                        LogUtil.printError("updatePeripheralControlStatusCheckList error: " + message);
                    }
                    disposable.dispose();
                }, throwable -> {
                    LogUtil.printError("updatePeripheralControlStatusCheckList error: " + throwable.getMessage());
                    disposable.dispose();
                }));
    }

    /**
     * Mirrors updateCheckInListStatus for a checklist id. It sends status 1 instead of 0 to the
     * control checklist status endpoint, and the response codes are handled the same way.
     */
    @Override
    public void updateCheckListStatus(String checkListId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkListId", checkListId);
            jsonObject.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jsonObject.toString());
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(ApiClient.getClient().create(ApiInterface.class).updatePeripheralControlStatusCheckList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int code = response.getResponseData().getErrorCode();
                    String message = response.getResponseData().getMessage();
                    if (code == 0) {
                        LogUtil.printLog("updatePeripheralControlStatusCheckList success!!!");
                    } else if (code == 3) {
                        LogUtil.printLog("updatePeripheralControlStatusCheckList ReLogin!!!");
                    } else {
                        LogUtil.printError("updatePeripheralControlStatusCheckList error: " + message);
                    }
                    disposable.dispose();
                }, throwable -> {
                    LogUtil.printError("updatePeripheralControlStatusCheckList error: " + throwable.getMessage());
                    disposable.dispose();
                }));
    }
}
