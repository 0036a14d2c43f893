/*
 * Gson model for one history entry of a contract's location: its images, three coordinate strings,
 * status flag, and who created or updated it and when. Every field is nullable and starts as null,
 * so any key missing from the JSON stays null.
 */
package com.syvoria.agency.model

import com.google.gson.annotations.SerializedName

class AgencyItemHistoryModel {

    @SerializedName("contractId")
    var contractId: Int? = null

    @SerializedName("createdBy")
    var createdBy: String? = null

    @SerializedName("createdDate")
    var createdDate: String? = null

    @SerializedName("images")
    var images: String? = null

    @SerializedName("latlng1")
    var latlng1: String? = null

    @SerializedName("latlng2")
    var latlng2: String? = null

    @SerializedName("latlng3")
    var latlng3: String? = null

    @SerializedName("status")
    var status: Boolean? = null

    @SerializedName("updatedBy")
    var updatedBy: String? = null

    @SerializedName("updatedDate")
    var updatedDate: String? = null
}
