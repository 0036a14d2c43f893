/*
 * Cable info callbacks: a tapped item with its nullable route model, id and name, or close.
 */
package com.syvoria.ring_truc.listener

import com.syvoria.ring_truc.model.RouteCableInfoModel

interface OnActionCableInfoListener {
    fun onItemClick(keyObject: RouteCableInfoModel?, cableId: String, cableName: String)
    fun onClose()
}
