/*
 * Room entity for one cached component-maintenance step, with a string primary key built from its
 * lowercased identifying fields.
 */
package com.syvoria.db.rating_pop.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class CompMaintenanceDetailCacheModel(
    var checklistId: String,
    var code: String,
    var step: Int,
    var stepData: String,
    var deviceType: String,
) {
    var typeJob = "BTComponent"

    init {
        checklistId = checklistId.lowercase()
        deviceType = deviceType.lowercase()
        typeJob = typeJob.lowercase()
    }

    /**
     * Computed once during construction, after init has lowercased the fields. Later edits to
     * those fields do not change it. Example: ("AB", code, 2, data, "Odf") gives
     * "ab_2_odf_btcomponent".
     */
    @PrimaryKey
    var key: String = getIdPrimaryKey()

    fun getIdPrimaryKey(): String {
        return "${checklistId}_${step}_${deviceType}_${typeJob}"
    }


}
