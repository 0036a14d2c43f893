/*
 * Receives the LatLng the user confirmed after changing a location.
 */
package com.syvoria.agency.callback

import com.google.android.gms.maps.model.LatLng

interface OnUserChangeLocationListener {
    fun onUserChangeLocationConfirm(latLngConfirm: LatLng)
}
