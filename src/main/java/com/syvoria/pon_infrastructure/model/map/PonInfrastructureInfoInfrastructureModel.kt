/*
 * Gson-mapped container that pairs the cable lines and devices of one infrastructure response,
 * read from lineCableInfo and deviceInfo.
 */
package com.syvoria.pon_infrastructure.model.map

import com.google.gson.annotations.SerializedName

class PonInfrastructureInfoInfrastructureModel(
    @SerializedName("lineCableInfo")
    var lineCableInfoModel: List<PonInfrastructureLineCableInfoModel>,
    @SerializedName("deviceInfo")
    var deviceInfoModel: List<PonInfrastructureDeviceInfoModel>
)
