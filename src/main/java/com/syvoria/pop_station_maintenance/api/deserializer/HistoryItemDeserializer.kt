/*
 * Chooses which subclass of PopStationCriteriaHistoryData a JSON object is parsed into, based on
 * which member names appear in it or in one nested object. Registration fills a name-to-class
 * registry and must happen before Gson uses this deserializer. Any failure yields an empty
 * PopStationCriteriaHistoryData instead of an exception.
 */
package com.syvoria.pop_station_maintenance.api.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryData
import fpt.inf.rad.core.util.LogUtils
import java.lang.reflect.Type

class HistoryItemDeserializer : JsonDeserializer<PopStationCriteriaHistoryData> {
    /**
     * A plain Gson is used instead of context, so parsing the chosen class never re-enters this
     * deserializer, but adapters registered on the outer Gson are not applied.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    private var checkHasJsonKey: String = ""
    private var jsonElementKey: String = ""
    private var classTypeRegistry: HashMap<String, Class<out PopStationCriteriaHistoryData>> = hashMapOf()


    /**
     * @param jsonElementKey KEY JSON ELEMENT
     * */
    fun registerDeserializerType(
        jsonElementKey: String,
        jsonElementValue: String,
        classType: Class<out PopStationCriteriaHistoryData>
    ) {
        if (jsonElementValue.isEmpty()) {
            throw IllegalArgumentException("key elementValue not empty")
        }
        // Only one nested key is kept; each call overwrites it, so the last one applies to every
        // entry.
        this.jsonElementKey = jsonElementKey
        classTypeRegistry[jsonElementValue] = classType
    }

    /**
     * @param checkHasJsonKey key whose presence selects classType
     * */
    fun registerTypeCheckHasKey(
        checkHasJsonKey: String,
        classType: Class<out PopStationCriteriaHistoryData>
    ) {
        classTypeRegistry[checkHasJsonKey] = classType
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PopStationCriteriaHistoryData {
        try {
            val jsonObject = json.asJsonObject
            val keyObject = if (jsonElementKey.isNotEmpty()) {
                jsonObject[jsonElementKey].asJsonObject
            } else {
                jsonObject
            }
            if (classTypeRegistry.isEmpty()) {
                return gson.fromJson<PopStationCriteriaHistoryData>(jsonObject, typeOfT)
            }
            // Each registry key is matched as a member name of keyObject, not as a value. HashMap
            // order is unspecified, so when several keys are present, any one may win. Example:
            // with nested key data and entry x→A, {"data":{"x":1}} matches x and parses the whole
            // object, not the nested one, as A.
            classTypeRegistry.keys.forEach { key ->
                if (keyObject.has(key.trim())) {
                    LogUtils.i("deserialize Found Key: $key")
                    val classType = classTypeRegistry[key.trim()]
                    return gson.fromJson(jsonObject, classType)
                }
            }
            return gson.fromJson<PopStationCriteriaHistoryData>(jsonObject, typeOfT)
        } catch (e: Exception) {
            LogUtils.i("deserialize error: ${e.message}")
            return PopStationCriteriaHistoryData()
        }


    }


}
