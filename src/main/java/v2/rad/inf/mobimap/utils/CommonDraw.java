package v2.rad.inf.mobimap.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * Drawing helpers of the map searches.
 */
public class CommonDraw {
    /** The cable line highlighted on the map, removed when another marker is tapped. */
    public static Polyline highlightCabLine;

    /** A closed polygon through the points of a circle (see MapCommon.metersToCirclePoints). */
    public static PolygonOptions drawCircle(List<LatLng> points) {
        return new PolygonOptions().addAll(points);
    }

    /** The point halfway between two points. */
    public static LatLng getMidGeoPoint(LatLng first, LatLng second) {
        return new LatLng((first.latitude + second.latitude) / 2, (first.longitude + second.longitude) / 2);
    }
}
