/*
 * Callbacks for a paged peripheral maintenance list: fetch success and completion, an error text,
 * and distinct refresh and load-more results with totals.
 */
package v2.rad.inf.mobimap.view;

import java.util.List;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface IPeripheralMaintenanceView  extends IViewListener  {

    void fetchPeripheralMaintenanceError(String error);

    void fetchPeripheralMaintenanceSuccess(List<PeripheralMaintenanceModel> _items);

    void fetchPeripheralMaintenanceCompleted();

    /**
     * Refresh gives only the item total, while load-more also gives the page total.
     */
    void onRefreshPeripheralMaintenanceSuccess(List<PeripheralMaintenanceModel> items, int totalItem);

    void onLoadMorePeripheralSuccess(List<PeripheralMaintenanceModel> items, int totalPage, int totalItem);
}
