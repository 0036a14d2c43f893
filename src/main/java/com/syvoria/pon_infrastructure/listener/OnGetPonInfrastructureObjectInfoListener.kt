/*
 * Callback contract for object info requests, with separate error and success results.
 */
package com.syvoria.pon_infrastructure.listener

import com.syvoria.pon_infrastructure.model.PonInfrastructureSimpleItemModel

interface OnGetPonInfrastructureObjectInfoListener {
    fun onGetObjectInfoError(error: String?)
    fun onGetObjectInfoSuccess(dataList: List<PonInfrastructureSimpleItemModel>?)
}
