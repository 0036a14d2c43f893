/*
 * Name and type pair that Gson serializes under those keys; two instances are equal exactly when
 * both strings match.
 */
package com.syvoria.underground_infrastructure.model.data_post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UndInfrastructureInfoObjectSelected(name: String = "", type: String = "") {

    @SerializedName("name")
    var name: String = name
    @SerializedName("type")
    var type: String = type

    override fun equals(other: Any?): Boolean {
        if(other !is UndInfrastructureInfoObjectSelected) return false
        return other.name == name && other.type == type
    }

    override fun hashCode(): Int {
        // Both fields are var, so editing one while the object is used as a hash set element or
        // map key changes its hash and breaks lookup.
        return ((name).hashCode() * 31) + (type).hashCode()
    }
}
