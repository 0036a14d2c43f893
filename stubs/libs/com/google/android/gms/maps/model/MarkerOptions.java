/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps.model;

/**
 * Collects marker settings whose getters the stub Marker reads; anchor, rotation, flat and
 * info-window anchor are stored here, but the Marker keeps none of them, whereas the real SDK
 * applies them.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean draggable;
    private boolean visible = true;
    private float zIndex;
    private float alpha = 1f;
    private float anchorU = 0.5f, anchorV = 1f;
    private float rotation;
    private boolean flat;
    private float infoWindowAnchorU = 0.5f, infoWindowAnchorV;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public boolean isDraggable() { return draggable; }
    public boolean isVisible() { return visible; }
    public float getZIndex() { return zIndex; }
    public float getAlpha() { return alpha; }
    public MarkerOptions infoWindowAnchor(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; return this; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getInfoWindowAnchorU() { return infoWindowAnchorU; }
    public float getInfoWindowAnchorV() { return infoWindowAnchorV; }
    public float getRotation() { return rotation; }
    public boolean isFlat() { return flat; }
}
