/*
 * Shows an agency's contract and address fields inside the agency menu and controls how a contract
 * is picked. With currentType 0 the contract field opens a province-scoped search sheet, and a
 * chosen contract asks the activity for that agency's detail. With currentType 1 the contract
 * field is locked, a location edit icon appears, and a stored contract is replayed. Detail,
 * location and contract updates from the base class fill the fields only while the page is
 * visible.
 */
package com.syvoria.agency.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.syvoria.agency.R
import com.syvoria.agency.activity.AgencyManagementActivity
import com.syvoria.agency.activity.BaseAgencyActivity
import com.syvoria.agency.callback.OnUserChangeLocationListener
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.view.SearchContractCodeBottomSheet
import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.LogUtils

class AgencyInfoPageFragment : BaseAgencyPageFragment() {
    private var searchContractSheet: SearchContractCodeBottomSheet? = null
    /**
     * Set only when the parent is an AgencyMenuFragment; initSheetSearch reads it in type 0.
     */
    private lateinit var provide: GeneralSpinnerItemModel

    override fun getResLayout(): Int {
        return R.layout.fragment_agency_info_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (parentFragment is AgencyMenuFragment) {
            // The province title is filled before any detail arrives; dataDetailChange later
            // overwrites it with the detail's province name.
            provide = (parentFragment as AgencyMenuFragment).getProvince()
            requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtProvince).setText(provide.title)
            if (currentType  == 0) {
                // Init Search Form
                initSheetSearch(provide)

            }
        }

        if (currentType == 1) {
            requireView().findViewById<ImageView>(R.id.fgAgencyInfo_imgEditLocation).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.fgAgencyInfo_imgEditLocation).setOnClickListener {
                gotoUpdateLocation()
            }

            requireView().findViewById<TextView>(R.id.fgAgencyInfo_edtCodeContract).isEnabled = false

            // Replays a contract chosen earlier so the code field and detail follow it.
            if (contractCodeItemSelected != null) {
                notifyHistoryContractChange(contractCodeItemSelected!!)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.fgAgencyInfo_imgEditLocation).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fgAgencyInfo_edtCodeContract).setOnClickListener {
                // The sheet stays null unless type 0 with an AgencyMenuFragment parent created it;
                // otherwise the tap does nothing.
                searchContractSheet?.show()
            }
        }
    }

    /**
     * Opens the activity's location change for the current detail; nothing happens unless the
     * activity is an AgencyManagementActivity and a detail is loaded.
     */
    private  fun gotoUpdateLocation() {
        val parent = parentActivity
        val dataDetail = infoByContractCode
        if (parent is AgencyManagementActivity && dataDetail != null) {
            parent.requestChangeLocation(dataDetail, object : OnUserChangeLocationListener {
                override fun onUserChangeLocationConfirm(latLngConfirm: LatLng) {

                }
            })
        }
    }

    /**
     * Builds the search sheet limited to the province id and sends each selected contract to
     * notifyContractCodeTextChange.
     */
    private fun initSheetSearch(province: GeneralSpinnerItemModel) {
        searchContractSheet = SearchContractCodeBottomSheet(parentActivity, province.id)
        searchContractSheet?.setOnSheetSearchListener(object : SearchContractCodeBottomSheet.OnSheetSearchListener {
            override fun onSheetSelectedItemResult(item: AgencyContractCodeItemModel) {
                notifyContractCodeTextChange(item)
            }
        })
    }

    /**
     * Shows the code and stores the selection even when it is empty or lacks an id, but requests
     * the detail only when the code is non-empty, contractId is set and the activity is a
     * BaseAgencyActivity; a code of "" is stored with no request.
     */
    private fun notifyContractCodeTextChange(contract: AgencyContractCodeItemModel) {
        requireView().findViewById<TextView>(R.id.fgAgencyInfo_edtCodeContract)?.text = contract.codeContract
        val parent = parentActivity
        contractCodeItemSelected = contract
        if (contract.codeContract != null && contract.codeContract!!.isNotEmpty()
            && parent is BaseAgencyActivity && contract.contractId != null) {
            parent.requestGetInfoAgency(contract.contractId!!)
        }
    }

    override fun notifyLocationChange(gpsLocation: LatLng, locationPin: LatLng) {
        // super runs before the visibility check so the base class keeps the latest locations
        // while the page is hidden.
        super.notifyLocationChange(gpsLocation, locationPin)

        if (!isVisible) return

        LogUtils.i(""+CoreMapUtils.convertLatLngToString(gpsLocation) + " -> " + CoreMapUtils.convertLatLngToString(locationPin))
        // Shows the pin location, not the GPS fix; the two appear together only in the log.
        requireView().findViewById<TextView>(R.id.fgAgencyInfo_txtLocation).text = CoreMapUtils.convertLatLngToString(locationPin, true)
    }


    override fun dataDetailChange(data: AgencyDetailModel) {
        // As with locations, super records the detail first; the fields are filled only when
        // visible.
        super.dataDetailChange(data)

        if (!isVisible) return
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtBrand).setText(data.branchName)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtAgencyName).setText(data.agencyName)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtAgencyType).setText(data.legalTypeName)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtDateContract).setText(data.dateCreateContract)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtManagerName).setText(data.managementOfAgency)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtAddress).setText(data.address)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtWard).setText(data.wardName)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtDistrict).setText(data.districtName)
        requireView().findViewById<EditText>(R.id.fgAgencyInfo_edtProvince).setText(data.provinceName)

        // Only type 1 takes the location text from the detail's latlng1; otherwise
        // notifyLocationChange alone sets it.
        if (currentType == 1) {
            requireView().findViewById<TextView>(R.id.fgAgencyInfo_txtLocation)?.text = data.latlng1
        }
    }

    override fun notifyHistoryContractChange(data: AgencyContractCodeItemModel) {
        super.notifyHistoryContractChange(data)
        if (!isVisible) return
        // Takes the same path as a sheet selection, so it may request the detail again.
        notifyContractCodeTextChange(data)
    }
}
