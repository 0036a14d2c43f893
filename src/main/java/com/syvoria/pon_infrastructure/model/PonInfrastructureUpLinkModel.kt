/*
 * Gson-mapped uplink table made of one header row plus data rows, both typed as
 * PonInfrastructureItemUpLinkModel.
 */
package com.syvoria.pon_infrastructure.model

import com.google.gson.annotations.SerializedName

data class PonInfrastructureUpLinkModel (
        @SerializedName("header")
        var header : PonInfrastructureItemUpLinkModel,
        @SerializedName("data")
        var data : List<PonInfrastructureItemUpLinkModel>)
