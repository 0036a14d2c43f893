/*
 * Runs the splice calls of a plan. Each public method first calls its own start or prepare
 * callback, builds the request, and hands it to call, which runs it off the main thread and routes
 * the answer. The list and name lookups report to the screen listener given in the constructor;
 * status, delete and count updates report to the listener passed in. A lost session, from any of
 * the five calls, goes to the screen listener's onReLogin, not to the per-call listener.
 */
package v2.rad.inf.mobimap.import_supplies.presenter;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.callback.OnConfirmStatusHanNoiListener;
import v2.rad.inf.mobimap.import_supplies.callback.OnDeleteHanNoiListener;
import v2.rad.inf.mobimap.import_supplies.callback.OnGetAddressHanNoiListener;
import v2.rad.inf.mobimap.import_supplies.callback.OnUploadConfirmInfoListener;
import v2.rad.inf.mobimap.import_supplies.model.UpdateInfoHanNoiModel;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Splice (weld) acceptance of a plan: the splices page by page or by name, the splice count
 * update, the confirmation (status) and the deletion.
 */
public class HanNoiPresenter extends BasePresenter {
    /**
     * Rows asked for in each page of the splice list.
     */
    private static final int ROWS = 20;
    private final OnGetAddressHanNoiListener mView;

    public HanNoiPresenter(OnGetAddressHanNoiListener view) {
        mView = view;
    }

    public void getListWeldingsByPlanCode(String planCode, int pageNum) {
        mView.onGetHNByPlanCodeStart();
        // The first-page flag is true only when pageNum is 1, so the listener can tell the first
        // page of a plan from the pages that follow.
        call(api().getListWeldingsByPlanCode(planCode, pageNum, ROWS),
                result -> mView.onGetHNByPlanCodeSuccess(result.getResponseData().getResult(), pageNum == 1),
                mView::onGetHNByPlanCodeError, mView::onGetHNByPlanCodeComplete);
    }

    public void getWeldingInfoByHanNoiName(String name, String planCode) {
        mView.onGetHNByNameStart();
        call(api().getWeldingInfoByHanNoiName(name, planCode),
                result -> mView.onGetHNByNameSuccess(result.getResponseData().getResult()),
                mView::onGetHNByNameError, mView::onGetHNByNameComplete);
    }

    /** Sets a splice's status, e.g. 4 = confirmed, as {"id", "status"}. */
    public void updateStatus(String weldingId, String status, OnConfirmStatusHanNoiListener listener) {
        // The body is built by hand as a JSON object and sent as text with the Constants.JSON
        // media type.
        JsonObject body = new JsonObject();
        body.addProperty("id", weldingId);
        body.addProperty("status", status);
        // onPrepare runs on the calling thread before the request is even built into a call.
        listener.onPrepare();
        call(api().uploadStatusHanNoi(RequestBody.create(Constants.JSON, body.toString())),
                result -> listener.onConfirmStatusSuccess(result.getResponseData().getMessage()),
                listener::onConfirmStatusFailed, listener::onConfirmStatusComplete);
    }

    /** Deletes the splice count that the plan keeps under the splice name. */
    public void deleteHanNoi(String planCode, String weldingName, OnDeleteHanNoiListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("planCode", planCode);
        body.addProperty("weldingName", weldingName);
        listener.onPrepare();
        call(api().NghiemThuHTHNDelete(RequestBody.create(Constants.JSON, body.toString())),
                result -> listener.onDeleteHNSuccess(result.getResponseData().getMessage()),
                listener::onDeleteHNFailed, listener::onDeleteHNComplete);
    }

    /**
     * The model is passed to the API object as it is; only the answer handling goes through call.
     */
    public void uploadInfoNghiemThuTuyenTruc(UpdateInfoHanNoiModel model, OnUploadConfirmInfoListener listener) {
        listener.onStartUploadConfirmInfo();
        call(api().NghiemThuHT_HN_UpdateNumbWelding(model),
                result -> listener.onUploadConfirmInfoSuccess(result.getResponseData().getMessage()),
                listener::onUploadConfirmInfoError, listener::onUploadConfirmInfoComplete);
    }

    /**
     * Success, lost session (re-login) and other errors go to their own callbacks; the complete
     * callback runs first in every case.
     */
    private <T extends Response> void call(Observable<ResponseResult<T>> request, Consumer<ResponseResult<T>> onSuccess,
                                           Consumer<String> onError, Runnable onComplete) {
        // Generic over the Response type so that all five requests share one routing, whatever
        // result type they carry.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Complete runs before any outcome, so progress is closed before success or an
                    // error is shown.
                    onComplete.run();
                    T data = result.getResponseData();
                    if (data == null) {
                        onError.accept(UtilHelper.getStringRes(R.string.msg_no_data));
                    } else if (data.isLostSession()) {
                        mView.onReLogin(data.getMessage());
                    } else if (data.hasError()) {
                        onError.accept(data.getMessage());
                    } else {
                        onSuccess.accept(result);
                    }
                }, e -> {
                    // A network or parsing failure also runs complete first, then passes the
                    // exception's message to onError.
                    onComplete.run();
                    onError.accept(UtilHelper.getMessageException(e));
                });
    }
}
