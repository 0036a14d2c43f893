/*
 * Each request builds a new ApiInterface, runs on the io scheduler and answers on the main thread
 * to the single listener set through setCallApiAcceptanceListener. generateToken hands its token
 * straight to that listener, and a token passed to buildApiClientPlanCode is what searchPlanCode
 * sends when given no bearer. The four search and list requests go through call(), which sorts
 * each answer into success, lost session or error.
 */
package v2.rad.inf.mobimap.presenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.listener.CallApiAcceptanceListener;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;

/**
 * Infrastructure acceptance (NghiemThuHT_*): the token of the plan-code service, plan-code
 * search, the tap points (TD) of a plan page by page or by name, and one TD's acceptance data.
 */
public class AcceptancePresenter {
    private static final int ROWS = 20;
    private CallApiAcceptanceListener mListener;
    /**
     * Starts empty, so a search made before buildApiClientPlanCode with a null bearer sends an
     * empty token.
     */
    private String mPlanCodeToken = "";

    public void setCallApiAcceptanceListener(CallApiAcceptanceListener listener) {
        mListener = listener;
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Skips call(): any token is passed on without an error-code check, and only a transport
     * failure reaches getTokenError.
     */
    public void generateToken() {
        api().GenerateToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    if (mListener != null) mListener.getTokenSuccess(token);
                }, e -> {
                    LogUtil.printError("generateToken error: " + e.getMessage());
                    if (mListener != null) mListener.getTokenError(e.getMessage());
                });
    }

    /** Keeps the token the plan-code search is sent with. */
    public void buildApiClientPlanCode(String token) {
        mPlanCodeToken = token == null ? "" : token;
    }

    public void searchPlanCode(String planCode, String bearerToken) {
        // An explicit bearer wins; only null falls back to the stored token, so passing "" sends
        // an empty token.
        call(api().GetPlanCodeAcceptance(planCode, bearerToken == null ? mPlanCodeToken : bearerToken),
                result -> mListener.searchPlanCodeSuccess(result.getResponseData().getResult()),
                message -> mListener.searchPlanCodeError(message));
    }

    public void getListTDByPlanCode(String planCode, int page) {
        call(api().NghiemThuHTGetListTDOfPlanCode(planCode, page, ROWS),
                result -> mListener.getListTDByPlanCodeSuccess(result.getResponseData().getResult(), page),
                message -> mListener.getListTDByPlanCodeError(message));
    }

    public void searchTD(String tdName, String planCode) {
        call(api().NghiemThuHTSearchTDName(tdName, planCode),
                result -> mListener.searchTDBSuccess(result.getResponseData().getResult()),
                message -> mListener.searchTDBError(message));
    }

    public void getInfoTDByPlanCodeAndTDCode(String planCode, String tdName) {
        // Parameters arrive as plan code then TD name but are sent as TD name then plan code.
        call(api().NghiemThuHT_GetInfo(tdName, planCode),
                result -> mListener.getInfoTdSuccess(result.getResponseData().getResult()),
                message -> mListener.getInfoTDError(message));
    }

    /** Success, lost session (re-login) and other errors go to their own callbacks. */
    private <T extends Response> void call(Observable<ResponseResult<T>> request,
                                           Consumer<ResponseResult<T>> onSuccess, Consumer<String> onError) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Without a listener the result is dropped, which also keeps the success
                    // lambdas from calling a null mListener.
                    if (mListener == null) return;
                    // Success needs responseData present with ErrorCode exactly 0; an absent code
                    // counts as an error.
                    if (result.getResponseData() != null && !result.getResponseData().hasError()) {
                        onSuccess.accept(result);
                    } else if (result.getResponseData() != null && result.getResponseData().isLostSession()) {
                        mListener.apiErrorSessionReLogin(result.getResponseData().getMessage());
                    } else {
                        // A missing responseData gives an empty message; any other non-zero code,
                        // e.g. 1, passes the server's message.
                        onError.accept(result.getResponseData() == null ? "" : result.getResponseData().getMessage());
                    }
                }, e -> {
                    // Transport or parsing failures are logged, then sent to the same error
                    // callback with the exception message, which may be null.
                    LogUtil.printError("acceptance error: " + e.getMessage());
                    if (mListener != null) onError.accept(e.getMessage());
                });
    }
}
