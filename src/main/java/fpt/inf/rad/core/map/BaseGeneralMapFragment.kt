package fpt.inf.rad.core.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.ChangeMapTypeView
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.map.model.BaseDataMarkerModel
import fpt.inf.rad.core.map.model.BaseDataPolylineModel
import fpt.inf.rad.core.service.gps.GpsHelper
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

/**
 * Base Fragment for multiple use google map
 */
@Suppress("UNUSED_PARAMETER")
class BaseGeneralMapFragment<T : BaseDataMarkerModel> : Fragment(), OnMapReadyCallback,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnPolylineClickListener {

    private val zoomMap: Float
        get() = arguments?.getFloat("zoomMap", 16f) ?: 16f

    private lateinit var gps: GpsHelper
    /**
     * Null until onMapReady. Until then, the drawing methods do nothing and return null.
     */
    var map: GoogleMap? = null
    private var onMapInitSuccess: OnGeneralMapMapReady? = null
    private var onMapMarkerClickListener: OnGeneralMapMarkerClickListener<T>? = null
    private var onPolylineClickListener: OnPolylineClickListener? = null
    var markerSelectPin: Marker? = null
    var canGetGpsLocation: Boolean = false
    /**
     * Tracking change camera position when moving action is implementing
     */
    private var stoppedMovingCallback: OnStoppedPinMovingListener? = null
    /**
     * Show the pin marker layout at the center of the map
     */
    var isShowPin = false

    private var isMapReady = false
    private var isCameraRunning: Boolean = false
    private var isSelectedLocationPin: Boolean = false

    private var pinLocation: LatLng = LatLng(0.0, 0.0)
    private var oldPinLocation: LatLng = LatLng(0.0, 0.0)
    private var gpsLocation: LatLng = LatLng(0.0, 0.0)
    private var oldMarkerLocation: LatLng? = null
    private var gpsLocationMap: LatLng = LatLng(0.0, 0.0)
    private val listPolyline = mutableListOf<Polyline>()
    private var isSetupFirstLocation = true
    private val mHashMapModelMarker: HashMap<T, Marker?> by lazy { hashMapOf() }
    //marker currently selected item
    private var selectedMarkerItem: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained before the view exists, so getGpsLocation works as soon as the map is ready.
        gps = GpsHelper.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_base_general_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child map fragment calls onMapReady again for a recreated view, so readiness is
        // reset until then.
        isMapReady = false
        //show pin center
        if (isShowPin) {
            showLayoutIconPin()
        } else {
            hideLayoutIconPin()
        }

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.baseGeneralMap_fmGoogleMap) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        isMapReady = true
        // Enabling the my-location layer needs location permission granted before the map becomes
        // ready. The lint check is suppressed here.
        enableCurrentLocation(true)
        setUpButtonChangeTypeOfMap(googleMap)
        map?.setOnCameraIdleListener(this)
        map?.setOnMarkerClickListener(this)
        map?.setOnCameraMoveListener(this)
        map?.setOnPolylineClickListener(this)
        // A failed lookup leaves gpsLocation at (0.0, 0.0), so the camera below is placed there
        // until a fix arrives.
        val latLng = getGpsLocation()
        if (!availableLatLng(latLng)) {
            checkGPSAvailable()
        }

        if (isShowPin) {
            pinAtLocation(latLng, false)
        } else {
            moveCamera(gpsLocation)
        }

        showButtonOptionMap(true)
        onMapInitSuccess?.onMapInitSuccess()
    }

    /**
     * Each OK press checks for a fix again and, while none is available, shows the same dialog
     * again. Cancel finishes the hosting activity.
     */
    private fun checkGPSAvailable() {
        if (availableLatLng(getGpsLocation())) {
            return
        }
        context?.let { context ->
            DialogUtil.showMessage(
                context,
                CoreUtilHelper.getStringRes(R.string.msg_can_not_get_gps),
                CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
                object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        checkGPSAvailable()
                    }
                },
                CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
                object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        activity?.finish()
                    }
                },
            )
        }
    }

    /**
     * The map calls this on every frame of a gesture or animation. The flag makes the pin lift and
     * onCameraMoving run once per movement.
     */
    override fun onCameraMove() {
        if (!isCameraRunning) {
            // Lifts the pin layout 20 px above its bottom while the camera moves; onCameraIdle
            // drops it back to 0.
            changeMarginForLine(20)
            isCameraRunning = true
            stoppedMovingCallback?.onCameraMoving()
        }
    }

    /**
     * The first idle happens after the initial camera move. Its target becomes both the pin
     * location and gpsLocationMap, and canGetGpsLocation is enabled from then on.
     */
    override fun onCameraIdle() {
        val location = map?.cameraPosition!!.target
        if (isSetupFirstLocation) {
            pinLocation = location
            gpsLocationMap = location
            canGetGpsLocation = true
            isSetupFirstLocation = false
        }
        // Pairs with onCameraMove, so onCameraStop fires once per movement and never on an idle
        // without a prior move.
        if (isCameraRunning) {
            changeMarginForLine(0)
            isCameraRunning = false
            stoppedMovingCallback?.onCameraStop(location)
        }
    }

    /**
     * Returning true consumes the click, so the map neither centers on the marker nor opens its
     * info window. Markers tagged with a model go to the listener. String-tagged markers (the
     * old-location marker and the lock pin) return false and get the map's default handling.
     * Untagged markers are consumed with no callback.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (null != marker.tag) {
            if (marker.tag is BaseDataMarkerModel) {
                onMapMarkerClickListener?.onMarkerClick(marker.tag as T, marker.position)
                return true
            } else {
                val tagMark = marker.tag as String
                return false
            }
        }
        return true
    }

    override fun onPolylineClick(polyline: Polyline) {
        polyline?.let {
            onPolylineClickListener?.onPolylineClick(polyline)
        }
    }

    /**
     * Camera is stopped
     */
    fun isCameraStopped(): Boolean = !isCameraRunning

    /**
     * The map is ready to use
     */
    fun isGoogleMapReady(): Boolean {
        return isMapReady
    }

    fun showButtonOptionMap(isShow: Boolean) {
        requireView().findViewById<ChangeMapTypeView>(R.id.baseGeneralMap_btnChangeMapStyle)
            .setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    fun showOptionMapStyle() {
        val btnChange =
            requireView().findViewById<ChangeMapTypeView>(R.id.baseGeneralMap_btnChangeMapStyle)
        btnChange?.showOptionMapType()
    }

    fun dismissOptionMapStyle() {
        val btnChange =
            requireView().findViewById<ChangeMapTypeView>(R.id.baseGeneralMap_btnChangeMapStyle)
        btnChange?.dismissOptionMapType()
    }

    fun currentLocation() {
        // Without a current fix, this uses the cached location, which is (0.0, 0.0) before the
        // first fix.
        pinLocation = getGpsLocation()
        moveCamera(pinLocation)
    }

    fun enableButtonChangeStyleMap(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<ChangeMapTypeView>(R.id.baseGeneralMap_btnChangeMapStyle)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ChangeMapTypeView>(R.id.baseGeneralMap_btnChangeMapStyle)
                .setVisibility(View.GONE)
        }
    }

    /**
     * Show pin marker base on param [latLng]
     * @see isLockPin is set to true to disable pin move with map
     */
    fun pinAtLocation(latLng: LatLng, isLockPin: Boolean) {
        pinLocation = latLng
        moveCamera(pinLocation)
        if (isLockPin) {
            lockSelectPin()
        } else {
            showLayoutIconPin()
        }
    }

    /**
     * Get location of select pin marker before it was last unlocked
     */
    fun getOldPinPointLocation(): LatLng {
        return oldPinLocation
    }

    /**
     * Get latest location of select pin marker in the map
     */
    fun getPinPointLocation(): LatLng {
        return pinLocation
    }

    /**
     * Get latest location of pin marker in the map
     * @see isGetAtLockedPin = false -> reload location from map
     */
    fun getPinPointLocation(isGetAtLockedPin: Boolean): LatLng {
        if (isGetAtLockedPin) {
            return pinLocation
        } else {
            // Reloads the pin location from the camera target and stores it, so later
            // getPinPointLocation() calls return this value.
            if (map?.cameraPosition?.target != null) {
                pinLocation = map?.cameraPosition?.target!!
                return pinLocation
            }
        }
        return pinLocation
    }

    /**
     * Get GPS [LatLng] current as default
     * @see isAnimateCamera = true to auto move map to this location
     */
    fun getGpsLocation(isAnimateCamera: Boolean = true): LatLng {
        // When canGetLocation() is false, the last cached gpsLocation is returned unchanged, which
        // is (0.0, 0.0) before any fix. Any exception, including a null location, resets it to
        // (0.0, 0.0), logs the error and shows a toast.
        try {
            if (gps.canGetLocation()) {
                val location = gps.location!!
                val latitude: Double = location.latitude
                val longitude: Double = location.longitude

                gpsLocation = LatLng(latitude, longitude)
                // The default is true, so every plain call also animates the camera, including
                // calls from onMapReady, checkGPSAvailable and currentLocation.
                if (isAnimateCamera) {
                    map?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(gpsLocation, zoomMap)
                    )
                }
            }
        } catch (e: Exception) {
            gpsLocation = LatLng(0.0, 0.0)
            LogUtils.printError(e)
            Toast.makeText(context, "Không thể lấy được vị trí hiện tại", Toast.LENGTH_LONG).show()
        }
        return gpsLocation
    }

    /**
     * Get the camera target [LatLng] saved on the first camera idle
     */
    fun getGpsLocationMap(): LatLng {
        return gpsLocationMap
    }

    fun showLayoutIconPin() {
        view?.findViewById<ImageView>(R.id.layoutIcPinMarker_ivBottomMarker)
            ?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.baseGeneralMap_layoutPinMarker)
            ?.visibility = View.VISIBLE

        // Reports the current camera target as a stop position. The listener then learns the pin's
        // location even when showing the pin causes no camera move.
        val target = map?.cameraPosition?.target
        if (stoppedMovingCallback != null && target != null) {
            stoppedMovingCallback!!.onCameraStop(target)
        }
    }

    /**
     * Draw a circle on a map
     * @param location: coordinates of this circle
     * @param radius: m radius of circle
     * @param borderColor: color of circle border
     * @param backgroundColor: color of circle background
     */
    fun drawCircleRadius(
        location: LatLng,
        radius: Double,
        borderColor: Int,
        backgroundColor: Int
    ): Circle? {
        // Colors are resource ids resolved through getColorRes, and the radius is in meters.
        // Returns null before the map is ready.
        return map?.addCircle(
            CircleOptions()
                .center(location)
                .radius(radius)
                .strokeColor(CoreUtilHelper.getColorRes(borderColor))
                .fillColor(CoreUtilHelper.getColorRes(backgroundColor))
                .strokeWidth(1.5f)
        )
    }

    fun removeCircleRadius(circle: Circle?) {
        circle?.remove()
    }

    fun hideLayoutIconPin() {
        view?.findViewById<ImageView>(R.id.layoutIcPinMarker_ivBottomMarker)?.gone()
        view?.findViewById<RelativeLayout>(R.id.baseGeneralMap_layoutPinMarker)?.gone()
    }

    /**
     * Set current location of current object on map
     * @param iconOldLocation is bitmap of icon corresponding with current location, example: home bitmap...
     * @param location is [LatLng] current location of current object, example: current location of home...
     * @param isMoveCameraTo is check you move camera to this location or not
     * example: click on place name -> move camera to this location
     */
    fun setOldMarkerLocation(location: LatLng, iconOldLocation: Bitmap, isMoveCameraTo: Boolean) {
        // This marker is not tracked in mHashMapModelMarker. Its String tag gives it the map's
        // default click handling, and only clean(true) removes it.
        oldMarkerLocation = location
        addMarker(
            MarkerOptions()
                .position(location)
                .draggable(false)
        )?.apply {
            tag = OLD_LOCATION_MARKER_TAG
        }?.apply {
            setIcon(fromBitmap(iconOldLocation))
        }
        if (isMoveCameraTo) {
            moveCamera(location)
        }
    }

    /**
     * Set current location of current object on map
     * @param iconOldLocation is bitmap of icon corresponding with current location, example: home bitmap...
     * @param location is [LatLng] current location of current object, example: current location of home...
     */
    fun setOldMarkerLocation(location: LatLng, iconOldLocation: Bitmap) {
        this.setOldMarkerLocation(location, iconOldLocation, false)
    }

    fun addMarker(markerOptions: MarkerOptions): Marker? {
        return map?.addMarker(markerOptions)
    }

    fun addMarkerByKey(markerOptions: MarkerOptions, key: T): Marker? {
        map?.run {
            // Models are HashMap keys, so equal models share one entry and the later marker
            // replaces the earlier one in the map.
            mHashMapModelMarker[key] = addMarker(markerOptions)
            return mHashMapModelMarker[key]
        }
        return null
    }

    /**
     * Move camera to location with zoom levels
     */
    fun moveCamera(latLng: LatLng?, zoom: Float = zoomMap) {
        // Jumps without animation, unlike the animateCamera call in getGpsLocation.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /**
     * Add new a select pin on map based on pin pin location of camera
     * Lock pin is enable -> cannot move when moving camera
     */
    fun lockSelectPin() {
        // Replaces the floating center pin with a real marker at the camera target, so the pin no
        // longer follows the camera. A zIndex of 2 keeps it above markers drawn with the default
        // zIndex of 0.
        map?.run {
            isSelectedLocationPin =
                true /*show layout marker (change ic selected colour) when move camera list location*/
            pinLocation = cameraPosition.target

            markerSelectPin?.remove()
            markerSelectPin = addMarker(
                MarkerOptions()
                    .position(pinLocation)
                    .icon(fromBitmap(getIconPinCurrent()))
                    .zIndex(2f)
            )
            markerSelectPin?.apply {
                tag = LOCK_PIN_TAG
            }
            markerSelectPin?.setDraggable(false)
            markerSelectPin?.hideInfoWindow()
            // The pin icon is captured from the layout before the layout is hidden. A gone view
            // has zero size and could not be drawn into a bitmap.
            hideLayoutIconPin()
        }
    }

    /**
     * Remove select pin on map
     */
    fun unlockSelectPin() {
        this.isSelectedLocationPin = false
        // Keeps the locked position for getOldPinPointLocation before the pin starts following the
        // camera again.
        this.oldPinLocation = pinLocation
        markerSelectPin?.remove()
        markerSelectPin = null
        showLayoutIconPin()
    }

    fun isSelectedLocationPin(): Boolean {
        return isSelectedLocationPin
    }

    /**
     * Draw marker items on map by location of each item
     * @params listMarker is array marker containing location with other personal options example: icon, title...
     * @params isClear is clear all marker before drawing
     */
    fun drawMarkerOnMap(listMarker: List<T>, isClear: Boolean) {
        if (isClear) {
            clean()
        }
        // The camera moves only for items equal to the last one, so a list of 5 moves it once. An
        // empty list draws nothing, though clean still runs when isClear is true.
        for (index in listMarker.indices) {
            val model = listMarker[index]
            val markerItem =
                drawMarkerOnMap(model, false, listMarker[index] == listMarker.last())
            if (markerItem != null) {
                mHashMapModelMarker[model] = markerItem
            }
        }
    }

    /**
     * draw a marker on the map with location and image
     * check [drawMarkerOnMap] with [BaseDataMarkerModel] uses [BaseDataMarkerModel.markerBitmap]
     */
    fun drawMarkerOnMap(marker: T, bitmap: Bitmap?, isClear: Boolean): Marker? {
        // This overload does not register the marker in mHashMapModelMarker, so selection and
        // icon-update methods cannot find it. The camera always moves to it.
        if (isClear) {
            clean()
        }
        if (map != null && bitmap != null) {
            val markerItem = map?.addMarker(
                MarkerOptions()
                    .position(marker.markerLocation()!!)
                    .icon(fromBitmap(bitmap))
            )!!
            markerItem.hideInfoWindow()
            markerItem.tag = marker
            markerItem.isDraggable = marker.isDraggable

            moveCamera(marker.markerLocation())
            return markerItem
        }
        return null
    }

    /**
     * Draw a marker on the map with location and image
     */
    fun drawMarkerOnMap(marker: T, isClear: Boolean, isMoveCameraTo: Boolean): Marker? {
        if (isClear) {
            clean()
        }
        if (map != null && marker.available()) {
            val markerItem = addMarkerByKey(
                MarkerOptions()
                    .position(marker.markerLocation()!!)
                    .icon(fromBitmap(marker.markerBitmap())), marker
            )

            markerItem?.hideInfoWindow()
            markerItem?.tag = marker
            markerItem?.isDraggable = marker.isDraggable

            if (isMoveCameraTo) {
                moveCamera(marker.markerLocation())
            }
            return markerItem
        }
        return null
    }

    fun updateMarkerIcon(key: T, bitmap: Bitmap?): Marker? {
        if (bitmap != null) {
            // Also moves the marker to the model's current location. Returns null, touching
            // nothing, when the bitmap is null or the key has no marker.
            return mHashMapModelMarker[key]?.apply {
                position = key.markerLocation()
            }?.apply {
                setIcon(fromBitmap(bitmap))
            }
        } else {
            return null
        }
    }

    /**
     * Move camera between two or more locations
     * @param zoomMap is the padding in pixels between the bounds and the map edges
     */
    fun animateCameraWithBounds(listLatLng: MutableList<LatLng>, zoomMap: Int) {
        // LatLngBounds.Builder.build() throws IllegalStateException for an empty list. With a
        // padding of 100, the bounds keep 100 px from each map edge.
        val builder = LatLngBounds.Builder()
        listLatLng.forEach {
            builder.include(it)
        }
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), zoomMap))
    }

    /**
     * Remove all existing markers on map
     */
    fun clean(isClearPinMarker: Boolean = true) {
        // map.clear() removes everything on the map, including circles, the lock pin, the
        // old-location marker and untracked polylines. With false, only the markers tracked in
        // mHashMapModelMarker are removed.
        if (isClearPinMarker) {
            map?.clear()
        } else {
            mHashMapModelMarker.values.toMutableList().forEach {
                it?.remove()
            }
        }
        val selectedMarker = mHashMapModelMarker[selectedMarkerItem]
        selectedMarker?.remove()
        mHashMapModelMarker.clear()
        selectedMarkerItem = null
        removePolylineAll()
    }

    /**
     * Get the item by its unique ID
     */
    fun getMarkerItemByKey(keyId: String): T? {
        // With duplicate ids, the first match in HashMap iteration order wins.
        mHashMapModelMarker.forEach {
            if (it.key.id == keyId) {
                return it.key
            }
        }
        return null
    }

    /**
     * Set selected marker by its key in hashmap key object
     */
    fun setMarkerSelected(data: T, unselectedOther: Boolean) {
        setSelectedAt(data.markerSelectedBitmap(), data.id, unselectedOther)
    }

    /**
     * Set selected marker by its key in hashmap key object
     * Clear old selected marker
     */
    fun setMarkerSelected(data: T) {
        setSelectedAt(data.markerSelectedBitmap(), data.id)
    }

    /**
     * Set selected marker by its key in hashmap key String
     * Clear old selected marker
     */
    fun setSelectedAt(selectedBitmap: Bitmap?, key: String, isSingleSelected: Boolean) {
        // Lookup is by id through a linear scan. Selecting the already selected item does nothing.
        // With isSingleSelected false, the previous item keeps its selected icon while
        // selectedMarkerItem moves to the new one.
        val item = getMarkerItemByKey(key)
        item?.run {
            if (item != selectedMarkerItem) {
                if (isSingleSelected) {
                    selectedMarkerItem?.apply {
                        this.isMarkerSelected = false
                    }
                    selectedMarkerItem?.apply {
                        updateMarkerIcon(this, this.markerBitmap())
                    }
                }
                this.isMarkerSelected = true
                selectedMarkerItem = item
                mHashMapModelMarker[item] =
                    updateMarkerIcon(item, selectedBitmap ?: item.markerSelectedBitmap())
            }
        } ?: run {
            Toast.makeText(
                context,
                "setSelectedAt not working because mHashMapModelMarker not manage object T data",
                Toast.LENGTH_SHORT
            ).show()
            LogUtils.i("setSelectedAt not working because mHashMapModelMarker not manage object T data, please using fun addMarkerByKey add marker")
            return
        }
    }

    /**
     * Set selected marker by its key in hashmap key String
     * Clear old selected marker
     */
    fun setSelectedAt(selectedBitmap: Bitmap?, key: String) {
        this.setSelectedAt(selectedBitmap, key, true)
    }

    /**
     * Set unselected a select marker in hashmap key object
     *
     * @return true is remove, false is not change
     */
    fun setUnselectedAtId(id: String): Boolean {
        // Returns true only when the item is tracked with a non-null marker. selectedMarkerItem is
        // left unchanged.
        return getMarkerItemByKey(id)?.run {
            this.isMarkerSelected = false
            val oldMarker = mHashMapModelMarker[this]
            updateMarkerIcon(this, this.markerBitmap())
            oldMarker?.run {
                return true
            }
            false
        } ?: false
    }

    /**
     * Set unselected current by its key in hashmap key object
     *
     * @return true is remove, false is not change
     */
    fun setUnselectedCurrent(): Boolean {
        // Unlike setUnselectedAtId, this also clears selectedMarkerItem.
        selectedMarkerItem?.run {
            this.isMarkerSelected = false
            val oldMarker = mHashMapModelMarker[this]
            updateMarkerIcon(this, this.markerBitmap())
            selectedMarkerItem = null
            oldMarker?.run {
                return true
            }
            return false
        } ?: run {
            return false
        }
    }

    /**
     * Unselect every selected marker and restore its normal icon
     * by its key in hashmap key object
     */
    fun setUnselectedAll() {
        // Resets icons only; selectedMarkerItem is left unchanged.
        mHashMapModelMarker.forEach {
            if (it.key.isMarkerSelected) {
                it.key.isMarkerSelected = false
                updateMarkerIcon(it.key, it.key.markerBitmap())
            }
        }
    }

    /**
     * Check for a valid location coordinate
     */
    fun availableLatLng(latLng: LatLng?): Boolean {
        // (0.0, 0.0) is the "no location yet" value used for every LatLng field here. Any point
        // with a zero latitude or a zero longitude counts as unavailable, so (10.5, 0.0) is
        // rejected too.
        return latLng != null && latLng.latitude != 0.0 && latLng.longitude != 0.0
    }

    /**
     * Draw polyline on map
     * @param data is the [BaseDataPolylineModel] providing points, color and width of the path
     */
    fun <E : BaseDataPolylineModel> addPolyline(
        data: E,
        zIndex: Float = 0f,
        clickable: Boolean = true
    ): Polyline? {
        // A null or empty point list draws nothing and returns null. Drawn polylines are tracked,
        // so clean and removePolylineAll can remove them.
        if (data.listLatLng().isNullOrEmpty()) {
            return null
        }

        val polyline = map?.addPolyline(
            PolylineOptions()
                .color(data.polylineColor)
                .width(data.polylineWith)
                .clickable(clickable)
                .addAll(data.listLatLng())
                .zIndex(zIndex)
        )
        polyline?.apply {
            tag = data
        }
        polyline?.let {
            listPolyline.add(it)
        }
        return polyline
    }

    /**
     * Draw polyline on map
     * @param listLatLng is [List] of new LatLng.
     * @param color is color code
     * @param width is size of path
     * @param data is any data set as the polyline tag
     * @param zIndex is location depth on the map, a number with a larger value will be above a smaller one
     * @param clickable is used to handle polyline click events
     */
    fun addPolyline(
        listLatLng: List<LatLng>?,
        color: Int,
        width: Float,
        data: Any,
        zIndex: Float = 0f,
        clickable: Boolean = true
    ): Polyline? {
        if (listLatLng.isNullOrEmpty()) {
            return null
        }

        val polyline = map?.addPolyline(
            PolylineOptions()
                .color(color)
                .width(width)
                .clickable(clickable)
                .addAll(listLatLng)
                .zIndex(zIndex)
        )
        polyline?.apply {
            tag = data
        }
        polyline?.let {
            listPolyline.add(it)
        }
        return polyline
    }

    /**
     * Draw polyline on map
     * Custom [PolylineOptions]
     *
     * @param options attributes of polyline
     */

    fun addPolyline(options: PolylineOptions): Polyline? {
        // This overload sets no tag on the polyline.
        return map?.addPolyline(options)?.let {
            listPolyline.add(it)
            it
        }
    }

    /**
     * Remove all polyline on map
     * @param conditionIgnore is conditional for ignore when remove. if condition is true -> ignore
     * @param conditionIgnore is null -> remove all and clear array
     */
    @Suppress("LocalVariableName")
    fun removePolylineAll(conditionIgnore: ((Polyline) -> Boolean)? = null) {
        // Ignored polylines stay on the map, but the list is still cleared, so later calls no
        // longer remove them.
        listPolyline.forEach {
            if (conditionIgnore == null) {
                it.remove()
            } else {
                if (!conditionIgnore(it)) {
                    it.remove()
                }
            }
        }
        listPolyline.clear()
    }

    /**
     * Enable or disable current location on map
     */
    private fun enableCurrentLocation(isShow: Boolean) {
        map?.run {
            this.isMyLocationEnabled = isShow
            // Keeps the blue location dot but hides the built-in my-location button.
            uiSettings.isMyLocationButtonEnabled = false
        }
    }

    /**
     * Get bitmap icon base on custom icon current of layout current in layout
     */
    private fun getIconPinCurrent(): Bitmap {
        val customMarkerView = requireView().findViewById<RelativeLayout>(R.id.baseGeneralMap_layoutPinMarker)
        // A pin layout that was never laid out is measured first, because
        // Bitmap.createBitmap throws IllegalArgumentException for a zero dimension.
        if (customMarkerView.width == 0 || customMarkerView.height == 0) {
            customMarkerView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            customMarkerView.layout(0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight)
        }
        val returnedBitmap = Bitmap.createBitmap(
            customMarkerView.width,
            customMarkerView.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        customMarkerView.draw(canvas)
        return returnedBitmap
    }

    /**
     * Change margin from bottom for line pin and stop icon pin
     */
    @SuppressLint("CheckResult")
    private fun changeMarginForLine(margin: Int) {
        val lineChange = requireView().findViewById<RelativeLayout>(R.id.baseGeneralMap_layoutPinMarker)

        val param = lineChange.layoutParams as RelativeLayout.LayoutParams
        // Skipped when the margin is already at the target, so repeated move callbacks never
        // restart the animation. For example, 0 to 20 animates over 100 ms, and each frame
        // reassigns layoutParams to trigger a relayout.
        if (param.bottomMargin != margin) {
            // Layout params may only be changed on the UI thread.
            requireActivity().runOnUiThread {
                val animator = ValueAnimator.ofInt(param.bottomMargin, margin)
                animator.duration = 100
                animator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    param.setMargins(0, 0, 0, value)
                    lineChange.layoutParams = param
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                    }
                })
                animator.start()
            }
        }
    }

    private fun setUpButtonChangeTypeOfMap(googleMap: GoogleMap) {
        requireView().findViewById<ChangeMapTypeView>(R.id.baseGeneralMap_btnChangeMapStyle)
            .setGoogleMap(googleMap)
    }

    fun setOnGeneralMapMapReady(onMapInitSuccess: OnGeneralMapMapReady) {
        this.onMapInitSuccess = onMapInitSuccess
    }

    fun setOnGeneralMapMarkerClick(onMapMarkerClick: OnGeneralMapMarkerClickListener<T>) {
        this.onMapMarkerClickListener = onMapMarkerClick
    }

    fun setOnStoppedPinMovingListener(stoppedMovingCallback: OnStoppedPinMovingListener) {
        this.stoppedMovingCallback = stoppedMovingCallback
    }

    fun setOnPolylineClickListener(onPolylineClickListener: OnPolylineClickListener) {
        this.onPolylineClickListener = onPolylineClickListener
    }

    interface OnGeneralMapMapReady {
        fun onMapInitSuccess()
    }

    interface OnGeneralMapMarkerClickListener<T : BaseDataMarkerModel> {
        fun onMarkerClick(keyObject: T, location: LatLng)
    }

    interface OnStoppedPinMovingListener {
        fun onCameraMoving()
        fun onCameraStop(targetLocation: LatLng)
    }

    interface OnPolylineClickListener {
        fun onPolylineClick(polyline: Polyline)
    }

    companion object {
        const val OLD_LOCATION_MARKER_TAG = "OLD_LOCATION_MARKER"
        const val LOCK_PIN_TAG = "LOCK_PIN"

        /**
         * @param zoomMap is level of map when zoom
         * @return new instance of [BaseGeneralMapFragment]
         */
        @JvmStatic
        fun <T : BaseDataMarkerModel> newInstance(zoomMap: Float): BaseGeneralMapFragment<T> {
            // zoomMap is the zoom used by moveCamera and getGpsLocation when no other zoom is
            // given.
            return BaseGeneralMapFragment<T>().apply { arguments = Bundle().apply { putFloat("zoomMap", zoomMap) } }
        }
    }
}
