/*
 * Sends notification and push-token requests to two REST backends with RxJava and reports the
 * results through listener interfaces that the caller installs with the setters. Calls to the
 * tracking client post a JSON body built from the arguments, while the data-notification calls to
 * the main API pass only the username. Every request runs on the io scheduler, delivers on the
 * Android main thread and is added to the caller's CompositeDisposable, so disposing that
 * container drops pending results. Each method reads its own listener field, and the status-update
 * and token-update calls report to none of them, only logging.
 */
package v2.rad.inf.mobimap.model.helper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.Notification;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.TrackingDocs;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.rest.ApiTrackingClient;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

public class NotificationModelHelper {

    /**
     * Receives notification list pages and errors; only loadNotification uses it, and it calls the
     * listener without a null check, so set it before calling.
     */
    private INotificationModelListener mModelListener;

    /**
     * Receives the badge count; only getBadgeNotification uses it, and only when the code is "0".
     */
    private IGetBadgeModel mBadgeListener;

    /**
     * Told the outcome of removeToken: success on code "0", error on any other code or on a failed
     * request.
     */
    private IRemoveTokenModel mRemoveTokenListener;

    /**
     * Shared by all four getDataNotification methods: the success callback that fires depends on
     * the method called, while the re-login and error callbacks are common to all of them.
     */
    private IGetDataNotificationModel mDataNotificationListener;

    public void setNotificationModelListener(INotificationModelListener modelListener) {
        this.mModelListener = modelListener;
    }

    public void setBadgeModel(IGetBadgeModel badgeListener) {
        this.mBadgeListener = badgeListener;
    }

    public void setRemoveTokenModel(IRemoveTokenModel removeTokenListener) {
        this.mRemoveTokenListener = removeTokenListener;
    }

    public void setDataNotificationModel(IGetDataNotificationModel dataNotificationListener) {
        this.mDataNotificationListener = dataNotificationListener;
    }

    /**
     * Requests one page of notifications for the user from the tracking service. startTotal is
     * sent as pageNum and spacing as perPage, so startTotal 2 with spacing 20 asks for page 2 with
     * 20 items per page.
     */
    public void loadNotification(CompositeDisposable disposable, String username, int startTotal, int spacing) {
        JSONObject json = new JSONObject();
        try {
            json.put("appType", "mobimap");
            json.put("username", username);
            json.put("pageNum", startTotal);
            json.put("perPage", spacing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, json.toString());
        // The request runs on an io thread and the result arrives on the main thread, so listener
        // callbacks can update views; adding it to the caller's disposable lets the caller cancel
        // it.
        disposable.add(ApiTrackingClient.getClient().create(ApiInterface.class)
                .getNotificationList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String code = response.getCode();
                    String message = response.getMessage();
                    // Success is the string code "0"; any other code passes the server's own
                    // message to the error callback.
                    if (code.equals("0")) {
                        LogUtil.printLog("getNotificationList success!!!");

                        // The docs of this page plus the page number and total are forwarded
                        // unchanged to the listener.
                        TrackingDocs<Notification> data = response.getData();
                        mModelListener.fetchNotificationSuccess(data.getDocs(),
                                data.getPage(), data.getTotal());
                    } else {
                        LogUtil.printLog("getNotificationList error: " + message);
                        mModelListener.fetchNotificationError(message);
                    }
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("getNotificationList error: " + error.getMessage());
                    // Transport or parsing failures report a fixed user-facing message instead of
                    // the exception text, which goes only to the log.
                    mModelListener.fetchNotificationError("Lấy danh sách notification thất bại!!!");
                })
        );
    }

    /**
     * Fetches the unread badge count for the user. Only a "0" code reaches the listener; other
     * codes and failed requests are only logged, so the caller gets no callback in those cases.
     */
    public void getBadgeNotification(CompositeDisposable disposable, String username) {
        JSONObject json = new JSONObject();
        try {
            json.put("appType", "mobimap");
            json.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, json.toString());
        disposable.add(ApiTrackingClient.getClient().create(ApiInterface.class)
                .getBadge(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String code = response.getCode();
                    String message = response.getMessage();
                    if (code.equals("0")) {
                        LogUtil.printLog("getBadge success!!!");
                        mBadgeListener.getBadgeSuccess(response.getData().getBadge());
                    } else {
                        LogUtil.printLog("getBadge error: " + message);
                    }
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("getBadge error: " + error.getMessage());
                })
        );
    }

    /**
     * Marks one notification on the server by its notifyId; the outcome is only logged and no
     * listener is told.
     */
    public void updateStatusNotification(CompositeDisposable disposable, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("notifyId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, json.toString());
        disposable.add(ApiTrackingClient.getClient().create(ApiInterface.class)
                .updateStatusNotify(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode().equals("0"))
                        LogUtil.printLog("Update status notification success!!!");
                    else
                        LogUtil.printError("Update status notification error");
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("Update status notification error: " + error.getMessage());
                })
        );
    }

    /**
     * Registers the device's push token for this user and IMEI with the tracking service; success
     * or failure is only logged.
     */
    public void updateToken(CompositeDisposable disposable, String username, String imei, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("appType", "mobimap");
            json.put("username", username);
            json.put("deviceIMEI", imei);
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, json.toString());
        disposable.add(ApiTrackingClient.getClient().create(ApiInterface.class)
                .updateToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode().equals("0"))
                        LogUtil.printLog("Update Firebase Token success!!!");
                    else
                        LogUtil.printError("Update Firebase Token error");
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("Update Firebase Token error: " + error.getMessage());
                })
        );
    }

    /**
     * Unregisters the push token for this user and IMEI. Success is reported only on code "0"; a
     * non-zero code and a failed request both report removeTokenError, so the caller hears back on
     * either path.
     */
    public void removeToken(CompositeDisposable disposable, String username, String imei) {
        JSONObject json = new JSONObject();
        try {
            json.put("appType", "mobimap");
            json.put("username", username);
            json.put("deviceIMEI", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, json.toString());
        disposable.add(ApiTrackingClient.getClient().create(ApiInterface.class)
                .removeToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode().equals("0")) {
                        LogUtil.printLog("Remove Firebase Token success!!!");
                        mRemoveTokenListener.removeTokenSuccess();
                    } else {
                        LogUtil.printError("Remove Firebase Token error");
                        mRemoveTokenListener.removeTokenError();
                    }
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("Remove Firebase Token error: " + error.getMessage());
                    mRemoveTokenListener.removeTokenError();
                })
        );
    }

    /**
     * Loads the POP maintenance record for the user from the main API, which takes the username
     * directly rather than a JSON body. The errorCode inside responseData chooses the callback: 0
     * passes the result to the POP success callback, 3 asks for re-login with the server message,
     * and any other value reports that message as an error.
     */
    public void getDataNotificationPOP(CompositeDisposable disposable, String username) {
        disposable.add(ApiClient.getClient()
                .create(ApiInterface.class)
                .getDataNotificationPOP(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    // The status here is an int inside responseData, unlike the tracking calls,
                    // which compare a top-level string code.
                    int status = result.getResponseData().getErrorCode();
                    String message = result.getResponseData().getMessage();

                    if (status == 0) {
                        LogUtil.printLog("getDataNotificationPOP success!!!");

                        POPMaintainModel data = result.getResponseData().getResult();
                        mDataNotificationListener.getDataNotificationPopSuccess(data);
                    } else if (status == 3) {
                        LogUtil.printLog("getDataNotificationPOP ReLogin!!!");

                        mDataNotificationListener.getDataNotificationReLogin(message);
                    } else {
                        LogUtil.printError("getDataNotificationPOP error: " + message);

                        mDataNotificationListener.getDataNotificationError(message);
                    }
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("getDataNotificationPOP error: " + error.getMessage());
                    // A failed request reports a fixed message rather than the exception text.
                    mDataNotificationListener.getDataNotificationError("Lấy dữ liệu notification thất bại!!!");
                }));

    }

    /**
     * Same flow as getDataNotificationPOP, but the result is a container maintenance record, sent
     * to the container success callback.
     */
    public void getDataNotificationCont(CompositeDisposable disposable, String username) {
        disposable.add(ApiClient.getClient()
                .create(ApiInterface.class)
                .getDataNotificationCont(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    // Codes 0 and 3 are handled as in the POP call; every other code reports the
                    // server message as an error.
                    int status = result.getResponseData().getErrorCode();
                    String message = result.getResponseData().getMessage();

                    if (status == 0) {
                        LogUtil.printLog("getDataNotificationCont success!!!");

                        ContainerMaintenanceModel data = result.getResponseData().getResult();
                        mDataNotificationListener.getDataNotificationContSuccess(data);
                    } else if (status == 3) {
                        LogUtil.printLog("getDataNotificationCont ReLogin!!!");

                        mDataNotificationListener.getDataNotificationReLogin(message);
                    } else {
                        LogUtil.printError("getDataNotificationCont error: " + message);

                        mDataNotificationListener.getDataNotificationError(message);
                    }
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("getDataNotificationCont error: " + error.getMessage());
                    mDataNotificationListener.getDataNotificationError("Lấy dữ liệu notification thất bại!!!");
                }));

    }

    /**
     * Same flow again for a peripheral maintenance record, delivered to the peripheral success
     * callback.
     */
    public void getDataNotificationPeripheral(CompositeDisposable disposable, String username) {
        disposable.add(ApiClient.getClient()
                .create(ApiInterface.class)
                .getDataNotificationPeripheral(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    int status = result.getResponseData().getErrorCode();
                    String message = result.getResponseData().getMessage();

                    if (status == 0) {
                        LogUtil.printLog("getDataNotificationPeripheral success!!!");

                        PeripheralMaintenanceModel data = result.getResponseData().getResult();
                        mDataNotificationListener.getDataNotificationPeripheralSuccess(data);
                    }else if (status == 3) {
                        LogUtil.printLog("getDataNotificationPeripheral ReLogin!!!");

                        mDataNotificationListener.getDataNotificationReLogin(message);
                    } else {
                        LogUtil.printError("getDataNotificationPeripheral error: " + message);

                        mDataNotificationListener.getDataNotificationError(message);
                    }
                }, error -> {
                    error.printStackTrace();
                    LogUtil.printError("getDataNotificationPeripheral error: " + error.getMessage());
                    mDataNotificationListener.getDataNotificationError("Lấy dữ liệu notification thất bại!!!");
                }));

    }

    /**
     * Same flow for a peripheral control record, delivered to the peripheral control success
     * callback; re-login and error go to the shared callbacks.
     */
    public void getDataNotificationPeripheralControl(CompositeDisposable disposable, String username) {
        disposable.add(ApiClient.getClient()
                .create(ApiInterface.class)
                .getDataNotificationPeripheralControl(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    int status = result.getResponseData().getErrorCode();
                    String message = result.getResponseData().getMessage();

                    if (status == 0) {
                        LogUtil.printLog("getDataNotificationPeripheralControl success!!!");

                        PeripheralControlModel data = result.getResponseData().getResult();
                        mDataNotificationListener.getDataNotificationPeripheralControlSuccess(data);
                    } else if (status == 3) {
                        LogUtil.printLog("getDataNotificationPeripheralControl ReLogin!!!");

                        mDataNotificationListener.getDataNotificationReLogin(message);
                    } else {
                        LogUtil.printError("getDataNotificationPeripheralControl error: " + message);

                        mDataNotificationListener.getDataNotificationError(message);
                    }
                }, error -> {
                    LogUtil.printError("getDataNotificationPeripheralControl error: " + error.getMessage());
                    // The fixed message is reported here as well, after the exception message is
                    // logged.
                    mDataNotificationListener.getDataNotificationError("Lấy dữ liệu notification thất bại!!!");
                }));

    }
}
