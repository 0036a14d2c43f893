/*
 * Loads the detail record behind a notification id from one of several endpoints and passes the
 * outcome to a NotificationRequestDataCallback, showing or hiding a shared progress dialog around
 * the request. Each request runs on the io scheduler, is observed on the Android main thread and
 * is added to the caller's CompositeDisposable, so the caller can cancel it. The first six methods
 * return typed models and choose a branch by error code. The later methods receive a raw
 * JsonElement and reduce it to one JSON string; four of them use newClient, which sends an
 * Authorization header built when this object is constructed. enableHandleLoading must run before
 * any request, because every onComplete and onError path calls showLoading.
 */
package v2.rad.inf.mobimap.import_notification.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import fpt.inf.rad.core.api.RestApiClient;
import fpt.inf.rad.core.dialog.ProgressDialog;
import fpt.inf.rad.core.util.Constants;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.ENV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_notification.view.NotificationRequestDataCallback;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class NotificationRequestDataImpl implements NotificationRequestData {


    /**
     * Receives every outcome on the main thread, because each subscription below applies
     * observeOn(AndroidSchedulers.mainThread()) before its callbacks run.
     */
    private NotificationRequestDataCallback dataCallback;
    /**
     * Service proxy created from ApiClient.getClient(); the six typed methods,
     * getDataNotificationStarPopV1 and getDataNotificationComponent use it, so none of these send
     * the per-instance header held by newClient.
     */
    private ApiInterface apiService;
    /**
     * Stays null until enableHandleLoading assigns it; showLoading dereferences it with no null
     * check.
     */
    private ProgressDialog progressDialog;
    /**
     * Service bound to the mobileMapBaseServiceV2 domain of the current ENV, carrying the
     * Authorization header; four methods use it: getDataNotificationPopStationMaintenance, the two
     * XLA methods and getNotiMaintenanceDeviceNoc.
     */
    private ApiInterface newClient;

    /**
     * Builds both services eagerly, so the environment and CoreUtilHelper.getUserInfo() must
     * already be usable when this object is created; getUserInfo() is dereferenced here with no
     * check.
     */
    public NotificationRequestDataImpl(NotificationRequestDataCallback dataCallback) {

        this.dataCallback = dataCallback;
        apiService = ApiClient.getClient().create(ApiInterface.class);
        ENV env = Constants.getEnv();

        Map<String, String> header = new HashMap<>();
        // The token is read once, at this point, and the map stores the resulting string, so a
        // token that changes after construction is not reflected in this instance's header.
        header.put("Authorization", CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo().TokenIQC));
        // The header map is passed in when the client is created; this class does not touch the
        // map again afterwards.
        newClient = RestApiClient.createClientByUrl(env.mobileMapBaseServiceV2.getDomain(), header).create(ApiInterface.class);
    }

    /**
     * The callbacks run in this order: onSubscribe shows the dialog on the calling thread while
     * subscribe() runs, the call then executes on io, and onNext and then onComplete or onError
     * arrive on main. The dialog stays up until onComplete or the throwable handler dismisses it.
     */
    @Override
    public void getDataNotificationPOP(CompositeDisposable compositeDisposable, String id) {

        // The subscription is added to the caller's composite, so disposing or clearing that
        // composite cancels the request and stops any further callbacks for it.
        compositeDisposable.add(apiService.getDataNotificationPOP(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                            // getResponseData() is used without a null check; if the lambda
                            // throws, RxJava's LambdaObserver routes the exception to the
                            // throwable handler below, which reports the fixed message.
                            int error = result.getResponseData().getErrorCode();
                            String errorm = result.getResponseData().getMessage();
                            // Branch example: errorCode 0 delivers the POPMaintainModel, errorCode
                            // 3 with message m calls getDataNotificationReLogin(m), and any other
                            // code, for example 5 with message m, calls
                            // getDataNotificationDetailError(m).
                            if (error == 0) {
                                POPMaintainModel POP = result.getResponseData().getResult();
                                dataCallback.getDataNotificationDetailPopSuccess(POP);
                            } else if (error == 3) {
                                dataCallback.getDataNotificationReLogin(errorm);
                            } else {
                                dataCallback.getDataNotificationDetailError(errorm);
                            }
                        },
                        throwable -> {
                            // Transport and parsing failures carry no server message, so a fixed
                            // text is shown; onComplete never follows onError, so the dialog is
                            // also dismissed here.
                            dataCallback.getDataNotificationDetailError("Lấy dữ liệu notification thất bại!!!");
                            showLoading(false);
                        },
                        () -> showLoading(false),
                        disposable -> showLoading(true)));

    }

    /**
     * Same flow as getDataNotificationPOP, but it delivers a ContainerMaintenanceModel and writes
     * each of the three branches to LogUtil.
     */
    @Override
    public void getDataNotificationCont(CompositeDisposable compositeDisposable, String id) {

        compositeDisposable.add(apiService.getDataNotificationCont(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                            // The codes mean the same here as in getDataNotificationPOP: 0 is
                            // success, 3 is re-login, and anything else is an error carrying the
                            // server message.
                            int error = result.getResponseData().getErrorCode();
                            String errorm = result.getResponseData().getMessage();
                            if (error == 0) {
                                LogUtil.printLog("getDataNotificationCont success!!!");
                                ContainerMaintenanceModel CONT = result.getResponseData().getResult();
                                dataCallback.getDataNotificationDetailContSuccess(CONT);
                            } else if (error == 3) {
                                LogUtil.printLog("getDataNotificationCont ReLogin!!!");
                                dataCallback.getDataNotificationReLogin(errorm);
                            } else {
                                LogUtil.printError("getDataNotificationCont error: " + errorm);
                                dataCallback.getDataNotificationDetailError(errorm);
                            }
                        },
                        throwable -> {
                            dataCallback.getDataNotificationDetailError("Lấy dữ liệu notification thất bại!!!");
                            showLoading(false);
                        },
                        () -> showLoading(false),
                        disposable -> showLoading(true)));
    }

    /**
     * Same flow as getDataNotificationPOP; here the typed result is a PeripheralMaintenanceModel
     * and it goes to getDataNotificationDetailPeripheralSuccess. No branch is logged.
     */
    @Override
    public void getDataNotificationPeripheral(CompositeDisposable compositeDisposable, String id) {

        compositeDisposable.add(apiService.getDataNotificationPeripheral(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                            int error = result.getResponseData().getErrorCode();
                            String errorm = result.getResponseData().getMessage();
                            if (error == 0) {
                                PeripheralMaintenanceModel POP = result.getResponseData().getResult();
                                dataCallback.getDataNotificationDetailPeripheralSuccess(POP);
                            } else if (error == 3) {
                                dataCallback.getDataNotificationReLogin(errorm);
                            } else {
                                dataCallback.getDataNotificationDetailError(errorm);
                            }
                        },
                        throwable -> {
                            dataCallback.getDataNotificationDetailError("Lấy dữ liệu notification thất bại!!!");
                            showLoading(false);
                        },
                        () -> showLoading(false),
                        disposable -> showLoading(true)));
    }


    /**
     * Same flow again, delivering a PeripheralControlModel; only the re-login and error branches
     * are logged, not the success branch.
     */
    @Override
    public void getDataNotificationPeripheralControl(CompositeDisposable compositeDisposable, String id) {
        compositeDisposable.add(apiService.getDataNotificationPeripheralControl(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                            int error = result.getResponseData().getErrorCode();
                            String errorm = result.getResponseData().getMessage();
                            if (error == 0) {
                                PeripheralControlModel POP = result.getResponseData().getResult();
                                dataCallback.getDataNotificationDetailPeripheralControlSuccess(POP);
                            } else if (error == 3) {
                                LogUtil.printLog("getDataNotificationPeripheralControl ReLogin!!!");

                                dataCallback.getDataNotificationReLogin(errorm);
                            } else {
                                LogUtil.printError("getDataNotificationPeripheralControl error: " + errorm);

                                dataCallback.getDataNotificationDetailError(errorm);
                            }
                        },
                        throwable -> {
                            dataCallback.getDataNotificationDetailError("Lấy dữ liệu notification thất bại!!!");
                            showLoading(false);
                        },
                        () -> showLoading(false),
                        disposable -> showLoading(true)));
    }


    /**
     * Same flow with a POPMaintainModel, sent to
     * getDataNotificationDetailPeripheralPOPStarSuccess; when tracing this request, note that its
     * log lines carry the getDataNotificationPeripheralControl label.
     */
    @Override
    public void getDataNotificationPOPStar(CompositeDisposable compositeDisposable, String id) {
        compositeDisposable.add(apiService.getDataNotificationPOPStar(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                            int error = result.getResponseData().getErrorCode();
                            String errorm = result.getResponseData().getMessage();
                            if (error == 0) {
                                POPMaintainModel POP = result.getResponseData().getResult();
                                dataCallback.getDataNotificationDetailPeripheralPOPStarSuccess(POP);
                            } else if (error == 3) {
                                // Log text names getDataNotificationPeripheralControl, so search
                                // for that label rather than this method's name.
                                LogUtil.printLog("getDataNotificationPeripheralControl ReLogin!!!");

                                dataCallback.getDataNotificationReLogin(errorm);
                            } else {
                                LogUtil.printError("getDataNotificationPeripheralControl error: " + errorm);

                                dataCallback.getDataNotificationDetailError(errorm);
                            }
                        },
                        throwable -> {
                            dataCallback.getDataNotificationDetailError("Lấy dữ liệu notification thất bại!!!");
                            showLoading(false);
                        },
                        () -> showLoading(false),
                        disposable -> showLoading(true)));
    }


    /**
     * Same flow as getDataNotificationPOPStar, calling getDataNotificationPOPStarQSV and passing
     * the model to getDataNotificationDetailPeripheralPOPStarQSVSuccess; its log lines also use
     * the getDataNotificationPeripheralControl label.
     */
    @Override
    public void getDataNotificationPOPStarQSV(CompositeDisposable compositeDisposable, String id) {
        compositeDisposable.add(apiService.getDataNotificationPOPStarQSV(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                            int error = result.getResponseData().getErrorCode();
                            String errorm = result.getResponseData().getMessage();
                            if (error == 0) {
                                POPMaintainModel POP = result.getResponseData().getResult();
                                dataCallback.getDataNotificationDetailPeripheralPOPStarQSVSuccess(POP);
                            } else if (error == 3) {
                                LogUtil.printLog("getDataNotificationPeripheralControl ReLogin!!!");

                                dataCallback.getDataNotificationReLogin(errorm);
                            } else {
                                LogUtil.printError("getDataNotificationPeripheralControl error: " + errorm);
                                dataCallback.getDataNotificationDetailError(errorm);
                            }
                        },
                        throwable -> {
                            dataCallback.getDataNotificationDetailError("Lấy dữ liệu notification thất bại!!!");
                            showLoading(false);
                        },
                        () -> showLoading(false),
                        disposable -> showLoading(true)));
    }

    /**
     * Uses an explicit Observer instead of lambdas and receives a raw JsonElement, which it
     * reduces to one JSON string; the second argument to the endpoint is always the literal "hcm".
     * Here the CompositeDisposable parameter is named disposable.
     */
    @Override
    public void getDataNotificationStarPopV1(CompositeDisposable disposable, String param) {
        apiService.getDetailStarPopV1Notification(param,"hcm")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseResult<ResponseData<JsonElement>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable before anything else lets the caller cancel
                        // the request; showing the dialog here happens on the calling thread,
                        // before the request starts on io.
                        disposable.add(d);
                        showLoading(true);
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<JsonElement>> response) {
                        // Error code 0 means success and 3 means re-login, matching the typed
                        // methods above.
                        int error = response.getResponseData().getErrorCode();
                        String errorm = response.getResponseData().getMessage();
                        if (error == 0) {
                            JsonElement result = response.getResponseData().getResult();
                            // A missing result, or one that is JSON null, counts as an error and
                            // uses the msg_data_not_availalibity string; the method returns before
                            // reaching the success callback.
                            if (result == null || result.isJsonNull()) {
                                dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                                return;
                            }
                            // Every branch below either assigns this variable or returns, so the
                            // empty initial value never reaches the callback.
                            String strData = "";
                            // An array keeps only its first element: [{"id":1},{"id":2}] yields
                            // the text {"id":1}, and an empty array [] is reported with the
                            // msg_no_data string.
                            if (result.isJsonArray()) {
                                JsonArray jsonArray = result.getAsJsonArray();
                                if (jsonArray.size() == 0) {
                                    dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_no_data));
                                    return;
                                } else {
                                    strData = jsonArray.get(0).toString();
                                }
                            } else {
                                // Objects and primitives are serialized whole by Gson's toString,
                                // so a string primitive keeps its quotes; abc arrives as "abc"
                                // with the quote marks included.
                                strData = result.toString();
                            }
                            dataCallback.getDataNotificationStarPopV1Success(strData);
                        } else if (error == 3) {
                            LogUtil.printLog("getDataNotificationStarPopV1 ReLogin!!!");
                            dataCallback.getDataNotificationReLogin(errorm);
                        } else {
                            LogUtil.printError("getDataNotificationStarPopV1 error: " + errorm);
                            dataCallback.getDataNotificationDetailError(errorm);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // UtilHelper.getMessageException builds the shown text from the exception
                        // itself, unlike the fixed message used by the lambda-based methods.
                        dataCallback.getDataNotificationDetailError(UtilHelper.getMessageException(e));
                        // RxJava never calls onComplete after onError, so it is called here by
                        // hand and the dialog is dismissed on the failure path too.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // For a normal response this runs after onNext, so the dialog closes
                        // whichever branch onNext took, including its early returns.
                        showLoading(false);
                    }
                });
    }


    @Override
    public void getDataNotificationComponent(CompositeDisposable disposable, String notiId) {
        // Same JSON handling as getDataNotificationStarPopV1. Because onSubscribe does not show
        // it, no dialog is shown for this request. onComplete still dismisses it, so
        // enableHandleLoading must have run.
        apiService.getDetailCompMaintenanceNotification(notiId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<JsonElement>>>() {
                    @Override
                    public void onSubscribe(Disposable stc) {
                        disposable.add(stc);
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<JsonElement>> response) {
                        int error = response.getResponseData().getErrorCode();
                        String errorm = response.getResponseData().getMessage();
                        if (error == 0) {
                            JsonElement result = response.getResponseData().getResult();
                            if (result == null || result.isJsonNull()) {
                                dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                                return;
                            }
                            String strData = "";
                            if (result.isJsonArray()) {
                                JsonArray jsonArray = result.getAsJsonArray();
                                if (jsonArray.size() == 0) {
                                    dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_no_data));
                                    return;
                                } else {
                                    strData = jsonArray.get(0).toString();
                                }
                            } else {
                                strData = result.toString();
                            }
                            dataCallback.getDataNotificationComponentMaintenanceSuccess(strData);
                        } else if (error == 3) {
                            // Log lines for this request carry the getDataNotificationStarPopV1
                            // label, so search for that name when tracing it.
                            LogUtil.printLog("getDataNotificationStarPopV1 ReLogin!!!");
                            dataCallback.getDataNotificationReLogin(errorm);
                        } else {
                            LogUtil.printError("getDataNotificationStarPopV1 error: " + errorm);
                            dataCallback.getDataNotificationDetailError(errorm);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallback.getDataNotificationDetailError(UtilHelper.getMessageException(e));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }
                });
    }

    /**
     * Goes through newClient, so the request carries the Authorization header set up at
     * construction and sends CoreUtilHelper.getUserName() along with the id. No dialog is shown on
     * subscribe, but onComplete and onError still dismiss through progressDialog, so
     * enableHandleLoading must already have run.
     */
    @Override
    public void getDataNotificationPopStationMaintenance(CompositeDisposable disposable, String notiIdParam) {
        newClient.getDetailStationPopMaintenanceNotification(notiIdParam, CoreUtilHelper.getUserName())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<JsonElement>>>() {
                    @Override
                    public void onSubscribe(Disposable stc) {
                        // Only registers the Disposable for cancellation; nothing is shown while
                        // this request is in flight.
                        disposable.add(stc);
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<JsonElement>> response) {
                        // Same handling as getDataNotificationStarPopV1: code 0 leads to the null,
                        // empty-array and first-element handling below, 3 calls for re-login, and
                        // any other code reports the server message.
                        int error = response.getResponseData().getErrorCode();
                        String errorm = response.getResponseData().getMessage();
                        if (error == 0) {
                            JsonElement result = response.getResponseData().getResult();
                            if (result == null || result.isJsonNull()) {
                                dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                                return;
                            }
                            String strData = "";
                            if (result.isJsonArray()) {
                                JsonArray jsonArray = result.getAsJsonArray();
                                if (jsonArray.size() == 0) {
                                    dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_no_data));
                                    return;
                                } else {
                                    strData = jsonArray.get(0).toString();
                                }
                            } else {
                                strData = result.toString();
                            }
                            // Only the target callback differs from the earlier JSON methods; it
                            // receives either the first array element or the whole serialized
                            // result.
                            dataCallback.getDataNotificationPopStationMaintenanceSuccess(strData);
                        } else if (error == 3) {
                            LogUtil.printLog("getDataNotificationPopStationMaintenance ReLogin!!!");
                            dataCallback.getDataNotificationReLogin(errorm);
                        } else {
                            LogUtil.printError("getDataNotificationPopStationMaintenance error: " + errorm);
                            dataCallback.getDataNotificationDetailError(errorm);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallback.getDataNotificationDetailError(UtilHelper.getMessageException(e));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }
                });
    }

    /**
     * Same JSON reduction as the other JSON methods, but it tests ResponseData.hasError() and
     * isLostSession() instead of comparing error codes. A response for which hasError() is true
     * and isLostSession() is false goes to the error callback with the server message. Like the
     * other newClient methods, it sends the user name and shows no dialog when subscribing.
     */
    @Override
    public void getNotiSurveyPeripheralXLA(CompositeDisposable disposable, String param) {
        newClient.getNotiSurveyPeripheral(param, CoreUtilHelper.getUserName())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<JsonElement>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<JsonElement>> response) {
                        // The ResponseData is fetched once and reused for the result and for every
                        // message below.
                        ResponseData<JsonElement> responseData = response.getResponseData();
                        if (!responseData.hasError()) {
                            JsonElement result = responseData.getResult();
                            if (result == null || result.isJsonNull()) {
                                dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                                return;
                            }
                            String strData = "";
                            if (result.isJsonArray()) {
                                JsonArray jsonArray = result.getAsJsonArray();
                                if (jsonArray.size() == 0) {
                                    dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_no_data));
                                    return;
                                } else {
                                    strData = jsonArray.get(0).toString();
                                }
                            } else {
                                strData = result.toString();
                            }
                            // Success delivers the reduced string, for example {"id":1} when the
                            // result is [{"id":1}], to getNotiSurveyPeripheralXLASuccess.
                            dataCallback.getNotiSurveyPeripheralXLASuccess(strData);
                        } else if (responseData.isLostSession()) {
                            LogUtil.printLog("getNotiSurveyPeripheralXLA ReLogin!!!");
                            dataCallback.getDataNotificationReLogin(responseData.getMessage());
                        } else {
                            LogUtil.printError("getNotiSurveyPeripheralXLA error: " + responseData.getMessage());
                            dataCallback.getDataNotificationDetailError(responseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallback.getDataNotificationDetailError(UtilHelper.getMessageException(e));
                        // Calls onComplete by hand because RxJava skips it after an error; this
                        // keeps the dialog-dismiss path the same for both endings.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }
                });
    }


    /**
     * Mirrors getNotiSurveyPeripheralXLA in full, but calls getNotiMaintenancePeripheral and
     * delivers the result to getNotiMaintenancePeripheralXLASuccess; the user name is again taken
     * from CoreUtilHelper.getUserName().
     */
    @Override
    public void getNotiMaintenancePeripheralXLA(CompositeDisposable disposable, String param) {
        newClient.getNotiMaintenancePeripheral(param, CoreUtilHelper.getUserName())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<JsonElement>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<JsonElement>> response) {
                        ResponseData<JsonElement> responseData = response.getResponseData();
                        if (!responseData.hasError()) {
                            JsonElement result = responseData.getResult();
                            if (result == null || result.isJsonNull()) {
                                dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                                return;
                            }
                            String strData = "";
                            if (result.isJsonArray()) {
                                JsonArray jsonArray = result.getAsJsonArray();
                                if (jsonArray.size() == 0) {
                                    dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_no_data));
                                    return;
                                } else {
                                    strData = jsonArray.get(0).toString();
                                }
                            } else {
                                strData = result.toString();
                            }
                            dataCallback.getNotiMaintenancePeripheralXLASuccess(strData);
                        } else if (responseData.isLostSession()) {
                            // These log lines carry the getNotiSurveyPeripheralXLA label, so
                            // search for that name when tracing this request.
                            LogUtil.printLog("getNotiSurveyPeripheralXLA ReLogin!!!");
                            dataCallback.getDataNotificationReLogin(responseData.getMessage());
                        } else {
                            LogUtil.printError("getNotiSurveyPeripheralXLA error: " + responseData.getMessage());
                            dataCallback.getDataNotificationDetailError(responseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallback.getDataNotificationDetailError(UtilHelper.getMessageException(e));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }
                });
    }

    /**
     * Calls newClient with only the notification id, without the user name, and otherwise matches
     * getNotiSurveyPeripheralXLA: hasError and isLostSession branching, first-element reduction,
     * and no dialog shown on subscribe. Here the composite parameter is named disposables.
     */
    @Override
    public void getNotiMaintenanceDeviceNoc(CompositeDisposable disposables, String notiId) {
        newClient.getNotiMaintenanceDeviceNoc(notiId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<JsonElement>>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Adds the per-request Disposable to the caller's composite, so clearing
                        // that composite cancels this call too.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<JsonElement>> response) {
                        ResponseData<JsonElement> responseData = response.getResponseData();
                        if (!responseData.hasError()) {
                            JsonElement result = responseData.getResult();
                            if (result == null || result.isJsonNull()) {
                                dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                                return;
                            }
                            String strData = "";
                            if (result.isJsonArray()) {
                                JsonArray jsonArray = result.getAsJsonArray();
                                if (jsonArray.size() == 0) {
                                    dataCallback.getDataNotificationDetailError(CoreUtilHelper.getStringRes(R.string.msg_no_data));
                                    return;
                                } else {
                                    strData = jsonArray.get(0).toString();
                                }
                            } else {
                                strData = result.toString();
                            }
                            // Receives the first element of an array result, or the whole
                            // serialized object or primitive.
                            dataCallback.getNotiMaintenanceDeviceNocSuccess(strData);
                        } else if (responseData.isLostSession()) {
                            LogUtil.printLog("getNotiMaintenanceDeviceNoc ReLogin!!!");
                            dataCallback.getDataNotificationReLogin(responseData.getMessage());
                        } else {
                            LogUtil.printError("getNotiMaintenanceDeviceNoc error: " + responseData.getMessage());
                            dataCallback.getDataNotificationDetailError(responseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallback.getDataNotificationDetailError(UtilHelper.getMessageException(e));
                        // The dismiss goes through progressDialog as in every other request, so
                        // this path also needs enableHandleLoading to have been called.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }
                });
    }

    /**
     * Must be called with a Context that can host a dialog before any request, since every
     * onComplete and onError path reaches showLoading. Each call builds a new dialog and replaces
     * the reference, so later show and dismiss calls act only on the newest one.
     */
    @Override
    public void enableHandleLoading(Context context) {

        // The title and message are resolved through CoreUtilHelper.getStringRes from the
        // lbl_notice and msg_waiting_get_data_notification resources.
        progressDialog = new ProgressDialog(context).setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setMsg(CoreUtilHelper.getStringRes(R.string.msg_waiting_get_data_notification));
    }

    /**
     * The single place that touches the dialog: true comes from onSubscribe in the six
     * lambda-based methods and in getDataNotificationStarPopV1, and false from every onComplete
     * and onError path.
     */
    private void showLoading(boolean isShow) {

        // progressDialog is used with no null check, so enableHandleLoading is a precondition for
        // both branches.
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

    }

}
