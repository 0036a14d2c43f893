/*
 * Keeps a maintenance listener and a page size of 10; its fetch method takes a page and page count
 * and gets an ApiInterface from the shared ApiClient.
 */
package v2.rad.inf.mobimap.model.helper;

import io.reactivex.disposables.CompositeDisposable;

import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

public class PeripheralMaintenanceHelper {
    private IPeripheralMaintenanceModelListener mListener;
    private static final int LIMIT = 10;

    public PeripheralMaintenanceHelper(IPeripheralMaintenanceModelListener listener) {
        this.mListener = listener;
    }

    public void fetchPeripheralMaintenance(CompositeDisposable composite, int page, int pageCount) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    }
}
