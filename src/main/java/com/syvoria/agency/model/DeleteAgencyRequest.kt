/*
 * Immutable JSON request body for deleting an agency, each constructor property serialized by Gson
 * under its SerializedName key.
 */
package com.syvoria.agency.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike AgencyUploadInfoModel, provinceId is an Int and images go under mapImages, so values need
 * converting when copied across.
 */
data class DeleteAgencyRequest(
    @SerializedName("agencyName") val agencyName: String,
    @SerializedName("codeContract") val codeContract: String,
    @SerializedName("contractId") val contractId: Int,
    @SerializedName("createdBy") val createdBy: String,
    @SerializedName("createdDate") val createdDate: String,
    @SerializedName("latlng1") val latlng1: String,
    @SerializedName("latlng2") val latlng2: String,
    @SerializedName("latlng3") val latlng3: String,
    @SerializedName("mapImages") val mapImages: String,
    @SerializedName("provinceId") val provinceId: Int
)
