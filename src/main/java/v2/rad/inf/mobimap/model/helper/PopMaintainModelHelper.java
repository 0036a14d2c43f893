/*
 * Loads POP maintenance lists from the server a page at a time, 10 items per request, and passes
 * the results to the listener given at construction. fetchPopMaintain runs the request on the io
 * scheduler and delivers on the main thread. Error code 0 goes to a first-load or a load-more
 * callback, code 3 to re-login, and other codes or failures to the error callback. The
 * subscription joins the caller's composite, so disposing it drops any pending result.
 */
package v2.rad.inf.mobimap.model.helper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;

public class PopMaintainModelHelper {
    private IPopMaintainModelListener mListener;
    private Call<ResponseResult<ResponseDataList<POPMaintainModel>>> mCall;
    private final int LIMIT = 10;

    public PopMaintainModelHelper(IPopMaintainModelListener listener) {
        this.mListener = listener;
    }

    public void fetchPopMaintain(CompositeDisposable composite, int page, int pageCount) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Disposable disposable = apiService.getPopMaintainList(page, pageCount, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final int errorCode = result.getResponseData().getErrorCode();
                    final String message = result.getResponseData().getMessage();
                    switch (errorCode) {
                        case 0:
                            LogUtil.printLog("fetchPeripheralMaintenance success!!!");
                            // A pageCount above 1 is a load-more and passes both page and
                            // pageCount; a pageCount of 1 or less is a fresh load that passes only
                            // page.
                            if (pageCount > 1) {
                                mListener.onLoadMorePopMaintainSuccess(result.getResponseData().getResult(), page, pageCount);
                            } else {
                                mListener.onFetchPopMaintainSuccess(result.getResponseData().getResult(), page);
                            }
                            break;
                        case 3:
                            LogUtil.printLog("fetchPopMaintain ReLogin!!!");
                            mListener.onReLogin(message);
                            break;
                        default:
                            LogUtil.printError("fetchPopMaintain error: " + message);
                            mListener.onFetchPopMaintainError(message);
                            break;
                    }
                }, e -> {
                    LogUtil.printError("fetchContainerControl error: " + e.getMessage());
                    // Failures report a fixed message; the exception text only reaches the log.
                    mListener.onFetchPopMaintainError("Lấy danh sách bảo trì pop thất bại!!!");
                }, () -> {
                   // Runs only after the request completes normally, not after the error callback.
                   mListener.onFetchPopMaintainCompleted();
                });
        composite.add(disposable);
    }
}
