package v2.rad.inf.mobimap.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * The list of the lines used to create Polylines.
 */
public class Route {
    /**
     * Plain public fields with no accessors. points holds the coordinates that a polyline is built
     * from.
     */
    public Distance distance;
    public Duration duration;
    public String endAddress;
    public LatLng endLocation;
    public String startAddress;
    public LatLng startLocation;
    public List<LatLng> points;
}
