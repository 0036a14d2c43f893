/*
 * Receives contract codes for a province: the list, a failure message, an empty result, and a
 * completion signal.
 */
package com.syvoria.agency.callback

import com.syvoria.agency.model.AgencyContractCodeItemModel

interface OnGetAgencyContractCodeByProvince {
    fun onGetAgencyContractCodeSuccess(data: List<AgencyContractCodeItemModel>)
    fun onGetAgencyContractCodeFailed(message: String)
    fun onGetAgencyContractCodeComplete()
    fun onGetAgencyContractCodeNoData()
}
