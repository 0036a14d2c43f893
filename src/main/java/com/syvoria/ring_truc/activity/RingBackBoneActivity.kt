/*
 * Shows ring backbone infrastructure on a map. A search sheet loads device markers and cable
 * polylines, and tapping one fetches its details through the presenter into either the object info
 * sheet or the cable info sheet. Search results arrive in onGetDataSuccess, which stores them in
 * objectInfrastructureModel, feeds the list dialog and draws them; later cable row taps search
 * that stored model. Routing to an object has three stages: directionToObject places an unlocked
 * pin, confirmLocation locks it and asks for a route from the GPS position, and
 * onDirectionFinderSuccess draws the route with its duration and distance. The show* helpers open
 * and close the sheets, the dialog and the route labels so that only the relevant panel stays up.
 */
package com.syvoria.ring_truc.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.gms.maps.model.LatLng
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.adapter.InfrastructureRingBackBoneAdapter
import com.syvoria.ring_truc.custom.BaseManageRingBackBoneFragment
import com.syvoria.ring_truc.custom.CableInfoLayout
import com.syvoria.ring_truc.custom.ObjectInfoLayout
import com.syvoria.ring_truc.dialog.ListObjectDialog
import com.syvoria.ring_truc.dialog.QRCodeDialog
import com.syvoria.ring_truc.listener.OnActionButtonCancelListener
import com.syvoria.ring_truc.listener.OnActionCableInfoListener
import com.syvoria.ring_truc.listener.OnActionObjectInfoListener
import com.syvoria.ring_truc.listener.OnClickItemRouteCableListener
import com.syvoria.ring_truc.listener.OnGetObjectInfoListener
import com.syvoria.ring_truc.listener.OnGetRouteCableInfoListener
import com.syvoria.ring_truc.model.ItemCableModel
import com.syvoria.ring_truc.model.ItemDeviceModel
import com.syvoria.ring_truc.model.ItemInfrastructureModel
import com.syvoria.ring_truc.model.ObjectInfoModel
import com.syvoria.ring_truc.model.ObjectInfrastructureModel
import com.syvoria.ring_truc.model.RouteCableInfoModel
import com.syvoria.ring_truc.presenter.RingBackBonePresenter

import fpt.inf.rad.core.custom.action_sheet_behavior.BottomSheetView
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.listener.OnClickOutsideBottomSheetListener
import fpt.inf.rad.core.map.finder.model.Route
import fpt.inf.rad.core.util.LogUtils

/**
 * Receives callbacks from the search fragment (loaded data and cancel), from the list dialog
 * adapter (item picked), from its own buttons, and from the map and direction finder (marker,
 * polyline and route events).
 */
class RingBackBoneActivity : BaseRingBackBoneActivity(),
        View.OnClickListener,
        BaseManageRingBackBoneFragment.OnGetDataObjectInfrastructureSuccess,
        InfrastructureRingBackBoneAdapter.OnClickAdapter,
        OnActionButtonCancelListener {

    //region =============== Variables ===============

    private val TAG = RingBackBoneActivity::class.java.simpleName

    /**
     * The search sheet, assigned in initBottomSheet. Several methods dereference it with !!, so
     * they rely on initView having already run in onCreate.
     */
    private var bottomSheetView: BottomSheetView? = null
    /**
     * Created in initBottomSheet with this activity as its data and cancel listener. It reports
     * results through onGetDataSuccess or onGetDataFailed, and its cancel button through
     * onClickButtonCancelClose.
     */
    var manageRingBackBoneFrameLayout: BaseManageRingBackBoneFragment? = null
    private var objectInfoLayout: ObjectInfoLayout? = null
    internal var cableInfoLayout: CableInfoLayout? = null
    private var listObjectDialog: ListObjectDialog? = null

    /**
     * Holds the last successful search result. It stays null until the first load, and until then
     * handleDataCable finds no cable to match against.
     */
    private var objectInfrastructureModel: ObjectInfrastructureModel? = null
    /**
     * Built lazily, so no presenter exists until the first object or cable request.
     */
    private val ringBackBonePresenter: RingBackBonePresenter by lazy { RingBackBonePresenter() }

    //endregion

    //region =============== Override Methods ===============

    public override fun getResLayout(): Int = R.layout.activity_ring_back_bone

    override fun getToolName(): String = "RingBackBone"

    /**
     * The list dialog is always dismissed first. After that, one press closes only the first open
     * sheet, checked in the order search, object info, cable info. The activity itself goes back
     * only when none of the three is open.
     */
    override fun onBackPressed() {
        showListObjectLayout(false)
        when {
            findViewById<BottomSheetView>(R.id.actRingBackBone_snvChangeOption).isOpen -> findViewById<BottomSheetView>(R.id.actRingBackBone_snvChangeOption).close()
            findViewById<BottomSheetView>(R.id.actRingBackBone_bsvObjectInfo).isOpen -> findViewById<BottomSheetView>(R.id.actRingBackBone_bsvObjectInfo).close()
            findViewById<BottomSheetView>(R.id.actRingBackBone_bsvCableInfo).isOpen -> findViewById<BottomSheetView>(R.id.actRingBackBone_bsvCableInfo).close()
            else -> super.onBackPressed()
        }
    }

    //endregion

    //region =============== Main Methods ===============

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    //endregion

    //region =============== Helper Methods ===============

    private fun initView() {
        // Order matters: the map is set up first, then the search sheet opens so the user starts
        // by searching, route labels are hidden, and the info sheets and dialog are built before
        // the four buttons are wired to onClick.
        initMap()
        initBottomSheet()
        showDirectionInfo(false)
        initObjectInfoLayout()
        findViewById<FloatingActionButton>(R.id.actRingBackBone_fabDirections).setOnClickListener(this)
        findViewById<FloatingActionButton>(R.id.actRingBackBone_fabSearch).setOnClickListener(this)
        findViewById<TextView>(R.id.actRingBackBone_tvConfirmLocation).setOnClickListener(this)
        findViewById<FloatingActionButton>(R.id.actRingBackBone_fabLocation).setOnClickListener(this)
    }

    private fun openBottomSheet() {
        bottomSheetView!!.open()
    }

    private fun initBottomSheet() {
        bottomSheetView = findViewById<BottomSheetView>(R.id.actRingBackBone_snvChangeOption)
        // Swiping is turned off on this sheet, so it is opened and closed only from code: on
        // start, by the search button, and on load or cancel.
        bottomSheetView?.setSwipe(false)
        manageRingBackBoneFrameLayout = BaseManageRingBackBoneFragment(this)
        manageRingBackBoneFrameLayout?.setActionButtonCancel(this)
        manageRingBackBoneFrameLayout?.setGetDataObject(this)
        bottomSheetView?.attachContentView(manageRingBackBoneFrameLayout)
        bottomSheetView?.open()
    }

    private fun initObjectInfoLayout() {
        objectInfoLayout = ObjectInfoLayout(this, object : OnActionObjectInfoListener {
            override fun onDirection(listLatLng: ArrayList<LatLng>?) {
                // Any earlier route line is removed before the new object is targeted. The info
                // sheet and old route labels are then hidden so the pin is visible.
                polylineDirections?.remove()
                directionToObject(listLatLng)
                showObjectInfoLayout(false)
                showDirectionInfo(false)
            }

            override fun onPrinting(dataQRCode: Pair<String, Int>) {
                QRCodeDialog(this@RingBackBoneActivity, dataQRCode.first, dataQRCode.second).show()
            }

            // Closing the panel also clears the map highlight left from the marker or polyline tap
            // that opened it.
            override fun onClose() {
                showObjectInfoLayout(false)
                removeHighlight()
            }
        })
        findViewById<BottomSheetView>(R.id.actRingBackBone_bsvObjectInfo).setSwipe(false)
        // A tap outside this sheet only clears the highlight; nothing else in this handler changes
        // the panel.
        findViewById<BottomSheetView>(R.id.actRingBackBone_bsvObjectInfo).attachContentView(objectInfoLayout,
                object : OnClickOutsideBottomSheetListener {
                    override fun onClickOutside() {
                        removeHighlight()
                    }
                })

        cableInfoLayout = CableInfoLayout(this, object : OnActionCableInfoListener {
            // The cable sheet closes first, and the chosen entry is then passed to
            // handleDataCable, which may open the object sheet in its place.
            override fun onItemClick(keyObject: RouteCableInfoModel?, cableId: String, cableName: String) {
                showCableInfoLayout(false)
                handleDataCable(keyObject, cableId, cableName)
            }

            override fun onClose() {
                showCableInfoLayout(false)
                removeHighlight()
            }
        })
        findViewById<BottomSheetView>(R.id.actRingBackBone_bsvCableInfo).setSwipe(false)
        findViewById<BottomSheetView>(R.id.actRingBackBone_bsvCableInfo).attachContentView(cableInfoLayout,
                object : OnClickOutsideBottomSheetListener {
                    override fun onClickOutside() {
                        removeHighlight()
                    }
                })
        // The adapter's item taps come back to onClick(ItemInfrastructureModel), which starts
        // routing to the picked object.
        listObjectDialog = ListObjectDialog(this@RingBackBoneActivity)
        listObjectDialog?.setClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.actRingBackBone_fabDirections -> showListObjectLayout(true)
            // Both branches reopen the search sheet so the user can run a new query.
            R.id.actRingBackBone_fabSearch -> if (bottomSheetView == null) {
                openBottomSheet()
            } else {
                bottomSheetView!!.open()
            }
            // Toggles between picking a location and showing a route to it; see confirmLocation.
            R.id.actRingBackBone_tvConfirmLocation -> confirmLocation()
            // The returned location is not used here; the call only triggers the GPS lookup.
            R.id.actRingBackBone_fabLocation -> getGpsLocation()
        }
    }

    /**
     * Handle data Cable.
     *
     * @param keyObject  RouteCableInfoModel
     * @param cableId    Cable ID
     * @param cableName  Cable Name
     */
    private fun handleDataCable(keyObject: RouteCableInfoModel?, cableId: String, cableName: String) {
        // Handle data core information
        if (keyObject != null && keyObject.type == 2) {
            // Entries of type 2 show core figures for the cable in the object sheet instead of
            // triggering a fetch. Each of the three buttons opens the core screen filtered by its
            // status code.
            objectInfoLayout?.setDataRouteCable(keyObject, cableName, object : OnClickItemRouteCableListener {
                override fun onCoreUsedClick() {
                    openCoreInfoScreen(cableId, cableName, 4)//Status Core Used is 4
                }

                override fun onCoreFreeClick() {
                    openCoreInfoScreen(cableId, cableName, 0)//Status Core Free is 0
                }

                override fun onCoreBadClick() {
                    openCoreInfoScreen(cableId, cableName, 1)//Status Core Bad is 1
                }
            })
            showObjectInfoLayout(true)
            showListObjectLayout(false)
            return
        }

        // Any other entry is matched by id against the cables from the last search. The match is
        // turned into a device-style request with type 0, placed at the cable's first point and
        // carrying the entry's point list. For example, a cable with points (10.1,106.2) and
        // (10.3,106.4) becomes a device at (10.1,106.2).
        objectInfrastructureModel?.let { objectInfrastructureModel ->
            objectInfrastructureModel.itemCableModel?.let { itemCableModels ->
                for (itemCable in itemCableModels) {
                    if (itemCable.getId() == keyObject?.id) {
                        requestGetObjectInfo(ItemDeviceModel(itemCable.id.toInt(),
                                itemCable.getId(), 0, itemCable.name,
                                itemCable.latLng[0].latX, itemCable.latLng[0].lngY,
                                keyObject.latLng))
                        // Only the first cable with a matching id is used.
                        break
                    }
                }
            }
        }
    }

    /**
     * Open core information screen.
     *
     * @param cableId Cable ID
     * @param cableName Cable Name
     * @param status 0 - Free, 1 - Bad, 4 - Used
     */
    private fun openCoreInfoScreen(cableId: String, cableName: String, status: Int) {
        //Open core information screen
        val bundle = Bundle()
        // All four values go into a nested bundle stored under BUNDLE_KEY_CORE_INFO rather than
        // into the intent directly. The receiving screen must unwrap that bundle and read these
        // exact keys.
        bundle.putString("title", getString(R.string.lbl_ring_back_bone_core_info))
        bundle.putString("BUNDLE_KEY_CABLE_ID", cableId)
        bundle.putString("BUNDLE_KEY_CABLE_NAME", cableName)
        bundle.putInt("BUNDLE_KEY_CABLE_STATUS", status)
        val intent = Intent(this, RingBackBoneCoreInfoActivity::class.java)
        intent.putExtra("BUNDLE_KEY_CORE_INFO", bundle)
        startActivity(intent)
    }

    private fun directionToObject(listLatLng: ArrayList<LatLng>?) {
        // The confirm button is reset to its confirm label with the pin unlocked, so the user can
        // adjust the target before routing.
        showConfirmLocation(true)
        showIconPin()
        listLatLng?.let {
            // The list must hold at least one point; the camera moves to the first one.
            moveCamera(it[0])
            // Only multi-point lists, meaning cables, get a highlight line; a device's single
            // point does not.
            if (it.size > 1) {
                addPolylineHighlight(it)
            }
        }
    }


    /**
     * Two-state toggle driven by the pin state. When the pin is selected, it is unlocked, the
     * label returns to confirm, the camera goes to the pin and route labels hide. Otherwise the
     * pin is locked, the label changes, and a route from GPS to the pin is requested; the result
     * arrives in onDirectionFinderSuccess.
     */
    private fun confirmLocation() {
        // Any existing route line is removed in both states, so at most one route is ever drawn.
        polylineDirections?.remove()
        if (isSelectedLocationPin()) {
            findViewById<TextView>(R.id.actRingBackBone_tvConfirmLocation).text = getString(R.string.lbl_ring_back_bone_confirm_location)
            unlockSelectPin()
            moveCamera(getPinPointLocation())
            showDirectionInfo(false)
        } else {
            findViewById<TextView>(R.id.actRingBackBone_tvConfirmLocation).text = getString(R.string.lbl_ring_back_bone_change_location)
            lockSelectPin()
            showDirections(getGpsLocation(false), getPinPointLocation())
        }
    }

    private fun showConfirmLocation(isShow: Boolean) {
        if (isShow) {
            findViewById<TextView>(R.id.actRingBackBone_tvConfirmLocation).text = getString(R.string.lbl_ring_back_bone_confirm_location)
            unlockSelectPin()
            findViewById<TextView>(R.id.actRingBackBone_tvConfirmLocation).visible()
        } else {
            findViewById<TextView>(R.id.actRingBackBone_tvConfirmLocation).gone()
        }
    }


    private fun showDirection(isShow: Boolean) {
        if (isShow) {
            findViewById<FloatingActionButton>(R.id.actRingBackBone_fabDirections).visible()
        } else {
            findViewById<FloatingActionButton>(R.id.actRingBackBone_fabDirections).gone()
        }
    }

    /**
     * The empty defaults exist for hiding calls; when shown, both texts are overwritten with the
     * route's values.
     */
    private fun showDirectionInfo(isShow: Boolean, duration: String = "", distance: String = "") {
        if (isShow) {
            findViewById<FloatingActionButton>(R.id.actRingBackBone_fabDirectionInfo).visible()
            findViewById<TextView>(R.id.actRingBackBone_tvDuration).visible()
            findViewById<TextView>(R.id.actRingBackBone_tvDistance).visible()
            findViewById<TextView>(R.id.actRingBackBone_tvDuration).text = duration
            findViewById<TextView>(R.id.actRingBackBone_tvDistance).text = distance
        } else {
            findViewById<FloatingActionButton>(R.id.actRingBackBone_fabDirectionInfo).gone()
            findViewById<TextView>(R.id.actRingBackBone_tvDuration).gone()
            findViewById<TextView>(R.id.actRingBackBone_tvDistance).gone()
        }
    }

    /**
     * Show or hide object information layout.
     *
     * @param isShow Condition to show/hide
     */
    internal fun showObjectInfoLayout(isShow: Boolean) {
        if (isShow) {
            findViewById<BottomSheetView>(R.id.actRingBackBone_bsvObjectInfo).open()
        } else {
            // Close is called only when the sheet is open, so hiding an already hidden sheet does
            // nothing.
            if (findViewById<BottomSheetView>(R.id.actRingBackBone_bsvObjectInfo).isOpen) {
                findViewById<BottomSheetView>(R.id.actRingBackBone_bsvObjectInfo).close()
            }
        }
    }

    /**
     * Show or hide cable information layout.
     *
     * @param isShow Condition to show/hide
     */
    internal fun showCableInfoLayout(isShow: Boolean) {
        if (isShow) {
            findViewById<BottomSheetView>(R.id.actRingBackBone_bsvCableInfo).open()
        } else {
            if (findViewById<BottomSheetView>(R.id.actRingBackBone_bsvCableInfo).isOpen) {
                findViewById<BottomSheetView>(R.id.actRingBackBone_bsvCableInfo).close()
            }
        }
    }

    private fun showListObjectLayout(isShow: Boolean) {
        if (isShow) {
            listObjectDialog?.show()
        } else {
            // Dismiss is called only while the dialog is showing; a null dialog compares as not
            // showing.
            if (listObjectDialog?.isShowing == true) {
                listObjectDialog?.dismiss()
            }
        }
    }

    private fun requestGetObjectInfo(keyObject: ItemDeviceModel) {
        ringBackBonePresenter.getObjectInfo(keyObject.getId(),
                keyObject.type,
                object : OnGetObjectInfoListener {
                    // The returned rows may be null and are passed through to the layout as they
                    // are. The sheet then opens and the list dialog closes, since the user has
                    // reached a detail view.
                    override fun onGetObjectInfoSuccess(listObjectInfoModel: List<ObjectInfoModel>?) {
                        objectInfoLayout?.setDataObjectInfo(keyObject, listObjectInfoModel)
                        showObjectInfoLayout(true)
                        showListObjectLayout(false)
                    }

                    override fun onGetObjectInfoError(error: String?) {
                        // A null error becomes the text "null" through toString, and that text is
                        // what the dialog shows.
                        LogUtils.e(error.toString())
                        DialogUtil.showMessage(this@RingBackBoneActivity, error.toString())
                    }
                })
    }

    private fun requestGetCableInfo(keyObject: ItemCableModel) {
        ringBackBonePresenter.getRouteCableInfo(keyObject.name, object : OnGetRouteCableInfoListener {
            override fun onGetRouteCableInfoSuccess(listRouteCableInfo: List<RouteCableInfoModel>?) {
                // The first row is a type 0 header for the tapped cable itself, followed by every
                // returned row. For example, three returned rows give four entries.
                val listData = arrayListOf<RouteCableInfoModel>()
                listData.add(RouteCableInfoModel(id = keyObject.id.toString(), name = keyObject.name,
                        type = 0, latLng = keyObject.getListLatLng()))
                listRouteCableInfo?.let { model ->
                    for (itemModel in model) {
                        // Each returned row is given the whole cable's points, so routing from any
                        // row follows the full cable.
                        itemModel.latLng = keyObject.getListLatLng()
                        listData.add(itemModel)
                    }
                }
                cableInfoLayout?.setData(listData)
                // The object sheet is closed before the cable sheet opens, so the two info sheets
                // never show together.
                showObjectInfoLayout(false)
                showCableInfoLayout(true)
            }

            override fun onGetRouteCableInfoError(error: String?) {
                LogUtils.e(error.toString())
                DialogUtil.showMessage(this@RingBackBoneActivity, error.toString())
            }
        })
    }

    override fun onObjectClick(keyObject: ItemDeviceModel) {
        // The previous highlight is cleared before the new request, whether the tap was on a
        // marker or a polyline.
        removeHighlight()
        requestGetObjectInfo(keyObject)
    }

    override fun onPolylineClick(keyObject: ItemCableModel) {
        removeHighlight()
        requestGetCableInfo(keyObject)
    }

    //endregion

    //region ==================== Direction Finder CallBack ====================

    override fun onDirectionFinderStart() {
        Log.d(TAG, "onDirectionFinderStart")
    }

    override fun onDirectionFinderSuccess(route: List<Route>) {
        // Only the first returned route is used.
        routeDirection = route[0]
        if (routeDirection != null) {
            // The route is drawn and the camera fits its points only when the route has points.
            // The labels still show, with an empty string for a missing duration or distance.
            routeDirection!!.points?.apply {
                addPolylineDirections(this)
                animateCameraWithBounds(this)
            }
            val duration = if (routeDirection!!.duration?.text == null) "" else routeDirection!!.duration?.text!!
            val distance = if (routeDirection!!.distance?.text == null) "" else routeDirection!!.distance?.text!!
            showDirectionInfo(true, duration, distance)
        }
    }

    override fun onDirectionFinderError() {
        Log.d(TAG, "onDirectionFinderError")
        DialogUtil.showMessage(this, "Không thể chỉ đường đến vị trí này!")
    }

    //endregion

    //region ==================== Get Data Infrastructure Callback ====================

    override fun onGetDataSuccess(objectInfrastructureModel: ObjectInfrastructureModel) {
        // The result is stored for handleDataCable. The map is then reset: the directions button
        // shows, while route labels, the confirm button and the pin are hidden.
        this.objectInfrastructureModel = objectInfrastructureModel
        cleanMap()
        showDirection(true)
        showDirectionInfo(false)
        showConfirmLocation(false)
        hideIconPin()

        // The search sheet closes so the drawn results are visible.
        if (bottomSheetView!!.isOpen) {
            bottomSheetView!!.close()
        }
        listObjectDialog?.setDataAdapter(objectInfrastructureModel)
        // Every device point and every cable vertex is collected so the camera frames the whole
        // result. For example, two devices plus one three-point cable give five points.
        val allRegion: MutableList<LatLng> = ArrayList()
        for (item in objectInfrastructureModel.itemDeviceModel) {
            addMarker(item)
            allRegion.add(LatLng(item.latX, item.lngY))
        }
        for (item in objectInfrastructureModel.itemCableModel) {
            addPolylineCable(item.getListLatLng(), item)
            allRegion.addAll(item.getListLatLng())
        }
        animateCameraWithBounds(allRegion)
    }

    override fun onGetDataFailed(error: String) {
        // The map is cleared and the directions button hidden, since there are no objects left to
        // pick from.
        DialogUtil.showMessage(this, error)
        cleanMap()
        showDirection(false)
        showDirectionInfo(false)
    }

    //endregion

    //region ==================== Clicked on Object Adapter Callback ====================

    /**
     * Handle item clicked in object adapter.
     *
     * @param itemInfrastructureModel ItemInfrastructureModel
     */
    override fun onClick(itemInfrastructureModel: ItemInfrastructureModel) {
        // Any previous highlight, route line, panels and dialog are cleared before routing to the
        // picked item.
        removeHighlight()
        polylineDirections?.remove()
        showObjectInfoLayout(false)
        showDirectionInfo(false)
        showListObjectLayout(false)
        when (itemInfrastructureModel) {
            is ItemCableModel -> {
                // A cable is routed to its full point list, with its first point as the camera
                // target.
                directionToObject(itemInfrastructureModel.getListLatLng())
                addPolylineHighlight(itemInfrastructureModel.getListLatLng())
            }
            is ItemDeviceModel -> {
                val listLatLng = arrayListOf<LatLng>()
                // A device with no marker location yields an empty list here.
                itemInfrastructureModel.markerLocation()?.let {
                    listLatLng.add(it)
                }
                directionToObject(listLatLng)
            }
        }
    }

    //endregion

    //region ==================== Clicked Button Cancel Callback ====================

    override fun onClickButtonCancelClose() {
        // The search fragment's cancel button closes the search sheet, but only when it is open.
        if (bottomSheetView!!.isOpen) {
            bottomSheetView!!.close()
        }
    }

    //endregion
}
