/*
 * A titled group of horizontal list items read from JSON, single-select and empty unless the JSON
 * says otherwise.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.custom.recyclerview.model.ModelItemRecyclerViewHorizontal

class ItemsTypeModel {
    @SerializedName("multiSelect")
    var multiSelect: Boolean = false
    @SerializedName("item")
    var item = arrayListOf<ModelItemRecyclerViewHorizontal>()
    @SerializedName("title")
    var title = ""
}
