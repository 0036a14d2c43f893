/*
 * Loads the items of one checklist catalogue, chosen by objKey, and hands them to the view
 * unchanged. The view gets fetchDataItemsPrepare before the request and fetchDataItemsCompleted
 * after any outcome. In between it gets success, a re-login prompt for a lost session, or an error
 * message.
 */
package v2.rad.inf.mobimap.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.view.IDataItemView;

/**
 * A catalogue of the container checklist (Cont_GetCheckListCatalog/{objKey}) to choose from.
 */
public class DataItemPresenter {
    private final IDataItemView mView;

    public DataItemPresenter(IDataItemView view) {
        mView = view;
    }

    public void getDataItems(CompositeDisposable disposable, String objKey) {
        mView.fetchDataItemsPrepare();
        disposable.add(ApiClient.getClient().create(ApiInterface.class)
                .getDataSelection(objKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    String message = result.getResponseData().getMessage();
                    if (!result.getResponseData().hasError()) {
                        // The result list is passed on as the service returned it, including null.
                        mView.fetchDataItemsSuccess(result.getResponseData().getResult());
                    } else if (result.getResponseData().isLostSession()) {
                        mView.onReLogin(message);
                    } else {
                        mView.fetchDataItemsError(message);
                    }
                    mView.fetchDataItemsCompleted();
                }, e -> {
                    LogUtil.printError("getDataItems error: " + e.getMessage());
                    // Network or parsing failures get a fixed message, and the exception's text
                    // goes only to the log.
                    mView.fetchDataItemsError("Lấy dữ liệu thất bại!!!");
                    mView.fetchDataItemsCompleted();
                }));
    }
}
