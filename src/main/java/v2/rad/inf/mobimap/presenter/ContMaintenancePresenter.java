/*
 * Loads the container maintenance lists page by page, 10 rows at a time, for a tab type. All three
 * public entries go through fetch, which picks the view callback from the page and the type. Each
 * outcome is followed by fetchContMaintenanceCompleted. Requests join the CompositeDisposable
 * given to the constructor, so the owner cancels them by disposing it.
 */
package v2.rad.inf.mobimap.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.view.IContainerMaintenanceView;

/**
 * The container maintenance lists (Cont_GetCheckListByUser2/{type}/{page}/{rows}), one per tab
 * type: the first load of tab 0, a refresh of one tab and further pages of a tab.
 */
public class ContMaintenancePresenter {
    /**
     * Rows per page, sent as the last path value.
     */
    private static final int LIMIT = 10;
    private static final int FIRST_PAGE = 1;
    private final IContainerMaintenanceView mView;
    private final CompositeDisposable mDisposable;

    public ContMaintenancePresenter(IContainerMaintenanceView view, CompositeDisposable disposable) {
        mView = view;
        mDisposable = disposable;
    }

    public void fetchContMaintenance() {
        fetch(0, FIRST_PAGE);
    }

    public void onRefreshData(int type) {
        fetch(type, FIRST_PAGE);
    }

    public void getContMaintenanceData(int type, int page) {
        fetch(type, page);
    }

    /** Page 1 of tab 0 is the first load, page 1 of another tab a refresh, a later page more rows. */
    private void fetch(int type, int page) {
        mDisposable.add(ApiClient.getClient().create(ApiInterface.class)
                .getContainerMaintenanceList(type, page, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    String message = result.getResponseData().getMessage();
                    if (!result.getResponseData().hasError()) {
                        // Worked cases: fetch(0, 3) and fetch(2, 4) load more rows with their type
                        // and page. fetch(0, 1) is the first load, and fetch(2, 1) refreshes tab
                        // 2.
                        if (page > FIRST_PAGE) {
                            mView.onLoadMoreContMaintenanceSuccess(result.getResponseData().getResult(), type, page);
                        } else if (type == 0) {
                            mView.fetchContMaintenanceSuccess(result.getResponseData().getResult());
                        } else {
                            mView.onRefreshContMaintenanceSuccess(result.getResponseData().getResult(), type);
                        }
                    } else if (result.getResponseData().isLostSession()) {
                        mView.onReLogin(message);
                    } else {
                        // A failure is reported through the same error callback whether it was a
                        // first load, a refresh or a later page.
                        mView.fetchContMaintenanceError(message);
                    }
                    mView.fetchContMaintenanceCompleted();
                }, e -> {
                    LogUtil.printError("fetchContMaintenance error: " + e.getMessage());
                    mView.fetchContMaintenanceError("Lấy danh sách bảo trì container thất bại!!!");
                    mView.fetchContMaintenanceCompleted();
                }));
    }
}
