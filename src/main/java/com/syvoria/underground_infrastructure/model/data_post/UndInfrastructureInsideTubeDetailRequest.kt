/*
 * Immutable request body that identifies a tube by id, name and numeric type, plus a device name
 * and a type string, all serialized by Gson under their own property names.
 */
package com.syvoria.underground_infrastructure.model.data_post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UndInfrastructureInsideTubeDetailRequest(
    tubeId: String = "",
    tubeName: String = "",
    tubeType: Int = -1,
    deviceName: String = "",
    type: String = "") {

    @SerializedName("tubeId")
    val tubeId: String = tubeId
    @SerializedName("tubeName")
    val tubeName: String = tubeName
    @SerializedName("tubeType")
    val tubeType: Int = tubeType
    @SerializedName("deviceName")
    val deviceName: String = deviceName
    @SerializedName("type")
    val type: String = type

}
