/*
 * Object info actions: print a QR payload pair, draw directions from nullable coordinates, or
 * close.
 */
package com.syvoria.ring_truc.listener

import com.google.android.gms.maps.model.LatLng

interface OnActionObjectInfoListener {
    fun onPrinting(dataQRCode:Pair<String, Int>)
    fun onDirection(listLatLng: ArrayList<LatLng>?)
    fun onClose()
}
