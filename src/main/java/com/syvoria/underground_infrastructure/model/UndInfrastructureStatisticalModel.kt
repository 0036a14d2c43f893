/*
 * Gson-mapped name and cable list; both are nullable, as either JSON key may be missing.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class UndInfrastructureStatisticalModel(
	@SerializedName("name")
	var name: String?,
	@SerializedName("listCable")
	var listCable: List<UndInfrastructureCapInto>?
)
