/*
 * Wraps a tube rise as a polyline model built from ready-made LatLng points. listLatLng returns
 * them through toArrayList, and a missing tubeID gives an empty id.
 */
package com.syvoria.underground_infrastructure.model.map

import com.google.android.gms.maps.model.LatLng
import fpt.inf.rad.core.kt_ext.toArrayList
import fpt.inf.rad.core.map.model.BaseDataPolylineModel

data class UndInfrastructureTubeRiseModel(
    val tubeID: String? = null,
    val name: String? = null,
    val type: String? = null,
    val latLng: List<LatLng>
) : BaseDataPolylineModel() {
    override fun listLatLng(): List<LatLng> {
        return latLng.toArrayList()
    }

    override fun getId(): String = tubeID.orEmpty()
}
