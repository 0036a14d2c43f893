/*
 * An infrastructure object holding its cables from listCable and devices from listDevice, with the
 * integer type passed to the parent as its string.
 */
package com.syvoria.ring_truc.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ObjectInfrastructureModel(
    id: Int,
    name: String,
    type: Int,
    @SerializedName("listCable")
    var itemCableModel: ArrayList<ItemCableModel>,
    @SerializedName("listDevice")
    var itemDeviceModel: ArrayList<ItemDeviceModel>
) : ItemInfrastructureModel(id, name, type.toString()) {
}
