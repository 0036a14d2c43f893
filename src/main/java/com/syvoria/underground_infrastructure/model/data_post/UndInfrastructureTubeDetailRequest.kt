/*
 * Immutable Gson request body with name, type and faceID strings, each defaulting to an empty
 * string and sent under its own property name.
 */
package com.syvoria.underground_infrastructure.model.data_post

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UndInfrastructureTubeDetailRequest(
    name: String = "",
    type: String = "",
    faceID: String = "") {

    @SerializedName("name")
    val name: String = name
    @SerializedName("type")
    val type: String = type
    @SerializedName("faceID")
    val faceID: String = faceID

}
