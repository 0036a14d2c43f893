package com.syvoria.underground_infrastructure.model.data_post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of getInfoTubeDetail: the tube (id, name) of an object of the given type. */
@Keep
class UndInfrastructureInfoTubeRequest(
    tubeId: String = "",
    tubeName: String = "",
    type: String = "") {

    @SerializedName("tubeId")
    val tubeId: String = tubeId
    @SerializedName("tubeName")
    val name: String = tubeName
    @SerializedName("type")
    val type: String = type

}
