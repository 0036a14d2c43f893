/*
 * Concrete marker that draws one PeripheralMapObject on a Google map. showInMap adds a marker
 * built by getMarkerOptions, placed at the object's location string converted by
 * Common.convertLatLng, and keeps that marker. updateInMap and removeInMap then act on the kept
 * marker, so showInMap must run first. A flag change reaches the map through setUploadLater
 * followed by updateInMap, which redraws the icon chosen by getCurrentIcon.
 */
package v2.rad.inf.mobimap.import_peripheral.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import v2.rad.inf.mobimap.utils.Common;

public class PeripheralMarker<T extends PeripheralMapObject> extends BasePeripheralMarker {

    T cableObject;

    public PeripheralMarker(T cableObject) {
        this.cableObject = cableObject;
    }

    public PeripheralDetailObject getData() {
        return cableObject;
    }

    public Marker showInMap(Context context, GoogleMap googleMap) {
        // The tag is the name, or the location string when the name is null or empty; updateInMap
        // later replaces it with the code.
        String tag = (!TextUtils.isEmpty(cableObject.getName())) ? cableObject.getName() : cableObject.getLocation();
        if (googleMap != null) {
            marker = googleMap.addMarker(getMarkerOptions(context));
            marker.setTag(tag);
            return marker;
        }
        return null;
    }

    public void removeInMap() {
        marker.remove();
    }

    public Marker updateInMap(Context context, GoogleMap googleMap) {
        if (googleMap != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(getCurrentIcon(context)));
            marker.setTag(cableObject.getCode());
            return marker;
        }
        return null;
    }

    public MarkerOptions getMarkerOptions(Context context) {
        if (cableObject != null)
            return new MarkerOptions().position(Common.convertLatLng(cableObject.getLocation()))
                    .icon(BitmapDescriptorFactory.fromBitmap(getCurrentIcon(context)));
        return null;
    }

    public Bitmap getCurrentIcon(Context context) {
        Bitmap icon = getDefaultIcon(context, cableObject.getType(), cableObject.getName());
        // Upload-later takes priority over checked-in: an object with both flags set gets the grey
        // icon, and one with neither keeps the blue default.
        if (cableObject.isUploadLater()) {
            icon = getUploadLaterIcon(context, cableObject.getType(), cableObject.getName());
        } else if (cableObject.isCheckedIn()) {
            icon = getCheckInIcon(context, cableObject.getType(), cableObject.getName());
        }
        return icon;
    }

    public void setUploadLater(boolean uploadLater) {
        cableObject.setUploadLater(uploadLater);
    }

    public boolean isUploadLater() {
        return cableObject.isUploadLater();
    }

    public boolean isObjectLocal() {
        return cableObject.isLocalObject();
    }

}
