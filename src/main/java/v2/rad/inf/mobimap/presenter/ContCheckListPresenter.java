/*
 * Runs the container checklist requests against the map service with RxJava. Each request runs on
 * an io thread and reports on the main thread to one of five view interfaces, which must be set
 * through its setter before the matching method is called. Every response handler splits the same
 * way: success, then lost session (onReLogin), then the server's message as an error; a thrown
 * error gives a fixed message instead. Saving a checklist chains the steps in order: an upload
 * token, the device-only photos uploaded one at a time, the checklist data, and then a separate
 * status update.
 */
package v2.rad.inf.mobimap.presenter;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;

import fpt.inf.rad.core.model.ImageBase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.containerModel.ContainerBase;
import v2.rad.inf.mobimap.model.containerModel.ContainerCheckListModel;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.model.containerModel.VoltageAccu;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.view.ICheckInContainerView;
import v2.rad.inf.mobimap.view.IGetContainerCheckListView;
import v2.rad.inf.mobimap.view.IGetVoltageAccuView;
import v2.rad.inf.mobimap.view.IRequestTokenView;
import v2.rad.inf.mobimap.view.IUpdateContainerCheckListView;

/**
 * Container maintenance checklist (Cont_* of the map service): check-in at the container, the
 * upload token, the container's batteries, the saved checklist, and the upload of a checklist
 * (photos to the upload service first, then the data) with its status.
 */
public class ContCheckListPresenter {
    private ICheckInContainerView mCheckInView;
    private IGetVoltageAccuView mVoltageAccuView;
    private IUpdateContainerCheckListView mUpdateView;
    private IGetContainerCheckListView mCheckListView;
    private IRequestTokenView mRequestTokenView;

    /**
     * Builds a new ApiInterface proxy on the shared map-service Retrofit on every call; the
     * session cookie is read when each request is sent, not when the proxy is made.
     */
    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    public void setCheckInContainerView(ICheckInContainerView view) {
        mCheckInView = view;
    }

    public void setGetVoltageAccuView(IGetVoltageAccuView view) {
        mVoltageAccuView = view;
    }

    public void setUpdateContCheckListView(IUpdateContainerCheckListView view) {
        mUpdateView = view;
    }

    public void setGetContCheckListView(IGetContainerCheckListView view) {
        mCheckListView = view;
    }

    public void setRequestTokenView(IRequestTokenView view) {
        mRequestTokenView = view;
    }

    public void checkInContainer(String containerName, String checkListId, CompositeDisposable disposable) {
        // With no location fix the check-in is still sent, with 0 for both latitude and longitude.
        Location location = mCheckInView.getLocation();
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        mCheckInView.checkInContainerShowProgress(true);
        // Every '/' in the container name is sent as '@', so "HN/01" goes out as "HN@01".
        disposable.add(api().getCheckInContainer(containerName.replace('/', '@'), lat, lng, checkListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The progress is turned off before the branch, so each of the three outcomes
                    // leaves it hidden.
                    mCheckInView.checkInContainerShowProgress(false);
                    // Check-in judges success by errorCode 0. The other requests here use
                    // hasError().
                    int errorCode = result.getResponseData().getErrorCode();
                    String message = result.getResponseData().getMessage();
                    if (errorCode == 0) {
                        mCheckInView.checkInContainerSuccess();
                    } else if (result.getResponseData().isLostSession()) {
                        mCheckInView.onReLogin(message);
                    } else {
                        mCheckInView.checkInContainerError(message);
                    }
                }, e -> {
                    // Reached on network, HTTP or parsing failures. The view gets a fixed message,
                    // and the exception's text goes only to the log.
                    LogUtil.printError("checkInContainer error: " + e.getMessage());
                    mCheckInView.checkInContainerShowProgress(false);
                    mCheckInView.checkInContainerError("Check in thất bại!!!");
                }));
    }

    public void getRequestToken(CompositeDisposable disposable) {
        mRequestTokenView.requestTokenShowProgress(true);
        // The token is handed to the view exactly as the service returned it, with no "Bearer "
        // prefix added.
        disposable.add(api().GenerateToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    mRequestTokenView.requestTokenShowProgress(false);
                    mRequestTokenView.requestTokenSuccess(token);
                }, e -> {
                    LogUtil.printError("requestToken error: " + e.getMessage());
                    mRequestTokenView.requestTokenShowProgress(false);
                    mRequestTokenView.requestTokenError("Lấy token thất bại!!!");
                }));
    }

    /** The container's batteries, each with an empty voltage to fill in. */
    public void getVoltageAccu(CompositeDisposable disposable, String containerName) {
        // getVoltageAccuPrepare always comes first and getVoltageAccuCompleted always comes last,
        // whichever branch runs, so the view can pair them for its loading state.
        mVoltageAccuView.getVoltageAccuPrepare();
        disposable.add(api().getDataAccu(containerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    String message = result.getResponseData().getMessage();
                    if (!result.getResponseData().hasError()) {
                        List<VoltageAccu> accus = new ArrayList<>();
                        // A success with a null result still reports success, with an empty list.
                        // For example, two items named "A1" and "A2" become two VoltageAccu
                        // entries with voltage "".
                        if (result.getResponseData().getResult() != null) {
                            for (DataItem item : result.getResponseData().getResult()) {
                                accus.add(new VoltageAccu(item.getName(), ""));
                            }
                        }
                        mVoltageAccuView.getVoltageAccuSuccess(accus);
                    } else if (result.getResponseData().isLostSession()) {
                        mVoltageAccuView.onReLogin(message);
                    } else {
                        mVoltageAccuView.getVoltageAccuError(message);
                    }
                    mVoltageAccuView.getVoltageAccuCompleted();
                }, e -> {
                    LogUtil.printError("getVoltageAccu error: " + e.getMessage());
                    mVoltageAccuView.getVoltageAccuError("Lấy danh sách accu thất bại!!!");
                    mVoltageAccuView.getVoltageAccuCompleted();
                }));
    }

    /** The checklist saved on the server: its data is the checklist as JSON text. */
    public void getContainerCheckList(String checkListId, CompositeDisposable disposable) {
        mCheckListView.getContCheckListShowProgress(true);
        disposable.add(api().getContCheckListDetail(checkListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mCheckListView.getContCheckListShowProgress(false);
                    String message = result.getResponseData().getMessage();
                    // Success needs no error flag and a non-null result. A null result with no
                    // error falls through to the lost-session check and then to the error branch
                    // with the server's message.
                    if (!result.getResponseData().hasError() && result.getResponseData().getResult() != null) {
                        String data = result.getResponseData().getResult().getData();
                        // The result's data string is parsed with Gson. A malformed string throws
                        // inside this handler, and RxJava 2 passes that throw to the error handler
                        // below, which turns the progress off again.
                        mCheckListView.getContCheckListSuccess(new Gson().fromJson(data, ContainerCheckListModel.class));
                    } else if (result.getResponseData().isLostSession()) {
                        mCheckListView.onReLogin(message);
                    } else {
                        mCheckListView.getContCheckListError(message);
                    }
                }, e -> {
                    LogUtil.printError("getContainerCheckList error: " + e.getMessage());
                    mCheckListView.getContCheckListShowProgress(false);
                    mCheckListView.getContCheckListError("Lấy chi tiết checklist thất bại!!!");
                }));
    }

    /**
     * Uploads the photos that are still only on the device (with a fresh upload token), keeps the
     * returned names as their links, then sends {"checkListId", "checkListData": {"step1": ...}}.
     */
    public void updateContainerCheckList(CompositeDisposable disposable, List<ContainerBase> steps, String checkListId) {
        mUpdateView.updateContCheckListPrepare();
        mUpdateView.updateContCheckListShowProgress(true);
        // One ApiInterface serves the whole chain, so the token, uploads and data request share
        // the same client.
        ApiInterface api = api();
        // concatMap uploads the photos strictly one after another. toList waits for all of them
        // and emits an empty list when there is nothing local, so the data is still sent. A failed
        // upload ends the chain in the error handler before the data goes out. Photos already
        // uploaded keep their new link, so a retry uploads only the rest.
        disposable.add(api.GenerateToken()
                .flatMap(token -> Observable.fromIterable(localImages(steps))
                        .concatMap(image -> upload(api, token, image))
                        .toList()
                        .toObservable())
                .flatMap(uploaded -> api.updateContCheckListData(checkListBody(steps, checkListId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mUpdateView.updateContCheckListShowProgress(false);
                    String message = result.getResponseData().getMessage();
                    if (!result.getResponseData().hasError()) {
                        // The status update starts only after a successful save. Success is shown
                        // without waiting for it, and its outcome never reaches the view.
                        updateContStatusCheckList(checkListId);
                        mUpdateView.updateContCheckListSuccess(message);
                    } else if (result.getResponseData().isLostSession()) {
                        mUpdateView.updateContCheckListReLogin(message);
                    } else {
                        mUpdateView.updateContCheckListError(message);
                    }
                }, e -> {
                    LogUtil.printError("updateContainerCheckList error: " + e.getMessage());
                    mUpdateView.updateContCheckListShowProgress(false);
                    mUpdateView.updateContCheckListError("Cập nhật checklist thất bại!!!");
                }));
    }

    /**
     * A photo is uploaded only when it has no link yet, has a non-empty path, and that path is an
     * existing regular file. Null steps are skipped. A photo whose file was deleted is left out
     * and keeps an empty link.
     */
    private static List<ImageBase> localImages(List<ContainerBase> steps) {
        List<ImageBase> images = new ArrayList<>();
        for (ContainerBase step : steps) {
            if (step == null) continue;
            for (ImageBase image : step.getHinhAnh()) {
                if (TextUtils.isEmpty(image.getLink()) && !TextUtils.isEmpty(image.getPath())
                        && new File(image.getPath()).isFile()) {
                    images.add(image);
                }
            }
        }
        return images;
    }

    /**
     * Sends the file as the multipart field "file", typed image/jpeg and named after the file,
     * with the name again as a text part and the token as a Bearer header. A non-zero errorCode
     * throws with the service's description, which fails the whole save. Otherwise the returned
     * name becomes the photo's link, and the same object is returned.
     */
    private static Observable<ImageBase> upload(ApiInterface api, String token, ImageBase image) {
        File file = new File(image.getPath());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        return api.uploadImage(part, name, "Bearer " + token).map(response -> {
            if (response.getErrorCode() != 0) throw new IllegalStateException(response.getErrorDescription());
            image.setLink(response.getResult());
            return image;
        });
    }

    /**
     * Step keys follow list positions, so steps [a, null, c] produce "step1" and "step3". Each
     * step's toString must be JSON object text, or a JSONException fails the save. checkListData
     * is put as the serialised text of that object.
     */
    private static RequestBody checkListBody(List<ContainerBase> steps, String checkListId) throws JSONException {
        JSONObject data = new JSONObject();
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i) != null) data.put("step" + (i + 1), new JSONObject(steps.get(i).toString()));
        }
        JSONObject body = new JSONObject();
        body.put("checkListId", checkListId);
        body.put("checkListData", data.toString());
        return RequestBody.create(Constants.JSON, body.toString());
    }

    /** Marks the checklist as done (status 1); the outcome only goes to the log. */
    public void updateContStatusCheckList(String checkListId) {
        // A put failure is only printed, and the request is still sent with whatever the body
        // holds.
        JSONObject body = new JSONObject();
        try {
            body.put("checkListId", checkListId);
            body.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request uses its own CompositeDisposable, not tied to any screen, so it can finish
        // after the caller has gone. Both handlers dispose it after the single result.
        CompositeDisposable composite = new CompositeDisposable();
        composite.add(api().updateContStatusCheckList(RequestBody.create(Constants.JSON, body.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ResponseResult<ResponseDataNotResult> result) -> {
                    LogUtil.printLog("updateContStatusCheckList: " + result.getResponseData().getMessage());
                    composite.dispose();
                }, e -> {
                    LogUtil.printError("updateContStatusCheckList error: " + e.getMessage());
                    composite.dispose();
                }));
    }
}
