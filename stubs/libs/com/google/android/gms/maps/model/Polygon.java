/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final String id;
    private final MapObjects owner;
    private final PolygonOptions options;

    public Polygon(String id, PolygonOptions options, MapObjects owner) {
        this.id = id;
        this.options = options;
        this.owner = owner;
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return new ArrayList<>(options.getPoints()); }
    public int getStrokeColor() { return options.getStrokeColor(); }
    public int getFillColor() { return options.getFillColor(); }
    public void remove() { owner.remove(this); }
}
