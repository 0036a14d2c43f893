/*
 * Gson-mapped result that holds a name, a DataInfo list and two lists of UndInfrastructureCapInto
 * records; every field is nullable.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class UndInfrastructureItemInfoInsideTubeModel(

    @SerializedName(value = "name") var name: String?,

    @SerializedName(value = "data") var data: List<DataInfo>?,

    @SerializedName(value = "listCapIntoObj") var listCapIntoObj: List<UndInfrastructureCapInto>?,

    @SerializedName(value = "listCabIntoPi") var listCabIntoPi: List<UndInfrastructureCapInto>?
)
