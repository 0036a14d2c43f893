/*
 * Holds one uplink key/value pair from JSON, plus local fields: a type code, an expanded flag and
 * child entries of this type.
 */
package com.syvoria.pon_infrastructure.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PonInfrastructureItemUpLinkModel(
    @SerializedName("key")
    val key: String? = "",
    @SerializedName("value")
    val value: String? = "",
    @Transient
    @Expose(serialize = false, deserialize = false)
    var type: Int,
    @Transient
    @Expose(serialize = false, deserialize = false)
    var isExpand: Boolean = false,
    @Transient
    @Expose(serialize = false, deserialize = false)
    var childData: MutableList<PonInfrastructureItemUpLinkModel> = mutableListOf()
)
