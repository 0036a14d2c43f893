/*
 * Fills a panel with details about one selected map object: either a route cable's core counts or
 * a filtered, sorted list of attributes for a cable or device. Each public setter stores the
 * direction points and the QR pair in shared fields, then calls initView to set the title and
 * choose between the list and the scroll view. The button listeners set in init read those fields
 * only when clicked, so they use whatever the most recent setter stored.
 */
package com.syvoria.ring_truc.custom

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout

import com.google.android.gms.maps.model.LatLng
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.adapter.ObjectInfoAdapter
import com.syvoria.ring_truc.listener.OnActionObjectInfoListener
import com.syvoria.ring_truc.listener.OnClickItemRouteCableListener
import com.syvoria.ring_truc.model.ItemDeviceModel
import com.syvoria.ring_truc.model.ItemInfrastructureModel
import com.syvoria.ring_truc.model.ObjectInfoModel
import com.syvoria.ring_truc.model.RouteCableInfoModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible

import kotlinx.android.synthetic.main.layout_object_info.view.*

@SuppressLint("NotifyDataSetChanged")
class ObjectInfoLayout(context: Context, private val onActionObjectInfoListener: OnActionObjectInfoListener) :
    FrameLayout(context) {

    // The adapter holds this same list, so it is cleared and refilled in place rather than
    // replaced, which keeps the adapter in sync.
    private var listObjectInfo    = ArrayList<ObjectInfoModel>()
    private var latLngDirections  :ArrayList<LatLng>? = null
    // This stays unassigned until a setter runs, so tapping the print button before any setter
    // throws UninitializedPropertyAccessException.
    private lateinit var dataQRCode : Pair<String, Int>
    private var objectInfoAdapter: ObjectInfoAdapter

    init {
        inflate(context, R.layout.layout_object_info, this)
        layoutObjectInfo_ivClose.setOnClickListener { onActionObjectInfoListener.onClose() }
        layoutObjectInfo_btPrinting.setOnClickListener { onActionObjectInfoListener.onPrinting(dataQRCode)  }
        layoutObjectInfo_btDirection.setOnClickListener { onActionObjectInfoListener.onDirection(latLngDirections) }

        objectInfoAdapter = ObjectInfoAdapter(listObjectInfo)
        layoutObjectInfo_rvObjectInfo.adapter = objectInfoAdapter
    }

    /**
     * Show data for route cable
     *
     * @param routeCableInfoModel
     * @param cableName
     */
    @SuppressLint("SetTextI18n")
    fun setDataRouteCable(
        routeCableInfoModel: RouteCableInfoModel?,
        cableName: String,
        onClickItemRouteCableListener: OnClickItemRouteCableListener) {

        layoutObjectInfo_tvObjectName.visible()
        layoutObjectInfo_tvObjectName.text = routeCableInfoModel?.name
        latLngDirections = routeCableInfoModel?.latLng
        // The type is fixed at 2, the same code initView maps to the route cable view.
        dataQRCode = Pair("${routeCableInfoModel?.name}||$cableName", 2)

        // If the model is null, the core texts and card click listeners keep whatever an earlier
        // call set.
        routeCableInfoModel?.let {
            layoutObjectInfo_tvCoreUsed.text = it.coreUse
            layoutObjectInfo_cvCoreUsed.setOnClickListener {
                onClickItemRouteCableListener.onCoreUsedClick()
            }

            layoutObjectInfo_tvCoreFree.text = it.coreFree
            layoutObjectInfo_cvCoreFree.setOnClickListener {
                onClickItemRouteCableListener.onCoreFreeClick()
            }

            layoutObjectInfo_tvCoreBad.text = it.coreBad
            layoutObjectInfo_cvCoreBad.setOnClickListener {
                onClickItemRouteCableListener.onCoreBadClick()
            }
        }

        initView(2)
    }

    /**
     * Show data for topology element
     *
     * @param listObjectInfo
     */
    @SuppressLint("SetTextI18n")
    fun setDataObjectInfo(itemInfrastructureModel: ItemInfrastructureModel, listObjectInfo: List<ObjectInfoModel>?) {
        layoutObjectInfo_tvObjectName.gone()
        // Any other ItemInfrastructureModel subtype throws ClassCastException here, and a
        // non-numeric type string throws NumberFormatException.
        val type = (itemInfrastructureModel as ItemDeviceModel).type.toInt()

        // A fresh list per call means a list already handed to the listener is not mutated.
        latLngDirections = ArrayList()
        // A cable ("0") contributes every point of its path, and a device contributes its single
        // marker point; a null source leaves the list empty.
        if(itemInfrastructureModel.type == "0") { // Cable
            itemInfrastructureModel.listLatLng?.let {
                latLngDirections!!.addAll(it)
            }
        }else{ // Device
            itemInfrastructureModel.markerLocation()?.let {
                latLngDirections!!.add(it)
            }

        }
        dataQRCode = Pair(itemInfrastructureModel.name, type)

        this.listObjectInfo.clear()
        // Only items with isShow == 1 are kept, then ordered by index; for example, shown items
        // with index 3 and 1 and a hidden one with index 2 display as 1, 3.
        listObjectInfo?.forEach { item ->
            if(item.isShow == 1) this.listObjectInfo.add(item)
        }
        this.listObjectInfo.sortBy { it.index }
        // The adapter is notified only after the clear, refill and sort are all done.
        objectInfoAdapter.notifyDataSetChanged()

        initView(type)
    }

    /**
     * Init data when view create
     *
     * @param type object type: 0 cable, 1 POP, 2 route cable, 4 MX, 5 ODF
     */
    private fun initView(type: Int) {
        // Any other code, such as 3, matches no branch, so the title and visibility stay as the
        // previous call left them.
        when(type) {
            0 -> showCableLayout(context)
            1 -> showPOPLayout(context)
            2 -> showRouteCableLayout(context)
            4 -> showMXLayout(context)
            5 -> showODFLayout(context)
        }

        invalidate()
    }

    /**
     * Show data for route cable
     *
     */
    private fun showRouteCableLayout(context: Context) {
        // Route cables show the scroll view holding the core cards instead of the attribute list.
        layoutObjectInfo_rvObjectInfo.gone()
        layoutObjectInfo_nsvObjectInfo.visible()
        layoutObjectInfo_tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_cable_line)
    }

    /**
     * Show data for MX
     *
     */
    private fun showMXLayout(context: Context) {
        layoutObjectInfo_rvObjectInfo.visible()
        layoutObjectInfo_nsvObjectInfo.gone()
        layoutObjectInfo_tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_mx)
    }

    /**
     * Show data for ODF
     *
     */
    private fun showODFLayout(context: Context) {
        layoutObjectInfo_rvObjectInfo.visible()
        layoutObjectInfo_nsvObjectInfo.gone()
        layoutObjectInfo_tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_ODF)
    }

    /**
     * Show data for POP
     *
     */
    private fun showPOPLayout(context: Context) {
        layoutObjectInfo_rvObjectInfo.visible()
        layoutObjectInfo_nsvObjectInfo.gone()
        layoutObjectInfo_tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_POP)
    }

    /**
     * Show data for Cable
     *
     */
    private fun showCableLayout(context: Context) {
        layoutObjectInfo_rvObjectInfo.visible()
        layoutObjectInfo_nsvObjectInfo.gone()
        layoutObjectInfo_tvTitle.text = context.getString(R.string.lbl_ring_back_bone_info_cable_segment)
    }
}
