/*
 * Uploads the images of a peripheral maintenance checklist, then posts the checklist or its
 * objects as JSON to the REST API, and reports progress and the outcome to a PeripheralUploadView.
 * Each public entry point first runs uploadImageAndMappingToModel, which walks every step and item
 * of the model, uploads each local image file through the storage client, clears the image's local
 * fields and re-emits the same model. A flatMap then passes that model to one of the private
 * builders, which wrap it in a JSON body and relay the single API response. The chains subscribe
 * on the io scheduler and observe on the main thread, so the blocking uploads stay off the main
 * thread while the final result callbacks run on it. The maintenance model given at construction
 * supplies the checklist ID, location, maintain code and name that several request bodies need.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import android.text.TextUtils;

import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailStepModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralMaintenanceUiItemModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralUploadView;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Each entry point's final observer calls onUploadComplete after success and also after an error,
 * so the view always gets a closing callback once a chain ends.
 */
public class PeripheralControlUploadDataPresenterImpl implements PeripheralUploadDataPresenter {

    /**
     * The view is told about start, per-image progress, result and completion. It is null-checked
     * before onStartUpload in three entry points and before onUpdateWithStep.
     */
    private PeripheralUploadView uploadView;
    /**
     * API proxy created for ApiInterface from ApiClient.getClient(). Each request builder
     * subscribes to one of its calls.
     */
    private ApiInterface client;
    /**
     * Supplies the checklist ID and location for objects added one at a time, and the maintain
     * code and name for checklist bodies. The object uploads read its checklist ID directly, so it
     * must be non-null for them.
     */
    private PeripheralMaintenanceModel maintenanceModel;
    /**
     * Passed to IStorageFactory.create for every image upload. Only the three-argument constructor
     * sets it.
     */
    private IStorageVersion iStorageVersion;

    /**
     * This form leaves iStorageVersion unset, so image uploads pass null to
     * IStorageFactory.create.
     */
    public PeripheralControlUploadDataPresenterImpl(PeripheralMaintenanceModel maintenanceModel, PeripheralUploadView uploadView) {
        this.uploadView = uploadView;
        this.client = ApiClient.getClient().create(ApiInterface.class);
        this.maintenanceModel = maintenanceModel;
    }

    /**
     * This form also fixes the storage version used for every image upload made by this presenter.
     */
    public PeripheralControlUploadDataPresenterImpl(PeripheralMaintenanceModel maintenanceModel,
                                                    PeripheralUploadView uploadView,
                                                    IStorageVersion iStorageVersion) {
        this.uploadView = uploadView;
        this.client = ApiClient.getClient().create(ApiInterface.class);
        this.maintenanceModel = maintenanceModel;
        this.iStorageVersion = iStorageVersion;
    }

    /**
     * Uploads the object's images, then posts the object. With a null objectId the object is added
     * under the maintenance model's checklist ID and location; otherwise the object with that ID
     * is updated. The response data decides the view callback: null data shows msg_no_data,
     * hasError shows the server message, a lost session goes to the app-wide listener, and
     * anything else reports success.
     */
    @Override
    public void onUploadObjectInChecklistMaintenance(String token,
                                                     PeripheralDetailModel object,
                                                     String objectId,
                                                     String toolName) {
        if (uploadView != null) {
            uploadView.onStartUpload();
        }
        // The model is emitted only after all its images are uploaded, so the post never runs with
        // images still pending. A failed image skips the post and ends in onError.
        uploadImageAndMappingToModel(object, token, toolName)
                .flatMap(new Function<PeripheralDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralDetailModel peripheralDetailModel) throws Exception {
                        // Only null selects the add request. Any other value, even an empty
                        // string, selects the update request keyed by objectId.
                        if (objectId == null) {
                            return addInfoObject(peripheralDetailModel, maintenanceModel.getCheckListID(),
                                    maintenanceModel.getObjLatLng());
                        } else {
                            return uploadInfoObject(peripheralDetailModel, objectId);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                        // hasError is checked before isLostSession, so a response flagged with
                        // both is shown as an error and the session listener is not called.
                        if (responseResult.getResponseData() != null) {
                            if (responseResult.getResponseData().hasError()) {
                                uploadView.onUploadError(responseResult.getResponseData().getMessage());
                            } else if (responseResult.getResponseData().isLostSession()) {
                                // In this case the view gets neither success nor error, only
                                // onUploadComplete once the stream completes.
                                App.lostSessionListener.onLostSession();
                            } else {
                                uploadView.onUploadSuccess(responseResult.getResponseData().getMessage());
                            }
                        } else {
                            uploadView.onUploadError(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadView.onUploadError(e.getMessage());
                        // RxJava does not call onComplete after onError, so it is called by hand
                        // to let the view end its upload state on failure too.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        uploadView.onUploadComplete();
                    }
                });
    }

    /**
     * Uploads the checklist's images, then posts the whole checklist through uploadChecklistInfo
     * with checkListId. The result reaches the view as in onUploadObjectInChecklistMaintenance,
     * including the manual onComplete after an error.
     */
    @Override
    public void onUploadChecklistMaintenance(String token,
                                             PeripheralDetailModel checklistDetails,
                                             String checkListId,
                                             String toolName) {
        if (uploadView != null) {
            uploadView.onStartUpload();
        }

        uploadImageAndMappingToModel(checklistDetails, token, toolName)
                .flatMap(new Function<PeripheralDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralDetailModel peripheralDetailModel) throws Exception {
                        // peripheralDetailModel is the instance passed in, now with image paths,
                        // path formats and titles cleared by the upload step.
                        return uploadChecklistInfo(peripheralDetailModel, checkListId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                        if (responseResult.getResponseData() != null) {
                            if (responseResult.getResponseData().hasError()) {
                                uploadView.onUploadError(responseResult.getResponseData().getMessage());
                            } else if (responseResult.getResponseData().isLostSession()) {
                                App.lostSessionListener.onLostSession();
                            } else {
                                uploadView.onUploadSuccess(responseResult.getResponseData().getMessage());
                            }
                        } else {
                            uploadView.onUploadError(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadView.onUploadError(e.getMessage());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        uploadView.onUploadComplete();
                    }
                });
    }

    /**
     * Uploads a batch of objects, each with its images followed by an add or update post, and
     * reports one result for the whole batch. Any failed image, failed request, error response or
     * response without data fails the batch through onError. Otherwise the view is shown the
     * message of the last collected response.
     */
    @Override
    public void onUploadListObjectInCheckMaintenance(String token, List<PeripheralObjectDetailModel> detailModelList, String toolName) {
        // flatMap merges the per-object streams, so toList gathers the responses in the order they
        // arrive, which is not tied to list order when requests finish asynchronously.
        Observable.fromIterable(detailModelList)
                .flatMap(new Function<PeripheralObjectDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralObjectDetailModel peripheralObjectDetailModel) throws Exception {
                        // Wrapping each object in create lets its response be checked, and turned
                        // into an error, before it joins the batch.
                        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                                uploadImageAndMappingToModel(peripheralObjectDetailModel, token, toolName)
                                        .flatMap(new Function<PeripheralObjectDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                                            @Override
                                            public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralObjectDetailModel objectDetailModel) throws Exception {
                                                // New objects are added under the maintenance
                                                // model's checklist ID but with the object's own
                                                // location field, whereas the single-object path
                                                // uses the maintenance model's location.
                                                if (objectDetailModel.isNewCreate) {
                                                    return addInfoObject(objectDetailModel, maintenanceModel.getCheckListID(),
                                                            objectDetailModel.location);
                                                } else {
                                                    // The id is read from the outer object, which is the
                                                    // same instance that uploadImageAndMappingToModel
                                                    // re-emits.
                                                    return uploadInfoObject(objectDetailModel, peripheralObjectDetailModel.id);
                                                }
                                            }
                                        })
                                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                                                // Only null data and hasError become errors here.
                                                // Every other response, whatever its other flags, is
                                                // passed on to the batch.
                                                if (responseResult.getResponseData() != null) {
                                                    if (responseResult.getResponseData().hasError()) {
                                                        // Emitting this error ends this object's stream and,
                                                        // through flatMap, the whole batch.
                                                        emitter.onError(new MyException(responseResult.getResponseData().getMessage(),
                                                                responseResult.getResponseData().getErrorCode()));
                                                    } else {
                                                        emitter.onNext(responseResult);
                                                    }
                                                } else {
                                                    // A response without data fails the batch with the
                                                    // msg_no_data text and error code -1.
                                                    emitter.onError(new MyException(UtilHelper.getStringRes(R.string.msg_no_data), -1));
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                emitter.onError(e);
                                            }

                                            @Override
                                            public void onComplete() {
                                                emitter.onComplete();
                                            }
                                        });
                            }
                        });
                    }
                }).toList()
                .flatMapObservable(new Function<List<ResponseResult<ResponseDataNotResult>>, ObservableSource<List<ResponseResult<ResponseDataNotResult>>>>() {
                    @Override
                    public ObservableSource<List<ResponseResult<ResponseDataNotResult>>> apply(List<ResponseResult<ResponseDataNotResult>> responseResults) throws Exception {
                        // toList yields a single list, and re-emitting it as one item gives the
                        // final observer the whole batch in one onNext.
                        return Observable.just(responseResults);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // In this method the start callback fires from onSubscribe, when the chain
                        // is subscribed, rather than before the chain is built.
                        uploadView.onStartUpload();
                    }

                    @Override
                    public void onNext(List<ResponseResult<ResponseDataNotResult>> responseResults) {
                        // LUON LUON LA GIA TRI CUOI CUNG.
                        if (responseResults.isEmpty()) {
                            return;
                        }
                        // An empty input gives an empty list, so the view gets onStartUpload and
                        // onUploadComplete but no success message. Every listed response has
                        // non-null data, because responses without it became errors upstream. For
                        // example, three objects give three responses and only the third one's
                        // message is shown.
                        ResponseResult<ResponseDataNotResult> result = responseResults.get(responseResults.size() - 1);
                        uploadView.onUploadSuccess(result.getResponseData().getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A single failure replaces all success output, while objects posted
                        // before it stay posted. onComplete is then called by hand, as in the
                        // other entry points.
                        uploadView.onUploadError(e.getMessage());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        uploadView.onUploadComplete();
                    }
                });
    }

    /**
     * Uploads the images of a new peripheral control, then creates it through
     * addObjectChecklistInfo, which sends type as the cabtype field. The result reaches the view
     * as in the other single-item entry points.
     */
    @Override
    public void onCreatingPeripheralControl(String token,
                                            PeripheralDetailModel objects,
                                            String name,
                                            String type,
                                            String toolName) {
        if (uploadView != null) {
            uploadView.onStartUpload();
        }

        uploadImageAndMappingToModel(objects, token, toolName)
                .flatMap(new Function<PeripheralDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralDetailModel checklistDetail) throws Exception {
                        // The lambda argument is not used; objects is the same instance that the
                        // upload step re-emits.
                        return addObjectChecklistInfo(objects, name, type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                        if (responseResult.getResponseData() != null) {
                            if (responseResult.getResponseData().hasError()) {
                                uploadView.onUploadError(responseResult.getResponseData().getMessage());
                            } else if (responseResult.getResponseData().isLostSession()) {
                                App.lostSessionListener.onLostSession();
                            } else {
                                uploadView.onUploadSuccess(responseResult.getResponseData().getMessage());
                            }
                        } else {
                            uploadView.onUploadError(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadView.onUploadError(e.getMessage());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        uploadView.onUploadComplete();
                    }
                });
    }

    /**
     * Builds the update body for an existing checklist object and relays the single API response.
     * All work happens inside create, so the request is sent only when the returned Observable is
     * subscribed.
     */
    private Observable<ResponseResult<ResponseDataNotResult>> uploadInfoObject(PeripheralDetailModel checklistDetail,
                                                                               String objectId) {
        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                JSONObject object = new JSONObject();
                try {
                    object.put("checkInListId", objectId);
                    // Gson serializes the model into a string, so checkInListData holds JSON text
                    // rather than a nested object. org.json removes a key when its value is null,
                    // so a null objectId leaves checkInListId out.
                    object.put("checkInListData", UtilHelper.getGson().toJson(checklistDetail));
                } catch (JSONException e) {
                    // A JSONException is only logged; the body is still sent with whatever keys
                    // were put before it.
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(Constants.JSON, object.toString());
                // Each event of the API Observable is forwarded unchanged to the emitter, so the
                // caller sees the response, error or completion as if it had subscribed directly.
                client.updatePeripheralControlCheckInObject(body)
                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                                emitter.onNext(responseResult);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Builds the add body for a new object under a checklist, with its location, and relays the
     * response the same way as uploadInfoObject.
     */
    private Observable<ResponseResult<ResponseDataNotResult>> addInfoObject(PeripheralDetailModel checklistDetail,
                                                                            String checkListID,
                                                                            String location) {
        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                JSONObject object = new JSONObject();
                try {
                    object.put("checkListId", checkListID);
                    // A null location drops the latlng key rather than sending a JSON null.
                    object.put("latlng", location);
                    object.put("checkInListData", UtilHelper.getGson().toJson(checklistDetail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(Constants.JSON, object.toString());
                // addChecklistInfo posts to this same endpoint with a different body shape.
                client.updatePeripheralControlAddCheckInList(body)
                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                                emitter.onNext(responseResult);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Builds the body for a whole checklist. maintenanceCode and name come from the maintenance
     * model and are left out when it is null.
     */
    private ObservableSource<ResponseResult<ResponseDataNotResult>> uploadChecklistInfo(PeripheralDetailModel checklistDetail,
                                                                                         String checkListId) {
        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                JSONObject object = new JSONObject();
                try {
                    if (maintenanceModel != null) {
                        object.put("maintenanceCode", maintenanceModel.getMaintainCode());
                        object.put("name", maintenanceModel.getTDName());
                    }
                    object.put("checkListId", checkListId);
                    // The key here is checkListData, while the object requests use
                    // checkInListData.
                    object.put("checkListData", UtilHelper.getGson().toJson(checklistDetail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(Constants.JSON, object.toString());
                // Response events are forwarded the same way as in uploadInfoObject.
                client.updatePeripheralControlCheckListData(body)
                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                                emitter.onNext(responseResult);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Builds the body for creating a new control: the name, the checkListId parameter as cabtype,
     * and the serialized model under data.
     */
    private ObservableSource<ResponseResult<ResponseDataNotResult>> addObjectChecklistInfo(PeripheralDetailModel checklistDetail,
                                                                                           String name,
                                                                                           String checkListId) {
        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                JSONObject object = new JSONObject();
                try {
                    // Every slash in the name becomes @, so "A/B/01" is sent as "A@B@01". A null
                    // name throws inside subscribe, which create turns into onError, so the caller
                    // shows the error and then completes.
                    object.put("name", name.replace("/", "@"));
                    object.put("cabtype", checkListId);
                    object.put("data", UtilHelper.getGson().toJson(checklistDetail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(Constants.JSON, object.toString());
                client.addPeripheralControlCheckList(body)
                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                                emitter.onNext(responseResult);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Builds the same body as uploadChecklistInfo but posts it to
     * updatePeripheralControlAddCheckInList, the endpoint that addInfoObject uses.
     */
    private ObservableSource<ResponseResult<ResponseDataNotResult>> addChecklistInfo(PeripheralDetailModel checklistDetail,
                                                                                     String checkListId) {
        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                JSONObject object = new JSONObject();
                try {
                    if (maintenanceModel != null) {
                        object.put("maintenanceCode", maintenanceModel.getMaintainCode());
                        object.put("name", maintenanceModel.getTDName());
                    }
                    object.put("checkListId", checkListId);
                    object.put("checkListData", UtilHelper.getGson().toJson(checklistDetail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(Constants.JSON, object.toString());
                client.updatePeripheralControlAddCheckInList(body)
                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> responseResult) {
                                emitter.onNext(responseResult);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Uploads each image whose path points to an existing regular file, then emits the same list,
     * or the error of a failed upload. An empty list is emitted unchanged, a null one not at all.
     */
    private Observable<List<ImageBase>> sendFileToServer(List<ImageBase> imageModelList,
                                                         String token,
                                                         String toolName) {
        // Images are handled one after another on the calling thread, because each upload is
        // awaited with blockingGet before the next one starts.
        if (imageModelList != null && !imageModelList.isEmpty()) {
            for (final ImageBase imageBase : imageModelList) {
                // Entries with an empty path, or a path that is not an existing regular file, are
                // not uploaded but still have their fields cleared below. An image cleared on an
                // earlier run is therefore skipped on a later one.
                if (!TextUtils.isEmpty(imageBase.getPath()) && new File(imageBase.getPath()).isFile()) {
                    // A failed image fails the caller with its own error.
                    Throwable error = IStorageFactory
                            .create(iStorageVersion)
                            .sendFileToIStorageServerRx(token, imageBase, true, toolName)
                            .ignoreElements()
                            .blockingGet();
                    // ignoreElements plus blockingGet waits for the upload to end and yields its
                    // error, or null on success.
                    if (error != null) {
                        // Returning here leaves the failing image and every later one with their
                        // paths, while earlier images are already cleared. For example, with
                        // images A, B and C and B failing, only A is cleared.
                        return Observable.error(error);
                    }

                }
                // Clearing path, path format and title keeps local file details out of the model
                // that is later serialized into the request body.
                imageBase.setPath(null);
                imageBase.setPathFormat(null);
                imageBase.setTitle(null);
            }
            return Observable.just(imageModelList);
        } else {
            return imageModelList == null ? Observable.<List<ImageBase>>empty() : Observable.just(imageModelList);
        }
    }

    /**
     * Uploads every image of every item in every step of modelMapping, then emits modelMapping
     * itself exactly once. The image results are discarded: each item maps to no item, the
     * per-step toList only waits for completion, and the outer toList turns the end of all steps
     * into one emission of the model. Any upload error ends the chain before the model is emitted,
     * and a model with an empty data list is emitted at once.
     */
    private <T extends PeripheralDetailModel> Observable<T> uploadImageAndMappingToModel(T modelMapping,
                                                                               String token,
                                                                               String toolName) {
        // Observable.just rejects null, so modelMapping.data must be non-null.
        return Observable.just(modelMapping.data)
                .flatMap(new Function<List<PeripheralDetailStepModel>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(List<PeripheralDetailStepModel> peripheralDetailStepModels) throws Exception {
                        return Observable.fromIterable(peripheralDetailStepModels)
                                .flatMap(new Function<PeripheralDetailStepModel, ObservableSource<T>>() {
                                    @Override
                                    public ObservableSource<T> apply(PeripheralDetailStepModel peripheralDetailStepModel) throws Exception {
                                        // fromIterable rejects null, so data1 of each step must be
                                        // non-null.
                                        return Observable.fromIterable(peripheralDetailStepModel.data1)
                                                .flatMap(new Function<PeripheralMaintenanceUiItemModel, ObservableSource<T>>() {
                                                    @Override
                                                    public ObservableSource<T> apply(PeripheralMaintenanceUiItemModel peripheralMaintenanceUiItemModel) throws Exception {
                                                        // create bridges the upload result of an item's
                                                        // images into the chain and also drives the
                                                        // per-image progress callback.
                                                        return Observable.create(new ObservableOnSubscribe<List<ImageBase>>() {
                                                            @Override
                                                            public void subscribe(ObservableEmitter<List<ImageBase>> emitter) throws Exception {
                                                                // A null image list makes sendFileToServer complete
                                                                // without an item, so that item finishes with no
                                                                // progress callback.
                                                                sendFileToServer(peripheralMaintenanceUiItemModel.getImages(), token, toolName)
                                                                        .subscribe(new Observer<List<ImageBase>>() {
                                                                            @Override
                                                                            public void onSubscribe(Disposable d) {

                                                                            }

                                                                            @Override
                                                                            public void onNext(List<ImageBase> imageBases) {
                                                                                emitter.onNext(imageBases);
                                                                                // After the list is emitted, onUpdateWithStep is
                                                                                // called once per image with a non-empty key file;
                                                                                // for example, three images of which two have key
                                                                                // files give two calls. This runs before observeOn,
                                                                                // so it runs on the subscribing background thread,
                                                                                // not the main thread.
                                                                                for (ImageBase base : imageBases) {
                                                                                    if (base.getKeyFile() != null && !base.getKeyFile().isEmpty() && uploadView != null) {
                                                                                        uploadView.onUpdateWithStep();
                                                                                    }
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onError(Throwable e) {
                                                                                emitter.onError(e);
                                                                            }

                                                                            @Override
                                                                            public void onComplete() {
                                                                                emitter.onComplete();
                                                                            }
                                                                        });
                                                            }
                                                        })
                                                                .flatMap(new Function<List<ImageBase>, ObservableSource<T>>() {
                                                                    @Override
                                                                    public ObservableSource<T> apply(List<ImageBase> imageBases) throws Exception {
                                                                        // The image list is dropped; downstream only this
                                                                        // item's completion or error matters.
                                                                        return Observable.empty();
                                                                    }
                                                                });
                                                    }
                                                })
                                                .toList()
                                                .flatMapObservable(new Function<List<T>, ObservableSource<T>>() {
                                                    @Override
                                                    public ObservableSource<T> apply(List<T> checklistModels) throws Exception {
                                                        // toList waits for every item of the step, and the
                                                        // step then contributes no item either.
                                                        return Observable.empty();
                                                    }
                                                });
                                    }
                                })
                                .toList()
                                .flatMapObservable(new Function<List<T>, ObservableSource<T>>() {
                                    @Override
                                    public ObservableSource<T> apply(List<T> checklistModels) throws Exception {
                                        // This is reached only after every step completes without
                                        // error, so the model is emitted once, with all its
                                        // uploadable images uploaded and all visited images
                                        // cleared.
                                        return Observable.just(modelMapping);
                                    }
                                });
                    }
                });
    }
}
