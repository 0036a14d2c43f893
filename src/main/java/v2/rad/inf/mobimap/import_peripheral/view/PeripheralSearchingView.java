/*
 * Search callbacks: matches arrive as a list, an empty outcome has its own callback, failures
 * carry a message, plus start and completion.
 */
package v2.rad.inf.mobimap.import_peripheral.view;

import java.util.List;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface PeripheralSearchingView {
    void onSearchingStart();
    void onSearchingSuccessful(List<PeripheralMaintenanceModel> data);
    void onSearchingWithEmpty();
    void onSearchingFailed(String msg);
    void onSearchingComplete();
}
