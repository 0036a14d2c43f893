/*
 * Maps an accu type entry from JSON into string id, name and value fields.
 */
package com.syvoria.pop_station_maintenance.model.detail_checklist

import com.google.gson.annotations.SerializedName

class PopStationTypeAccuModel {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("value")
    var value: String = ""
}
