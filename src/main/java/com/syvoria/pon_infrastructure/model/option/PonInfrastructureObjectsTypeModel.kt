/*
 * Option group that adds a child list and an index to a simple option, and that reports children
 * only when data holds entries.
 */
package com.syvoria.pon_infrastructure.model.option

import com.google.gson.annotations.SerializedName

class PonInfrastructureObjectsTypeModel : PonInfrastructureSimpleModel() {
    @SerializedName("data")
    val data: List<PonInfrastructureSimpleModel>? = null

    @SerializedName("index")
    val index: Int? = null

    override fun hasChildOption(): Boolean {
        return data != null && data.isNotEmpty()
    }
}
