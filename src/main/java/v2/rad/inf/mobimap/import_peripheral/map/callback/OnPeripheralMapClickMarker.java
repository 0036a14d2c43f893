/*
 * Callbacks a map screen gets for peripheral markers: a marker tap, and requests to show an
 * object's detail with its check-in state, upload it with a detail model, or delete it.
 */
package v2.rad.inf.mobimap.import_peripheral.map.callback;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;

public interface OnPeripheralMapClickMarker {

    public void onMarkerClick(PeripheralDetailObject peripheralDetailObject);

    public void onRequestShowDetail(PeripheralDetailObject obj, boolean isCheckedIn);

    public void onRequestUploadNow(PeripheralDetailObject obj, PeripheralDetailModel response);

    public void onRequestDeleteNow(PeripheralDetailObject obj);

}
