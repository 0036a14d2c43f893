/*
 * Collects search filters (region, location, radius and sets of object types, owners and tube
 * diameters) and turns the selected ones into a JSON request body. mergeData clears this instance
 * and then copies another filter's region and sets into it. isEmptyOption reports whether the
 * object types, the owners or the region is missing.
 */
package com.syvoria.underground_infrastructure.model

import com.syvoria.underground_infrastructure.model.option.UndInfrastructureObjectsTypeModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureOwnersModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureSimpleModel

import org.json.JSONArray
import org.json.JSONObject

class UndInfrastructureDataSearchModel(
    var regionIDs: String = "",
    var location: String = "",
    var listObjectType: MutableSet<UndInfrastructureObjectsTypeModel> = mutableSetOf(),
    var listOwnersType: MutableSet<UndInfrastructureOwnersModel> = mutableSetOf(),
    var diameterTube: MutableSet<UndInfrastructureSimpleModel> = mutableSetOf(),
    var radius: String = "500"
) {
    fun toJsonObject(): JSONObject {
        val objectTypeArr = JSONArray()
        // Adds one entry per object type, selected or not; an unselected type adds an empty
        // object, so the array length equals listObjectType.size.
        listObjectType.forEach {
            val itemType = JSONObject()
            if (it.isSelected) {
                itemType.put("id", it.id)
                // Only a selected type with a child option gets childId, which holds the ids of
                // every selected diameter.
                if (it.hasChildOption()) {
                    itemType.put("childId",
                        JSONArray(diameterTube.filter { t -> t.isSelected }.map{t -> t.id}))
                }
            }
            objectTypeArr.put(itemType)
        }

        val objOwners: JSONArray = JSONArray(listOwnersType.filter { it.isSelected }.map { it.name }.toMutableList())

        return JSONObject().apply {
            put("radius", radius)
            put("regionId", regionIDs)
            put("location", location)
            put("owner", objOwners)
            put("objectType", objectTypeArr)
        }
    }

    fun clear() {
        regionIDs = ""
        location = ""
        listObjectType.clear()
        listOwnersType.clear()
        diameterTube.clear()
    }

    fun mergeData(newRef: UndInfrastructureDataSearchModel) {
        // clear resets location to empty and mergeData does not copy it back, while radius keeps
        // its current value.
        clear()
        regionIDs = newRef.regionIDs
        listObjectType.addAll(newRef.listObjectType)
        listOwnersType.addAll(newRef.listOwnersType)
        diameterTube.addAll(newRef.diameterTube)
    }

    fun isEmptyOption(): Boolean {
        return listObjectType.isEmpty() || listOwnersType.isEmpty() || regionIDs.isEmpty()
    }
}
