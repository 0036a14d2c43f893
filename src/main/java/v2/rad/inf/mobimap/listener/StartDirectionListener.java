/*
 * Starts directions for a name and a Google Maps LatLng.
 */
package v2.rad.inf.mobimap.listener;

import com.google.android.gms.maps.model.LatLng;

public interface StartDirectionListener {
    void onStartDirection(String name, LatLng latLng);
}
