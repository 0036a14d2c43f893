/*
 * Sends supply updates, status changes and paged supply-list requests to the server, and reports
 * each outcome to a SuppliesActivityView. Every public method builds its request, runs the API
 * call on the io scheduler and delivers callbacks on the Android main thread. Each call first
 * signals a start through onSubscribe. It then turns the wrapped ResponseData into a success,
 * failure or re-login callback, and turns a thrown error into a failure callback. The API service
 * and the view are the shared state, and both are set in the constructor.
 */
package v2.rad.inf.mobimap.import_supplies.presenter;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.callback.SuppliesActivityView;
import v2.rad.inf.mobimap.import_supplies.model.SuppliesModel;
import v2.rad.inf.mobimap.import_supplies.model.UpdateInfoSuppliesModel;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class SuppliesPresenter extends BasePresenter {
    private ApiInterface clientApi;
    /**
     * Receiver of every result callback; it is set once in the constructor and never replaced by
     * this class.
     */
    private SuppliesActivityView mView;

    public SuppliesPresenter(SuppliesActivityView mView) {
        this.mView = mView;
        // Builds the typed API service once from the shared client, so all three request methods
        // reuse the same instance.
        clientApi = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Posts the whole model as JSON and, on success, hands the same updateModel back to the view
     * with the server message, so the caller knows which values were accepted.
     */
    public void uploadSuppliesValue(UpdateInfoSuppliesModel updateModel) {
        // The model is serialised with the shared Gson instance into a request body typed with the
        // JSON media type constant.
        RequestBody body = RequestBody.create(Constants.JSON, UtilHelper.getGson().toJson(updateModel));
        // The network call runs on the io scheduler and results are observed on the main thread,
        // so every view callback below runs on the UI thread.
        clientApi.updateSuppliesValueV2(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Fires before the request is sent, letting the view show progress; the
                        // null check lets the presenter run with no view attached.
                        if (mView != null) {
                            mView.onUploadSuppliesStart();
                        }
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<ResponseDataNotResult>> responseResult) {
                        ResponseData<ResponseDataNotResult> responseData = responseResult.getResponseData();
                        if (responseData != null) {
                            // hasError is checked before isLostSession, so a response flagged as
                            // both is reported as an upload failure rather than a re-login.
                            if (responseData.hasError()) {
                                mView.onUploadSuppliesFailed(responseData.getMessage());
                            } else if (responseData.isLostSession()) {
                                mView.onReLogin(responseData.getMessage());
                            } else {
                                mView.onUploadSuppliesSuccess(responseData.getMessage(), updateModel);
                            }
                        } else {
                            // A missing ResponseData payload is treated as a failure with the
                            // generic no-data message.
                            mView.onUploadSuppliesFailed(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Network or parse errors become a readable message through
                            // getMessageException; the following onComplete call runs the empty
                            // handler below.
                            mView.onUploadSuppliesFailed(UtilHelper.getMessageException(e));
                            onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends only the id and status; for example, idStr "42" and status "done" become the body
     * {"id":"42","status":"done"}.
     */
    public void updateStatusFTQCheck(String idStr, String status) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", idStr);
        jsonObject.addProperty("status", status);
        RequestBody body = RequestBody.create(Constants.JSON, UtilHelper.getGson().toJson(jsonObject));
        clientApi.updateVTStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseData<ResponseDataNotResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.onUpdateStatusStart();
                        }
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseData<ResponseDataNotResult>> responseResult) {
                        ResponseData<ResponseDataNotResult> responseData = responseResult.getResponseData();
                        if (responseData != null) {
                            // Same order as the upload: error first, then lost session, then
                            // success with only the server message.
                            if (responseData.hasError()) {
                                mView.onUpdateStatusFailed(responseData.getMessage());
                            } else if (responseData.isLostSession()) {
                                mView.onReLogin(responseData.getMessage());
                            } else {
                                mView.onUpdateStatusSuccess(responseData.getMessage());
                            }
                        } else {
                            mView.onUpdateStatusFailed(UtilHelper.getStringRes(R.string.msg_no_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onUpdateStatusFailed(UtilHelper.getMessageException(e));
                            onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests one page of supplies for orderCode, with the page size fixed at 20 and mNextPageNum
     * choosing the page.
     */
    public void getListSuppliesByPlanCode(String orderCode, int mNextPageNum) {
        clientApi.getListSuppliesByPlanCode(orderCode, mNextPageNum, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseResult<ResponseDataList<SuppliesModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.onGetListSuppliesStart();
                        }
                    }

                    @Override
                    public void onNext(ResponseResult<ResponseDataList<SuppliesModel>> responseResult) {
                        // Unlike the other two onNext handlers, this one does nothing when no view
                        // is attached.
                        if (mView != null) {
                            if (responseResult.getResponseData() == null) {
                                mView.onGetListSuppliesError(UtilHelper.getStringRes(R.string.msg_no_data));
                                return;
                            }
                            String msg = responseResult.getResponseData().getMessage();
                            // Here isLostSession is only consulted when hasError is true, so a
                            // session loss reported without the error flag takes the success
                            // branch.
                            if (!responseResult.getResponseData().hasError()) {
                                // The second argument is true only for page 1, letting the view
                                // tell a first page from a later one; for example, mNextPageNum 3
                                // passes false.
                                mView.onGetListSuppliesSuccess(responseResult.getResponseData().getResult(), mNextPageNum == 1);
                            } else {
                                if (responseResult.getResponseData().isLostSession()) {
                                    mView.onReLogin(msg);
                                } else {
                                    mView.onGetListSuppliesError(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Passes the raw exception message, which Throwable allows to be null,
                            // instead of going through getMessageException.
                            mView.onGetListSuppliesError(e.getMessage());
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
