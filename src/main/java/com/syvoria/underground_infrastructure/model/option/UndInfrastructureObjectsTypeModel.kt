/*
 * Gson-mapped option model that holds its child options in data, along with an index.
 */
package com.syvoria.underground_infrastructure.model.option

import com.google.gson.annotations.SerializedName

class UndInfrastructureObjectsTypeModel : UndInfrastructureSimpleModel() {
    @SerializedName("data")
    var data: List<UndInfrastructureSimpleModel>? = null
        private set

    @SerializedName("index")
    var index: Int? = null
        private set

    /**
     * True only when data is non-null and holds at least one item.
     */
    override fun hasChildOption(): Boolean {
        return !(data.isNullOrEmpty())
    }

}
