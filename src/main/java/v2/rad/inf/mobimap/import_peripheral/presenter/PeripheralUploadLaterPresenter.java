/*
 * Declares one search call that takes the caller's CompositeDisposable, a list of peripheral
 * maintenance models and a query string.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface PeripheralUploadLaterPresenter {
   void searchingCheckListByCodeName(CompositeDisposable compositeSearch, List<PeripheralMaintenanceModel> localData, String query);
}
