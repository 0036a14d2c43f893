/*
 * Holds the object the user selected and builds the parameter maps for several request kinds, each
 * as a new map. Object, uplink and port requests send ObjectId, while core requests send the same
 * id and name under cable keys. Identity rests only on objectId and objectType, so two selections
 * of one object with different names or coordinates compare equal.
 */
package com.syvoria.pon_infrastructure.model.data_post

open class PonInfrastructureInfoObjectSelected(
    var objectId: String = "",
    var objectName: String = "",
    var objectType: String = "",
    var cabType: String = "",
    var objLatLng: String = "",
    var splitterLevel: String = "",
    var headPoint: String = "",
    var tailPoint: String = "") {

    fun toRequestParamsObject(): Map<String, String> {
        val requestParams = mutableMapOf<String, String>()
        requestParams["ObjectId"] = objectId
        // Always sent as "2", whatever the cabType field holds.
        requestParams["cabType"] = "2"
        requestParams["ObjectType"] = objectType
        return requestParams
    }

    fun toRequestParamsUplink(): Map<String, String> {
        val requestParams = mutableMapOf<String, String>()
        requestParams["ObjectId"] = objectId
        requestParams["ObjectName"] = objectName
        requestParams["SpliterLevel"] = splitterLevel
        return requestParams
    }

    fun toRequestParamsPort(): Map<String, String> {
        val requestParams = mutableMapOf<String, String>()
        requestParams["ObjectId"] = objectId
        requestParams["ObjectName"] = objectName
        return requestParams
    }

    fun toRequestParamsCore(): Map<String, String> {
        val requestParams = mutableMapOf<String, String>()
        requestParams["cableID"] = objectId
        requestParams["cableName"] = objectName
        return requestParams
    }

    /**
     * Only objectId and objectType take part, matching hashCode below so sets and map keys stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PonInfrastructureInfoObjectSelected) return false
        return other.objectId == objectId && other.objectType == objectType
    }

    override fun hashCode(): Int {
        var result = objectId.hashCode()
        result = 31 * result + objectType.hashCode()
        return result
    }

    /**
     * Decided by the objectType code alone; no other field is checked.
     */
    fun isCable(): Boolean {
        return objectType == "6"
    }
}
