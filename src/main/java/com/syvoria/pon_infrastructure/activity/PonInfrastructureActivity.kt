/*
 * Shows PON infrastructure on a map. The user picks search options in a bottom sheet, places a pin
 * and confirms it, and devices and cables near that point are loaded through the presenter and
 * drawn. Tapping a marker or cable opens a detail sheet. dataFilterModel carries the search input
 * to the presenter, and dataRedirectDetail carries the tapped object to the detail fragment.
 * selectedObject and selectedCable let the highlight be restored after the map is redrawn. On
 * confirm, the click handler locks the pin, sets the filter's center point and loads;
 * onLoadInfrastructureResult then redraws the map or reports the error.
 */
package com.syvoria.pon_infrastructure.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.gms.maps.model.LatLng
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.fragment.PonInfrastructureObjectInfoFragment
import com.syvoria.pon_infrastructure.fragment.PonInfrastructureOptionFragment
import com.syvoria.pon_infrastructure.fragment.PonInfrastructureUpLinkFragment
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataSearchModel
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected
import com.syvoria.pon_infrastructure.model.map.PonInfrastructureDeviceInfoModel
import com.syvoria.pon_infrastructure.model.map.PonInfrastructureInfoInfrastructureModel
import com.syvoria.pon_infrastructure.model.map.PonInfrastructureLineCableInfoModel
import com.syvoria.pon_infrastructure.presenter.PonInfrastructurePresenter
import fpt.inf.rad.core.custom.action_sheet_behavior.BottomSheetView
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.map.model.BaseDataPolylineModel
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

class PonInfrastructureActivity : BasePonInfrastructureActivity() {
    private val TAG = PonInfrastructureActivity::class.java.simpleName
    /**
     * Exposed through datFilter. The confirm click writes its centerPoint, and isEmptyOption
     * decides whether the confirm button is shown.
     */
    private val dataFilterModel: PonInfrastructureDataSearchModel = PonInfrastructureDataSearchModel()
    /**
     * Overwritten on each marker or cable click, then passed to the detail fragment. Exposed as
     * objectSelected.
     */
    private val dataRedirectDetail: PonInfrastructureInfoObjectSelected = PonInfrastructureInfoObjectSelected()
    /**
     * Height fraction used whenever a sheet opens at partial height.
     */
    private val sheetHeightSize = 0.5f
    private val mPresenter: PonInfrastructurePresenter by lazy { PonInfrastructurePresenter() }

    /**
     * Toggled by the info-window button and copied onto every marker each time the markers are
     * drawn.
     */
    private var isShowSnippets: Boolean = false
    /**
     * True means the next tap on the confirm button locks the pin and loads. False means it
     * unlocks the pin for moving. Starts false.
     */
    private var isConfirmLocation: Boolean = false

    /**
     * Last successful load. A failed load leaves it unchanged.
     */
    private var dataInfoInfrastructure: PonInfrastructureInfoInfrastructureModel? = null
    /**
     * Each click handler sets one of these two fields and clears the other, so at most one item is
     * highlighted.
     */
    private var selectedObject: PonInfrastructureDeviceInfoModel? = null
    private var selectedCable: BaseDataPolylineModel? = null

    override fun getResLayout(): Int = R.layout.activity_pon_infrastructure

    val bottomSheetDetail: BottomSheetView?
        get() = findViewById<BottomSheetView>(R.id.bsvPonInfrastructure)
    val objectSelected: PonInfrastructureInfoObjectSelected
        get() = dataRedirectDetail
    val datFilter: PonInfrastructureDataSearchModel
        get() = dataFilterModel

    /**
     * If the sheet is open or shows the uplink fragment, a stacked fragment is popped first. With
     * nothing stacked, the sheet closes and the highlights go. Otherwise the activity finishes.
     */
    override fun onBackPressed() {
        val curFrag = bottomSheetDetail?.getIdContentView()?.let { supportFragmentManager.findFragmentById(it) }
        if (bottomSheetDetail?.isOpen == true || curFrag is PonInfrastructureUpLinkFragment) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                bottomSheetDetail?.close()
                removeSelectedMarker()
                removeSelectedPolyline()
            }
        } else {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Clears highlights and the radius circle and unlocks the pin. It also sets isConfirmLocation
     * so the button reads as confirm and the next tap searches with the new options.
     */
    fun updateOptionSearch() {
        removeSelectedMarker()
        removeSelectedPolyline()
        isConfirmLocation = true
        unlockSelectPin()
        removeCircleRadius()
        updateStatusButton()
    }

    fun closeBottomSheetDetailInfo() {
        closeBottomSheet()
        removeSelectedMarker()
        removeSelectedPolyline()
    }

    fun clearObjectSelected() {
        selectedCable = null
        selectedObject = null
    }


    /**
     * The confirm button is only shown once the filter holds at least one option.
     */
    fun closeOptionBottomSheet() {
        closeBottomSheet()

        // Nếu có cờ thì hiển thị ở đây.
        if (dataFilterModel.isEmptyOption()) {
            findViewById<TextView>(R.id.tvPonInfrastructureConfirmLocation).gone()
        } else {
            findViewById<TextView>(R.id.tvPonInfrastructureConfirmLocation).visible()
        }
    }

    private fun initView() {
        initMap()
        // Hides the action bar only while the sheet is collapsed.
        this.bottomSheetDetail?.setOnBottomSheetStateChange{
            // 4: collapsed state of the bottom sheet
            showActionBar(it != 4)
        }
        this.bottomSheetDetail?.setSwipe(false)
        findViewById<FloatingActionButton>(R.id.fabSearchPonInfrastructure).setOnClickListener{
            openOptionBottomSheet()
        }

        findViewById<AppCompatImageView>(R.id.fabShowInfoWindow).setOnClickListener{
            // The icon is chosen from the old flag before it flips. With snippets hidden (false),
            // show_title is set and the flag becomes true.
            if (!isShowSnippets) {
                findViewById<AppCompatImageView>(R.id.fabShowInfoWindow).setImageResource(R.drawable.show_title)
            } else {
                findViewById<AppCompatImageView>(R.id.fabShowInfoWindow).setImageResource(R.drawable.hide_title)
            }

            isShowSnippets = !isShowSnippets
            // cleanMap clears everything, so every marker is re-added with the new snippet flag
            // and the selected marker is highlighted again.
            if (dataInfoInfrastructure?.deviceInfoModel != null) {
                cleanMap()
                dataInfoInfrastructure?.deviceInfoModel?.forEach {
                    it.isClickable = true
                    it.isShowSnippet = isShowSnippets
                    addMarker(it)
                }
                selectedObject?.apply {
                    setSelectedMarker(this)
                }
            }

            if (dataInfoInfrastructure?.lineCableInfoModel != null) {
                // The map is cleaned here only when there were no devices; otherwise the markers
                // just drawn would be wiped.
                if (dataInfoInfrastructure?.deviceInfoModel == null) {
                    cleanMap()
                }
                dataInfoInfrastructure?.lineCableInfoModel?.forEach {
                    val color = it.getColorPolyline()
                    // Both branches draw the same way. A cable is drawn if either its tube list or
                    // its lat-lng list is non-empty, and skipped only when both are empty.
                    if (it.getListLngTube().isNotEmpty()) {
                        addPolylineCable(it, true, color)
                    } else if (it.listLatLng().isNotEmpty()) {
                        addPolylineCable(it, true, color)
                    }
                }

                selectedCable?.apply {
                    setSelectedPolyline(this)
                }

            }
        }

        findViewById<FloatingActionButton>(R.id.frgPonInfrastructure_fabCurrentLocation).setOnClickListener {
            mMap.getGpsLocation()
        }

        findViewById<TextView>(R.id.tvPonInfrastructureConfirmLocation).gone()
        findViewById<TextView>(R.id.tvPonInfrastructureConfirmLocation).setOnClickListener {
            // Example: pin at latitude 10.5, longitude 106.25 gives centerPoint "10.5,106.25"
            // before loading.
            if (isConfirmLocation) {
                lockSelectPin()
                val pinPosition = this.getPinPointLocation()
                this.drawCircleRadius(pinPosition, radius,
                    R.color.color_border_circle_radius_map_pon_infrastructure,
                    R.color.color_background_circle_radius_map_pon_infrastructure)
                this.dataFilterModel.centerPoint = "${pinPosition.latitude},${pinPosition.longitude}"
                loadInfrastructure()
            } else {
                removeCircleRadius()
                unlockSelectPin()
            }

            // Flipped after acting, so the button alternates between confirm and update on each
            // tap.
            isConfirmLocation = !isConfirmLocation
            updateStatusButton()
        }
        // The option sheet opens as soon as the screen starts.
        openOptionBottomSheet()
    }

    private fun openOptionBottomSheet(){
        // The option sheet opens without a peek, and the detail sheet opens with one.
        this.bottomSheetDetail?.setIsShowPeek(false)
        this.bottomSheetDetail?.isClickOutsideCollapse = false
        val bottomSheetDetail = PonInfrastructureOptionFragment.newInstance()
        openBottomSheetLayout(bottomSheetDetail)
    }

    private fun openDetailBottomSheet(){
        this.bottomSheetDetail?.setIsShowPeek(true)
        this.bottomSheetDetail?.isClickOutsideCollapse = false
        val bottomSheetDetail = PonInfrastructureObjectInfoFragment.newInstance(dataRedirectDetail)
        openBottomSheetLayout(bottomSheetDetail)
    }

    private fun openBottomSheetLayout(fragment: BaseFragment){
        this.bottomSheetDetail?.attachContentView(fragment)
        this.bottomSheetDetail?.open(sheetHeightSize,true,true)
    }

    private fun updateStatusButton() {
        // The label names the action the next tap will perform.
        val statusConfirm = if (isConfirmLocation) {
            CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_confirm_location)
        } else {
            CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_update_location)
        }

        findViewById<TextView>(R.id.tvPonInfrastructureConfirmLocation).text = statusConfirm
    }

    /**
     * Clearing the cable selection keeps only one item highlighted. A null type or name is stored
     * as an empty string.
     */
    override fun onObjectClick(keyObject: PonInfrastructureDeviceInfoModel) {
        selectedObject = keyObject
        selectedCable = null
        removeSelectedPolyline()

        dataRedirectDetail.objectType = keyObject.type ?: ""
        dataRedirectDetail.objectId = keyObject.getId()
        dataRedirectDetail.objLatLng = keyObject.getLatLng()
        dataRedirectDetail.objectName = keyObject.name ?: ""

        openDetailBottomSheet()
    }

    /**
     * Polylines that are not PonInfrastructureLineCableInfoModel still change the selection and
     * clear the marker highlight, but no sheet opens.
     */
    override fun onPolylineClick(keyObject: BaseDataPolylineModel) {
        selectedCable = keyObject
        selectedObject = null
        removeSelectedMarker()

        if (keyObject is PonInfrastructureLineCableInfoModel) {
            // Cables always get the object type "6". A null cableId becomes an empty string.
            dataRedirectDetail.objectType = "6"
            dataRedirectDetail.objectId = keyObject.cableId ?: ""

            val distCenterToStart: Double = CoreMapUtils.distance(this.getCurrentLatlng(), CoreMapUtils.convertToLatLng(keyObject.lngStart))
            val distCenterToEnd: Double = CoreMapUtils.distance(this.getCurrentLatlng(), CoreMapUtils.convertToLatLng(keyObject.lngEnd))

            // The cable end nearer to getCurrentLatlng becomes the object's location. Example:
            // start 200 m away and end 800 m away picks lngStart. A tie picks lngEnd.
            if (distCenterToStart < distCenterToEnd) {
                dataRedirectDetail.objLatLng = keyObject.lngStart
            } else {
                dataRedirectDetail.objLatLng = keyObject.lngEnd
            }
            dataRedirectDetail.objectName = keyObject.name ?: ""

            openDetailBottomSheet()
        }
    }

    override fun getToolName(): String {
        return "HTPon"
    }


    fun closeBottomSheet() {
        bottomSheetDetail?.close()
    }

    /**
     * An open sheet is collapsed. A closed one is opened at full height (0f) with false as the
     * second argument when isFullContent is true, and otherwise at sheetHeightSize with true.
     */
    fun collapseBottomSheet(isFullContent: Boolean = false) {

        if (bottomSheetDetail?.isOpen == true) {
            bottomSheetDetail?.collapseToBottom()
        } else {
            bottomSheetDetail?.open(if (isFullContent) 0f else sheetHeightSize,!isFullContent, true)
        }
    }

    private fun loadInfrastructure() {
        // The presenter reports back through onLoadInfrastructureResult with either a result, or
        // null plus a message.
        mPresenter.loadInfrastructure(dataFilterModel, ::onLoadInfrastructureResult)
    }

    /**
     * On null, the message is shown and the map is cleared, but dataInfoInfrastructure keeps the
     * previous result.
     */
    internal fun onLoadInfrastructureResult(result: PonInfrastructureInfoInfrastructureModel?, message: String) {
        if (result != null) {
            dataInfoInfrastructure = result
            loadInfrastructureToMap()
        } else {
            DialogUtil.showMessage(this, message)
            cleanMap()
        }
    }

    private fun loadInfrastructureToMap() {
        try {
            // The pin is locked and the sheet closed before drawing, so results show under a fixed
            // pin and an uncovered map.
            cleanMap()
            lockSelectPin()
            closeBottomSheet()
            val listZoomLatlng: MutableList<LatLng> = ArrayList()
            if (dataInfoInfrastructure?.deviceInfoModel != null) {
                dataInfoInfrastructure?.deviceInfoModel?.forEach {
                    it.isClickable = true
                    it.isShowSnippet = isShowSnippets
                    addMarker(it)
                    // add all marker vao cho de zoom
                    listZoomLatlng.add(LatLng(it.getLatLngX(), it.getLatLngY()))
                }
            }

            if (dataInfoInfrastructure?.lineCableInfoModel != null) {
                dataInfoInfrastructure?.lineCableInfoModel?.forEach {
                    if (it.getListLngTube().isNotEmpty()) {
                        val color = it.getColorPolyline()
                        addPolylineCable(it, true, color)
                        // Only cables with a tube list add their points to the zoom bounds. Cables
                        // drawn from lat-lngs alone are shown but not zoomed to.
                        listZoomLatlng.addAll(it.listLatLng())
                    } else if (it.listLatLng().isNotEmpty()) {
                        val color = it.getColorPolyline()
                        addPolylineCable(it, true, color)
                    }
                }
            }

            // Points failing isAvailable are dropped before the camera fits the bounds.
            animateCameraWithBounds(listZoomLatlng.filter { it.isAvailable() })
        } catch (e: Exception) {
            LogUtils.e(e)
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_error_data_not_available))
        }
    }


    override fun isAutoGetToken(): Boolean {
        return false
    }
}
