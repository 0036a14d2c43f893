/*
 * Loads the option lists for an electric pole form and deletes poles through the shared REST
 * interface. Eight lookup methods differ only in the type key passed to getElectricPoleInfoByType;
 * each runs the same flatMap that turns the ResponseResult envelope into the list or an error on
 * the stream. Deletion wraps the object ID in a JSON body and hands the inner ResponseData back
 * without checking it, leaving success, error and lost-session handling to the caller. The client
 * and token are protected so subclasses can reuse them.
 */
package v2.rad.inf.mobimap.import_epole.repository;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.RequestBody;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.model.InfoModel;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ElectricPoleRepository {
    /**
     * Service proxy created from the shared API client; every request in this class goes through
     * it.
     */
    protected ApiInterface clientService;
    /**
     * Token given to the constructor, kept in a protected field for subclasses.
     */
    protected String istorateToken;

    /**
     * Creates a new service instance per repository; the token is stored exactly as passed in.
     */
    public ElectricPoleRepository(String istoreToken) {
        clientService = ApiClient.getClient().create(ApiInterface.class);
        this.istorateToken = istoreToken;
    }

    /**
     * Requests the list for key "chucnangcot". Trace: ResponseData with hasError false emits
     * getResult() once and completes; hasError true with message M ends in onError(Exception(M));
     * a null ResponseResult or null ResponseData ends in onError with the system-error string.
     */
    public Observable<List<InfoModel>> getFunctionCol() {
        return clientService.getElectricPoleInfoByType("chucnangcot")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        // Both null checks run before getResponseData() is used, so a missing body
                        // ends as a readable error instead of a NullPointerException inside the
                        // flatMap.
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                // Unlike the history repositories, no error code is kept here:
                                // callers only receive the message text.
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Same unwrapping as getFunctionCol, with key "donviquanly"; a server error becomes
     * onError(Exception) carrying the server message.
     */
    public Observable<List<InfoModel>> getManagementUnit() {
        return clientService.getElectricPoleInfoByType("donviquanly")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        // Outer and inner envelopes must both be present before the error flag is
                        // read.
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Key "tinhtrangcot"; success and failure cases match getFunctionCol, including the
     * system-error fallback for a missing envelope.
     */
    public Observable<List<InfoModel>> getStatusCol() {
        return clientService.getElectricPoleInfoByType("tinhtrangcot")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Key "dienap". The list is emitted as the server returned it, with no sorting or filtering on
     * this side.
     */
    public Observable<List<InfoModel>> getVoltage() {
        return clientService.getElectricPoleInfoByType("dienap")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                // A failed lookup surfaces to subscribers only as an Exception
                                // with the server message.
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Key "loaicot"; same three outcomes as the other lookups: result list, server message error,
     * or system-error string.
     */
    public Observable<List<InfoModel>> getTypeCol() {
        return clientService.getElectricPoleInfoByType("loaicot")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Key "chatlieucot"; the only difference from the other lookups is this type key.
     */
    public Observable<List<InfoModel>> getMaterialCol() {
        return clientService.getElectricPoleInfoByType("chatlieucot")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Key "hinhdang"; one request yields at most one emitted list, followed by completion, or a
     * single error.
     */
    public Observable<List<InfoModel>> getShapeCol() {
        return clientService.getElectricPoleInfoByType("hinhdang")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Key "chieucaocot"; same unwrapping as the other seven lookup methods in this class.
     */
    public Observable<List<InfoModel>> getHeightCol() {
        return clientService.getElectricPoleInfoByType("chieucaocot")
                .flatMap(new Function<ResponseResult<ResponseDataList<InfoModel>>, ObservableSource<? extends List<InfoModel>>>() {
                    @Override
                    public ObservableSource<? extends List<InfoModel>> apply(ResponseResult<ResponseDataList<InfoModel>> pResponseResult) throws Exception {
                        if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            if (!pResponseResult.getResponseData().hasError()) {
                                return Observable.just(pResponseResult.getResponseData().getResult());
                            } else {
                                return Observable.error(new Exception(pResponseResult.getResponseData().getMessage()));
                            }
                        } else {
                            // Reached when either the outer result or its ResponseData is null.
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }

    /**
     * Builds a body of the form {"objectID": id}; for example objectID "42" gives
     * {"objectID":"42"}, sent with the JSON media type from Constants. The flatMap only lifts
     * getResponseData() out of the outer ResponseResult; hasError and isLostSession are not
     * checked here, which is why the presenter inspects them in onNext.
     */
    public Observable<ResponseData> deleteElectricPole(String objectID) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("objectID", objectID);
        // The JsonObject is serialised through UtilHelper's Gson, so the property name is sent
        // exactly as objectID.
        RequestBody paramBody = RequestBody.create(Constants.JSON, UtilHelper.getGson().toJson(jsonObject));
        return clientService.deleteElectricPoleV2(paramBody)
                .flatMap(new Function<ResponseResult<ResponseData<ResponseDataNotResult>>, ObservableSource<ResponseData>>() {
                    @Override
                    public ObservableSource<ResponseData> apply(ResponseResult<ResponseData<ResponseDataNotResult>> pResult) throws Exception {
                        // A failed envelope is emitted as a normal item, not as an error; onError
                        // is reached only when the call itself fails or this mapping throws.
                        return Observable.just(pResult.getResponseData());
                    }
                });
    }
}
