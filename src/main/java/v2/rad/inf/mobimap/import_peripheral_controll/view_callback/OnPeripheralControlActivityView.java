/*
 * Callbacks for the paged peripheral-control list. They cover a full load at offset 0, a refresh
 * at a row offset, load-more with a total count and an error. The presenter calls
 * fetchPeripheralControlCompleted after each of these outcomes.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.view_callback;

import java.util.List;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.view.IViewListener;

public interface OnPeripheralControlActivityView extends IViewListener {
    void fetchPeripheralControlSuccess(List<PeripheralControlModel> mPeripheralList);

    void fetchPeripheralControlError(String message);

    void fetchPeripheralControlCompleted();

    void onRefreshPeripheralControlSuccess(List<PeripheralControlModel> mPeripheralList, int fromRows);

    void onLoadMorePeripheralControlSuccess(List<PeripheralControlModel> mPeripheralList, int fromRows, int totalItem);
}
