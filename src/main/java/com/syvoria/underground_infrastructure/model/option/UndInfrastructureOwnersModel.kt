/*
 * Option model that adds a location identifier, read from any of three JSON key spellings.
 */
package com.syvoria.underground_infrastructure.model.option

import com.google.gson.annotations.SerializedName

class UndInfrastructureOwnersModel : UndInfrastructureSimpleModel() {

    @SerializedName("locationID", alternate = ["locationId", "LocationId"])
    var locationID: String? = null
        private set
}
