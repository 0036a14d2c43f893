/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** What the map's view shows at the camera of the moment it was asked for. */
public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double world = 256.0 * Math.pow(2, camera.zoom);
        double cx = MapProjection.x(camera.target.longitude, camera.zoom);
        double cy = MapProjection.y(camera.target.latitude, camera.zoom);
        LatLng southwest = new LatLng(latitude(cy + height / 2.0, world), longitude(cx - width / 2.0, world));
        LatLng northeast = new LatLng(latitude(cy - height / 2.0, world), longitude(cx + width / 2.0, world));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private static double longitude(double x, double world) {
        return x / world * 360.0 - 180.0;
    }

    private static double latitude(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
    }
}
