/*
 * Gson-mapped child detail that pairs an image lookup result with its data rows; both fields are
 * nullable.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class UndInfrastructureSurfacesChildDetailModel(
	@SerializedName("image")
	var image: UndInfrastructureSurfacesDetailImageModel?,
	@SerializedName("data")
	var data: List<SurfacesChildDetailDataModel>?
)
