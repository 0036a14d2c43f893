/*
 * Plain Gson-mapped record of one cable entry. Every field except the LatLngCable list is a
 * nullable string that defaults to null, and the no-argument constructor lets Gson fill only the
 * keys present in the JSON.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

class UndInfrastructureCapInto {
    /**
     * Gson reads any of the listed spellings into cableName but always writes the key cablename;
     * fromPi, typecable, startname and endname follow the same scheme.
     */
    @SerializedName(value = "cablename", alternate = ["cableName","CableName"])
    var cableName: String? = null

    @SerializedName(value = "fromPi", alternate = ["FromPi"])
    var fromPi: String? = null

    @SerializedName("partner")
    var partner: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName(value = "typecable", alternate = ["typeCable","TypeCable"])
    var typeCable: String? = null

    @SerializedName("contract")
    var contract: String? = null


    @SerializedName("capacity")
    var capacity: String? = null


    @SerializedName("locationname")
    var locationname: String? = null

    @SerializedName("locationId")
    var locationId: String? = null

    @SerializedName("namebranch")
    var namebranch: String? = null

    @SerializedName("length")
    var length: String? = null

    @SerializedName(value = "startname", alternate = ["startName"])
    var startName: String? = null

    @SerializedName(value = "endname", alternate = ["endName"])
    var endName: String? = null

    @SerializedName("toPi")
    var toPi: String? = null

    @SerializedName("LatLngCable")
    var latLngCable: List<LatLngCable>? = null
}
