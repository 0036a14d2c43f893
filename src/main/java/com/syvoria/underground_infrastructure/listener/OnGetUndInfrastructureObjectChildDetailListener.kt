/*
 * Callback contract: implementers get a UndInfrastructureSurfacesChildDetailModel on success, or a
 * possibly null error message on failure.
 */
package com.syvoria.underground_infrastructure.listener

import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesChildDetailModel

interface OnGetUndInfrastructureObjectChildDetailListener {
    fun onGetObjectChildDetailSuccess(data: UndInfrastructureSurfacesChildDetailModel)
    fun onGetObjectChildDetailError(error: String?)
}
