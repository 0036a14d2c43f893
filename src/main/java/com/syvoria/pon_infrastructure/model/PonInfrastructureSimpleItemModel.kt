/*
 * Gson-mapped name/key/value triple; getValue parses value as an Int, throwing on empty or
 * non-numeric text.
 */
package com.syvoria.pon_infrastructure.model

import com.google.gson.annotations.SerializedName

data class PonInfrastructureSimpleItemModel (
    @SerializedName("name")
    val name : String = "",
    @SerializedName("key")
    val key : String = "",
    @SerializedName("value")
    val value : String = ""
){
   fun getValue() = value.toInt()
}
