/*
 * Callbacks for placing a new object on the map: an out-of-bounds message, the chosen location, or
 * cancellation.
 */
package v2.rad.inf.mobimap.import_peripheral.map.callback;

import com.google.android.gms.maps.model.LatLng;

public interface OnPeripheralMapCreatingObjectListener {

    public void onCreatingObjectOutSize(String msg);

    public void onCreatingAtLocation(LatLng value);

    public void onCancelCreating();

}
