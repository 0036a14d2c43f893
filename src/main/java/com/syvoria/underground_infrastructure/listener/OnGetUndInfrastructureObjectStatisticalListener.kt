/*
 * Callback contract: implementers get a UndInfrastructureItemInfoInsideTubeModel on success, or a
 * possibly null error message on failure.
 */
package com.syvoria.underground_infrastructure.listener

import com.syvoria.underground_infrastructure.model.UndInfrastructureItemInfoInsideTubeModel

interface OnGetUndInfrastructureObjectStatisticalListener {
    fun onGetObjectStatisticalSuccess(data: UndInfrastructureItemInfoInsideTubeModel)
    fun onGetObjectStatisticalError(error: String?)
}
