/*
 * Result callback for object info lookups: a nullable list, or a nullable error.
 */
package com.syvoria.ring_truc.listener

import com.syvoria.ring_truc.model.ObjectInfoModel

interface OnGetObjectInfoListener {
    fun onGetObjectInfoSuccess(listObjectInfoModel: List<ObjectInfoModel>?)
    fun onGetObjectInfoError(error: String?)
}
