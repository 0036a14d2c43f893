package com.syvoria.pop_station_maintenance.model

import com.google.gson.annotations.SerializedName

/**
 * The station-POP access token returned by vn/stationPop/authen/getAccessToken.
 */
data class TokenDetail(
    @SerializedName("token") var token: String = ""
)
