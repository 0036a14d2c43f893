/*
 * Fetches checklist and check-in detail through the non-control endpoints of ApiInterface and
 * delivers it to a PeripheralDetailView. It also loads a default cable checklist and posts
 * check-in and checklist status updates. The two detail fetches convert the envelope inside a
 * switchMap, so every failure arrives as an error, and they report Start, then Successful or
 * Failed, then Completed. The default cable load skips that conversion: it inspects the envelope
 * in onNext, sends a lost session to the app-wide App.lostSessionListener and never calls Start.
 * Status updates only log their outcome and dispose their own subscription.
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

import v2.rad.inf.mobimap.App;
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
 * Implements all five PeripheralDetailPresenter methods with request bodies, unlike
 * PeripheralDetailControlPresenterImpl, which leaves getDefaultCableCheckList empty.
 */
public class PeripheralDetailPresenterImpl implements PeripheralDetailPresenter {

    /**
     * Set only in the constructor. onSubscribe and the onNext branches of getDefaultCableCheckList
     * check it for null, while the failure and completion callbacks call it directly.
     */
    PeripheralDetailView mView;

    public PeripheralDetailPresenterImpl(PeripheralDetailView mView) {
        this.mView = mView;
    }

    /**
     * Creates a fresh ApiInterface and requests detail for id in the given table_name. The result
     * reaches the view through loadDetailChecklistSuccessful on the Android main thread.
     */
    @Override
    public void getDetailCheckList(String id, String table_name) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The network call is moved to the io scheduler. switchMap turns the envelope into a
        // one-item stream or an error before observeOn hops to the main thread.
        apiInterface.getPeripheralDetail(id, table_name)
                .subscribeOn(Schedulers.io())
                .switchMap(new Function<ResponseResult<ResponseData<PeripheralDetailModelString>>, ObservableSource<? extends PeripheralDetailModel>>() {
                    @Override
                    public ObservableSource<? extends PeripheralDetailModel> apply(ResponseResult<ResponseData<PeripheralDetailModelString>> responseDataResponseResult) throws Exception {
                        // The envelope is tested in this order: null envelope, lost session, error
                        // flag, null result. Only when all four pass is the
                        // PeripheralDetailModelString wrapped into a PeripheralDetailModel.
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
                                // Passes the server's message through as the error text, so the
                                // view shows exactly what the server returned.
                                return Observable.error(new Throwable(responseDataResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PeripheralDetailModel>() {
                    // Called synchronously on the thread that calls subscribe, so
                    // loadDetailChecklistStart runs before the request has a result.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.loadDetailChecklistStart();
                        }
                    }

                    @Override
                    public void onNext(PeripheralDetailModel value) {
                        // Hands the converted model to the view. A null value is instead treated
                        // as a failure through onError.
                        if (value != null) {
                            mView.loadDetailChecklistSuccessful(value);
                        } else {
                            onError(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                        }
                    }

                    // onComplete is called here directly, because RxJava ends a stream with either
                    // onError or onComplete, never both. Without this call the view would get no
                    // completion callback after a failure.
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
     * Same flow as getDetailCheckList, but against the check-in detail endpoint. It uses the same
     * view callbacks, so a screen that shows both cannot tell the two loads apart by callback.
     */
    @Override
    public void getDetailCheckInList(String id, String table_name) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getPeripheralCheckInDetail(id, table_name)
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
     * Unlike the two detail loads, the response type already holds a PeripheralDetailModel, so no
     * switchMap conversion happens. Lost session, server error and success are all decided here in
     * onNext.
     */
    @Override
    public void getDefaultCableCheckList(String id) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Calls getPeripheralCheckInDetail with no arguments, which is a different overload from
        // the two-argument one used by getDetailCheckInList, so id does not reach this request.
        apiInterface.getPeripheralCheckInDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<PeripheralDetailModel>>>() {
                    // Left empty, so this load never triggers loadDetailChecklistStart.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<PeripheralDetailModel>> value) {
                        if (value != null) {
                            // A lost session goes to App.lostSessionListener instead of the view,
                            // and no failure message is shown for it.
                            if (value.getResponseData().isLostSession()) {
                                App.lostSessionListener.onLostSession();
                            } else {
                                // Results are passed as returned, including a null result when the
                                // error flag is clear. A null envelope is ignored without any view
                                // callback, so only completion follows.
                                if (!value.getResponseData().hasError()) {
                                    if (mView != null)
                                        mView.loadDetailChecklistSuccessful(value.getResponseData().getResult());
                                } else {
                                    // A server error becomes a failure callback carrying the
                                    // server's message. The stream still completes afterwards, so
                                    // loadDetailChecklistCompleted follows.
                                    if (mView != null)
                                        mView.loadDetailChecklistFailed(value.getResponseData().getMessage());
                                }
                            }
                        }
                    }

                    // A transport failure reports its message and then calls onComplete directly,
                    // matching the failure path of the two detail loads.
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
     * Sends a JSON body with checkInId and status 0 to the non-control check-in status endpoint.
     * For checkInId "12" the body holds checkInId "12" and status 0.
     */
    @Override
    public void updateCheckInListStatus(String checkInId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkInId", checkInId);
            jsonObject.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Constants.JSON supplies the media type for the request body. The CompositeDisposable is
        // local to this call and is disposed in both the success and the error handler, releasing
        // the subscription once the one response arrives.
        RequestBody body = RequestBody.create(Constants.JSON, jsonObject.toString());
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(ApiClient.getClient().create(ApiInterface.class).updatePeripheralStatusCheckInList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int code = response.getResponseData().getErrorCode();
                    String message = response.getResponseData().getMessage();
                    // Code 0 counts as success and 3 as a relogin case, and both are only logged.
                    // Any other code logs the server message as an error, and nothing reaches the
                    // view.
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
     * Like updateCheckInListStatus, but for a checklist id with status 1, sent to the non-control
     * checklist status endpoint. For checkListId "12" the body holds checkListId "12" and status
     * 1.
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
        disposable.add(ApiClient.getClient().create(ApiInterface.class).updatePeripheralStatusCheckList(body)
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
                    // Disposing here, after logging, ends this call's subscription. The error
                    // handler below does the same when the request fails.
                    disposable.dispose();
                }, throwable -> {
                    LogUtil.printError("updatePeripheralControlStatusCheckList error: " + throwable.getMessage());
                    disposable.dispose();
                }));
    }

}
