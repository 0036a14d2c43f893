/*
 * Gson request body for an image download, serialized under the keys Id, OutPutType, LinkId and
 * Type, each with a default.
 */
package fpt.inf.rad.core.image.model

import com.google.gson.annotations.SerializedName

class ImageRequestDownLoad(
    @SerializedName("Id")
    val id: String = "",
    @SerializedName("OutPutType")
    val outPutType: Int = 1,
    @SerializedName("LinkId")
    val LinkId: Int = 1,
    @SerializedName("Type")
    val Type:Int = 16
)
