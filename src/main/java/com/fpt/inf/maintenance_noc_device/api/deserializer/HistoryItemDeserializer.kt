/*
 * Picks a concrete subclass of MaintenNocCriteriaHistoryData for a JSON object by checking which
 * registered key is present, then parses the whole object into that subclass with a private Gson.
 * registerDeserializerType points the key check at a nested object named by jsonElementKey. Keys
 * from registerTypeCheckHasKey are checked on that same element. Any failure is logged and yields
 * an empty base instance instead of an exception.
 */
package com.fpt.inf.maintenance_noc_device.api.deserializer

import com.fpt.inf.maintenance_noc_device.model.history.MaintenNocCriteriaHistoryData
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fpt.inf.rad.core.util.LogUtils

import java.lang.reflect.Type

class HistoryItemDeserializer : JsonDeserializer<MaintenNocCriteriaHistoryData> {
    /**
     * A plain Gson without this adapter, so parsing into the chosen type does not recurse into
     * deserialize.
     */
    private val gson:Gson by lazy { Gson() }
    private var checkHasJsonKey = ""
    private var jsonElementKey = ""
    private var classTypeRegistry = HashMap<String, Class<out MaintenNocCriteriaHistoryData>>()


    fun registerDeserializerType(jsonElementKey: String, jsonElementValue: String,
                                 classType: Class<out MaintenNocCriteriaHistoryData>) {
        if (jsonElementValue.isEmpty()) {
            throw IllegalArgumentException("key elementValue not empty")
        }
        // Each call overwrites the key, so the last registration decides which nested object is
        // searched.
        this.jsonElementKey = jsonElementKey
        classTypeRegistry[jsonElementValue] = classType
    }


    fun registerTypeCheckHasKey(checkHasJsonKey: String, classType: Class<out MaintenNocCriteriaHistoryData>) {
        classTypeRegistry[checkHasJsonKey] = classType
    }


    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext)
            : MaintenNocCriteriaHistoryData {
        try {

            val jsonObject = json.asJsonObject
            val elementObject = if (jsonElementKey.isNotEmpty()) {
                // Throws if the member is absent or not an object, which falls through to the
                // catch block.
                jsonObject[jsonElementKey].asJsonObject
            } else {
                jsonObject
            }

            //no register type
            if (classTypeRegistry.isEmpty()) {
                return gson.fromJson(jsonObject, typeOfT)
            }


            val keys = classTypeRegistry.keys
            // HashMap iteration does not follow insertion order, so when several registered keys
            // are present, which type wins is not fixed.
            for (key in keys) {
                if (elementObject.has(key.trim())) {

                    LogUtils.i("deserialize Found Key: $key")
                    val classType = classTypeRegistry[key.trim()]
                    // Parses the outer object, not elementObject, so the subclass receives all
                    // top-level fields.
                    return gson.fromJson(jsonObject, classType)
                }
            }
            return gson.fromJson(jsonObject, typeOfT)
        } catch (ex: Exception) {
            LogUtils.i("deserialize MaintenNocCriteriaHistoryData error: ${ex.message}")
        }
        return MaintenNocCriteriaHistoryData()
    }


}
