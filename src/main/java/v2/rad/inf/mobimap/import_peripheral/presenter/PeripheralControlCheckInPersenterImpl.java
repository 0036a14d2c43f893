/*
 * Sends control check-in requests with the device's latitude and longitude to the REST API and
 * passes each outcome to a PeripheralCheckInView. Both request methods follow the same steps. They
 * signal start to the view, create an ApiInterface from ApiClient, run the call on the io
 * scheduler and handle the reply on the Android main thread. Each subscription is added to the
 * caller-supplied CompositeDisposable so the owner can cancel it. Every reply or failure path ends
 * with getPeripheralCheckInComplete, after a success or error call where one applies.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckInView;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;

public class PeripheralControlCheckInPersenterImpl implements PeripheralCheckInPresenter {
    /**
     * Target of all outcome callbacks. It must be non-null when a reply or failure arrives, since
     * the handlers call it without a check.
     */
    PeripheralCheckInView checkInView;
    /**
     * Owned by the caller. Subscriptions added here are cancelled when it is cleared or disposed,
     * and their callbacks then never fire.
     */
    CompositeDisposable compositeDisposable;

    public PeripheralControlCheckInPersenterImpl(CompositeDisposable compositeDisposable, PeripheralCheckInView checkInView) {
        this.checkInView = checkInView;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Checks in at one object identified by nobi using requestPeripheralControlCheckInPoint.
     * Coordinates are sent as String.valueOf text, so a longitude of 106.7 is sent as "106.7".
     * coords must be non-null.
     */
    @Override
    public void requestObjectCheckIn(String nobi,LatLng coords){
        if(checkInView!=null)
            checkInView.getPeripheralCheckInStart();
        // Creates a new ApiInterface on each call from the client that ApiClient.getClient()
        // returns.
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        compositeDisposable.add(mApiInterface
                .requestPeripheralControlCheckInPoint(String.valueOf(coords.latitude), String.valueOf(coords.longitude),nobi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                    @Override
                    public void accept(ResponseResult<ResponseData<ResponseDataNotResult>> response) throws Exception {
                        // If reading the response data throws, for example on null response data,
                        // RxJava sends the exception to the Throwable consumer below.
                        int errorCode = response.getResponseData().getErrorCode();
                        String errorMessage = response.getResponseData().getMessage();
                        // Code 0 means success. The view gets success before complete, so complete
                        // is always the last callback.
                        if (errorCode == 0) {
                            checkInView.getPeripheralCheckInSuccess();
                            checkInView.getPeripheralCheckInComplete();
                            LogUtil.printLog("checkIn success!!!");
                        } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                            // Error code 3 is logged and the view gets a completion call without
                            // an error call.
                            LogUtil.printLog("fetchPeripheralMaintenance ReLogin!!!");
                            checkInView.getPeripheralCheckInComplete();
                        } else {
                            // The fixed failure text replaces a missing server message, so the
                            // view never gets a null message from this branch.
                            String errorLocation = (errorMessage != null) ? errorMessage : "Lấy danh sách bảo trì ngoại vi thất bại!!!";
                            LogUtil.printError("fetchPeripheralMaintenance error: " + errorLocation);
                            checkInView.getPeripheralCheckInError(errorLocation);

                            checkInView.getPeripheralCheckInComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing failures pass the throwable's message, which may be
                        // null, followed by completion.
                        checkInView.getPeripheralCheckInError(throwable.getMessage());
                        checkInView.getPeripheralCheckInComplete();
                    }
                }));
    }

    /**
     * Checks in against a maintenance item using requestPeripheralControlCheckIn. The TDName has
     * each '/' turned into '@' ("X/Y/Z" becomes "X@Y@Z") and is sent with the cab type, the
     * coordinates as strings and the checklist ID.
     */
    @Override
    public void requestCheckIn(PeripheralMaintenanceModel model,LatLng coords) {
        if (checkInView != null)
            checkInView.getPeripheralCheckInStart();
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        // model and coords are read before any request is made, so both must be non-null.
        compositeDisposable.add(mApiInterface
                .requestPeripheralControlCheckIn(model.getTDName().replace('/','@'),model.getCabType(),String.valueOf(coords.latitude), String.valueOf(coords.longitude),model.getCheckListID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(new Consumer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                    @Override
                    public void accept(ResponseResult<ResponseData<ResponseDataNotResult>> response) throws Exception {
                        int errorCode = response.getResponseData().getErrorCode();
                        String errorMessage = response.getResponseData().getMessage();
                        // The outcome rules match requestObjectCheckIn: success then complete,
                        // code 3 log then complete, otherwise error then complete.
                        if (errorCode == 0) {
                            checkInView.getPeripheralCheckInSuccess();
                            checkInView.getPeripheralCheckInComplete();
                            LogUtil.printLog("checkIn success!!!");
                        } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                            LogUtil.printLog("fetchPeripheralMaintenance ReLogin!!!");
                            checkInView.getPeripheralCheckInComplete();
                        } else {
                            String errorLocation = (errorMessage != null) ? errorMessage : "Lấy danh sách bảo trì ngoại vi thất bại!!!";
                            LogUtil.printError("fetchPeripheralMaintenance error: " + errorLocation);
                            checkInView.getPeripheralCheckInError(errorLocation);
                            checkInView.getPeripheralCheckInComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same failure handling as requestObjectCheckIn: the raw throwable
                        // message, then completion.
                        checkInView.getPeripheralCheckInError(throwable.getMessage());
                        checkInView.getPeripheralCheckInComplete();
                    }
                }));
    }
}
