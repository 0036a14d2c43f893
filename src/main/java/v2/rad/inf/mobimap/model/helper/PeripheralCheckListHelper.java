/*
 * Wraps the server calls for one peripheral checklist: checking in at a control point, marking a
 * checklist's status, loading its detail and saving its data. Each request runs on the io
 * scheduler and is delivered on the Android main thread, where response error code 0 goes to a
 * success callback, 3 to a re-login callback and any other code to an error callback on a listener
 * set beforehand through the setters. Saving first uploads the images of the last step one after
 * another, replacing each image entry with its returned key or link and posting percent progress
 * on EventBus. Once every upload has completed it posts the whole step list as JSON. The token
 * from the save call and the control id from the last check-in are kept in fields and reused by
 * the upload and by its error message.
 */
package v2.rad.inf.mobimap.model.helper;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralBase;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralStep12;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

public class PeripheralCheckListHelper {
    /**
     * Listeners are called without a null check, so each must be set before a request whose result
     * it receives completes.
     */
    private ICheckInPeripheralListener mCheckInPeripheralListener;
    private IGetPeripheralCheckListModelListener mGetPeripheralCheckListListener;
    private IUpdatePeripheralCheckListModelListener mUpdatePeripheralCheckListListener;
    /**
     * Holds the raw control id from the last checkInPeripheral call; it only feeds the upload
     * error message, so it is null if no check-in happened first.
     */
    private String tdName;
    /**
     * Chooses which storage client IStorageFactory.create builds for each image upload.
     */
    private IStorageVersion iStorageVersion;

    public PeripheralCheckListHelper(IStorageVersion iStorageVersion) {
        this.iStorageVersion = iStorageVersion;
    }

    public void setCheckInPeripheralListener(ICheckInPeripheralListener checkInPeripheralListener) {
        this.mCheckInPeripheralListener = checkInPeripheralListener;
    }

    public void setGetPeripheralCheckListListener(IGetPeripheralCheckListModelListener getPeripheralCheckListModelListener) {
        this.mGetPeripheralCheckListListener = getPeripheralCheckListModelListener;
    }

    public void setUpdatePeripheralCheckListListener(IUpdatePeripheralCheckListModelListener updatePeripheralCheckListModelListener) {
        this.mUpdatePeripheralCheckListListener = updatePeripheralCheckListModelListener;
    }

    /**
     * The subscription joins the caller's composite, so disposing that composite drops the pending
     * callback.
     */
    public void checkInPeripheral(String peripheralControlId, String tdId, final double latitude, final double longitude,
                                  final String imei, CompositeDisposable composite) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Stored before the '/' replacement, so error messages show the id as the caller gave it.
        tdName = peripheralControlId;
        // '/' is not allowed in the path segment, the server expects '@' instead
        Disposable disposable = apiService.getCheckInPeripheral(peripheralControlId.replace('/', '@'),
                tdId, latitude, longitude, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Code 0 is success and 3 asks for a new login; any other code passes the
                    // server message on as an error.
                    final int errorCode = result.getResponseData().getErrorCode();
                    final String message = result.getResponseData().getMessage();
                    switch (errorCode) {
                        case 0:
                            LogUtil.printLog("checkInPeripheralControl success!!!");
                            mCheckInPeripheralListener.onCheckInPeripheralSuccess();
                            break;
                        case 3:
                            LogUtil.printLog("checkInPeripheralControl ReLogin!!!");
                            mCheckInPeripheralListener.onCheckInPeripheralReLogin(message);
                            break;
                        default:
                            LogUtil.printError("checkInPeripheralControl error: " + message);
                            mCheckInPeripheralListener.onCheckInPeripheralError(message);
                            break;
                    }
                }, e -> {
                    // A network or parsing failure reports a fixed message instead of the
                    // exception text, which only goes to the log.
                    LogUtil.printError("checkInPeripheralControl error: " + e.getMessage());
                    mCheckInPeripheralListener.onCheckInPeripheralError("Check in thất bại!!!");
                });
        composite.add(disposable);
    }

    /**
     * Only logs the outcome; no listener hears about it.
     */
    public void updatePeripheralStatusCheckList(String checkListId) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("checkListId", checkListId);
            jsonData.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jsonData.toString());
        // Uses a composite of its own instead of a caller's, and both terminal callbacks dispose
        // it.
        CompositeDisposable composite = new CompositeDisposable();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Disposable disposable = apiService.updatePeripheralStatusCheckList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final int errorCode = result.getResponseData().getErrorCode();
                    final String message = result.getResponseData().getMessage();
                    switch (errorCode) {
                        case 0:
                            LogUtil.printLog("updatePeripheralControlStatusCheckList success!!!");
                            break;
                        case 3:
                            LogUtil.printLog("updatePeripheralControlStatusCheckList ReLogin!!!");
                            break;
                        default:
                            LogUtil.printError("updatePeripheralControlStatusCheckList error: " + message);
                            break;
                    }

                    composite.dispose();
                }, e -> {
                    LogUtil.printError("updatePeripheralControlStatusCheckList error: " + e.getMessage());

                    composite.dispose();
                });
        // Adding after the composite was already disposed is harmless, since a disposed
        // CompositeDisposable disposes anything added later.
        composite.add(disposable);
    }

    /**
     * The response carries the checklist as a JSON string, which Gson parses a second time into
     * the model.
     */
    public void getPeripheralCheckList(String checkListId, CompositeDisposable composite) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Disposable disposable = apiService.getPeripheralCheckListDetail(checkListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final int errorCode = result.getResponseData().getErrorCode();
                    final String message = result.getResponseData().getMessage();
                    switch (errorCode) {
                        case 0:
                            LogUtil.printLog("getPeripheralControlCheckList success!!!");
                            String data = result.getResponseData().getResult().getData();
                            Gson gson = new GsonBuilder().create();
                            PeripheralCheckListModel peripheralCheckListModel = gson.fromJson(data, PeripheralCheckListModel.class);

                            mGetPeripheralCheckListListener.getPeripheralCheckListSuccess(peripheralCheckListModel);
                            break;
                        case 3:
                            LogUtil.printLog("getPeripheralControlCheckList ReLogin!!!");
                            mGetPeripheralCheckListListener.getPeripheralCheckListReLogin(message);
                            break;
                        default:
                            LogUtil.printError("getPeripheralControlCheckList error: " + message);
                            mGetPeripheralCheckListListener.getPeripheralCheckListError(message);
                            break;
                    }
                }, e -> {
                    LogUtil.printError("getPeripheralControlCheckList error: " + e.getMessage());
                    mGetPeripheralCheckListListener.getPeripheralCheckListError("Lấy chi tiết checklist thất bại!!!");
                });
        composite.add(disposable);
    }

    /**
     * Set by updatePeripheralCheckList and read by the uploads, by the error report and by the
     * error message.
     */
    private String token;

    /**
     * listData must end with a PeripheralStep12: an empty list throws IndexOutOfBoundsException,
     * and any other last type throws ClassCastException.
     */
    public void updatePeripheralCheckList(CompositeDisposable composite,
                                          List<PeripheralBase> listData,
                                          String checkListId, String token) {
        PeripheralStep12 item12 = (PeripheralStep12) listData.get(listData.size() - 1);
        this.token = token;
        startUploadImage(composite, listData, item12, checkListId);
    }

    /**
     * Replaces, in place, the first item whose title equals the step's title, leaves the list
     * unchanged if none matches, and emits the same list object.
     */
    private static Observable<List<PeripheralBase>> updateStepList(PeripheralBase step, List<PeripheralBase> listData) {
        for (int i = 0; i < listData.size(); i++) {
            PeripheralBase item = listData.get(i);
            if (step.getTitle().equals(item.getTitle())) {
                listData.set(i, step);
                break;
            }
        }

        return Observable.just(listData);
    }

    /**
     * Keys follow list position, so three steps give step1, step2 and step3. Each item's toString
     * must be JSON object text. A parse failure stops the loop but keeps the steps already added,
     * and a null list yields "{}".
     */
    private String getValuePost(List<PeripheralBase> listData) {
        JSONObject jsonRoot = new JSONObject();
        if (listData != null) {
            try {
                for (int i = 0; i < listData.size(); i++) {
                    String key = "step" + (i + 1);
                    jsonRoot.put(key, new JSONObject(listData.get(i).toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonRoot.toString();
    }

    /**
     * Both counters are reset at the start of every save and then updated inside the upload chain,
     * on an io thread.
     */
    private int totalImage = 0;
    private int count = 0;

    private void startUploadImage(CompositeDisposable composite,
                                  List<PeripheralBase> listData,
                                  PeripheralStep12 step12,
                                  String checkListId) {

        // Only images with a non-empty path count toward the total that progress is measured
        // against.
        totalImage = 0;
        count = 0;
        for (ImageBase file : step12.getImages()) {
            if (!TextUtils.isEmpty(file.getPath())) {
                totalImage++;
            }
        }

        // uploads the images one by one, replaces each with its uploaded link and posts the progress,
        // then sends the whole checklist once every upload has finished
        Disposable disposable = Observable.fromIterable(step12.getImages())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .concatMap(this::sendFileToServer)
                .flatMap(imageBaseResponse -> {
                    // A result counts only if it still carries a path; when totalImage is 0, no
                    // progress is posted.
                    if (totalImage > 0 && !TextUtils.isEmpty(imageBaseResponse.getPath())) {
                        count++;
                        // Integer division comes first: with 3 images, after the second upload 200
                        // / 3 gives 66, and that Integer is posted.
                        int progress = Math.round((count * 100) / totalImage);
                        EventBus.getDefault().post(progress);
                    }
                    ArrayList<ImageBase> images = step12.getImages();
                    for (int i = 0; i < images.size(); i++) {
                        // Images are matched by label, so if two share a label only the first is
                        // replaced.
                        if (imageBaseResponse.getLabel().equals(images.get(i).getLabel())) {
                            ImageBase item = new ImageBase();
                            // The new entry prefers the key file and falls back to the link. It
                            // has no path or title.
                            item.setLink(TextUtils.isEmpty(imageBaseResponse.getKeyFile()) ? imageBaseResponse.getLink() : imageBaseResponse.getKeyFile());
                            item.setLabel(imageBaseResponse.getLabel());
                            item.setTitle(null);
                            images.set(i, item);
                            break;
                        }
                    }

                    // step12 is emitted once per image, so the step is written back into listData
                    // after every upload; repeating this gives the same list.
                    return Observable.just(step12);
                })
                .flatMap(step -> updateStepList(step12, listData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                }, e -> {
                    // Any failed upload ends the chain, so updateCheckList, which only runs on
                    // completion, is skipped and the listener gets an error built from the
                    // message, token and control id.
                    e.printStackTrace();
                    LogUtil.printError("Upload image error: " + e.getMessage());

                    // Also reports the failure to the storage log under the current token.
                    LogUtil.iStorageReport(0, "catch",
                            "startUploadImage->updatePeripheralCheckList " + e.getMessage(), token);
                    mUpdatePeripheralCheckListListener.updatePeripheralCheckListError(
                            StringUtil.formatString(e.getMessage(), token, tdName));
                }, () -> updateCheckList(composite, listData, checkListId));

        composite.add(disposable);
    }

    /**
     * Uploads only when the path names an existing regular file. Other images pass through
     * unchanged, keeping order and count in concatMap. An image whose path is set but is not a
     * file still counts toward progress.
     */
    private Observable<ImageBase> sendFileToServer(ImageBase image) {
        if (!TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).isFile()) {
            return IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(token, image, true, "PeripheralControlObject");
        }

        return Observable.just(image);
    }

    /**
     * Serialises every step and sends it with the checklist id; the listener hears start, success,
     * re-login or error.
     */
    private void updateCheckList(CompositeDisposable composite,
                                 List<PeripheralBase> listData,
                                 String checkListId) {

        String value = getValuePost(listData);

        Log.i("Mobimap", "post data to server " + value);

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("checkListId", checkListId);
            // The steps go in as a JSON string inside the body, not as a nested object.
            jsonData.put("checkListData", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jsonData.toString());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Disposable disposable = apiService.updatePeripheralCheckListData(body)
                .doOnSubscribe(disposable1 -> {
                    // Because doOnSubscribe sits above subscribeOn, this start callback runs on an
                    // io thread, not the main thread.
                    mUpdatePeripheralCheckListListener.startUpdatePeripheralCheckList();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final int errorCode = result.getResponseData().getErrorCode();
                    final String message = result.getResponseData().getMessage();
                    switch (errorCode) {
                        case 0:
                            LogUtil.printLog("updatePeripheralCheckListData success!!!");
                            mUpdatePeripheralCheckListListener.updatePeripheralCheckListSuccess(message);
                            break;
                        case 3:
                            LogUtil.printLog("updatePeripheralCheckListData ReLogin!!!");
                            mUpdatePeripheralCheckListListener.updatePeripheralReLogin(message);
                            break;
                        default:
                            LogUtil.printError("updatePeripheralCheckListData error: " + message);
                            mUpdatePeripheralCheckListListener.updatePeripheralCheckListError(message);
                            break;
                    }
                }, e -> {
                    LogUtil.printError("updatePeripheralCheckListData error: " + e.getMessage());
                    // Transport or parsing failures report a fixed message, while server-side
                    // errors pass on the server's own message.
                    mUpdatePeripheralCheckListListener.updatePeripheralCheckListError("Cập nhật checklist thất bại!!!");
                });

        composite.add(disposable);
    }
}
