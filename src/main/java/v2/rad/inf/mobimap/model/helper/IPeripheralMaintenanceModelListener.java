package v2.rad.inf.mobimap.model.helper;

import java.util.List;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

/**
 * PeripheralMaintenanceHelper's list requests report here: the first page, further pages and
 * failures.
 */
public interface IPeripheralMaintenanceModelListener extends IBaseModelListener {
    void onFetchPeripheralMaintenanceSuccess(List<PeripheralMaintenanceModel> peripheralMaintenanceList, int pageIndex);
    void onLoadMorePeripheralSuccess(List<PeripheralMaintenanceModel> peripheralMaintenanceList, int pageIndex, int dataSource);
    void onFetchPeripheralMaintenanceError(String message);
}
