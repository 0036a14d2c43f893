/*
 * Forwards paged fetch requests for peripheral controls to a helper as row ranges, and sends the
 * results to the activity view. Every outcome callback ends with fetchPeripheralControlCompleted.
 * All of them do nothing when the view is null.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.import_peripheral_controll.helper.PeripheralControlHelper;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnPeripheralControlActivityView;

public class PeripheralControlPresenter {
    private OnPeripheralControlActivityView mView;
    private PeripheralControlHelper mRepositoryPeripheralControl;

    public PeripheralControlPresenter(OnPeripheralControlActivityView activityView) {
        this.mView = activityView;
        mRepositoryPeripheralControl = new PeripheralControlHelper(this);
    }

    /**
     * The first load always asks for fromRows 0, so its result is delivered as a full load.
     */
    public void fetchPeripheralControl(CompositeDisposable compositeSubscription) {
        mRepositoryPeripheralControl.fetchPeripheralControl(compositeSubscription, 0, 1);
    }

    /**
     * The page index is passed as fromRows. A result returned with a nonzero value is delivered as
     * a refresh, not as a full load.
     */
    public void onRefreshData(CompositeDisposable compositeSubscription, int pageIndex) {
        mRepositoryPeripheralControl.fetchPeripheralControl(compositeSubscription, pageIndex, 1);
    }

    public void getPeripheralControlData(CompositeDisposable compositeSubscription, int fromRows, int toRows) {
        mRepositoryPeripheralControl.fetchPeripheralControl(compositeSubscription, fromRows, toRows);
    }

    /**
     * The fromRows value picks the view method. For example, 0 gives
     * fetchPeripheralControlSuccess(list), and 3 gives onRefreshPeripheralControlSuccess(list, 3).
     */
    public void onFetchPeripheralControlSuccess(List<PeripheralControlModel> mPeripheralControl, int fromRows) {
        if (mView != null) {
            if (fromRows == 0) {
                mView.fetchPeripheralControlSuccess(mPeripheralControl);
            } else {
                mView.onRefreshPeripheralControlSuccess(mPeripheralControl, fromRows);
            }
            mView.fetchPeripheralControlCompleted();
        }
    }

    /**
     * Passes the offset and total count through unchanged so the view can append and judge when
     * paging ends.
     */
    public void onLoadMorePeripheralControlSuccess(List<PeripheralControlModel> mList, int fromRows, int totalItem) {
        if (mView != null) {
            mView.onLoadMorePeripheralControlSuccess(mList, fromRows, totalItem);
            mView.fetchPeripheralControlCompleted();
        }
    }

    public void onFetchPeripheralControlError(String error) {
        if (mView != null) {
            mView.fetchPeripheralControlError(error);
            mView.fetchPeripheralControlCompleted();
        }
    }

    public void onReLogin(String message) {
        if (mView != null) {
            mView.onReLogin(message);
            mView.fetchPeripheralControlCompleted();
        }
    }

    /**
     * Signals completion alone, with no data or error.
     */
    public void onFetchPeripheralControlCompleted() {
        if (mView != null) {
            mView.fetchPeripheralControlCompleted();
        }
    }
}
