/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps.model;

/** What a map object tells the map that holds it (not part of the real SDK). */
public interface MapObjects {
    void remove(Object shape);

    void changed();
}
