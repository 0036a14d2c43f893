/*
 * Loads one page of peripheral control items for a peripheral type from the REST API, ten items
 * per page, and reports each outcome to the presenter on the main thread.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.helper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.import_peripheral_controll.presenter.PeripheralControlPresenter;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;

public class PeripheralControlHelper {
    private PeripheralControlPresenter mListener;

    public PeripheralControlHelper(PeripheralControlPresenter listener) {
        this.mListener = listener;
    }

    /**
     * Page 1 or lower is reported as a fresh fetch, and any higher page as load-more along with
     * its page number. The lost-session code asks for re-login; other codes and network failures
     * report an error.
     */
    public void fetchPeripheralControl(CompositeDisposable compositeDisposable, int peripheralType, int pageNum) {
        compositeDisposable.add(ApiClient.getClient().create(ApiInterface.class).getPeripheralControlList(peripheralType, pageNum, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int errorCode = result.getResponseData().getErrorCode();
                    String msg = result.getResponseData().getMessage();

                    if (errorCode == 0) {
                        LogUtil.printLog("fetchPeripheralMaintenance success!!!");
                        if (pageNum > 1) {
                            mListener.onLoadMorePeripheralControlSuccess(result.getResponseData().getResult(), peripheralType, pageNum);
                        } else {
                            mListener.onFetchPeripheralControlSuccess(result.getResponseData().getResult(), peripheralType);
                        }
                    } else if (errorCode == Response.ERROR_CODE_LOST_SESSION) {
                        LogUtil.printLog("fetchPeripheralControl ReLogin!!!");
                        mListener.onReLogin(msg);
                    } else {
                        LogUtil.printError("fetchPeripheralControl error: " + msg);
                        mListener.onFetchPeripheralControlError(msg);
                    }
                }, throwable -> {
                    LogUtil.printError("fetchContainerControl error: " + throwable.getMessage());
                    mListener.onFetchPeripheralControlError("Lấy danh sách bảo trì ngoại vi thất bại!!!");
                }, () -> {
                    mListener.onFetchPeripheralControlCompleted();
                }));

    }
}
