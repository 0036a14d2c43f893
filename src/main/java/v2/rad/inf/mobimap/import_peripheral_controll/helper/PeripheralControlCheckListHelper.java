/*
 * Talks to the peripheral checklist REST API and to image storage, and reports results to an
 * OnHelperEventListener on the main thread. Check-in and checklist fetch are single calls whose
 * error code chooses success, re-login or error; the status update only logs. Saving a checklist
 * first uploads the images of the last step one at a time, posts percent progress on the EventBus
 * and swaps each image for its stored link. It then sends every step as JSON, either as a new
 * checklist or as an update. totalImage, count and mTokenIstorage are shared by the upload chain
 * and are reset or set on each save.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.helper;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlBase;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlCheckListModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep12;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

public class PeripheralControlCheckListHelper {

    private OnHelperEventListener mListener;
    private IStorageVersion iStorageVersion;

    /**
     * Number of images with a non-empty path in the current save; it is the divisor for progress.
     */
    private int totalImage = 0;
    /**
     * Number of images with a path handled so far in the current save.
     */
    private int count = 0;
    /**
     * Storage token from the latest save call, read by the uploads and by the error report.
     */
    private String mTokenIstorage;

    public PeripheralControlCheckListHelper(OnHelperEventListener listener, IStorageVersion iStorageVersion) {
        this.mListener = listener;
        this.iStorageVersion = iStorageVersion;
    }

    /**
     * Sends a check-in for the peripheral at the given position, replacing '/' with '@' in the
     * peripheral name. Code 0 means success and the lost-session code asks for re-login. Any other
     * code, or a network failure, reports an error.
     */
    public void checkInPeripheralControl(String peripheralName, String tdName, double lat, double lng, String placeOfItem,
                                         CompositeDisposable compositeDisposable) {
        compositeDisposable.add(ApiClient.getClient().create(ApiInterface.class).getCheckInPeripheralControl(peripheralName.replace('/', '@'),
                tdName, lat, lng, placeOfItem).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int errorCode = result.getResponseData().getErrorCode();
                    String msg = result.getResponseData().getMessage();

                    if (errorCode == 0) {
                        LogUtil.printLog("checkInPeripheralControl success!!!");
                        mListener.onCheckInPeripheralSuccess();
                    } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                        LogUtil.printLog("checkInPeripheralControl ReLogin!!!");
                        mListener.onCheckInPeripheralReLogin(msg);
                    } else {
                        LogUtil.printError("checkInPeripheralControl error: " + msg);
                        mListener.onCheckInPeripheralError(msg);
                    }
                }, throwable -> {
                    LogUtil.printError("checkInPeripheralControl error: " + throwable.getMessage());
                    mListener.onCheckInPeripheralError("Check in thất bại!!!");
                }));
    }

    /**
     * Gives the listener no callbacks and only logs. It disposes its own CompositeDisposable once
     * a result or error arrives, so it is not tied to a caller's disposable.
     */
    public void updatePeripheralControlStatusCheckList(String checkListId) {
        JSONObject object = new JSONObject();
        // If put fails, the body is sent without checkListId.
        try {
            object.put("checkListId", checkListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, object.toString());
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(ApiClient.getClient().create(ApiInterface.class).updatePeripheralControlStatusCheckList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int errorCode = result.getResponseData().getErrorCode();
                    String msg = result.getResponseData().getMessage();

                    if (errorCode == 0) {
                        LogUtil.printLog("updatePeripheralControlStatusCheckList success!!!");
                    } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                        LogUtil.printLog("updatePeripheralControlStatusCheckList ReLogin!!!");
                    } else {
                        LogUtil.printError("updatePeripheralControlStatusCheckList error: " + msg);
                    }
                    compositeDisposable.dispose();
                }, throwable -> {
                    LogUtil.printError("updatePeripheralControlStatusCheckList error: " + throwable.getMessage());
                    compositeDisposable.dispose();
                }));
    }

    /**
     * Fetches one checklist's detail with the type fixed to "tapdiem". On code 0, Gson parses the
     * result's data string into PeripheralControlCheckListModel before it goes to the listener.
     */
    public void getPeripheralControlCheckList(String tdName, CompositeDisposable compositeDisposable) {
        compositeDisposable.add(ApiClient.getClient().create(ApiInterface.class).getPeripheralControlCheckListDetail(tdName,
                "tapdiem").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int errorCode = result.getResponseData().getErrorCode();
                    String msg = result.getResponseData().getMessage();

                    if (errorCode == 0) {
                        LogUtil.printLog("getPeripheralControlCheckList success!!!");
                        String data = result.getResponseData().getResult().getData();
                        Gson gson = new GsonBuilder().create();
                        PeripheralControlCheckListModel model = gson.fromJson(data, PeripheralControlCheckListModel.class);
                        mListener.getPeripheralCheckListSuccess(model);
                    } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                        LogUtil.printLog("getPeripheralControlCheckList ReLogin!!!");
                        mListener.getPeripheralCheckListReLogin(msg);
                    } else {
                        LogUtil.printError("getPeripheralControlCheckList error: " + msg);
                        mListener.getPeripheralCheckListError(msg);
                    }
                }, throwable -> {
                    mListener.getPeripheralCheckListError("Lấy chi tiết checklist thất bại!!!");
                    LogUtil.printError("getPeripheralControlCheckList error: " + throwable.getMessage());
                }));

    }

    /**
     * Entry point for saving. The list must be non-empty and its last element must be a
     * PeripheralControlStep12; otherwise the get or the cast throws here, before any request is
     * made.
     */
    public void updatePeripheralCheckList(CompositeDisposable compositeDisposable, boolean isAddNewCheckList, List<PeripheralControlBase> listData,
                                          PeripheralControlModel peripheralControlModel, String tokenIstorage) {

        // Stored before the upload starts, because sendFileToServer and the error report read this
        // field.
        this.mTokenIstorage = tokenIstorage;

        startUploadImage(compositeDisposable, isAddNewCheckList, listData,
                (PeripheralControlStep12) listData.get(listData.size() - 1), peripheralControlModel);
    }

    /**
     * Replaces, in place, the first entry whose title equals the model's title and emits the same
     * list. If no title matches, the list is emitted unchanged.
     */
    private Observable<List<PeripheralControlBase>> updateStepList(PeripheralControlBase model, List<PeripheralControlBase>
            listData) {
        for (int i = 0; i < listData.size(); i++) {
            if (model.getTitle().equals(listData.get(i).getTitle())) {
                listData.set(i, model);
                break;
            }
        }
        return Observable.just(listData);
    }

    /**
     * Builds one JSON object keyed step1, step2 and so on in list order, each value parsed from
     * the step's toString(); three steps give step1 to step3. A null list gives "{}". A step whose
     * text is not valid JSON stops the loop, so only the earlier steps are kept.
     */
    private String getValuePost(List<PeripheralControlBase> listData) {

        JSONObject json = new JSONObject();
        if (listData != null) {
            try {
                for (int i = 0; i < listData.size(); i++) {
                    json.put("step" + (i + 1), new JSONObject(listData.get(i).toString()));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * The checklist is posted only when the chain completes, so any upload failure reports an
     * error and nothing is saved.
     */
    private void startUploadImage(CompositeDisposable compositeDisposable, boolean isAddNewCheckList, List<PeripheralControlBase> listData,
                                  PeripheralControlStep12 model, PeripheralControlModel mCageInformationModel) {

        // Counters are reset on each save; only images with a non-empty path count toward
        // progress.
        totalImage = 0;
        count = 0;
        for (ImageBase mImageBase : model.getImages()) {
            if (!TextUtils.isEmpty(mImageBase.getPath()))
                totalImage++;
        }
        // Subscribed on the main thread and worked on the io scheduler; concatMap keeps the
        // uploads one at a time and in list order.
        compositeDisposable.add(Observable.fromIterable(model.getImages())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .concatMap(imageBase -> sendFileToServer(imageBase))
                .flatMap(imageBase -> {
                    // Progress counts every image with a path, even when no file was found and
                    // nothing was uploaded.
                    if (totalImage > 0 && !TextUtils.isEmpty(imageBase.getPath())) {
                        count++;
                        // Integer division happens before rounding: with 3 images, the values
                        // posted are 100*1/3 = 33, then 66, then 100.
                        int value = Math.round(100 * count / totalImage);
                        EventBus.getDefault().post(value);
                    }

                    // The image with the same label is swapped for a new ImageBase. Its link is
                    // the returned key file, or the existing link when there is no key; its title
                    // is cleared and no path is set on it.
                    ArrayList<ImageBase> imageArr = model.getImages();
                    for (int i = 0; i < imageArr.size(); i++) {
                        if (imageBase.getLabel().equals(imageArr.get(i).getLabel())) {
                            ImageBase mImg = new ImageBase();
                            String s = TextUtils.isEmpty(imageBase.getKeyFile()) ? imageBase.getLink() : imageBase.getKeyFile();
                            mImg.setLink(s);
                            mImg.setLabel(imageBase.getLabel());
                            mImg.setTitle(null);
                            imageArr.set(i, mImg);
                            break;
                        }
                    }
                    // Emits the step once per image, and each emission writes it back into
                    // listData by title.
                    return Observable.just(model);
                })
                .flatMap(updateModel -> updateStepList(model, listData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                }, throwable -> {
                    // An upload error ends the chain. It is logged, reported to the storage log
                    // with the token and shown as a retry message, and the checklist is not
                    // posted.
                    throwable.printStackTrace();

                    LogUtil.printError("Upload image error: " + throwable.getMessage());

                    LogUtil.iStorageReport(0, "catch", "startUploadImage->updatePeripheralCheckList " + throwable.getMessage(), mTokenIstorage);

                    mListener.updatePeripheralCheckListError("Xảy ra lỗi trong quá trình upload hình ảnh. Vui lòng upload lại!!!");
                }, () -> {
                    // Runs after every image has been processed; the flag chooses the create call
                    // or the update call, both using the same step list.
                    if (isAddNewCheckList)
                        addNewCheckList(compositeDisposable, listData, mCageInformationModel);
                    else
                        updateCheckList(compositeDisposable, listData, mCageInformationModel);
                }));
    }

    /**
     * Only a non-empty path pointing to an existing regular file is uploaded through the storage
     * factory for iStorageVersion. Anything else passes through unchanged and keeps its current
     * link.
     */
    private Observable<ImageBase> sendFileToServer(ImageBase imageBase) {
        if (!TextUtils.isEmpty(imageBase.getPath())) {
            File file = new File(imageBase.getPath());
            if (file.isFile()) {
                return IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(mTokenIstorage, imageBase, true, "PeripheralControlObject");
            }
        }
        return Observable.just(imageBase);
    }

    /**
     * Posts the steps as an update keyed by checklist id, td name and maintenance code.
     * checkListData is put as a JSON string rather than a nested object, so it appears quoted in
     * the body.
     */
    private void updateCheckList(CompositeDisposable compositeDisposable, List<PeripheralControlBase> listData, PeripheralControlModel peripheralControlModel) {
        String valuePost = getValuePost(listData);
        Log.i("Mobimap", "post data to server " + valuePost);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("checkListId", peripheralControlModel.getCheckListID());
            jsonBody.put("tdName", peripheralControlModel.getTdName());
            jsonBody.put("maintenanceCode", peripheralControlModel.getMaintainCode());
            jsonBody.put("checkListData", valuePost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jsonBody.toString());
        // startUpdatePeripheralCheckList fires when the request is subscribed, before any response
        // arrives.
        compositeDisposable.add(ApiClient.getClient().create(ApiInterface.class).updatePeripheralControlCheckListData(body)
                .doOnSubscribe(disposable -> mListener.startUpdatePeripheralCheckList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int errorCode = result.getResponseData().getErrorCode();
                    String msg = result.getResponseData().getMessage();

                    if (errorCode == 0) {
                        LogUtil.printLog("updatePeripheralCheckListData success!!!");
                        mListener.updatePeripheralCheckListSuccess(msg);
                    } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                        LogUtil.printLog("updatePeripheralCheckListData ReLogin!!!");
                        mListener.updatePeripheralReLogin(msg);
                    } else {
                        LogUtil.printError("updatePeripheralCheckListData error: " + msg);
                        mListener.updatePeripheralCheckListError(msg);
                    }
                }, throwable -> {
                    LogUtil.printError("updatePeripheralCheckListData error: " + throwable.getMessage());
                    mListener.updatePeripheralCheckListError("Cập nhật checklist thất bại!!!");
                }));
    }

    /**
     * Creates a new checklist. As in check-in, '/' in the td name becomes '@', and data carries
     * the step JSON string next to the getCabType value.
     */
    private void addNewCheckList(CompositeDisposable compositeDisposable, List<PeripheralControlBase> listData, PeripheralControlModel peripheralControlModel) {
        String valuePost = getValuePost(listData);
        Log.i("Mobimap", "post data to server " + valuePost);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("name", peripheralControlModel.getTdName().replace("/", "@"));
            jsonBody.put("cabtype", peripheralControlModel.getCabType());
            jsonBody.put("data", valuePost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(Constants.JSON, jsonBody.toString());
        // Results map to the same callbacks as in updateCheckList, so the listener can't tell a
        // create from an update.
        compositeDisposable.add(ApiClient.getClient().create(ApiInterface.class).addPeripheralControlCheckList(body)
                .doOnSubscribe(disposable -> mListener.startUpdatePeripheralCheckList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int errorCode = result.getResponseData().getErrorCode();
                    String msg = result.getResponseData().getMessage();

                    if (errorCode == 0) {
                        LogUtil.printLog("updatePeripheralCheckListData success!!!");
                        mListener.updatePeripheralCheckListSuccess(msg);
                    } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                        LogUtil.printLog("updatePeripheralCheckListData ReLogin!!!");
                        mListener.updatePeripheralReLogin(msg);
                    } else {
                        LogUtil.printError("updatePeripheralCheckListData error: " + msg);
                        mListener.updatePeripheralCheckListError(msg);
                    }
                }, throwable -> {
                    LogUtil.printError("updatePeripheralCheckListData error: " + throwable.getMessage());
                    mListener.updatePeripheralCheckListError("Cập nhật checklist thất bại!!!");
                }));
    }

}
