/*
 * Requests to create a map pointer, either at a location or from an existing peripheral object, or
 * to show a pointer's details, optionally centring the map.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.callback;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;

public interface OnPeripheralCreatingPointer {
    void onRequestCreatingPointerByLocation(LatLng location);
    void onRequestCreatingPointerByObject(PeripheralDetailObject obj);
    void onRequestShowDetailPointer(PeripheralDetailObject object,boolean centerMap);
}
