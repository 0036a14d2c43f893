/*
 * Gson data class that maps linkId, strId and type to the JSON keys LinkId, StrId and Type.
 */
package fpt.inf.rad.core.image.model

import com.google.gson.annotations.SerializedName

data class ImageUpdateLinkIdModel(
    @SerializedName("LinkId")
    var linkId: Int,
    @SerializedName("StrId")
    var strId: String,
    @SerializedName("Type")
    var type: Int
)
