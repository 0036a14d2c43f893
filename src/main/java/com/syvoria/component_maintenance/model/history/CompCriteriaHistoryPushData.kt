/*
 * Request body that bundles a checklist's history records with creator, device type and job type,
 * sent under the snake_case keys.
 */
package com.syvoria.component_maintenance.model.history

import com.google.gson.annotations.SerializedName

data class CompCriteriaHistoryPushData(
        @SerializedName("checklist_id")
        val checklistId: String,
        @SerializedName("create_by")
        val createBy: String,
        @SerializedName("device_type")
        val deviceType: String,
        @SerializedName("type_job")
        val typeJob: String,
        @SerializedName("list_history")
        val listHistory: List<CompCriteriaHistoryData>
) {
    /**
     * Declared outside the constructor, so it is not part of equals, hashCode, copy or toString.
     */
    var status: Int? = null
}
