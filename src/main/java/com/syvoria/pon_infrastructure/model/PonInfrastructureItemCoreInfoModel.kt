/*
 * Describes one fiber core: number, start and end ports, status and purpose as nullable JSON
 * strings; port keys accept one spelling.
 */
package com.syvoria.pon_infrastructure.model

import com.google.gson.annotations.SerializedName

data class PonInfrastructureItemCoreInfoModel(
    @SerializedName(value = "Core", alternate = ["core"])
    var core: String?,
    @SerializedName("s_Port")
    var sPort: String?,
    @SerializedName("e_Port")
    var ePort: String?,
    @SerializedName(value = "Status", alternate = ["status"])
    var status: String?,
    @SerializedName(value = "Purpose", alternate = ["purpose"])
    var purpose: String?
)
