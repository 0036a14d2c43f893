package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

/** One label/value row of an object's information (twin of PonInfrastructureSimpleItemModel). */
data class UndInfrastructureSimpleItemModel(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = ""
)
