package fpt.inf.rad.core.map.model;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * An object drawn as a line on the general map: its id, points, colour and width.
 */
public abstract class BaseDataPolylineModel {
    private transient int polylineColor = Color.BLUE;
    private transient float polylineWith = 8f;

    public abstract String getId();

    public abstract List<LatLng> listLatLng();

    public int getPolylineColor() {
        return polylineColor;
    }

    public void setPolylineColor(int polylineColor) {
        this.polylineColor = polylineColor;
    }

    public float getPolylineWith() {
        return polylineWith;
    }

    public void setPolylineWith(float polylineWith) {
        this.polylineWith = polylineWith;
    }
}
