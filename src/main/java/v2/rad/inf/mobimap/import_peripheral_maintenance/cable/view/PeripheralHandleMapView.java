/*
 * Callback contract for a screen that finishes a peripheral and fetches its cables. Each of the
 * two operations reports completion, success or failure through its own hooks.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cable.view;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralGroupModel;

public
interface PeripheralHandleMapView {
    void onFinishedPeripheralComplete();

    void onFinishedPeripheralSuccessful(String message);

    void onFinishedPeripheralFailure(String message);

    void onGetCableOnComplete();

    void onGetCablesSuccessful(PeripheralGroupModel peripheralGroupModel);

    void onGetCablesOnFailed(String message);
}
