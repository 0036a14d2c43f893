/*
 * Shows underground infrastructure on a map, with a bottom sheet whose content switches between an
 * option screen, an object-detail screen and a cable-info screen. Once the token is set, the
 * activity opens cable info when the intent carries a "cab_id" extra, and otherwise opens the
 * option sheet. Confirming the pin stores "lat,lng" in the shared filter and asks the presenter
 * for infrastructure; a non-null result is kept and drawn as devices, rise tubes and tubes. Marker
 * and polyline clicks fill one shared selection object for the detail fragment. A cable-name click
 * replaces the map with that cable until closeBottomSheetDetailInfo redraws the stored result.
 */
package com.syvoria.underground_infrastructure.activity

import android.os.Bundle
import android.widget.TextView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.gms.maps.model.LatLng
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.fragment.UndInfrastructureBaseDetailObjectFragment
import com.syvoria.underground_infrastructure.fragment.UndInfrastructureInfoCableFragment
import com.syvoria.underground_infrastructure.fragment.UndInfrastructureObjectInfoFragment
import com.syvoria.underground_infrastructure.fragment.UndInfrastructureOptionFragment
import com.syvoria.underground_infrastructure.model.UndInfrastructureCabInfoModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureDataSearchModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoObjectSelected
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureDeviceInfoModel
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureInfoInfrastructureModel
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureTubeInfoModel
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureTubeRiseModel
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.custom.action_sheet_behavior.BottomSheetView
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.map.model.BaseDataPolylineModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

class UndInfrastructureActivity : BaseUndInfrastructureActivity() {

    private val TAG = UndInfrastructureActivity::class.java.simpleName

    /**
     * Read by the confirm button handler and then flipped: false means the next press locks the
     * pin and loads data, true means the next press unlocks it.
     */
    private var isConfirmLocation = false
    /**
     * True while the map shows one cable drawn by onClickCableName, so closing the detail can
     * redraw the stored infrastructure instead of closing the sheet.
     */
    private var isShowCableNameInfo = false
    /**
     * Last non-null presenter result, kept so loadInfrastructureToMap can redraw without a new
     * request.
     */
    private var dataInfoInfrastructure: UndInfrastructureInfoInfrastructureModel? = null
    /**
     * Exposed through getDatFilter; its location is written when the pin is confirmed.
     */
    private val dataFilterModel = UndInfrastructureDataSearchModel()
    /**
     * The same instance is reused for every click and handed to the detail fragment, so each new
     * click overwrites its type and name.
     */
    private val dataRedirectDetail = UndInfrastructureInfoObjectSelected()

    private val mPresenter by lazy { UndInfrastructurePresenter() }

    override fun getResLayout(): Int = R.layout.activity_underground_infrastructure
    override fun onBackPressed() {
        val fragment = bottomSheetDetail?.getIdContentView()?.let {
            supportFragmentManager.findFragmentById(it)
        }
        when {
            // The cable-info screen is the entry screen opened from the intent, so back leaves the
            // activity instead of returning to an option screen.
            fragment is UndInfrastructureInfoCableFragment -> {
                finish()
            }
            findViewById<BottomSheetView?>(R.id.bsvUndInfrastructure)?.isOpen == true -> {
                // If any fragment is attach, pop it
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    // Neu quay lai man lon nhat, ko cho dong man map, ko can show gi ca
                    findViewById<BottomSheetView?>(R.id.bsvUndInfrastructure)?.close()
                }
            }
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Picks the first sheet content: cable info opened at fraction 0f when "cab_id" is present,
     * otherwise the option sheet at 0.35f.
     */
    override fun initializationTokenIstorage(token: String?) {
        // Xem ban do ngam cap quang thi show detail ban do cap quang
        if (intent.hasExtra("cab_id")) {
            val idCab = intent.getStringExtra("cab_id")
            val from = intent.getStringExtra("option")
            // The extras are passed as read, so a missing "option" extra reaches the fragment as
            // null.
            bottomSheetDetail?.attachContentView(UndInfrastructureInfoCableFragment(idCab, from))
            bottomSheetDetail?.open(0f)
        } else {
            // Show man option khi vao ban do
            openOptionBottomSheet()
        }
    }

    private fun initView() {
        initMap()

        // Action bar is shown in every sheet state except state 4
        bottomSheetDetail?.setOnBottomSheetStateChange {
            // State 4 hides the action bar.
            showActionBar(it != 4)
        }

        // Swiping is turned off, so the sheet moves only through the open, close and collapse
        // calls in this class.
        bottomSheetDetail?.setSwipe(false)

        findViewById<FloatingActionButton>(R.id.fabSearchUndInfrastructure).setOnClickListener {
            openOptionBottomSheet()
        }

        findViewById<FloatingActionButton>(R.id.frgUndInfrastructure_fabCurrentLocation).setOnClickListener {
            mMap.getGpsLocation()
        }

        // Stays hidden until closeOptionBottomSheet finds a non-empty option in the filter.
        findViewById<TextView>(R.id.tvUndInfrastructureConfirmLocation).gone()

        findViewById<TextView>(R.id.tvUndInfrastructureConfirmLocation).setOnClickListener {
            when (isConfirmLocation) {
                false -> {
                    lockSelectPin()
                    val locCenter = getPinPointLocation()
                    drawCircleRadius(
                        locCenter, radius,
                        R.color.color_border_circle_radius_map_underground_infrastructure,
                        R.color.color_background_circle_radius_map_underground_infrastructure
                    )
                    // For example, a pin at 10.5, 106.7 is stored as "10.5,106.7".
                    dataFilterModel.location = "${locCenter.latitude},${locCenter.longitude}"
                    // Load Infrastructure
                    loadInfrastructure()
                }
                else -> {
                    removeCircleRadius()
                    unlockSelectPin()
                }
            }
            // Runs before the toggle, so right after locking the label reads the update-location
            // text, and after unlocking it reads the confirm-location text.
            updateStatusButton()
            isConfirmLocation = !isConfirmLocation
        }
    }

    /**
     * Looked up on every access rather than cached; a null result is absorbed by the safe calls
     * used throughout.
     */
    val bottomSheetDetail: BottomSheetView?
        get() = findViewById(R.id.bsvUndInfrastructure)

    /**
     * Returns the shared instance itself, so callers see later changes.
     */
    fun getObjectSelected() = dataRedirectDetail

    private fun openOptionBottomSheet() {
        // The option sheet opens without a peek; the detail sheet opens with one. Both open at
        // 0.35f through openBottomSheetLayout.
        bottomSheetDetail?.setIsShowPeek(false)
        bottomSheetDetail?.isClickOutsideCollapse = false
        openBottomSheetLayout(UndInfrastructureOptionFragment.newInstance())
    }

    private fun openDetailBottomSheet() {
        bottomSheetDetail?.setIsShowPeek(true)
        bottomSheetDetail?.isClickOutsideCollapse = false
        openBottomSheetLayout(UndInfrastructureObjectInfoFragment.newInstance(dataRedirectDetail))
    }

    private fun openBottomSheetLayout(fragment: BaseFragment) {
        bottomSheetDetail?.attachContentView(fragment)
        bottomSheetDetail?.open(0.35f)
    }

    private fun updateStatusButton() {
        findViewById<TextView>(R.id.tvUndInfrastructureConfirmLocation).text =
            if (isConfirmLocation)
                CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_confirm_location)
            else
                CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_update_location)
    }

    override fun onObjectClick(keyObject: UndInfrastructureDeviceInfoModel) {
        // Clears any selected polyline so that only the clicked marker is selected.
        removeSelectedPolyline()
        dataRedirectDetail.type = keyObject.type
        dataRedirectDetail.name = keyObject.name
        openDetailBottomSheet()
    }

    override fun onPolylineClick(keyObject: BaseDataPolylineModel) {
        removeSelectedMarker()
        // The two checks are independent. A null type falls back to "1" for rise tubes and "4" for
        // tubes. Any other polyline type only clears the selected marker.
        if (keyObject is UndInfrastructureTubeRiseModel) {
            dataRedirectDetail.type = keyObject.type ?: "1"
            dataRedirectDetail.name = keyObject.name ?: ""
            openDetailBottomSheet()
        }

        if (keyObject is UndInfrastructureTubeInfoModel) {
            dataRedirectDetail.type = keyObject.type ?: "4"
            dataRedirectDetail.name = keyObject.name ?: ""
            openDetailBottomSheet()
        }
    }

    fun closeBottomSheet() {
        bottomSheetDetail?.close()
    }

    /**
     * If the sheet is open it collapses to the bottom; otherwise it opens fully (0F) when
     * isFullContent is true, and at 0.35F by default.
     */
    fun collapseBottomSheet(isFullContent: Boolean = false) {
        if (bottomSheetDetail?.isOpen == true) {
            bottomSheetDetail?.collapseToBottom()
        } else {
            bottomSheetDetail?.open(if (isFullContent) 0F else 0.35F)
        }
    }

    /**
     * Clears the map, the radius circle and the pin. It then adds a non-clickable marker from the
     * first coordinate of each non-empty start and end list, with ids "1" and "2", and draws the
     * cable. Any exception shows the generic data error instead.
     */
    fun drawCableLine(result: UndInfrastructureCabInfoModel) {
        try {
            cleanMap(true)
            removeCircleRadius()
            hideIconPin()
            val list = arrayListOf<LatLng>()
            if (result.coordinateStart.isNotEmpty()) {
                val cord = result.coordinateStart.first()
                val data =
                    UndInfrastructureDeviceInfoModel(
                        "1", "",
                        result.typeObjectStart,
                        result.materialNameStart,
                        result.capacityLidStart,
                        result.ownerNameStart,
                        "", "",
                        cord.xCoordinate, cord.yCoordinate
                    )
                data.isClickable = false
                addMarker(data)
                // Only the endpoints that exist enter the camera bounds; when both lists are empty
                // the camera is not moved.
                list.add(result.getLngStart())
            }
            if (result.coordinateEnd.isNotEmpty()) {
                val cord = result.coordinateEnd.first()
                val data = UndInfrastructureDeviceInfoModel(
                    "2", "",
                    result.typeObjectEnd,
                    result.materialNameEnd,
                    result.capacityLidEnd,
                    result.ownerNameEnd,
                    "", "",
                    cord.xCoordinate, cord.yCoordinate
                )
                data.isClickable = false
                addMarker(data)
                list.add(result.getLngEnd())
            }
            addPolylineCable(result, false)
            if (list.isNotEmpty()) {
                animateCameraWithBounds(list)
            }
            (bottomSheetDetail?.getIdContentView()?.let {
                supportFragmentManager.findFragmentById(it)
            } as? UndInfrastructureBaseDetailObjectFragment)?.hideCloseButton()
            collapseBottomSheet()
        } catch (e: Exception) {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_error_data_not_available))
        }
    }

    private fun loadInfrastructure() {
        // A null message becomes "" before reaching the result handler.
        mPresenter.loadInfrastructure(dataFilterModel) { result, message ->
            onLoadInfrastructureResult(result, message.orEmpty())
        }
    }

    /**
     * A null result leaves the previous dataInfoInfrastructure in place, shows the message and
     * clears the map.
     */
    fun onLoadInfrastructureResult(result: UndInfrastructureInfoInfrastructureModel?, message: String) {
        when (result != null) {
            true -> {
                dataInfoInfrastructure = result
                // Load ban do
                loadInfrastructureToMap()
            }
            else -> {
                DialogUtil.showMessage(this, message)
                // Clear map
                cleanMap()
            }
        }
    }

    fun getDatFilter() = dataFilterModel

    fun onClickCableName(idCable: String) {
        mPresenter.getCableInfo(idCable) { result, message ->
            if (result != null) {
                drawCableLine(result)
                // Set after drawCableLine returns, which also happens when drawCableLine caught an
                // exception and showed its error dialog.
                isShowCableNameInfo = true
            } else {
                DialogUtil.showMessage(this, message.orEmpty())
            }
        }
    }

    fun closeBottomSheetDetailInfo() {
        // In cable view this redraws the stored infrastructure and leaves the sheet alone;
        // otherwise it closes the sheet and clears both selections.
        when (isShowCableNameInfo) {
            true -> {
                isShowCableNameInfo = false
                loadInfrastructureToMap()
            }
            else -> {
                closeBottomSheet()
                removeSelectedMarker()
                removeSelectedPolyline()
            }
        }
    }

    fun closeOptionBottomSheet() {
        closeBottomSheet()
        // The confirm-location button appears only once the filter holds at least one option.
        when (dataFilterModel.isEmptyOption()) {
            true -> {
                findViewById<TextView>(R.id.tvUndInfrastructureConfirmLocation).gone()
            }
            else -> {
                findViewById<TextView>(R.id.tvUndInfrastructureConfirmLocation).visible()
            }
        }
    }

    /**
     * Clears the map, locks the pin and closes the sheet. It then redraws everything from
     * dataInfoInfrastructure and zooms to the collected coordinates; any exception is logged and
     * shown as the generic error.
     */
    private fun loadInfrastructureToMap() {
        try {
            cleanMap()
            // Lock Select Pin
            lockSelectPin()
            // Close bottomSheet
            closeBottomSheet()
            val locationCheck = arrayListOf<LatLng>()

            // Ve thiet bi, DL coordinate
            dataInfoInfrastructure?.deviceInfoModel?.forEach { device ->
                addMarker(device.apply {
                    // Infrastructure markers are clickable, unlike the two cable endpoints drawn
                    // by drawCableLine.
                    isClickable = true
                })

                // top diem co value
                locationCheck.add(
                    LatLng(
                        device.getLatLngX(),
                        device.getLatLngY()
                    )
                )

                // Ve cac tuyen ru'
                if (device.getListLngTube() != null) {
                    // Rise tubes are drawn with false and tubes with true; rise-tube coordinates
                    // are not added to the zoom list, only the device point is.
                    addPolylineCable(
                        UndInfrastructureTubeRiseModel(
                            device.ID,
                            device.name,
                            device.type,
                            device.getListLngTube()!!
                        ), false
                    )
                }
            }

            // Ve cac tuyen ong, cap ngam
            dataInfoInfrastructure?.tubeInfoDetailsModel?.forEach { tube ->
                if (tube.getListLngTube().isNotEmpty()) {
                    // Tubes with an empty coordinate list are neither drawn nor used for zoom.
                    addPolylineCable(tube, true)
                    locationCheck.addAll(tube.listLatLng())
                }
            }
            // Zoom map check available location
            val listCheck = arrayListOf<LatLng>().apply {
                locationCheck.forEach {
                    // Only points that pass isAvailable count toward the camera bounds, so
                    // unusable device coordinates do not stretch the zoom.
                    if (it.isAvailable())
                        add(it)
                }
            }
            // Zoom map in available location
            animateCameraWithBounds(listCheck)
        } catch (e: Exception) {
            LogUtils.e(e)
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_error_data_not_available))
        }
    }
}
