/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a view of the given size in pixels. */
    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds != null) {
            float fit = 21f;
            int w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
            while (fit > 2f) {
                double dx = Math.abs(MapProjection.x(bounds.northeast.longitude, fit) - MapProjection.x(bounds.southwest.longitude, fit));
                double dy = Math.abs(MapProjection.y(bounds.northeast.latitude, fit) - MapProjection.y(bounds.southwest.latitude, fit));
                if (dx <= w && dy <= h) break;
                fit -= 0.5f;
            }
            return new CameraPosition(bounds.getCenter(), fit, 0, 0);
        }
        return new CameraPosition(target != null ? target : from.target, zoom != null ? zoom : from.zoom, 0, 0);
    }
}
