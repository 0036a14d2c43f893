/*
 * Holds selections from horizontal lists: single optional choices plus a multi-select object type
 * list, which getStringObjectType flattens into one comma-joined string of names.
 */
package com.syvoria.ring_truc.model

import fpt.inf.rad.core.custom.recyclerview.model.ModelItemRecyclerViewHorizontal

class DetailInfrastructureModel(
    var optionShow: ModelItemRecyclerViewHorizontal? = null,
    var layerType: ModelItemRecyclerViewHorizontal? = null,
    var objectType: ArrayList<ModelItemRecyclerViewHorizontal> = arrayListOf(),
    var listManagement: ModelItemRecyclerViewHorizontal? = null
) {

    /**
     * Puts a comma only before the second and later names, so there is no leading comma; names A
     * then B give "A,B", and an empty list gives an empty string.
     */
    fun getStringObjectType(): String {
        var stringObjectType = ""
        objectType.forEach { objectType ->
            stringObjectType = when (stringObjectType.isEmpty()) {
                true -> {
                    objectType.name
                }
                else -> {
                    "$stringObjectType,${objectType.name}"
                }
            }
        }
        return stringObjectType
    }
}
