/*
 * Callback contract: implementers get a UndInfrastructureSurfacesDetailModel on success, or a
 * possibly null error message on failure.
 */
package com.syvoria.underground_infrastructure.listener

import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailModel

interface OnGetUndInfrastructureObjectDetailListener {
    fun onGetObjectDetailSuccess(data: UndInfrastructureSurfacesDetailModel)
    fun onGetObjectDetailError(error: String?)
}
