/*
 * Callback contract: implementers get a UndInfrastructureDiagramModel on success, or a nullable
 * error message on failure.
 */
package com.syvoria.underground_infrastructure.listener

import com.syvoria.underground_infrastructure.model.UndInfrastructureDiagramModel

interface OnGetUndInfrastructureDiagramListener {
    fun onGetDiagramSuccess(data: UndInfrastructureDiagramModel)
    fun onGetDiagramError(error: String?)
}
