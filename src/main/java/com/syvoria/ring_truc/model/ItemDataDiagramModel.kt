/*
 * One diagram entry read by Gson: name, core value and cable length, all strings without defaults.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName

data class ItemDataDiagramModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("coreValue")
    val coreValue: String,
    @SerializedName("cabLength")
    val cabLength: String
)
