/*
 * Fetches peripheral maintenance records page by page through a PeripheralMaintenanceHelper that
 * reports back to this presenter. The three request methods differ only in arguments: first load
 * uses page 0 and data source 1, refresh keeps source 1 with a caller-given page, and the general
 * method passes both values through. Callbacks route the list by outcome and page, and every path
 * ends with fetchPeripheralMaintenanceCompleted.
 */
package v2.rad.inf.mobimap.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.model.helper.IPeripheralMaintenanceModelListener;
import v2.rad.inf.mobimap.model.helper.PeripheralMaintenanceHelper;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.view.IPeripheralMaintenanceView;

public class PeripheralMaintenancePresenter implements IPeripheralMaintenanceModelListener {
    private IPeripheralMaintenanceView mView;
    private PeripheralMaintenanceHelper mModel;

    public PeripheralMaintenancePresenter(IPeripheralMaintenanceView view) {
        this.mView = view;
        // The helper receives this presenter as its listener at construction, so no setter call is
        // needed before fetching.
        mModel = new PeripheralMaintenanceHelper(this);
    }

    public void fetchPeripheralMaintenance(CompositeDisposable disposable) {
        mModel.fetchPeripheralMaintenance(disposable, 0, 1);
    }

    public void onRefreshData(CompositeDisposable disposable, int pageIndex) {
        mModel.fetchPeripheralMaintenance(disposable, pageIndex, 1);
    }

    public void getPeripheralMaintainLData(CompositeDisposable disposable, int pageIndex, int dataSource) {
        mModel.fetchPeripheralMaintenance(disposable, pageIndex, dataSource);
    }

    /*
     * GET PERIPHERAL
     * */
    @Override
    public void onFetchPeripheralMaintenanceSuccess(List<PeripheralMaintenanceModel> peripheralMaintenanceList, int pageIndex) {
        if (mView != null) {
            // Page 0 counts as the first load. Any other page, for example 2 from
            // onRefreshData(disposable, 2), goes to the refresh handler together with that page
            // index.
            if (pageIndex == 0) {
                mView.fetchPeripheralMaintenanceSuccess(peripheralMaintenanceList);
            } else {
                mView.onRefreshPeripheralMaintenanceSuccess(peripheralMaintenanceList, pageIndex);
            }
            mView.fetchPeripheralMaintenanceCompleted();
        }
    }

    @Override
    public void onFetchPeripheralMaintenanceError(String message) {
        // Unlike the success callbacks, the error and re-login paths use mView without a null
        // check, so they rely on the constructor having received a view.
        mView.fetchPeripheralMaintenanceError(message);
        mView.fetchPeripheralMaintenanceCompleted();
    }

    @Override
    public void onReLogin(String message) {
        mView.onReLogin(message);
        mView.fetchPeripheralMaintenanceCompleted();
    }

    @Override
    public void onLoadMorePeripheralSuccess(List<PeripheralMaintenanceModel> peripheralMaintenanceList, int pageIndex, int dataSource) {
        if (mView != null) {
            // Load-more results keep pageIndex and dataSource so the view can append them to the
            // right list.
            mView.onLoadMorePeripheralSuccess(peripheralMaintenanceList, pageIndex, dataSource);
            mView.fetchPeripheralMaintenanceCompleted();
        }
    }
}
