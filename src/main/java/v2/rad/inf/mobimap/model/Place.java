/*
 * Pairs a place name with a map coordinate as a mutable value. The constructor stores both as
 * given, and the setters replace them without checks.
 */
package v2.rad.inf.mobimap.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private String namePlace;
    private LatLng latLng;

    public Place(String namePlace, LatLng latLng) {
        this.namePlace = namePlace;
        this.latLng = latLng;
    }


    public String getNamePlace() {
        return namePlace;
    }

    public void setNamePlace(String namePlace) {
        this.namePlace = namePlace;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
