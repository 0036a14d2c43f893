/*
 * Result callback for infrastructure object loading; the success model and failure message are
 * both non-null.
 */
package com.syvoria.ring_truc.listener

import com.syvoria.ring_truc.model.ObjectInfrastructureModel

interface OnGetObjectsInfrastructureListener {
    fun onGetDataObjectInfrastructureSuccess(objectInfrastructureModel: ObjectInfrastructureModel)
    fun onGetDataObjectInfrastructureFail(message: String)
}
