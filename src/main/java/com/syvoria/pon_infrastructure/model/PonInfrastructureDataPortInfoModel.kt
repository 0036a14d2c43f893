/*
 * Carries one port's id, label, status and contract name as nullable strings from JSON; idPort
 * accepts only one key spelling.
 */
package com.syvoria.pon_infrastructure.model

import com.google.gson.annotations.SerializedName

data class PonInfrastructureDataPortInfoModel(
    @SerializedName("idPort")
    var idPort: String?,
    @SerializedName(value = "Port", alternate = ["port"])
    var port: String?,
    @SerializedName(value = "Status", alternate = ["status"])
    var status: String?,
    @SerializedName(value = "ContractName", alternate = ["contractName"])
    var contract: String?
)
