/*
 * Gson model of a selectable type object, with every field, including its flags, sent as a string.
 */
package com.syvoria.maintenance_peripheral.model

import com.google.gson.annotations.SerializedName

data class MaintenancePeripheralTypeObjectModel(

    @SerializedName("id")
    var id: String,

    @SerializedName("index")
    var index: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("isSelectedDefault")
    var isSelectedDefault: String,

    @SerializedName("isEnable")
    val isEnable: String

){
    /**
     * Only the exact string "1" counts as enabled; "true", "0" or an empty string give false.
     */
    val isEnabledFlag : Boolean
        get() = isEnable == "1"
}
