/*
 * Fetches peripheral detail for a user and peripheral type and reports a check-list status,
 * passing the outcomes to a PeripheralHandleMapView. The network calls subscribe on the io
 * scheduler and deliver on the main thread. Every subscription goes into the caller's
 * CompositeDisposable, which this class never disposes. The flow matches
 * PeripheralControlHandelMapPresenterImpl except for the endpoints, getPeripheralDetail and
 * updatePeripheralStatus.
 */
package v2.rad.inf.mobimap.import_peripheral.map.presenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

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

public class PeripheralHandelMapPresenterImpl implements PeripheralHandelMapPresenter {

    private PeripheralHandleMapView mView;
    CompositeDisposable disposable;

    public PeripheralHandelMapPresenterImpl(CompositeDisposable mDisposable, PeripheralHandleMapView mView) {
        this.mView = mView;
        this.disposable = mDisposable;
    }


    @Override
    public void getCables(String userName, String typePeripheral) {

        Observable<PeripheralGroupModel> itemObservable = ApiClient.getClient().create(ApiInterface.class)
                .getPeripheralDetail(userName, typePeripheral)
                .subscribeOn(Schedulers.io())
                .switchMap(response -> {

                    if (response != null) {

                        // Checked first: a lost session gives this fixed message even when
                        // hasError would also be true.
                        if (response.getResponseData().isLostSession())
                            return Observable.error(new Throwable("Mất session"));

                        if (!response.getResponseData().hasError()) {
                            // A response without an error but also without a result is still
                            // treated as a failure.
                            if (response.getResponseData().getResult() != null) {
                                return Observable.just(new PeripheralGroupModel(response.getResponseData().getResult()));
                            } else {
                                return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                            }
                        } else {
                            // Server errors pass the server's message through.
                            return Observable.error(new Throwable(response.getResponseData().getMessage()));
                        }
                    } else {
                        // A null response shares the fixed failure message used for a missing
                        // result.
                        return Observable.error(new Throwable("Lấy chi tiết thất bại. Vui lòng kiểm tra lại"));
                    }
                });


        itemObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PeripheralGroupModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here makes the request cancellable through the shared
                        // container.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(PeripheralGroupModel cablesDetailModel) {
                        mView.onGetCablesSuccessful(cablesDetailModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onGetCableOnComplete is not called, so on that path the
                        // failure callback is the view's only signal.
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
        // Sends {"checkListId": checkInKey, "status": orgId}; orgId fills the status field.
        JSONObject jroot = new JSONObject();
        try {
            jroot.put("checkListId", checkInKey);
            jroot.put("status", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jroot.toString());

        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        disposable.add(mApiInterface.updatePeripheralStatus(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                               @Override
                               public void accept(ResponseResult<ResponseData<ResponseDataNotResult>> resultResponse) throws Exception {
                                   // There are three outcomes, and each calls
                                   // onFinishedPeripheralComplete first: code 0 reports success
                                   // with the server message, while a lost session or any other
                                   // code reports failure.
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
                                       // The fallback message applies only when the server message
                                       // is null.
                                       msg = msg == null ? "Hoàn tất bảo trì thất bại." : msg;
                                       mView.onFinishedPeripheralComplete();
                                       mView.onFinishedPeripheralFailure(msg);
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any stream error, including one thrown inside the consumer
                                // above, completes the view's request and then fails it with the
                                // throwable's message.
                                mView.onFinishedPeripheralComplete();
                                mView.onFinishedPeripheralFailure(throwable.getMessage());
                            }
                        }));
    }
}
