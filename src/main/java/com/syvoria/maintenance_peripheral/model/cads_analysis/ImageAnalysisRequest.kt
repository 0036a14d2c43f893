/*
 * Holds the fields of an image analysis request; Gson writes each property under its snake_case
 * key, such as authToken as auth_token.
 */
package com.syvoria.maintenance_peripheral.model.cads_analysis

import com.google.gson.annotations.SerializedName

data class ImageAnalysisRequest(
    @SerializedName("angle") val angle: String,
    @SerializedName("auth_token") val authToken: String,
    @SerializedName("image") val image: String,
    @SerializedName("inf_name") val infName: String,
    @SerializedName("insp_id") val inspId: String,
    @SerializedName("region") val region: String,
)
