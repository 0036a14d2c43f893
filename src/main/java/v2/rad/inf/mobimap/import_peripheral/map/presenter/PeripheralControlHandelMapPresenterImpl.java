/*
 * Loads a peripheral control's detail from the REST API and reports a check-list status back to
 * it, passing every result to a PeripheralHandleMapView. Both requests subscribe on the io
 * scheduler and deliver on the Android main thread. Each subscription is added to the
 * CompositeDisposable passed in by the caller, so disposing that container cancels work still in
 * flight. getCables turns the response wrapper into a PeripheralGroupModel or an error;
 * requestFinished posts a JSON body and, in each outcome, calls onFinishedPeripheralComplete
 * before the success or failure callback.
 */
package v2.rad.inf.mobimap.import_peripheral.map.presenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModelString;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralGroupModel;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.view.PeripheralHandleMapView;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

public class PeripheralControlHandelMapPresenterImpl implements PeripheralHandelMapPresenter {

    PeripheralHandleMapView mView;
    /**
     * Owned by the caller: this class only adds subscriptions to it and never clears or disposes
     * it.
     */
    CompositeDisposable disposable;

    public PeripheralControlHandelMapPresenterImpl(CompositeDisposable mDisposable, PeripheralHandleMapView mView) {
        this.mView = mView;
        this.disposable = mDisposable;
    }

    @Override
    public void getCables(String userName, String peripheralCode) {

        // switchMap replaces the response wrapper with either a single PeripheralGroupModel or an
        // error, so the view gets at most one onGetCablesSuccessful for each wrapper.
        Observable<PeripheralGroupModel> itemObservable = ApiClient.getClient().create(ApiInterface.class)
                .getPeripheralControlDetail(userName, peripheralCode)
                .subscribeOn(Schedulers.io())
                .switchMap(new Function<ResponseResult<ResponseData<PeripheralDetailModelString>>, Observable<PeripheralGroupModel>>() {
                    @Override
                    public Observable<PeripheralGroupModel> apply(ResponseResult<ResponseData<PeripheralDetailModelString>> response) throws Exception {

                        if (response != null) {

                            // Session loss is tested before hasError, so a lost-session response
                            // ends with this fixed message and not the server's own text.
                            if (response.getResponseData().isLostSession())
                                return Observable.error(new Throwable("Mất session"));

                            if (!response.getResponseData().hasError()) {
                                // No error but no result still counts as a failure; the
                                // null-response branch below reuses the same fixed message.
                                if (response.getResponseData().getResult() != null) {
                                    return Observable.just(new PeripheralGroupModel(response.getResponseData().getResult()));
                                } else {
                                    return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                                }
                            } else {
                                // The server's own message is passed on to the view.
                                return Observable.error(new Throwable(response.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                        }
                    }
                });


        itemObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PeripheralGroupModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable here lets the caller's container cancel this
                        // request.
                        disposable.add(d);

                    }

                    @Override
                    public void onNext(PeripheralGroupModel cablesDetailModel) {
                        mView.onGetCablesSuccessful(cablesDetailModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so onGetCableOnComplete runs only after a
                        // successful onNext, and cleanup needed on failure must also happen in
                        // onGetCablesOnFailed.
                        mView.onGetCablesOnFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.onGetCableOnComplete();
                    }
                });
    }


    @Override
    public void requestFinished(String checkInKey, String orgId) {
        // Body shape: {"checkListId": checkInKey, "status": orgId}; the second parameter is sent
        // as the status value.
        JSONObject jroot = new JSONObject();
        try {
            jroot.put("checkListId", checkInKey);
            jroot.put("status", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jroot.toString());

        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        disposable.add(mApiInterface.updatePeripheralControlStatus(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                               @Override
                               public void accept(ResponseResult<ResponseData<ResponseDataNotResult>> resultResponse) throws Exception {
                                   // Only errorCode 0 counts as success;
                                   // Response.ERROR_CODE_LOST_SESSION and every other code lead to
                                   // onFinishedPeripheralFailure.
                                   int errorCode = resultResponse.getResponseData().getErrorCode();
                                   String msg = resultResponse.getResponseData().getMessage();
                                   if (errorCode == 0) {
                                       mView.onFinishedPeripheralComplete();
                                       mView.onFinishedPeripheralSuccessful(msg);
                                       LogUtil.printLog("checkIn success!!!");
                                   } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                                       mView.onFinishedPeripheralComplete();
                                       mView.onFinishedPeripheralFailure(msg);
                                   } else {
                                       // The fixed fallback replaces only a null message, not an
                                       // empty one.
                                       msg = msg == null ? "Hoàn tất bảo trì thất bại." : msg;
                                       mView.onFinishedPeripheralComplete();
                                       mView.onFinishedPeripheralFailure(msg);
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Stream errors land here, including exceptions thrown by the
                                // success consumer; the throwable's message, which may be null, is
                                // passed on.
                                mView.onFinishedPeripheralComplete();
                                mView.onFinishedPeripheralFailure(throwable.getMessage());
                            }
                        }));
    }
}
