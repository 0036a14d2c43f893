/*
 * Callback contract: success passes a list of UndInfrastructureSimpleItemModel that may be null,
 * and failure passes an error message that may be null.
 */
package com.syvoria.underground_infrastructure.listener

import com.syvoria.underground_infrastructure.model.UndInfrastructureSimpleItemModel

interface OnGetUndInfrastructureObjectInfoListener {
    fun onGetObjectInfoSuccess(dataList: List<UndInfrastructureSimpleItemModel>?)
    fun onGetObjectInfoError(error: String?)
}
