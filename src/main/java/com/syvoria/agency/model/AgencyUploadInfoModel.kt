/*
 * Holds an agency upload record that Gson maps to and from JSON under each SerializedName key.
 * Gson by default leaves out null fields, so the nullable ones vanish from the JSON until set,
 * while the non-null strings default to "" and are always written.
 */
package com.syvoria.agency.model

import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.custom.ImageControl.ImageModel

class AgencyUploadInfoModel {
    @field:SerializedName("contractId")
    var contractId: Int? = null

    @field:SerializedName("images")
    var images: String? = null

    @field:SerializedName("latlng1")
    var latlng1: String? = null

    @field:SerializedName("latlng2")
    var latlng2: String? = null

    @field:SerializedName("latlng3")
    var latlng3: String? = null

    @Transient
    var listImageModel: MutableList<ImageModel>? = null

    @field:SerializedName("provinceId")
    var provinceId: String? = null

    /**
     * Starts as ACTION_TYPE_INSERT; set ACTION_TYPE_UPDATE to send an update instead.
     */
    @field:SerializedName("actionType")
    var actionType: String = ACTION_TYPE_INSERT

    @field:SerializedName("codeContract")
    var codeContract: String = ""

    @field:SerializedName("agencyName")
    var agencyName: String = ""

    @field:SerializedName("createdDate")
    var createdDate: String = ""

    @field:SerializedName("createdBy")
    var createdBy: String = ""

    companion object {
        const val ACTION_TYPE_INSERT = "insert"
        const val ACTION_TYPE_UPDATE = "update"
    }
}
