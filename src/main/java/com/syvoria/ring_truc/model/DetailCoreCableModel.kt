/*
 * Gson-mapped core cable detail: an optional title row plus optional data rows, both null by
 * default.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName

data class DetailCoreCableModel(
    @SerializedName("title")
    val title: ItemDataCoreInfoModel? = null,
    @SerializedName("data")
    val data: List<ItemDataCoreInfoModel>? = null
)
