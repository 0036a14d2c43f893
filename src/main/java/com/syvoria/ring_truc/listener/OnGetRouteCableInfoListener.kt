/*
 * Result callback for route cable info lookups: a nullable list on success, a nullable error
 * otherwise.
 */
package com.syvoria.ring_truc.listener

import com.syvoria.ring_truc.model.RouteCableInfoModel

interface OnGetRouteCableInfoListener {
    fun onGetRouteCableInfoSuccess(listRouteCableInfo: List<RouteCableInfoModel>?)
    fun onGetRouteCableInfoError(error: String?)
}
