/*
 * Runs three service calls with RxJava; each is subscribed on the io scheduler and answered on the
 * Android main thread, so listeners can touch views. searchPlanCode takes the bearer token that
 * generateToken delivers, so a caller gets a token before it searches plan codes; searchHanNoiName
 * needs no token. Both searches sort an answer into success or error in the same order.
 */
package v2.rad.inf.mobimap.import_supplies.presenter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_supplies.model.HanNoiName;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * What the splice and materials acceptance screens share: the token of the plan-code service
 * (token/GenerateToken), the plan-code search made with it, and the splice-name search.
 */
public class BasePresenter {

    public interface OnGetTokenPlanCodeListener {
        void getTokenSuccess(String token);

        void getTokenError(String msg);
    }

    public interface OnSearchPlanCodeListener {
        void onSearchPlanCodeSuccess(List<PlanCode> listPlanCode);

        void onSearchPlanCodeError(String msg);
    }

    public interface OnSearchHanNoiNameListener {
        void onSearchHanNoiNameSuccess(List<HanNoiName> hanNoiNames);

        void onSearchHanNoiNameError(String msg);
    }

    /**
     * Creates an ApiInterface from ApiClient.getClient() on each call; subclasses such as
     * HanNoiPresenter call it too.
     */
    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * The answer isn't checked here: whatever the call emits goes to getTokenSuccess as it is, and
     * any error becomes a message for getTokenError.
     */
    public void generateToken(OnGetTokenPlanCodeListener listener) {
        api().GenerateToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::getTokenSuccess, e -> listener.getTokenError(UtilHelper.getMessageException(e)));
    }

    /** The plan codes that match the text, asked with the bearer token of generateToken. */
    public void searchPlanCode(String planCode, String bearerToken, OnSearchPlanCodeListener listener) {
        api().GetPlanCodeAcceptance(planCode, bearerToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A missing body reports the no-data text, an answer that flags an error
                    // passes its own message, and only an answer that clears both checks hands its
                    // result list to the listener.
                    if (result.getResponseData() == null) {
                        listener.onSearchPlanCodeError(UtilHelper.getStringRes(R.string.msg_no_data));
                    } else if (result.getResponseData().hasError()) {
                        listener.onSearchPlanCodeError(result.getResponseData().getMessage());
                    } else {
                        listener.onSearchPlanCodeSuccess(result.getResponseData().getResult());
                    }
                }, e -> listener.onSearchPlanCodeError(UtilHelper.getMessageException(e)));
    }

    /** The splice names that match the text (NghiemThuHT_Cap_HN_SearchWelding). */
    public void searchHanNoiName(String name, OnSearchHanNoiNameListener listener) {
        // Same three checks as the plan-code search, in the same order.
        api().getHanNoiName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getResponseData() == null) {
                        listener.onSearchHanNoiNameError(UtilHelper.getStringRes(R.string.msg_no_data));
                    } else if (result.getResponseData().hasError()) {
                        listener.onSearchHanNoiNameError(result.getResponseData().getMessage());
                    } else {
                        listener.onSearchHanNoiNameSuccess(result.getResponseData().getResult());
                    }
                }, e -> listener.onSearchHanNoiNameError(UtilHelper.getMessageException(e)));
    }
}
