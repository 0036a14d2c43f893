/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps;

/** Web-Mercator pixel coordinates at a zoom level (256 px tiles); not part of the real SDK. */
final class MapProjection {
    private MapProjection() {
    }

    static double x(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * world(zoom);
    }

    static double y(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world(zoom);
    }

    private static double world(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }
}
