/*
 * Hosts a map fragment and wraps it with helpers for device markers, cable polylines, one
 * highlight line, a route line, camera moves and a directions request. initMap must run before any
 * other helper, because each one goes through the lateinit map field. Marker and polyline clicks
 * arrive through the implemented listener interfaces and are passed on to the abstract
 * onObjectClick and onPolylineClick that subclasses supply. The device or cable model travels on
 * each map object's tag. Directions results return through OnDirectionFinderListener, whose
 * callbacks subclasses must implement.
 */
package com.syvoria.ring_truc.activity

import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.model.ItemCableModel
import com.syvoria.ring_truc.model.ItemDeviceModel
import com.syvoria.ring_truc.utils.RingBackBoneHelper
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.map.BaseGeneralMapFragment
import fpt.inf.rad.core.map.finder.DirectionFinder
import fpt.inf.rad.core.map.finder.OnDirectionFinderListener
import fpt.inf.rad.core.map.finder.model.Route

abstract class BaseRingBackBoneActivity : BaseActionBarActivity()
    , BaseGeneralMapFragment.OnGeneralMapMarkerClickListener<ItemDeviceModel>
    , BaseGeneralMapFragment.OnPolylineClickListener
    , OnDirectionFinderListener {

    // Set only in initMap; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var mMap: BaseGeneralMapFragment<ItemDeviceModel>
    protected var routeDirection: Route? = null
    protected var polylineDirections: Polyline? = null
    // Kept so the current highlight can be removed before a new one is drawn or when a marker is
    // clicked.
    protected var polylineHighlight: Polyline? = null

    protected fun initMap() {
        mMap = BaseGeneralMapFragment.newInstance(16F)
        addFragment(mMap, R.id.containerMap)
        mMap.setOnGeneralMapMarkerClick(this)
        mMap.setOnPolylineClickListener(this)
        // The pin layout starts hidden; showIconPin brings it back.
        mMap.isShowPin = false
        hideIconPin()
    }

    protected fun lockSelectPin() {
        mMap.lockSelectPin()
    }

    protected fun unlockSelectPin() {
        mMap.unlockSelectPin()
    }

    protected fun getGpsLocation(isAnimateCamera: Boolean = true): LatLng {
        return mMap.getGpsLocation(isAnimateCamera)
    }

    protected fun getPinPointLocation(): LatLng {
        return mMap.getPinPointLocation(true)
    }

    protected fun isSelectedLocationPin() : Boolean {
        return mMap.isSelectedLocationPin()
    }

    protected fun cleanMap() {
        mMap.clean()
    }

    protected fun showIconPin() {
        mMap.showLayoutIconPin()
    }

    protected fun hideIconPin() {
        mMap.hideLayoutIconPin()
    }

    protected fun removeHighlight() {
        polylineHighlight?.remove()
    }

    protected fun addPolylineHighlight(listLatLng: List<LatLng>) {
        removeHighlight()
        // Z-indexes set the stacking order: cables at 0, the highlight at 1 and directions at 2.
        // Widths run 10, 15 and 20 in the same order.
        polylineHighlight = addPolyline(listLatLng, ContextCompat.getColor(baseContext, R.color.polyline_highlight), 15F, null,1F)
    }

    protected fun addPolylineDirections(listLatLng: List<LatLng>) {
        polylineDirections = addPolyline(listLatLng, ContextCompat.getColor(baseContext, R.color.polyline_direction), 20F, null, 2F)
    }

    protected fun addPolylineCable(listLatLng: List<LatLng>, itemCableModel: ItemCableModel?) {
        // The returned polyline is dropped, so cable lines are not tracked in any field here.
        addPolyline(listLatLng, ContextCompat.getColor(baseContext, R.color.polyline_cable), 10F, itemCableModel)
    }

    // Only polylines carrying a cable model are clickable
    private fun addPolyline(listLatLng: List<LatLng>, color: Int, width: Float, tag: ItemCableModel?, zIndex: Float = 0F): Polyline? {
        // Clickable only when a tag is given, so only cable lines ever reach onPolylineClick.
        val polylineOptions = PolylineOptions().color(color).width(width).clickable(tag != null).addAll(listLatLng).zIndex(zIndex)
        val polyline = mMap.addPolyline(polylineOptions)
        // The tag lets the click callback recover the cable model.
        polyline?.tag = tag
        return polyline
    }

    protected fun animateCameraWithBounds(listLatLng: List<LatLng>, zoomMap : Int = 200) {
        // The list is copied because the fragment takes a MutableList.
        mMap.animateCameraWithBounds(listLatLng.toMutableList(), zoomMap)
    }

    protected fun moveCamera(latLng: LatLng, zoomMap: Float = 19F) {
        mMap.moveCamera(latLng, zoomMap)
    }

    protected fun addMarker(objectOnCable : ItemDeviceModel) {
        // The shared setting is copied onto the model each time a marker is added.
        objectOnCable.isShowSnippet = RingBackBoneHelper.isShowNameMarker
        // If the model has no location, no marker is added.
        val markerProp = objectOnCable.markerLocation()?.let {
            MarkerOptions().position(it).icon(BitmapDescriptorFactory.fromBitmap(objectOnCable.markerBitmap()))
        }
        val marker = markerProp?.let { mMap.addMarker(it) }
        marker?.setTag(objectOnCable)
    }

    protected fun showDirections(originLatLng: LatLng, destinationLatLng: LatLng) {
        // The coordinates are built as "lat,lng" text, so LatLng(10.5, 106.7) becomes
        // "10.5,106.7".
        val origin = originLatLng.latitude.toString() + "," + originLatLng.longitude.toString()
        val destination = destinationLatLng.latitude.toString() + "," + destinationLatLng.longitude.toString()
        // This activity is the listener, so results come back through its
        // OnDirectionFinderListener callbacks.
        DirectionFinder(this, origin, destination).execute()
    }

    protected abstract fun onObjectClick(keyObject: ItemDeviceModel)

    override fun onMarkerClick(keyObject: ItemDeviceModel, location: LatLng) {
        // Any highlight is cleared before the subclass handles the marker.
        removeHighlight()
        onObjectClick(keyObject)
    }

    protected abstract fun onPolylineClick(keyObject : ItemCableModel)

    override fun onPolylineClick(polyline: Polyline) {
        // The cast relies on addPolyline, which only ever sets an ItemCableModel or null as the
        // tag.
        if (polyline.tag != null)
            onPolylineClick(polyline.tag as ItemCableModel)
    }
}
