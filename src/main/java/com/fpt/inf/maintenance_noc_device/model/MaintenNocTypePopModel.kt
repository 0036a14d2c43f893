/*
 * Node of a filter option tree from server JSON, holding string-encoded flags, a parentId and its
 * child nodes.
 */
package com.fpt.inf.maintenance_noc_device.model

import com.google.gson.annotations.SerializedName

data class MaintenNocTypePopModel(

    @SerializedName("id")
    var id: String,

    @SerializedName("index")
    var index: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("isSelectedDefault")
    var isSelectedDefault: String,

    @SerializedName("isEnable")
    val isEnable: String,

    @SerializedName("parentId")
    val parentId: String,

    @SerializedName("childs")
    val childs: List<MaintenNocTypePopModel>
) {

    // The server sends the enable flag as "1" when enabled
    fun isEnabled(): Boolean {
        // Exact string match, so any other value such as "true" counts as disabled.
        return isEnable == "1"
    }
}
