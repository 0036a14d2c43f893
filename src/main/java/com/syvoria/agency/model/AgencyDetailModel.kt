/*
 * Gson model for a contract's full detail: agency, address parts, branch, audit fields, map images
 * and three coordinate strings. Its string fields default to "" and most ids to null, so a missing
 * key leaves an empty string rather than null. hasImage and the two location getters read this
 * data.
 */
package com.syvoria.agency.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.util.CoreMapUtils

class AgencyDetailModel {

    /**
     * Defaults to 0, unlike the nullable ids below.
     */
    @SerializedName("contractId")
    var contractId: Int = 0

    @SerializedName("agencyName")
    var agencyName: String = ""

    @SerializedName("codeContract")
    var codeContract: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("phoneNumber")
    var phoneNumber: String = ""

    @SerializedName("homeNumber")
    var homeNumber: String = ""

    @SerializedName("streetId")
    var streetId: Int? = null

    @SerializedName("streetName")
    var streetName: String = ""

    @SerializedName("wardId")
    var wardId: Int? = null

    @SerializedName("wardName")
    var wardName: String = ""

    @SerializedName("districtId")
    var districtId: Int? = null

    @SerializedName("districtName")
    var districtName: String = ""

    @SerializedName("regionId")
    var regionId: Int? = null

    @SerializedName("regionName")
    var regionName: String = ""

    @SerializedName("createdDate")
    var createdDate: String = ""

    @SerializedName("updatedDate")
    var updatedDate: String = ""

    @SerializedName("createdBy")
    var createdBy: String = ""

    @SerializedName("updatedBy")
    var updatedBy: String = ""

    @SerializedName("dateCreateContract")
    var dateCreateContract: String = ""

    @SerializedName("branchId")
    var branchId: Int? = null

    @SerializedName("branchName")
    var branchName: String = ""

    @SerializedName("branchFullNameVN")
    var branchFullNameVN: String = ""

    @SerializedName("locationId")
    var locationId: Int? = null

    @SerializedName("mapImages")
    var mapImages: String = ""

    @SerializedName("mapUpdateDate")
    var mapUpdateDate: String = ""

    @SerializedName("latlng1")
    var latlng1: String = ""

    @SerializedName("latlng2")
    var latlng2: String = ""

    @SerializedName("latlng3")
    var latlng3: String = ""

    /**
     * The default "" counts as having no image.
     */
    fun hasImage(): Boolean {
        return mapImages.isNotEmpty()
    }

    /**
     * The GPS point comes from latlng3, while getPinLocation reads latlng1. Neither getter reads
     * latlng2.
     */
    fun getGpsLocation(): LatLng? {
        return CoreMapUtils.convertToLatLng(latlng3)
    }

    fun getPinLocation(): LatLng? {
        return CoreMapUtils.convertToLatLng(latlng1)
    }

    @SerializedName("totalContractOfAgency")
    var totalContractOfAgency: Int? = null

    @SerializedName("managementOfAgency")
    var managementOfAgency: String = ""

    @SerializedName("legalType")
    var legalType: Int? = null

    @SerializedName("legalTypeName")
    var legalTypeName: String = ""

    @SerializedName("provinceName")
    var provinceName: String = ""
}
