/*
 * Callbacks for loading maintenance checklists: one success callback delivers a list of
 * PeripheralMaintenanceModel, a second delivers further items for paging, errors carry a message.
 */
package v2.rad.inf.mobimap.import_peripheral.view;

import java.util.List;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface PeripheralCheckListView {
    void getPeripheralCheckListStart();

    void getPeripheralCheckListSuccess(List<PeripheralMaintenanceModel> data);

    void getMorePeripheralCheckListSuccess(List<PeripheralMaintenanceModel> data);

    void getPeripheralCheckListError(String msg);

    void getPeripheralCheckListComplete();


}
