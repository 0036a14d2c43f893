/*
 * Holds an image lookup response and answers whether it failed and whether it carries image data.
 */
package com.syvoria.underground_infrastructure.model

import com.google.gson.annotations.SerializedName

data class UndInfrastructureSurfacesDetailImageModel(
	@SerializedName("errorCode")
	var errorCode: Int?,
	@SerializedName("message")
	var message: String?,
	@SerializedName("data")
	var data: String?
) {
	/**
	 * Phương thức kiểm tra có lỗi hay không
	 */
	fun hasError(): Boolean {
		// A null code counts as an error; only 0 is success.
		return errorCode == null || errorCode != 0
	}

	fun hasImage(): Boolean {
		return data.isNullOrEmpty().not()
	}

	fun notFoundImage(): Boolean {
		return hasImage().not()
	}
}
