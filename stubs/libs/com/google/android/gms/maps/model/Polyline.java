/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of a polyline's points and style from its options and reports changes and removal
 * to its owning map; unlike the real Polyline, it keeps no geodesic flag from the options.
 */
public final class Polyline {
    private final String id;
    private final MapObjects owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean clickable;
    private boolean visible;
    private float zIndex;
    private Object tag;

    public Polyline(String id, PolylineOptions options, MapObjects owner) {
        this.id = id;
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        clickable = options.isClickable();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); owner.changed(); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; owner.changed(); }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; owner.changed(); }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; owner.changed(); }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void remove() { owner.remove(this); }
}
