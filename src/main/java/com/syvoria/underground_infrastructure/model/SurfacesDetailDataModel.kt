/*
 * A pair of nullable strings that Gson reads from the JSON keys NameFace and FaceID.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class SurfacesDetailDataModel(
    @SerializedName("NameFace")
    var nameFace: String?,
    @SerializedName("FaceID")
    var faceID: String?
)
