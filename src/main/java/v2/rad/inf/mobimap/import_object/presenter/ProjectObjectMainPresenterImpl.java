/*
 * Presenter for the main project-object screen that sends import, update, delete and nearby-search
 * requests to the REST API and reports back to views. Import and update first upload each image
 * that points to an existing local file through the storage factory and wait for all uploads. They
 * then join the resulting links into the model's images string and post the model as JSON. Each
 * chain subscribes on the IO scheduler, delivers on the Android main thread and is added to the
 * shared CompositeDisposable, which the caller owns.
 */
package v2.rad.inf.mobimap.import_object.presenter;

import android.text.TextUtils;

import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.import_object.model.ObjectInputGetNearBy;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectHistoryView;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectMainView;
import v2.rad.inf.mobimap.model.ImportObjectRequestModel;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.UpdateObjectRequestModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ProjectObjectMainPresenterImpl implements ProjectObjectMainPresenter {
    private ApiInterface apiService;
    private IStorageVersion iStorageVersion;
    private CompositeDisposable disposable;
    private ProjectObjectMainView projectObjectMainView;

    /**
     * The storage version is kept so that an uploader can be created per image; the REST service
     * comes from the shared ApiClient.
     */
    public ProjectObjectMainPresenterImpl(CompositeDisposable disposable, ProjectObjectMainView projectObjectMainView, IStorageVersion iStorageVersion) {
        this.disposable = disposable;
        this.projectObjectMainView = projectObjectMainView;
        apiService = ApiClient.getClient().create(ApiInterface.class);
        this.iStorageVersion = iStorageVersion;
    }

    @Override
    public void getObjectProjectNearSelectedLocation(ObjectInputGetNearBy input) {
        // Sends nothing when no view was set.
        if (projectObjectMainView != null) {
            // Builds a body such as {"branchId":…,"districtId":…,"radius":…,"lat":…,"lng":…}; put
            // throws JSONException only for values JSON cannot hold, such as NaN coordinates.
            JSONObject jsonObject = new JSONObject();
            try {
                projectObjectMainView.onLoadInfosProcessing();
                jsonObject.put("branchId", input.getBranchId());
                jsonObject.put("districtId", input.getDistrictId());
                jsonObject.put("radius", input.getRadius());
                jsonObject.put("lat", input.getLocation().latitude);
                jsonObject.put("lng", input.getLocation().longitude);

                RequestBody body = RequestBody.create(Constants.JSON, jsonObject.toString());
                disposable.add(apiService.getListProjectObjectsNearByWithRadius(body).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // A server-side error passes its message with a null list; success
                            // passes a null message and the result list.
                            if(!result.getResponseData().hasError()) {
                                projectObjectMainView.onGetObjectsNearBySelectedLocationComplete(false, null, result.getResponseData().getResult());
                            } else {
                                projectObjectMainView.onGetObjectsNearBySelectedLocationComplete(true, result.getResponseData().getMessage(), null);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Network or parsing failures reach the same callback with the
                                // exception message.
                                projectObjectMainView.onGetObjectsNearBySelectedLocationComplete(true, e.getMessage(), null);
                            }
                        }));

            } catch (JSONException e) {
                // A JSON failure is only logged, and no request is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void importData(String subFolder,final ImportObjectRequestModel data) {

        // Unlike updateData and deleteProjectObject, this method does nothing when no view was
        // set.
        if (projectObjectMainView != null) {

            // The progress callback runs on the calling thread before subscribing. subscribeOn
            // below applies to the whole chain, so file checks and uploads start on the IO
            // scheduler.
            projectObjectMainView.onUploadInProcess();

            // Upload local image files first, then send the object with the resulting links
            disposable.add(Observable.fromIterable(data.baseImages)
                    .flatMap(image -> {
                                // Only a non-empty path naming an existing regular file is
                                // uploaded; images with no path, a missing file or a directory
                                // pass through unchanged with whatever link they already hold.
                                if (!TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).isFile()) {
                                    return IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(subFolder, image, true, "ProjectObject");
                                } else {
                                    return Observable.just(image);
                                }
                            }
                    )
                    .toList()
                    .flatMapObservable((Function<List<ImageBase>, Observable<ResponseResult<ResponseData<ResponseDataNotResult>>>>) list -> {
                        // toList waits for every upload, so one failed upload ends the chain in
                        // the error consumer and the object is never sent. flatMap merges results
                        // as they arrive, so this list follows completion order rather than input
                        // order.
                        ArrayList<String> listLink = new ArrayList<>();
                        for (ImageBase image : list) {
                            listLink.add(image.getLink());
                        }
                        // Joins the links with commas, so links a and b give "a,b"; an empty image
                        // list gives an empty string.
                        data.images = TextUtils.join(",", listLink);
                        // Clears the image objects on the caller's model after their links are
                        // copied, so only the joined string describes the images in the JSON body.
                        data.baseImages = null;

                        RequestBody body = RequestBody.create(Constants.JSON, UtilHelper.getGson().toJson(data));


                        // The import request runs only after all uploads finish and is part of the
                        // same chain, so its errors also reach the error consumer.
                        return apiService.importObjectProject(body);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                        @Override
                        public void accept(ResponseResult<ResponseData<ResponseDataNotResult>> result) throws Exception {
                            // The server's error flag and message are passed straight to the view.
                            projectObjectMainView.onUploadCompleted(result.getResponseData().hasError(), result.getResponseData().getMessage());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Upload, serialization and network failures are turned into a message
                            // by UtilHelper.getMessageException.
                            projectObjectMainView.onUploadCompleted(true, UtilHelper.getMessageException(e));
                        }
                    }));

        }
    }

    @Override
    public void updateData(String subFolder, final UpdateObjectRequestModel model, final ArrayList<ImageBase> imgData) {
        // Requires a non-null main view, since it is used here without a check.
        projectObjectMainView.onUploadInProcess();

        // imgData must be non-null, since fromIterable rejects null. Upload and link joining match
        // importData, and the model's images field is overwritten with the joined links.
        disposable.add(Observable.fromIterable(imgData)
                .flatMap(image -> {
                    if (!TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).isFile()) {
                        return IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(subFolder, image, true, "ProjectObject");
                    } else {
                        return Observable.just(image);
                    }
                })
                .toList()
                .flatMapObservable((Function<List<ImageBase>, Observable<ResponseResult<ResponseData<ResponseDataNotResult>>>>) data -> {

                    ArrayList<String> link = new ArrayList<>();

                    for (ImageBase item : data) {
                        link.add(item.getLink());
                    }

                    model.images = TextUtils.join(",", link);
                    // The whole model is serialized with the shared Gson instance and sent to the
                    // update endpoint.
                    RequestBody body = RequestBody.create(Constants.JSON, UtilHelper.getGson().toJson(model));
                    return apiService.updateObjectProject(body);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                    @Override
                    public void accept(ResponseResult<ResponseData<ResponseDataNotResult>> result) throws Exception {
                        projectObjectMainView.onUploadCompleted(result.getResponseData().hasError(), result.getResponseData().getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        projectObjectMainView.onUploadCompleted(true, UtilHelper.getMessageException(e));
                    }
                }));
    }

    @Override
    public void deleteProjectObject(String objectId, ProjectObjectHistoryView view) {
        // Progress is shown on the main view, but the outcome is reported only to the passed
        // history view.
        projectObjectMainView.onUploadInProcess();

        JSONObject jsonObject = new JSONObject();
        try {
            // The body has a single field, for example {"objectID":"42"}.
            jsonObject.put("objectID", objectId);
            RequestBody body = RequestBody.create(Constants.JSON, jsonObject.toString());

            disposable.add(apiService.deleteProjectObject(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                // Both branches pass the server message; only the error flag
                                // differs.
                                if (!result.getResponseData().hasError()) {
                                    view.onDeleteCompleted(false, result.getResponseData().getMessage());
                                } else {
                                    view.onDeleteCompleted(true, result.getResponseData().getMessage());
                                }
                            }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Transport failures set the error flag and carry a message
                                    // from UtilHelper.getMessageException.
                                    view.onDeleteCompleted(true, UtilHelper.getMessageException(throwable));
                                }
                            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
