package fpt.inf.rad.core.map.finder.model

import com.google.android.gms.maps.model.LatLng

/**
 * One route of a directions reply: its length and time as text and value, its ends and the points
 * of its path.
 */
class Route {
    var distance: Distance? = null
    var duration: Duration? = null
    var startAddress: String? = null
    var endAddress: String? = null
    var startLocation: LatLng? = null
    var endLocation: LatLng? = null
    var points: List<LatLng>? = null

    /** In metres. */
    class Distance(val text: String, val value: Int)

    /** In seconds. */
    class Duration(val text: String, val value: Int)
}
