/*
 * Uploads a peripheral maintenance checklist, or objects within it, to the server in two phases.
 * First, uploadImageAndMappingToModel walks every step and UI item of the model. It sends each
 * image that still names a local file to IStorage, blocks until that upload ends, and then emits
 * the same model once. Uploaded images in that model are stripped of path, format and title. Next,
 * uploadInfoObject or uploadChecklistInfo serializes that model with Gson into a JSON body and
 * posts it through ApiInterface. The public methods run both phases on the io scheduler and report
 * start, success or error, and completion to the PeripheralUploadView on the main thread.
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
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralUploadDataPresenterImpl implements PeripheralUploadDataPresenter {
    private PeripheralUploadView uploadView;
    private ApiInterface client;
    /**
     * Read only by sendFileToServer, which passes it to IStorageFactory; only the second
     * constructor assigns it, so with the first it stays null.
     */
    private IStorageVersion iStorageVersion;
    private String type;

    /**
     * Keeps the view and type; iStorageVersion is left unset by this constructor.
     */
    public PeripheralUploadDataPresenterImpl(PeripheralUploadView uploadView, String type) {
        this.uploadView = uploadView;
        this.type = type;
        client = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Keeps the view and the storage version used for image uploads; type is left unset by this
     * constructor.
     */
    public PeripheralUploadDataPresenterImpl(PeripheralUploadView uploadView, IStorageVersion iStorage) {
        this.uploadView = uploadView;
        client = ApiClient.getClient().create(ApiInterface.class);
        iStorageVersion = iStorage;
    }

    /**
     * Uploads the images of checklistDetail, then posts the whole model as check-in object data
     * with checkListId as its id.
     */
    @Override
    public void onUploadObjectInChecklistMaintenance(String token, PeripheralDetailModel checklistDetail, String checkListId, String toolName) {
        if (uploadView != null) {
            uploadView.onStartUpload();
        }
        // subscribeOn runs the blocking image uploads and the request on an io thread; observeOn
        // moves every Observer callback below to the main thread, where the view is touched.
        uploadImageAndMappingToModel(checklistDetail, token, toolName)
                .flatMap(new Function<PeripheralDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralDetailModel peripheralDetailModel) throws Exception {
                        // Runs only after the image phase has emitted the model, so the JSON sent
                        // already has uploaded images stripped of their local path, format and
                        // title.
                        return uploadInfoObject(peripheralDetailModel, checkListId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataNotResult> result) {
                        // The response is judged in order: missing data is an error, then
                        // hasError, then a lost session, which goes to the app-wide listener
                        // instead of the view and shows no success message.
                        if (result.getResponseData() != null) {
                            if (result.getResponseData().hasError()) {
                                uploadView.onUploadError(result.getResponseData().getMessage());
                            } else {
                                if (result.getResponseData().isLostSession()) {
                                    App.lostSessionListener.onLostSession();
                                } else
                                    uploadView.onUploadSuccess(result.getResponseData().getMessage());
                            }
                        } else {
                            uploadView.onUploadError(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadView.onUploadError(e.getMessage());
                        // RxJava never calls onComplete after onError, so it is called here by
                        // hand; the view thus gets onUploadComplete on both the success and the
                        // failure path.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        uploadView.onUploadComplete();
                    }
                });
    }


    /**
     * Same flow as onUploadObjectInChecklistMaintenance, except the model is posted as checklist
     * data through uploadChecklistInfo under checkListId.
     */
    @Override
    public void onUploadChecklistMaintenance(String token, PeripheralDetailModel checklistDetail, String checkListId, String toolName) {
        if (uploadView != null) {
            uploadView.onStartUpload();
        }
        uploadImageAndMappingToModel(checklistDetail, token, toolName)
                .flatMap(new Function<PeripheralDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralDetailModel peripheralDetailModel) throws Exception {
                        return uploadChecklistInfo(peripheralDetailModel, checkListId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataNotResult> result) {
                        if (result.getResponseData() != null) {
                            if (result.getResponseData().hasError()) {
                                uploadView.onUploadError(result.getResponseData().getMessage());
                            } else {
                                if (result.getResponseData().isLostSession()) {
                                    App.lostSessionListener.onLostSession();
                                } else
                                    uploadView.onUploadSuccess(result.getResponseData().getMessage());
                            }
                        } else {
                            uploadView.onUploadError(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadView.onUploadError(e.getMessage());
                        // Called by hand for the same reason as in the method above, so the view
                        // always ends with onUploadComplete.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        uploadView.onUploadComplete();
                    }
                });
    }

    @Override
    public void onCreatingPeripheralControl(String token, PeripheralDetailModel peripheralModel, String checklistId, String imei, String modelId) {

    }



    /**
     * Uploads each object's images and then its data, and reports one outcome for the whole list.
     * flatMap merges the per-object chains without delayError, so the first failure ends the whole
     * upload, toList emits nothing and the view gets onUploadError followed by onUploadComplete.
     */
    @Override
    public void onUploadListObjectInCheckMaintenance(String token, List<PeripheralObjectDetailModel> list, String toolName) {
        // Because the image phase blocks inside each inner subscribe, an object's images are all
        // sent before flatMap subscribes to the next object's chain.
        Observable.fromIterable(list).flatMap(new Function<PeripheralObjectDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
            @Override
            public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralObjectDetailModel object) throws Exception {
                // Wrapping the per-object chain in create lets each response be checked here and
                // turned into an error before toList collects it.
                return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                        uploadImageAndMappingToModel(object, token, toolName).flatMap(new Function<PeripheralObjectDetailModel, ObservableSource<ResponseResult<ResponseDataNotResult>>>() {
                            @Override
                            public ObservableSource<ResponseResult<ResponseDataNotResult>> apply(PeripheralObjectDetailModel model) throws Exception {
                                // object.id is used as the check-in id for the object whose images
                                // were just uploaded.
                                return uploadInfoObject(model, object.id);
                            }
                        }).subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> result) {
                                // Null data becomes a MyException with code -1 and a server error
                                // keeps its own code and message, so every result that reaches
                                // toList has non-null data without an error flag.
                                if (result.getResponseData() != null) {
                                    if (result.getResponseData().hasError()) {
                                        emitter.onError(new MyException(result.getResponseData().getMessage(), result.getResponseData().getErrorCode()));
                                    } else {
                                        emitter.onNext(result);
                                    }
                                } else {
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
        }).toList().flatMapObservable(new Function<List<ResponseResult<ResponseDataNotResult>>, ObservableSource<List<ResponseResult<ResponseDataNotResult>>>>() {
            @Override
            public ObservableSource<List<ResponseResult<ResponseDataNotResult>>> apply(List<ResponseResult<ResponseDataNotResult>> list) throws Exception {
                return Observable.just(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ResponseResult<ResponseDataNotResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe fires when the chain is subscribed, before subscribeOn
                        // schedules any upload, so the view shows the start before work begins.
                        uploadView.onStartUpload();
                    }

                    @Override
                    public void onNext(List<ResponseResult<ResponseDataNotResult>> responseResults) {
                        // An empty input list still arrives here as an empty list from toList; it
                        // returns without a success message, and onComplete then reports
                        // completion.
                        if (responseResults.isEmpty()) {
                            return;
                        }
                        // Only the last collected result's message is shown; for three objects,
                        // the first two messages are dropped. Its data is non-null because null
                        // data was already turned into an error above.
                        ResponseResult<ResponseDataNotResult> result = responseResults.get(responseResults.size() - 1);
                        uploadView.onUploadSuccess(result.getResponseData().getMessage());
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
     * Posts the model as check-in data for one object. The body's checkInListData field holds the
     * Gson output as a string, not a nested object, for example
     * {"checkInListId":"7","checkInListData":"{...}"}. The body is built only when the Observable
     * is subscribed.
     */
    private Observable<ResponseResult<ResponseDataNotResult>> uploadInfoObject(final PeripheralDetailModel checklistDetail, final String objectDetailId) {
        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void subscribe(final ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                //upload all data mapping to checklist detail
                JSONObject jsonRequest = new JSONObject();
                // org.json's put drops a key whose value is null, so a null id leaves
                // checkInListId out; a JSONException is only printed and the request is still sent
                // with the fields added so far.
                try {
                    jsonRequest.put("checkInListId", objectDetailId);
                    jsonRequest.put("checkInListData", UtilHelper.getGson().toJson(checklistDetail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(Constants.JSON, jsonRequest.toString());
                // Every event of the API Observable is forwarded unchanged, so callers receive the
                // raw response and judge it themselves.
                client.updatePeripheralCheckInObject(requestBody)
                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> result) {
                                emitter.onNext(result);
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
     * Same as uploadInfoObject, but the keys are checkListId and checkListData and the request
     * goes through updatePeripheralCheckListData; the data field is likewise a JSON string.
     */
    private ObservableSource<ResponseResult<ResponseDataNotResult>> uploadChecklistInfo(PeripheralDetailModel checklistDetail, String checkListId) {
        return Observable.create(new ObservableOnSubscribe<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseResult<ResponseDataNotResult>> emitter) throws Exception {
                //upload all data mapping to checklist detail
                JSONObject jsonRequest = new JSONObject();
                try {
                    jsonRequest.put("checkListId", checkListId);
                    jsonRequest.put("checkListData", UtilHelper.getGson().toJson(checklistDetail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(Constants.JSON, jsonRequest.toString());
                client.updatePeripheralCheckListData(requestBody)
                        .subscribe(new Observer<ResponseResult<ResponseDataNotResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseResult<ResponseDataNotResult> result) {
                                emitter.onNext(result);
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
     * Uploads each image whose path points to an existing file. Returns the same list instance
     * after the uploads have finished.
     */
    private Observable<List<ImageBase>> sendFileToServer(List<ImageBase> list, String token, String toolName) {
        if (list != null && !list.isEmpty()) {
            for (ImageBase image : list) {
                // Images with no path are left as they are; only images with a path are uploaded
                // or stripped.
                if(!TextUtils.isEmpty(image.getPath())) {
                    // A path that does not name a regular file is not uploaded, but the image can
                    // still be stripped below if it already has a keyFile.
                    if (new File(image.getPath()).isFile()) {
                        // Each upload is waited for, and a failed image fails the caller with
                        // its own error.
                        Throwable error = IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(token, image, true, toolName)
                                .ignoreElements()
                                .blockingGet();
                        // Returning on the first failure leaves later images neither uploaded nor
                        // stripped, while earlier images keep the changes already made to them.
                        if (error != null) {
                            return Observable.error(error);
                        }
                    }
                    // This reads keyFile once the upload has finished. Images that already
                    // have a keyFile lose their local path, format and title, so only the key is
                    // serialized.
                    if(image.getKeyFile() !=null && !image.getKeyFile().isEmpty() && image.getPath() != null && !image.getPath().isEmpty()){
                        image.setPath(null);
                        image.setPathFormat(null);
                        image.setTitle(null);
                    }

                }
            }
            // The images are changed in place, so the model that owns this list is updated without
            // copying anything back.
            return Observable.just(list);
        }
        // A null list completes without emitting, so the caller gets no onNext and no step update;
        // an empty list is emitted as is.
        return list == null ? Observable.<List<ImageBase>>empty() : Observable.just(list);
    }


    /**
     * Sends every image of every UI item in every step, then emits modelMapping itself exactly
     * once, changed in place by sendFileToServer. The bound lets PeripheralObjectDetailModel use
     * the same walk and get its own type back. An upload error, or a null step or item list, makes
     * the result an error instead.
     */
    private <T extends PeripheralDetailModel> Observable<T> uploadImageAndMappingToModel(final T modelMapping, final String token, final String toolName) {
        // Observable.just rejects null, so modelMapping.data must be set or this call throws
        // before any chain is built.
        return Observable.just(modelMapping.data)
                .flatMap(new Function<List<PeripheralDetailStepModel>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(List<PeripheralDetailStepModel> steps) throws Exception {
                        // Steps, items and images run one after another on the subscribing thread,
                        // since nothing inside changes scheduler and sendFileToServer blocks.
                        return Observable.fromIterable(steps).flatMap(new Function<PeripheralDetailStepModel, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(PeripheralDetailStepModel stepModel) throws Exception {
                                return Observable.fromIterable(stepModel.data1).flatMap(new Function<PeripheralMaintenanceUiItemModel, ObservableSource<T>>() {
                                    @Override
                                    public ObservableSource<T> apply(PeripheralMaintenanceUiItemModel UiItem) throws Exception {
                                        return Observable.<List<ImageBase>>create(new ObservableOnSubscribe<List<ImageBase>>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<List<ImageBase>> imageEmitter) throws Exception {
                                                // The storage uploads happen inside this subscribe
                                                // call, so an item completes only after all its
                                                // images have been sent.
                                                sendFileToServer(UiItem.getImages(), token, toolName).subscribe(new Observer<List<ImageBase>>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(List<ImageBase> images) {
                                                        imageEmitter.onNext(images);
                                                        // onUpdateWithStep fires once per image with a
                                                        // non-empty keyFile, including images that had one
                                                        // before; an item with two such images calls it
                                                        // twice. It runs on the subscribing thread, not the
                                                        // main thread.
                                                        for (ImageBase base : images) {
                                                            if (base.getKeyFile() != null && !base.getKeyFile().isEmpty() && uploadView != null) {
                                                                uploadView.onUpdateWithStep();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        imageEmitter.onError(e);
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        imageEmitter.onComplete();
                                                    }
                                                });
                                            }
                                        }).flatMap(new Function<List<ImageBase>, ObservableSource<T>>() {
                                            @Override
                                            public ObservableSource<T> apply(List<ImageBase> imageItem) throws Exception {
                                                // Items contribute no values to the step stream;
                                                // only their completion or error matters.
                                                return Observable.empty();
                                            }
                                        });
                                    }
                                }).toList().flatMapObservable(new Function<List<T>, ObservableSource<T>>() {
                                    @Override
                                    public ObservableSource<T> apply(List<T> ts) throws Exception {
                                        return Observable.empty();
                                    }
                                });
                            }
                        }).toList().flatMapObservable(new Function<List<T>, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(List<T> ts) throws Exception {
                                // The model is emitted once, after every image upload in it has
                                // finished.
                                return Observable.just(modelMapping);
                            }
                        });
                    }
                });
    }
}
