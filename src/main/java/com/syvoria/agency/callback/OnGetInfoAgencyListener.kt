/*
 * Receives an agency's detail on success, or a failure message.
 */
package com.syvoria.agency.callback

import com.syvoria.agency.model.AgencyDetailModel

interface OnGetInfoAgencyListener {
    fun onGetInfoAgencySuccess(data: AgencyDetailModel)

    fun onGetInfoAgencyFailed(message: String)
}
