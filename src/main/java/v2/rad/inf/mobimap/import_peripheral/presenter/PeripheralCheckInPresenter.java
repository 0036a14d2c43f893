/*
 * Declares the two check-in requests a presenter offers: one for a maintenance item and one for an
 * object code, each sent with the device's coordinates.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public interface PeripheralCheckInPresenter {
    void requestCheckIn(PeripheralMaintenanceModel model, LatLng coords);
    void requestObjectCheckIn(String nobi, LatLng coords);
}
