/*
 * Room entity for one cached POP rating step, with a composite string primary key.
 */
package com.syvoria.db.rating_pop.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
open class RatingPopDetailCacheModel(
    var checklistId: String,
    var code: String,
    var step: Int,
    var data: String,
    var typePop: String,
) {
    var typeJob = "DANHSAO"

    init {
        checklistId = checklistId.lowercase()
        typePop = typePop.lowercase()
        typeJob = typeJob.lowercase()
    }

    /**
     * Set at construction from the already lowercased fields and never recomputed. Example: ("X1",
     * code, 3, data, "Core") gives "x1_3_core_danhsao".
     */
    @PrimaryKey
    var key: String = getIdPrimaryKey()

    fun getIdPrimaryKey(): String {
        return "${checklistId}_${step}_${typePop}_${typeJob}"
    }
}
