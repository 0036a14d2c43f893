/*
 * A named map position; both the name and the position can be replaced.
 */
package fpt.inf.rad.core.map.finder.model

import com.google.android.gms.maps.model.LatLng

class MapPlace(var namePlace: String, var latLng: LatLng)
