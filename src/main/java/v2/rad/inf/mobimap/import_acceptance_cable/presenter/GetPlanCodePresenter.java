/*
 * Wraps the acceptance requests of one screen. The token result goes straight to the listener
 * passed with the call, and plan-code search also takes its listener per call. The cable-page,
 * cable-search and cable-info calls report to listeners set beforehand through the setters. Every
 * request except the token goes through call, which subscribes on the io scheduler, delivers on
 * the main thread and sorts the answer into success or an error text.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.presenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetInfoTTListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetTTByPlanCodeListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetTokenPlanCodeListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnSearchPlanCodeListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnSearchTTListener;
import v2.rad.inf.mobimap.import_acceptance_cable.model.CodeTTModel;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Cable acceptance of a plan: the token of the plan-code service, plan-code search, the cables
 * (TT) of a plan page by page or by name, and one cable's saved data.
 */
public class GetPlanCodePresenter {
    /**
     * Page size sent with every cable-page request. pageNum is passed through unchanged, so which
     * number counts as the first page is set by the caller and the server.
     */
    private static final int ROWS = 20;
    /**
     * These listeners are read only when an answer arrives, so each must be set before its request
     * starts. A later set call replaces the earlier listener.
     */
    private OnGetTTByPlanCodeListener mOnGetTTByPlanCodeListener;
    private OnGetInfoTTListener mOnGetInfoTTListener;
    private OnSearchTTListener mOnSearchTTListener;

    public void setOnGetTTByPlanCodeListener(OnGetTTByPlanCodeListener listener) {
        mOnGetTTByPlanCodeListener = listener;
    }

    public void setOnGetInfoTTListener(OnGetInfoTTListener listener) {
        mOnGetInfoTTListener = listener;
    }

    public void setOnSearchTTListener(OnSearchTTListener listener) {
        mOnSearchTTListener = listener;
    }

    /**
     * Creates the service interface anew for each request from whatever ApiClient.getClient
     * returns.
     */
    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * The token request does not go through call, so its result is not checked for a missing or
     * error-flagged body; only a transport failure reaches getTokenError.
     */
    public void generateToken(OnGetTokenPlanCodeListener listener) {
        api().GenerateToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::getTokenSuccess, e -> listener.getTokenError(UtilHelper.getMessageException(e)));
    }

    /**
     * The caller must pass the bearer token that generateToken delivered, because the presenter
     * does not store it.
     */
    public void searchPlanCode(String planCode, String bearerToken, OnSearchPlanCodeListener listener) {
        call(api().GetPlanCodeAcceptance(planCode, bearerToken),
                result -> listener.onSearchPlanCodeSuccess(result.getResponseData().getResult()),
                listener::onSearchPlanCodeError);
    }

    /**
     * pageNum is echoed back in the success callback so the caller knows which page the rows
     * belong to.
     */
    public void getListTTByPlanCode(String planCode, int pageNum) {
        call(api().NghiemThuHTGetListTTOfPlanCode(planCode, pageNum, ROWS),
                result -> mOnGetTTByPlanCodeListener.getListTTByPlanCodeSuccess(result.getResponseData().getResult(), pageNum),
                msg -> mOnGetTTByPlanCodeListener.getListTTByPlanCodeError(msg));
    }

    public void searchTT(String ttName, String planCode) {
        call(api().NghiemThuTuyenTrucSearchTTName(ttName, planCode),
                result -> mOnSearchTTListener.onSearchTTSuccess(result.getResponseData().getResult()),
                msg -> mOnSearchTTListener.onSearchTTError(msg));
    }

    /**
     * Only the cable's id is sent. The code argument must not be null, because getId is called
     * before any request starts.
     */
    public void getInfoTTByPlanCodeAndTTCode(CodeTTModel code) {
        call(api().NghiemThuTuyenTruc_GetInfo(code.getId()),
                result -> mOnGetInfoTTListener.getInfoTdSuccess(result.getResponseData().getResult()),
                msg -> mOnGetInfoTTListener.getInfoTDError(msg));
    }

    /**
     * T is bound to Response so the checks below can call hasError and getMessage on the body.
     * onSuccess receives the whole wrapper rather than just the body, and each call site reads
     * getResult itself.
     */
    private static <T extends Response> void call(Observable<ResponseResult<T>> request,
                                                  Consumer<ResponseResult<T>> onSuccess, Consumer<String> onError) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The null check must come first, because the error check reads from the body.
                    if (result.getResponseData() == null) {
                        onError.accept(UtilHelper.getStringRes(R.string.msg_no_data));
                    } else if (result.getResponseData().hasError()) {
                        onError.accept(result.getResponseData().getMessage());
                    } else {
                        onSuccess.accept(result);
                    }
                }, e -> onError.accept(UtilHelper.getMessageException(e)));
    }
}
