/*
 * Shows one network object (a container, or an object drawn by cabinet and object type) on a
 * Google Map from intent extras, and can request and draw a driving route from the device's
 * position to it. onCreate reads the extras, builds the destination, then asks for the map
 * asynchronously; the map callback sets up the map, draws the object marker and, when
 * isToDirection is set, starts routing at once. Routing goes through DirectionFinder, which
 * reports back through the OnDirectionFinderListener callbacks. The route overlays live in
 * polylinePaths and originMarkers, and isDirecting makes back undo the route view before it leaves
 * the screen.
 */
package fpt.inf.rad.core.map.finder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import fpt.inf.rad.core.BaseActivity
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.image.helper.ImageUtils
import fpt.inf.rad.core.map.finder.model.MapPlace
import fpt.inf.rad.core.map.finder.model.Route
import fpt.inf.rad.core.map.model.ObjectCoordinatesInfoModel
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.activity_map_direct_distance.*

import java.io.UnsupportedEncodingException
import java.util.Objects

class MapDirectDistanceActivity : BaseActivity(), OnDirectionFinderListener {
    /**
     * Vector resource for the container marker; when it is null, addContainerMarker uses
     * ic_location_red.
     */
    private var iconObjectRes: Int? = null
    /**
     * When true, routing starts as soon as the map is ready, the container camera zoom is skipped,
     * and the route bounds are animated with padding 50 instead of moved with padding 100.
     */
    private var isToDirection = false
    private var titleAppBar: String?=null
    private var originPlace: MapPlace? = null
    private var destinationPlace: MapPlace? = null
    private lateinit var mGoogleMap: GoogleMap
    /**
     * True while a route is shown, set in onDirectionFinderSuccess; onBackPressed uses it to drop
     * the route instead of closing.
     */
    private var isDirecting = false
    /**
     * Polylines of the current route, kept so they can be removed before a new request or on back.
     */
    private val polylinePaths: MutableList<Polyline> = ArrayList()
    private val originMarkers: MutableList<Marker?> = ArrayList()
    private lateinit var currentLocation: LatLng
    private var mLatLong: String? = null
    private var mCabType: String? = null
    private var mName: String? = null
    private var mType: String? = null
    private var mId: String? = null
    private var mIsContainer: Boolean = false
    private var mContainerName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableCheckGPS()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_direct_distance)
        // Must run before handlePassData, because targetLocation falls back to currentLocation and
        // reading the lateinit field earlier would throw.
        currentLocation = getCurrentLatlng()
        if (intent.hasExtra("icon_res"))
            iconObjectRes = intent.extras?.getInt("icon_res")
        if (intent.hasExtra("isToDirection"))
            isToDirection = intent.extras?.getBoolean("isToDirection") ?: false
        titleAppBar = intent.extras?.getString("title")
        handlePassData()
        initMapComponent()
        initView()
    }

    private fun initView() {
        if(TextUtils.isEmpty(titleAppBar)) actMapDirect_tvToolbar.gone()else {
            actMapDirect_tvToolbar.text = titleAppBar; actMapDirect_tvToolbar.visible()}
        actMapDirect_ivBack.setOnClickListener { onBackPressed() }
        btnDirection.setOnClickListener {
            direction() }
        btnPrev.setOnClickListener{onBackPressed()}
    }

    /**
     * Re-reads the device position on every tap, so the origin is the position at request time.
     * destinationPlace is always set by handlePassData, so the let body runs.
     */
    private fun direction(){
        currentLocation = getCurrentLatlng()
        originPlace = MapPlace("Your location", currentLocation)
        destinationPlace?.let { destination -> startDirection(originPlace!!, destination) }
    }

    /**
     * Both ends are sent as "lat,lng" text, e.g. 10.5 and 106.7 give "10.5,106.7". The result
     * comes back asynchronously to the onDirectionFinder callbacks on this activity.
     */
    private fun startDirection(originPlace: MapPlace, destinationPlace: MapPlace) {
        val origin = originPlace.latLng.latitude.toString() + "," + originPlace.latLng.longitude
        tvOriginAddress.text = originPlace.namePlace
        val destination =
            destinationPlace.latLng.latitude.toString() + "," + destinationPlace.latLng.longitude
        tvDestinationAddress.text = destinationPlace.namePlace
        try {
            DirectionFinder(this, origin, destination).execute()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    private fun handlePassData() {
        if (intent.extras != null) {
            mLatLong = intent.extras!!.getString("objLatLng")
            mCabType = intent.extras!!.getString("cabType")
            mName = intent.extras!!.getString("PopName")
            mType = intent.extras!!.getString("objType")
            mId = intent.extras!!.getString("objId")
            mIsContainer = intent.extras!!.getBoolean("IsContainer")
            mContainerName = intent.extras!!.getString("ContainerName")
        }
        // A missing objLatLng leaves mLatLong null, so targetLocation shows a message and the
        // destination is the current position.
        destinationPlace = MapPlace(this.targetName, this.targetLocation)
    }

    private val targetLocation: LatLng
        get() =if (TextUtils.isEmpty(mLatLong)) {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_location_not_available))
            currentLocation
        } else CoreMapUtils.convertToLatLng(mLatLong!!)

    /**
     * The container name is used when IsContainer is set, otherwise PopName. A missing value gives
     * the empty string rather than null.
     */
    private val targetName: String
        get() {
            var name = ""
            if (mIsContainer) {
                if (!TextUtils.isEmpty(mContainerName)) {
                    name = mContainerName!!
                }
            } else {
                if (!TextUtils.isEmpty(mName)) {
                    name = mName!!
                }
            }
            return name
        }

    override fun onBackPressed() {
        // The first back press while routing restores the start panel, removes the route overlays,
        // clears the map and redraws the object marker. Only a press with no route showing closes
        // the activity.
        if (isDirecting) {
            isDirecting = false
            linearStartDirection!!.visibility = View.VISIBLE
            linearDirection!!.visibility = View.GONE
            for (marker in originMarkers) {
                marker!!.remove()
            }
            for (polyline in polylinePaths) {
                polyline.remove()
            }
            mGoogleMap!!.clear()
            if (mIsContainer!!) {
                addContainerMarker()
            } else {
                addPopMarker()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Standard UI create map component
     */
    private fun initMapComponent() {
        linearDirection!!.visibility = View.GONE
        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.fragment) as SupportMapFragment?
        Objects.requireNonNull(supportMapFragment)!!.getMapAsync { googleMap ->
            if (googleMap != null) {
                mGoogleMap = googleMap
                // Routing is started only after the map exists, because the success callback draws
                // on mGoogleMap.
                if (isToDirection){direction()}
            }
            setUpMap()
            if (mIsContainer!!) {
                addContainerMarker()
            } else {
                addPopMarker()
            }
        }
    }

    /**
     * Standard UI setup map
     */
    private fun setUpMap() {
        // Turns on the blue my-location dot but hides the built-in buttons, so only this screen's
        // own controls move the camera.
        mGoogleMap!!.isMyLocationEnabled = true
        mGoogleMap!!.uiSettings.isZoomControlsEnabled = false
        mGoogleMap!!.uiSettings.isMyLocationButtonEnabled = false
        mGoogleMap!!.uiSettings.isMapToolbarEnabled = false
    }

    /**
     * Standard UI add Pop marker on map
     */
    private fun addPopMarker() {
        // Without coordinates nothing is drawn, and the start-direction panel is not shown by this
        // method.
        if (mLatLong == null) return
        val mapObjectLocationModel = ObjectCoordinatesInfoModel()
        // A missing cabType defaults to 1, which picks the FTTH icon family in addObjectIconOnMap.
        mapObjectLocationModel.cabType = mCabType?.toInt() ?: 1
        mapObjectLocationModel.latLng = mLatLong
        mapObjectLocationModel.name = mName
        mapObjectLocationModel.type = mType
        mapObjectLocationModel.id = mId
        addObjectIconOnMap(mapObjectLocationModel, this, false, 0)
        // The parentheses are stripped so that "(lat,lng)" is passed as "lat,lng". mLatLong is
        // non-null here.
        val objectLatLong = CoreMapUtils.convertToLatLng(
            mapObjectLocationModel.latLng?.replace("(", "")?.replace(")", "")!!)
        val zoomLevel = 15f
        // The start-direction panel appears only when the zoom animation finishes. A cancelled
        // animation leaves it as it was.
        mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(objectLatLong, zoomLevel), object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                linearStartDirection!!.visibility = View.VISIBLE
            }

            override fun onCancel() {}
        })
    }

    /**
     * Standard UI add Container marker on map
     */
    private fun addContainerMarker() {
        var objLatLongStr = mLatLong
        // With no coordinates, a message is shown, the activity finishes when it is dismissed, and
        // the method returns before touching the map.
        objLatLongStr = objLatLongStr?.replace("(","")?.replace(")","") ?: run{
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_coordinates_unavailable)){finish()}
            return }
        val objLatLong = CoreMapUtils.convertToLatLng(objLatLongStr)
        val zoomLevel = 15f
        val options = MarkerOptions().position(objLatLong)
            .title("Container")
            .snippet(mContainerName)
        // If the vector resource cannot be turned into a descriptor, ic_cont is used instead.
        mGoogleMap!!.addMarker(options.icon(ImageUtils.bitmapDescriptorFromVector(this, iconObjectRes
                ?: R.drawable.ic_location_red)
            ?: BitmapDescriptorFactory.fromResource(R.drawable.ic_cont))
            .draggable(true))
        // When routing starts at once, the route bounds frame the camera, so the zoom onto the
        // container is skipped.
        if (!isToDirection)
        mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(objLatLong, zoomLevel), object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                linearStartDirection!!.visibility = View.VISIBLE
            }

            override fun onCancel() {}
        })
    }

    private fun addObjectIconOnMap(objLocationModel: ObjectCoordinatesInfoModel, mContext: Context, fromSurvey: Boolean, flat: Int){
        var objIcon = R.mipmap.td_adls
        // An empty or non-numeric id shows a no-data message and draws no marker.
        if (TextUtils.isEmpty(objLocationModel.id) || !CoreUtilHelper.isNumeric(objLocationModel.id!!)) {
            DialogUtil.showMessage(mContext, mContext.resources.getString(R.string.msg_no_data))
            return
        }
        var objectType = 0
        try {
            // A null or non-numeric type leaves objectType at 0, which matches no case below, so
            // the icon stays td_adls.
            objectType = Objects.requireNonNull(objLocationModel.type)!!.toInt()
        } catch (ignored: Exception) {
        }
        val objCabType = (objLocationModel.cabType)
        val objLatLong = objLocationModel.latLng!!.replace("(", "").replace(")", "")
        val mLatLong = CoreMapUtils.convertToLatLng(objLatLong)
        // Icon depends on the cabinet type and, for types 0 and 1, on the object type
        when (objCabType) {
            0 -> {
                if (objectType == 1) objIcon =
                    R.drawable.ic_object_red
                if (objectType == 2) objIcon =
                    R.mipmap.tc_adsl
                if (objectType == 3) objIcon =
                    CoreMapUtils.getTD_ADSL_Drawable(objLocationModel.portTotal, objLocationModel.portFree)
            }
            1 -> {
                if (objectType == 1) objIcon =
                    R.drawable.ic_object_red
                if (objectType == 2) objIcon =
                    R.mipmap.tc_adsl
                if (objectType == 3) objIcon =
                    CoreMapUtils.getTD_FTTH_Drawable(objLocationModel.portTotal, objLocationModel.portFree)
            }
            2 -> objIcon = CoreMapUtils.get_Pon_Drawable(
                objLocationModel.splitter, objLocationModel.portTotal, objLocationModel.portFree)
            4 -> objIcon =
                R.drawable.ic_tunnel
        }
        try {
            val objLatLong1 = CoreMapUtils.convertToLatLng("(" + objLocationModel.latLng + ")")
            val objSnippetTxt = ("Object@" + objLocationModel.name + "@"
                    + objLocationModel.cabType + "@"
                    + objLocationModel.type + "@"
                    + objLatLong1.latitude + "," + objLatLong1.longitude)
            if (objCabType != 4) addMarkerOnMap(objLocationModel.name, objSnippetTxt,
                mLatLong,
                objIcon,flat) else {
                // Tunnel icons are drawn from a bitmap scaled to 140x70 px. A drawable that is not
                // a BitmapDrawable throws here and is caught below, so no marker is added.
                val mDrawable = mContext.resources.getDrawable(objIcon)
                val mBitmap = Bitmap.createScaledBitmap((mDrawable as BitmapDrawable).bitmap, 140, 70, false)
                addMarkerOnMapWithBitmap(objLocationModel.name, objSnippetTxt, mLatLong,
                    mBitmap,flat)
            }
            // The camera moves to the object only when the call is not from a survey. Here
            // fromSurvey is false.
            if (!fromSurvey) animeToLocation(mLatLong)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a draggable marker carrying only the snippet, centres the camera on it and opens its
     * info window. coordinate must not be null.
     */
    private fun addMarkerOnMapWithBitmap(title: String?, snippet: String?, coordinate: LatLng?, iconBitmap: Bitmap, flat: Int): Marker {
        val marker = mGoogleMap!!.addMarker(
            MarkerOptions()
                .position(coordinate!!)
                .snippet(snippet)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)))
        animeToLocation(coordinate)
        marker.showInfoWindow()
        return marker
    }

    /**
     * Moves the camera without animation and keeps the current zoom; a null point is ignored.
     */
    private fun animeToLocation(point: LatLng?) {
        if (point != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(point))
        }
    }

    /**
     * Same as addMarkerOnMapWithBitmap, but the icon comes from a drawable resource id.
     */
    fun addMarkerOnMap(title: String?, snippet: String?, coordinate: LatLng?, drawableID: Int, flat: Int): Marker {
        val marker = mGoogleMap!!.addMarker(
            MarkerOptions()
                .position(coordinate!!)
                .snippet(snippet)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(drawableID)))
        animeToLocation(coordinate)
        marker.showInfoWindow()
        return marker
    }

    /**
     * Removes the previous route before a new request, so repeated taps do not stack lines and
     * markers. The lists themselves are cleared in onDirectionFinderSuccess.
     */
    override fun onDirectionFinderStart() {
        for (marker in originMarkers) {
            marker!!.remove()
        }
        for (polyline in polylinePaths) {
            polyline.remove()
        }
    }

    override fun onDirectionFinderSuccess(routes: List<Route>) {
        isDirecting = true
        linearStartDirection!!.visibility = View.GONE
        linearDirection!!.visibility = View.VISIBLE
        // The overlays were already removed in onDirectionFinderStart, so only the references are
        // dropped here.
        polylinePaths.clear()
        originMarkers.clear()
        for (route in routes) {
            // Each route is framed only by its start and end points. Parts of the path outside
            // that box may be off screen.
            val builder = LatLngBounds.Builder()
            builder.include(route.startLocation)
            builder.include(route.endLocation)
            if (isToDirection)
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
            else mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
            // Duration and distance are overwritten on each pass, so the labels show the last
            // route in the list.
            tvDuration!!.text = route.duration?.text
            tvDistance!!.text = route.distance?.text
            tvDistance!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_car, 0, 0, 0)
            originMarkers.add(
                mGoogleMap.addMarker(route.startLocation?.let {
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(
                            ImageUtils
                                .getBitmapFromVectorDrawable(this@MapDirectDistanceActivity, R.drawable.ic_origin_location)))
                        .title(route.startAddress)
                        .position(it)})
            )
            val polylineOptions = PolylineOptions().geodesic(true).color(Color.BLUE).width(15f)
            for (point in route.points!!) {
                polylineOptions.add(point)
            }
            polylinePaths.add(mGoogleMap.addPolyline(polylineOptions))
        }
    }

    override fun onDirectionFinderError() {
        // Route lookup failures only show a message. The start panel and any earlier overlays stay
        // as they were.
        DialogUtil.showMessage(this, "Lấy dữ liệu chỉ đường thất bại!!!")
    }
}
