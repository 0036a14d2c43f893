/*
 * Fetches electric pole data over the network and reshapes each server reply into a plain RxJava
 * stream: region, district, ward and branch option lists, poles near a location, a
 * code/column/type search, and the update and insert of a pole with its images. Every call starts
 * from the inherited clientService. Each flatMap step unwraps the ResponseResult envelope into its
 * payload or an error. Update and insert first upload any local image files through
 * IStorageFactory, using the inherited istorateToken and the stored version. They then write all
 * images as a JSON array string into the model before sending it.
 */
package v2.rad.inf.mobimap.import_epole.repository;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;
import v2.rad.inf.mobimap.import_epole.model.GeneralOptionModelV3;
import v2.rad.inf.mobimap.import_epole.model.LoadElectricPoleBodyRequestV3;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ElectricPoleRepositoryV3 extends ElectricPoleRepository {
    /**
     * Storage version handed to IStorageFactory.create on every image upload, so it selects which
     * storage client the update and insert methods use.
     */
    IStorageVersion iStorageVersion;
    /**
     * The token goes to the superclass; the upload calls below read it back through the inherited
     * istorateToken field.
     */
    public ElectricPoleRepositoryV3(String istorateToken, IStorageVersion version) {
        super(istorateToken);
        iStorageVersion = version;
    }

    /**
     * Emits the region option list. A null envelope or null ResponseData fails with the localized
     * system-error string. A reply whose hasError() is false emits getResult(). Any other reply
     * fails with the server's own message, so subscribers see either one list or one error.
     */
    public Observable<List<GeneralOptionModelV3>> getRegionsV3() {

        return clientService.getRegionsElectricPoleV3()

                .flatMap(rs -> {
                    if (rs == null || rs.getResponseData() == null)
                        return Observable.<List<GeneralOptionModelV3>>error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                    if (!rs.getResponseData().hasError())
                        return Observable.just(rs.getResponseData().getResult());
                    return Observable.<List<GeneralOptionModelV3>>error(new Exception(rs.getResponseData().getMessage()));

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same unwrapping as getRegionsV3, but the server request is scoped by regionCode. It is
     * typically fed the code of a region picked from that list.
     */
    public Observable<List<GeneralOptionModelV3>> getDistrictsV3(String regionCode) {
        return clientService.getDistrictsElectricPoleV3(regionCode)
                .flatMap(rs -> {
                    if (rs == null || rs.getResponseData() == null)
                        return Observable.<List<GeneralOptionModelV3>>error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                    if (!rs.getResponseData().hasError())
                        return Observable.just(rs.getResponseData().getResult());
                    return Observable.<List<GeneralOptionModelV3>>error(new Exception(rs.getResponseData().getMessage()));

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same unwrapping as getRegionsV3, scoped by districtCode, which comes from the district list.
     */
    public Observable<List<GeneralOptionModelV3>> getWardsV3(String districtCode) {
        return clientService.getWardsElectricPoleV3(districtCode)
                .flatMap(rs -> {
                    if (rs == null || rs.getResponseData() == null)
                        return Observable.<List<GeneralOptionModelV3>>error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                    if (!rs.getResponseData().hasError())
                        return Observable.just(rs.getResponseData().getResult());
                    return Observable.<List<GeneralOptionModelV3>>error(new Exception(rs.getResponseData().getMessage()));

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same unwrapping as getRegionsV3; the brandCode argument is passed unchanged to
     * getBrandElectricPoleV3.
     */
    public Observable<List<GeneralOptionModelV3>> getBranchV3(String brandCode) {
        return clientService.getBrandElectricPoleV3(brandCode)
                .flatMap(rs -> {
                    if (rs == null || rs.getResponseData() == null)
                        return Observable.<List<GeneralOptionModelV3>>error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                    if (!rs.getResponseData().hasError())
                        return Observable.just(rs.getResponseData().getResult());
                    return Observable.<List<GeneralOptionModelV3>>error(new Exception(rs.getResponseData().getMessage()));

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ElectricPoleV2Model>> getListElectricPoleByLocationV3(LoadElectricPoleBodyRequestV3 request) {
        return clientService.getElectricPoleNearByLocationV3(request)
                .flatMap(new Function<ResponseResult<ResponseDataList<ElectricPoleV2Model>>, ObservableSource<? extends List<ElectricPoleV2Model>>>() {
                    @Override
                    public ObservableSource<? extends List<ElectricPoleV2Model>> apply(ResponseResult<ResponseDataList<ElectricPoleV2Model>> response) throws Exception {
                        // Unlike the option lookups, a null envelope or a flagged server error
                        // produces no error signal. Observable.empty() only completes, so callers
                        // must treat a completion without any list as "nothing loaded".
                        if (response != null && response.getResponseData() != null && !response.getResponseData().hasError()) {
                            return Observable.just(response.getResponseData().getResult());
                        }
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Uploads the images, then sends the update and emits the server's ResponseData as-is. The
     * caller must check its hasError() itself, because this method turns no server-side failure
     * into an Rx error.
     */
    public Observable<ResponseData<ResponseDataNotResult>> updateElectricPoleInfoV3(
            ElectricPoleUpdateV3Model model,
            ArrayList<ImageBase> images
    ) {
        // With an empty image list, toList still emits an empty list, so the model gets "[]" and
        // the update is still sent. flatMap merges upload results as they finish, so the JSON
        // array order can differ from the input order.
        return Observable.fromIterable(images)
                .flatMap(_image -> {
                    // Only images whose path is non-empty and names an existing regular file are
                    // uploaded. An image with an empty path, or one whose file is gone, passes
                    // through unchanged with whatever title and link it already has.
                    if (!TextUtils.isEmpty(_image.getPath())) {
                        File file = new File(_image.getPath());
                        if (file.isFile()) {
                            RequestBody requestFile = RequestBody.create(
                                    MediaType.parse("image/*"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("UploadFile",
                                    file.getName(), requestFile);

                            // The ImageBase emitted by the upload takes the place of the original
                            // in the collected list. An upload error is not caught here, so it
                            // ends the whole chain before the update request is made.
                            return IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(istorateToken, _image, true, "Epole");
                        }
                    }

                    return Observable.just(_image);
                })
                .toList()
                .flatMapObservable(imageList -> {
                    // Each image becomes {"title","link"} using getLink(). For two images the
                    // model receives a string like
                    // [{"title":"a","link":"x"},{"title":"b","link":"y"}].
                    JsonArray updateImages = new JsonArray();
                    for (ImageBase ibm : imageList) {
                        JsonObject object = new JsonObject();
                        object.addProperty("title", ibm.getTitle());
                        object.addProperty("link", ibm.getLink());

                        updateImages.add(object);
                    }
                    //update images string array
                    model.setImages(UtilHelper.getGson().toJson(updateImages));

                    return clientService.updateElectricPoleInfoV3(model)
                            .flatMap(new Function<ResponseResult<ResponseData<ResponseDataNotResult>>, ObservableSource<ResponseData<ResponseDataNotResult>>>() {
                                @Override
                                public ObservableSource<ResponseData<ResponseDataNotResult>> apply(ResponseResult<ResponseData<ResponseDataNotResult>> responseDataResponseResult) throws Exception {
                                    // Passes the inner ResponseData on without inspecting its
                                    // error flag.
                                    return Observable.just(responseDataResponseResult.getResponseData());
                                }
                            });

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Follows the same upload, collect, serialize and send sequence as updateElectricPoleInfoV3,
     * but calls the insert endpoint. It also takes the "link" value from a different getter.
     */
    public Observable<ResponseData<ResponseDataNotResult>> insertElectricPoleInfoV3(
            ElectricPoleImportV3Model model,
            ArrayList<ImageBase> images
    ) {
        return Observable.fromIterable(images)
        .flatMap(new Function<ImageBase, ObservableSource<ImageBase>>() {
            @Override
            public ObservableSource<ImageBase> apply(ImageBase imageBase) throws Exception {
                // Same upload rule as in the update: only a non-empty path naming an existing file
                // triggers an upload; any other image is emitted unchanged.
                if (!TextUtils.isEmpty(imageBase.getPath())) {
                    File file = new File(imageBase.getPath());
                    if (file.isFile()) {
                        // No upload error is handled here, so a failed upload fails the insert
                        // before any request is sent.
                        return IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(istorateToken, imageBase, true, "Epole");
                    }
                }
                return Observable.just(imageBase);
            }
        })
        .toList()
        .flatMapObservable(new Function<List<ImageBase>, ObservableSource<? extends ResponseData<ResponseDataNotResult>>>() {
            @Override
            public ObservableSource<? extends ResponseData<ResponseDataNotResult>> apply(List<ImageBase> images) throws Exception {

                JsonArray updateImages = new JsonArray();
                for (ImageBase ibm : images) {
                    JsonObject object = new JsonObject();
                    object.addProperty("title", ibm.getTitle());
                    // Here "link" is filled from getKeyFile(), whereas the update path uses
                    // getLink(). Changing either method's field choice changes what the server
                    // stores for each image.
                    object.addProperty("link", ibm.getKeyFile());

                    updateImages.add(object);
                }
                //update images string array
                model.setImages(UtilHelper.getGson().toJson(updateImages));

                return clientService.insertElectricPoleInfoV3(model)
                        .flatMap(new Function<ResponseResult<ResponseData<ResponseDataNotResult>>, ObservableSource<ResponseData<ResponseDataNotResult>>>() {
                            @Override
                            public ObservableSource<ResponseData<ResponseDataNotResult>> apply(ResponseResult<ResponseData<ResponseDataNotResult>> responseDataResponseResult) throws Exception {
                                // The server's ResponseData is emitted unchanged for the caller to
                                // check, as in the update path.
                                return Observable.just(responseDataResponseResult.getResponseData());
                            }
                        });
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Searches for items by code, column and type and emits the matching list. No subscribeOn or
     * observeOn is applied here, so the caller decides which threads the request and the results
     * run on.
     */
    public ObservableSource<List<SimpleItemModel>> searchCodeColumnTypeV3(String code, String column, String type) {
        Observable<ResponseResult<ResponseDataList<SimpleItemModel>>> observable =
                clientService.searchElectricPoleCodeColumnTypeV3(code, column, type);
        return observable.flatMap(new Function<ResponseResult<ResponseDataList<SimpleItemModel>>, ObservableSource<? extends List<SimpleItemModel>>>() {
            @Override
            public ObservableSource<? extends List<SimpleItemModel>> apply(ResponseResult<ResponseDataList<SimpleItemModel>> response) throws Exception {

                // Each server reply is turned into its own inner Observable. The error path can
                // then carry a MyException with the server's error code instead of a plain
                // Exception.
                return Observable.create(new ObservableOnSubscribe<List<SimpleItemModel>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SimpleItemModel>> emitter) throws Exception {
                        try {
                            // A reply without an error emits its result list once; the completion
                            // further down then ends the inner stream.
                            if (!response.getResponseData().hasError()) {
                                emitter.onNext(response.getResponseData().getResult());
                            } else {
                                String errorMessage = response.getResponseData().getMessage();
                                int errorCode = response.getResponseData().getErrorCode();
                                // When the server flags an error but sends no message, a fixed
                                // fallback text is used. The numeric error code is still copied
                                // onto the exception so callers can branch on it.
                                MyException e = new MyException(errorMessage == null ? "Không tìm thấy với mã này" : errorMessage);
                                e.setErrorCode(errorCode);
                                emitter.onError(e);
                            }

                        } catch (Exception e) {
                            // Any exception raised while reading the reply, such as a missing
                            // ResponseData, is routed to onError rather than thrown out of
                            // subscribe.
                            emitter.onError(e);
                        }

                        // Reached on every path. After onNext it completes the stream. After
                        // onError the RxJava emitter has already terminated and ignores this call.
                        emitter.onComplete();
                    }
                });
            }
        });
    }

}
