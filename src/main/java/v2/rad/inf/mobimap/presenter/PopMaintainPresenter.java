/*
 * Fetches POP maintenance records page by page through a PopMaintainModelHelper. It follows the
 * same page 0 and source 1 conventions as the peripheral presenter, but owns its
 * CompositeDisposable. The one disposable is created in the constructor and passed to every fetch.
 * The two lifecycle methods either empty it or dispose it for good.
 */
package v2.rad.inf.mobimap.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.helper.IPopMaintainModelListener;
import v2.rad.inf.mobimap.model.helper.PopMaintainModelHelper;
import v2.rad.inf.mobimap.view.IPopMaintainViewListener;

public class PopMaintainPresenter implements IPopMaintainModelListener {
    private IPopMaintainViewListener mView;
    /**
     * Initialized before the constructor body runs, so the helper is bound to this presenter even
     * though mView is not yet assigned.
     */
    private PopMaintainModelHelper mModel = new PopMaintainModelHelper(this);
    /**
     * Every subscription the helper adds for this presenter goes into this container.
     */
    private CompositeDisposable mDisposable;

    public PopMaintainPresenter(IPopMaintainViewListener popMaintainView) {
        this.mView = popMaintainView;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void onReLogin(String message) {
        mView.onReLogin(message);
    }

    public void fetchPOPMaintain() {
        // A first load always asks for page 0 from data source 1.
        mModel.fetchPopMaintain(mDisposable, 0, 1);
    }

    public void onRefreshData(int pageIndex) {
        mModel.fetchPopMaintain(mDisposable, pageIndex, 1);
    }

    public void getPOPMaintainData(int pageIndex, int dataSource) {
        mModel.fetchPopMaintain(mDisposable, pageIndex, dataSource);
    }

    /*
     * LOAD MORE POP MAINTAIN
     * */
    @Override
    public void onLoadMorePopMaintainSuccess(List<POPMaintainModel> popMaintainList, int pageIndex, int dataSource) {
        if (mView != null) {
            mView.onLoadMorePOPMaintainSuccess(popMaintainList, pageIndex, dataSource);
            mView.fetchPOPMaintainCompleted();
        }
    }

    /*
     * GET POP MAINTAIN
     * */
    @Override
    public void onFetchPopMaintainSuccess(List<POPMaintainModel> popMaintainList, int pageIndex) {
        if (mView != null) {
            // Page 0 replaces the list through fetchPOPMaintainSuccess, and any other page is a
            // refresh that carries its index.
            if (pageIndex == 0) {
                mView.fetchPOPMaintainSuccess(popMaintainList);
            } else {
                mView.onRefreshPOPMaintainSuccess(popMaintainList, pageIndex);
            }
            mView.fetchPOPMaintainCompleted();
        }
    }

    @Override
    public void onFetchPopMaintainError(String message) {
        if (mView != null) {
            mView.fetchPOPMaintainError(message);
            mView.fetchPOPMaintainCompleted();
        }
    }

    @Override
    public void onFetchPopMaintainCompleted() {
        // Only signals that loading ended, with no data or error attached.
        if (mView != null)
            mView.fetchPOPMaintainCompleted();
    }

    public void cancelDisposable() {
        // After dispose, RxJava's CompositeDisposable disposes anything added later at once, so
        // later fetches through this presenter are cut off immediately.
        mDisposable.dispose();
    }

    public void clearDisposable() {
        // Cancels the current subscriptions but leaves the container usable for later fetches.
        mDisposable.clear();
    }
}
