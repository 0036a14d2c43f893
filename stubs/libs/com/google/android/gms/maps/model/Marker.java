/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps.model;

/**
 * Keeps a marker's state from its options and reports position, icon, visibility and removal to
 * its owning map; unlike the real Marker, it drops the options' anchor, rotation and flat setting,
 * and showInfoWindow only sets a flag.
 */
public final class Marker {
    private final String id;
    private final MapObjects owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean draggable;
    private boolean visible;
    private float zIndex;
    private float alpha;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(String id, MarkerOptions options, MapObjects owner) {
        this.id = id;
        this.owner = owner;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        draggable = options.isDraggable();
        visible = options.isVisible();
        zIndex = options.getZIndex();
        alpha = options.getAlpha();
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; owner.changed(); }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; owner.changed(); }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; owner.changed(); }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void remove() { owner.remove(this); }
}
