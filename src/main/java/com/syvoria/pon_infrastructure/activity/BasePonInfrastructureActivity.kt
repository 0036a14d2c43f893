/*
 * Gives activities a shared map layer for PON infrastructure devices and cables, built on a
 * BaseGeneralMapFragment that subclasses must create through initMap before calling any other
 * helper here, since mMap is lateinit. Taps on markers and polylines arrive through the two
 * listener interfaces, are filtered here, and are passed to the abstract onObjectClick and
 * onPolylineClick hooks before the tapped item is highlighted. A newly drawn highlight polyline or
 * radius circle replaces the one tracked before it.
 */
package com.syvoria.pon_infrastructure.activity

import android.widget.Toast

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.map.PonInfrastructureDeviceInfoModel

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.map.BaseGeneralMapFragment
import fpt.inf.rad.core.map.model.BaseDataPolylineModel
import fpt.inf.rad.core.util.CoreUtilHelper

abstract class BasePonInfrastructureActivity : BaseActionBarActivity(),
    BaseGeneralMapFragment.OnGeneralMapMarkerClickListener<PonInfrastructureDeviceInfoModel>,
    BaseGeneralMapFragment.OnPolylineClickListener {

    override fun isAutoGetToken(): Boolean {
        return true
    }

    protected var polylineSelected: Polyline? = null
    /**
     * This default is not used by drawCircleRadius, whose parameter of the same name shadows it.
     */
    protected val radius: Double = 500.0
    protected lateinit var mMap: BaseGeneralMapFragment<PonInfrastructureDeviceInfoModel>
    protected abstract fun onObjectClick(keyObject: PonInfrastructureDeviceInfoModel)
    protected abstract fun onPolylineClick(keyObject: BaseDataPolylineModel)

    /**
     * Holds the circle most recently drawn by drawCircleRadius, so that the next draw or
     * removeCircleRadius can take it off the map.
     */
    private var currentRadiusCircle: Circle? = null

    /**
     * Opens the map at zoom 16, registers this activity for marker and polyline taps, and shows
     * the center pin.
     */
    protected fun initMap() {
        mMap = BaseGeneralMapFragment.newInstance(16f)

        //add fragment map
        addFragment(mMap, R.id.containerMap)
        mMap.setOnGeneralMapMarkerClick(this)
        mMap.setOnPolylineClickListener(this)
        mMap.isShowPin = true
        showIconPin()
    }

    //<editor-fold defaultstate="collapsed" desc="ACTION MAP">
    protected fun lockSelectPin() {
        mMap.lockSelectPin()
    }

    protected fun unlockSelectPin() {
        mMap.unlockSelectPin()
    }

    protected fun getPinPointLocation(): LatLng {
        return mMap.getPinPointLocation(false)
    }

    protected fun getGpsLocation(isAnimateCamera: Boolean = true): LatLng{
        return mMap.getGpsLocation(isAnimateCamera)
    }

    protected fun cleanMap(isClearPinMarker: Boolean = false){
        mMap.clean(isClearPinMarker)
    }

    protected fun showIconPin() {
        mMap.showLayoutIconPin()
    }

    protected fun hideIconPin() {
        mMap.hideLayoutIconPin()
    }

    protected fun drawCircleRadius(location: LatLng, radius: Double, borderColor: Int, backgroundColor: Int) {
        if (currentRadiusCircle != null) {
            mMap.removeCircleRadius(currentRadiusCircle)
        }
        currentRadiusCircle = mMap.drawCircleRadius(location, radius, borderColor, backgroundColor)
    }

    /**
     * Draws a separate highlight line of width 15 over the cable's points, wider than the width 10
     * used for cables, instead of restyling the cable itself. Only the latest overlay is tracked,
     * so removeSelectedPolyline removes just that overlay.
     */
    protected fun setSelectedPolyline(objectPolyline: BaseDataPolylineModel) {
        removeSelectedPolyline()
        val myColor = CoreUtilHelper.getColorRes(R.color.pon_infrastructure_highlight)
        polylineSelected = mMap.addPolyline(objectPolyline.listLatLng(),
            myColor,
            15f,
            objectPolyline,
            1f,
            true
        )
    }

    /**
     * The color and a width of 10 are written into the model before it is added, so the fragment
     * draws the cable from the model's own style.
     */
    protected fun addPolylineCable(objectPolyline: BaseDataPolylineModel, clickable: Boolean = true, color: Int) {
        objectPolyline.setPolylineColor(color)
        objectPolyline.setPolylineWith(10f)
        mMap.addPolyline(objectPolyline, 1f, clickable)
    }

    protected fun animateCameraWithBounds(listLatLng: List<LatLng>, zoomMap: Int = 200) {
        mMap.animateCameraWithBounds(listLatLng.toMutableList(), zoomMap)
    }

    protected fun moveCamera(latLng: LatLng, zoomMap: Float = 19f) {
        mMap.moveCamera(latLng, zoomMap)
    }

    /**
     * A point counts as usable only when latitude and longitude are both strictly positive. For
     * example, (10.8, 106.6) passes, while (0, 0) and (-33.9, 151.2) do not.
     */
    fun LatLng.isAvailable(): Boolean {
        return 0 < latitude && 0 < longitude
    }

    /**
     * A device whose location fails isAvailable is not drawn, and a short toast is shown instead.
     */
    protected fun addMarker(objectOnCable: PonInfrastructureDeviceInfoModel) {
        if (objectOnCable.markerLocation().isAvailable()) {
            val nameMarker = objectOnCable.name
            val myLatlng: LatLng = objectOnCable.markerLocation()
            val markerOptions = MarkerOptions().position(myLatlng)
                .icon(BitmapDescriptorFactory.fromBitmap(objectOnCable.markerBitmap())).title(nameMarker)

            val marker = mMap.addMarkerByKey(markerOptions, objectOnCable)
            // Tagging the marker with its device lets a later tap be traced back to the model.
            marker?.tag = objectOnCable
        } else {
            Toast.makeText(this, CoreUtilHelper.getStringRes(R.string.msg_coordinates_unavailable), Toast.LENGTH_SHORT).show()
        }
    }

    protected fun setSelectedMarker(keyObject: PonInfrastructureDeviceInfoModel) {
        mMap.setMarkerSelected(keyObject, true)
    }

    /**
     * Taps on non-clickable devices are ignored completely, with neither the hook nor a selection
     * change. The subclass hook runs before the marker is marked selected.
     */
    override fun onMarkerClick(keyObject: PonInfrastructureDeviceInfoModel, location: LatLng) {
        if (keyObject.isClickable){
            onObjectClick(keyObject)
            setSelectedMarker(keyObject)
        }
    }

    override fun onPolylineClick(polyline: Polyline) {
        // Only polylines that carry a tag respond to taps. The tag is taken to be a
        // BaseDataPolylineModel, the hook is called, and then the highlight overlay is drawn.
        if (polyline.tag != null) {
            val objectPolyline = polyline.tag as BaseDataPolylineModel
            onPolylineClick(objectPolyline)
            setSelectedPolyline(objectPolyline)
        }
    }

    protected fun removeSelectedMarker() {
        mMap.setUnselectedCurrent()
    }

    protected fun removeCircleRadius() {
        mMap.removeCircleRadius(currentRadiusCircle)
    }

    protected fun removeSelectedPolyline() {
        polylineSelected?.remove()
    }

    override fun getTimeFileStorage(): String {
        return CoreUtilHelper.getCheckIStorageTime(0)
    }
    //</editor-fold>
}
