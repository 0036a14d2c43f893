package fpt.inf.rad.core.map.model;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

/**
 * An object drawn as a marker on the general map: its id, icons and position.
 */
public abstract class BaseDataMarkerModel {
    private transient boolean markerSelected;

    public abstract String getId();

    public abstract Bitmap markerBitmap();

    public abstract Bitmap markerSelectedBitmap();

    public abstract LatLng markerLocation();

    public boolean isDraggable() {
        return false;
    }

    /** True when the object has a position to be drawn at. */
    public boolean available() {
        return markerLocation() != null;
    }

    public boolean isMarkerSelected() {
        return markerSelected;
    }

    public void setMarkerSelected(boolean markerSelected) {
        this.markerSelected = markerSelected;
    }
}
