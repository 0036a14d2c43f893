/*
 * Carries the fields of an image analysis request, which Gson writes under the JSON keys named in
 * each SerializedName annotation rather than the property names.
 */
package com.syvoria.survey_peripheral.model.cads_analysis

import com.google.gson.annotations.SerializedName

data class ImageAnalysisRequest(
    @SerializedName("angle")
    val angle:String,

    @SerializedName("auth_token")
    val authToken:String,

    @SerializedName("image")
    val image:String,

    @SerializedName("inf_name")
    val infName:String,

    @SerializedName("insp_id")
    val inspId:String,

    @SerializedName("region")
    val region:String

)
