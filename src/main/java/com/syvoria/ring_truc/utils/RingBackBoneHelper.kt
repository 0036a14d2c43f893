/*
 * Holds app-wide mutable state, a layer type id and a marker-name visibility flag; getInstance
 * returns this same object.
 */
package com.syvoria.ring_truc.utils

object RingBackBoneHelper {
    var layerTypeId: String = ""
    var isShowNameMarker = true

    private var instance: RingBackBoneHelper? = null
    fun getInstance(): RingBackBoneHelper {
        if (instance == null) {
            instance = this

        }
        return instance as RingBackBoneHelper
    }
}
