/*
 * Provides an abstract activity base that owns a map fragment and wraps its calls for drawing
 * device markers, cable polylines and one radius circle. Subclasses must call initMap first,
 * because every other helper reads the lateinit mMap and would throw before it is set. Marker and
 * polyline taps from the fragment come back through onMarkerClick and onPolylineClick. These pass
 * the tapped model to the abstract hooks and then highlight it. Only one highlight polyline and
 * one radius circle are kept, and drawing a new one replaces the previous.
 */
package com.syvoria.underground_infrastructure.activity

import android.widget.Toast
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureDeviceInfoModel
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.map.BaseGeneralMapFragment
import fpt.inf.rad.core.map.model.BaseDataPolylineModel
import fpt.inf.rad.core.util.CoreUtilHelper

abstract class BaseUndInfrastructureActivity : BaseActionBarActivity(),
    BaseGeneralMapFragment.OnGeneralMapMarkerClickListener<UndInfrastructureDeviceInfoModel>,
    BaseGeneralMapFragment.OnPolylineClickListener {

    protected val radius = 500.0
    /**
     * Holds the circle last drawn by drawCircleRadius, so the next draw can take it off the map
     * before adding another.
     */
    private var currentRadiusCircle: Circle? = null

    protected lateinit var mMap: BaseGeneralMapFragment<UndInfrastructureDeviceInfoModel>
    /**
     * This is a separate overlay drawn on top of the tapped cable, so clearing the selection
     * removes only this line and leaves the cable in place.
     */
    protected var polylineSelected: Polyline? = null
    protected fun initMap() {
        mMap = BaseGeneralMapFragment.newInstance(16f)
        addFragment(mMap, R.id.containerMap)
        // Registers this activity so marker and polyline taps reach the overrides further down.
        mMap.setOnGeneralMapMarkerClick(this)
        mMap.setOnPolylineClickListener(this)
        mMap.isShowPin = true
        showIconPin()
    }

    protected fun lockSelectPin() {
        mMap.lockSelectPin()
    }

    protected fun unlockSelectPin() {
        mMap.unlockSelectPin()
    }

    protected fun getPinPointLocation(): LatLng {
        return mMap.getPinPointLocation(false)
    }

    protected fun getGpsLocation(isAnimateCamera: Boolean = true): LatLng? {
        return mMap.getGpsLocation(isAnimateCamera)
    }



    protected fun cleanMap(isClearPinMarker: Boolean = false) {
        mMap.clean(isClearPinMarker)
    }

    protected fun showIconPin() {
        mMap.showLayoutIconPin()
    }

    protected fun hideIconPin() {
        mMap.hideLayoutIconPin()
    }

    /**
     * The radius parameter shadows the 500.0 field, so the field's value is used only when a
     * caller passes it in.
     */
    protected fun drawCircleRadius(location: LatLng, radius: Double, borderColor: Int, backgroundColor: Int) {
        if (currentRadiusCircle != null)
            mMap.removeCircleRadius(currentRadiusCircle)
        currentRadiusCircle = mMap.drawCircleRadius(location, radius, borderColor, backgroundColor)
    }

    protected fun setSelectedPolyline(objectPolyline: BaseDataPolylineModel) {
        removeSelectedPolyline()
        val colorSelected = CoreUtilHelper.getColorRes(R.color.underground_infrastructure_highlight)
        // Width 15 is wider than the 10 that addPolylineCable uses, so the highlight shows around
        // the cable beneath it.
        polylineSelected = mMap.addPolyline(objectPolyline.listLatLng(), colorSelected, 15f, objectPolyline, 1f, true)
    }

    protected fun addPolylineCable(objectPolyline: BaseDataPolylineModel, clickable: Boolean = true) {
        objectPolyline.setPolylineColor(CoreUtilHelper.getColorRes(R.color.underground_infrastructure_polyline_cable))
        objectPolyline.setPolylineWith(10f)
        mMap.addPolyline(objectPolyline, 1f, clickable)
    }

    // Coordinates count as available only when both latitude and longitude are positive
    fun LatLng.isAvailable(): Boolean {
        // A point such as (-33.9, 18.4) also fails, so southern or western coordinates are
        // rejected along with zero ones.
        return latitude > 0.0 && longitude > 0.0
    }


    override fun getTimeFileStorage(): String {
        return CoreUtilHelper.getCheckIStorageTime(0)
    }


    protected fun animateCameraWithBounds(listLatLng: List<LatLng>, zoomMap: Int = 200) {
        // toMutableList makes a new list, so the caller's list is left as it was.
        mMap.animateCameraWithBounds(listLatLng.toMutableList(), zoomMap)
    }

    protected fun moveCamera(latLng: LatLng, zoomMap: Float = 19f) {
        mMap.moveCamera(latLng, zoomMap)
    }

    protected fun addMarker(objectOnCable: UndInfrastructureDeviceInfoModel) {
        // A marker is placed only for usable coordinates. Otherwise the user gets a short toast
        // and nothing is drawn.
        if (objectOnCable.markerLocation().isAvailable()) {
            val marker = mMap.addMarkerByKey(MarkerOptions()
                .position(objectOnCable.markerLocation())
                .icon(BitmapDescriptorFactory.fromBitmap(objectOnCable.markerBitmap())), objectOnCable)
            // The tag stores the device model on the marker itself.
            marker?.tag = objectOnCable
        } else {
            Toast.makeText(
                this,
                CoreUtilHelper.getStringRes(R.string.msg_coordinates_unavailable),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getToolName(): String {
        return "UndergroundInfrastructure"
    }

    override fun isAutoGetToken(): Boolean {
        return true
    }

    protected fun setSelectedMarker(keyObject: UndInfrastructureDeviceInfoModel){
        mMap.setMarkerSelected(keyObject, true)
    }

    override fun onMarkerClick(keyObject: UndInfrastructureDeviceInfoModel, location: LatLng) {
        // Taps on devices whose isClickable is false are ignored entirely, with no hook call and
        // no selection.
        if (keyObject.isClickable){
            onObjectClick(keyObject)
            setSelectedMarker(keyObject)
        }
    }

    override fun onPolylineClick(polyline: Polyline) {
        // If the tag is null, the run block is skipped and the tap does nothing.
        val objectPolyline = polyline.tag as BaseDataPolylineModel?
        objectPolyline?.run {
            // Inside run, this is the polyline model, so the call resolves to the abstract
            // overload and does not recurse into this method.
            onPolylineClick(this)
            setSelectedPolyline(this)
        }
    }

    protected abstract fun onObjectClick(keyObject: UndInfrastructureDeviceInfoModel)

    protected abstract fun onPolylineClick(keyObject: BaseDataPolylineModel)

    protected fun removeSelectedMarker(){
        mMap.setUnselectedCurrent()
    }

    protected fun removeCircleRadius(){
        mMap.removeCircleRadius(currentRadiusCircle)
    }


    protected fun removeSelectedPolyline(){
        // The reference is kept after removal, and the next setSelectedPolyline overwrites it.
        polylineSelected?.remove()
    }
}
