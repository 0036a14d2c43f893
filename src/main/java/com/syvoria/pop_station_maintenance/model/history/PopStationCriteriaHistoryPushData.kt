/*
 * Wraps a checklist's history records with checklist id, step, creator, type and failed/success
 * totals, all as strings, for sending in one request.
 */
package com.syvoria.pop_station_maintenance.model.history

import com.google.gson.annotations.SerializedName

data class PopStationCriteriaHistoryPushData (
    @SerializedName("checklist_id")
    val checklistId: String,
    @SerializedName("step")
    val step: String,
    @SerializedName("create_by")
    val createBy: String,
    @SerializedName("type_pop")
    val typePop: String,
    @SerializedName("type_job")
    val typeJob: String,
    @SerializedName("total_failed")
    val totalFailed: String,
    @SerializedName("total_success")
    val totalSuccess: String,
    @SerializedName("list_history")
    val listHistory: List<PopStationCriteriaHistoryData>
    ) {
    var status: Int? = null
}
