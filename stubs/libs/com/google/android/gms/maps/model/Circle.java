/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps.model;

/**
 * Keeps a circle's center, radius, colors and visibility from its options and reports changes and
 * removal to its owning map; unlike the real Circle, it keeps no z-index or clickable flag from
 * the options.
 */
public final class Circle {
    private final String id;
    private final MapObjects owner;
    private LatLng center;
    private double radius;
    private int strokeColor;
    private float strokeWidth;
    private int fillColor;
    private boolean visible;
    private Object tag;

    public Circle(String id, CircleOptions options, MapObjects owner) {
        this.id = id;
        this.owner = owner;
        center = options.getCenter();
        radius = options.getRadius();
        strokeColor = options.getStrokeColor();
        strokeWidth = options.getStrokeWidth();
        fillColor = options.getFillColor();
        visible = options.isVisible();
    }

    public String getId() { return id; }
    public LatLng getCenter() { return center; }
    public void setCenter(LatLng center) { this.center = center; owner.changed(); }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; owner.changed(); }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; owner.changed(); }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float width) { strokeWidth = width; owner.changed(); }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; owner.changed(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; owner.changed(); }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void remove() { owner.remove(this); }
}
