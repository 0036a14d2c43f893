/*
 * Inventory text criterion with an empty default hint and its own request flag. The logged value
 * comes from tempHistoryData, as in the text checks.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import com.google.gson.annotations.Expose

class PopStationTextInventoryComponentModel : PopStationTextComponentModel() {
    /**
     * An empty string means getHintText shows nothing when description is blank.
     */
    override fun getDefaultHintText(): String {
        return ""
    }

    @Transient
    @Expose(serialize = false, deserialize = false)
    var wasRequestData: Boolean = false // Đã trigger lấy data condition về chưa

    override fun toString(): String {
        return "id-title: $id-$title, hasImage: $hasImage, hasNote: $hasNote, value:  ${tempHistoryData.value}"
    }
}
