/*
 * Collects search filters: a location id string, a center point and a set of object types. Callers
 * fill or replace them with mergeData, reset them with clear, check isEmptyOption, then call
 * toRequestParams for the flat string map sent with the query.
 */
package com.syvoria.pon_infrastructure.model

import com.syvoria.pon_infrastructure.model.option.PonInfrastructureObjectsTypeModel

class PonInfrastructureDataSearchModel(
    var locationIDs: String = "",
    var centerPoint: String = "",
    var listObject: MutableSet<PonInfrastructureObjectsTypeModel> = mutableSetOf()
) {

    /**
     * Each object type adds one entry under the key from getNameParameter; the fixed radius,
     * cabType and isGetPortStatus values and the location fields are added after the loop.
     */
    fun toRequestParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()

        listObject.forEach {
            if (!it.hasChildOption()) {
                // Items without children send "1" or "0"; ids 6 and 7 share hasCable, so whichever
                // comes later in the set wins, and an unknown id writes under an empty key.
                params.put(getNameParameter(it.id), isSelected(it))
            } else if (it.hasChildOption() && it.isSelected) {
                // Selected child options are sent as a sorted, comma-separated list of ids
                val value = it.data?.filter { selected -> selected.isSelected }?.map { selected -> selected.id }?.sorted()
                // With no child data, nothing is written for this item; the sort is on strings, so
                // selected ids "2" and "10" give "10,2".
                if (value != null) {
                    params.put(getNameParameter(it.id), value.joinToString(separator = ","))
                }
            } else {
                // Reached only by an item that has child options but is not selected.
                params.put(getNameParameter(it.id), "0")
            }
        }
        params.put("radius", "500")
        params.put("cabType", "2")
        params.put("isGetPortStatus", "1")
        params["locationIDs"] = locationIDs
        params["centerPoint"] = centerPoint
        return params
    }

    private fun isSelected(item: PonInfrastructureObjectsTypeModel): String =  if(item.isSelected) "1" else "0"

    private fun getNameParameter(id: String): String  = when(id) {
        "1" -> HAS_ODF
        "2" -> HAS_TU_CAP
        "3" -> HAS_TAP_DIEM
        "4" -> HAS_MAN_CHON
        "5" -> HAS_POP
        "6", "7" -> HAS_CABLE
        else -> ""
    }

    fun clear() {
        locationIDs = ""
        centerPoint = ""
        listObject.clear()
    }

    fun mergeData(other: PonInfrastructureDataSearchModel) {
        // Clearing first makes this a replace, not a union; the object entries are shared by
        // reference.
        clear()
        locationIDs = other.locationIDs
        centerPoint = other.centerPoint
        listObject.addAll(other.listObject)
    }

    fun isEmptyOption(): Boolean {
        // Nothing to search if either no object types or no location is set.
        return listObject.isEmpty() || locationIDs.isEmpty()
    }

    companion object {
        const val HAS_ODF = "hasOdf"
        const val HAS_TAP_DIEM = "hasTapdiem"
        const val HAS_MAN_CHON = "hasManchon"
        const val HAS_TU_CAP = "hasTucap"
        const val HAS_POP = "hasPop"
        const val HAS_CABLE = "hasCable"
    }
}
