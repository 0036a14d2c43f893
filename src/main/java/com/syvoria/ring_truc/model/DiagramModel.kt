/*
 * Gson-mapped diagram response: an optional title item plus an optional list of data items, both
 * null by default.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName

data class DiagramModel(
    @SerializedName("title")
    val title: ItemDataDiagramModel? = null,
    @SerializedName("data")
    val data: List<ItemDataDiagramModel>? = null
)
