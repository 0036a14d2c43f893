/*
 * Receives the agency role of the user for a province, or a failure message.
 */
package com.syvoria.agency.callback

import com.syvoria.agency.model.AgencyRoleUser

interface OnGetUserRoleByProvinceListener {
    fun onGetUserRoleSuccess(data: AgencyRoleUser)
    fun onGetUserRoleFailed(message: String)
}
