/*
 * Base for pages hosted inside an AgencyMenuFragment. It captures that parent on attach, then
 * pushes the parent's GPS and pin points into notifyLocationChange once the view exists.
 * Subclasses override the notify and dataDetailChange hooks. The default hooks store the selected
 * contract and its detail in protected fields, so overrides should call super to keep them filled.
 */
package com.syvoria.agency.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel
import fpt.inf.rad.core.fragment.BaseFragment

abstract class BaseAgencyPageFragment : BaseFragment() {

    /**
     * Set only in onAttach, and stays null when the parent is any other fragment, so each use goes
     * through a safe call.
     */
    protected var parentFragmentMenu: AgencyMenuFragment? = null
    protected var contractCodeItemSelected: AgencyContractCodeItemModel? = null
    protected var infoByContractCode: AgencyDetailModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is AgencyMenuFragment) {
            parentFragmentMenu = parentFragment as AgencyMenuFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing without an AgencyMenuFragment parent. It replays the parent's current
        // points into the new view, but only when both are set.
        val gpsLocation = parentFragmentMenu?.gpsLocation
        val pinPoint = parentFragmentMenu?.pinPoint
        if (gpsLocation != null && pinPoint != null) {
            notifyLocationChange(gpsLocation, pinPoint)
        }
    }

    /**
     * Empty by default. onViewCreated passes the parent's GPS point first and its pin point
     * second.
     */
    open fun notifyLocationChange(gpsLocation: LatLng, locationPin: LatLng) {}

    open fun notifyHistoryContractChange(data: AgencyContractCodeItemModel) {
        this.contractCodeItemSelected = data
    }

    open fun dataDetailChange(data: AgencyDetailModel) {
        infoByContractCode = data
    }

    /**
     * Read anew on each access, not cached. It gives 0 when there is no AgencyMenuFragment parent.
     */
    val currentType: Int get() {
        return if (parentFragment is AgencyMenuFragment) {
            (parentFragment as AgencyMenuFragment).type
        } else 0
    }
}
