/*
 * Request body that bundles one checklist step's criterion histories with its failed, success and
 * unknown counts, all sent as strings through Gson. Each entry in listHistory is serialized with
 * its own field mapping.
 */
package com.fpt.inf.maintenance_noc_device.model.history

import com.google.gson.annotations.SerializedName

data class MaintenNocCriteriaHistoryPushData constructor(
    @SerializedName(value = "checklistId", alternate = ["checklist_id", "check_list_id"])
    val checklistId: String,
    @SerializedName("step")
    val step: String,
    @SerializedName(value = "createBy", alternate = ["create_by"])
    val createBy: String,
    @SerializedName(value = "typeJob", alternate = ["type_job"])
    val typeJob: String,
    @SerializedName(value = "totalFailed", alternate = ["total_failed"])
    val totalFailed: String,
    @SerializedName(value = "totalSuccess", alternate = ["total_success"])
    val totalSuccess: String,
    @SerializedName(value = "totalUnknown", alternate = ["total_unknown"])
    val totalUnknown: String,
    @SerializedName(value = "listHistory", alternate = ["list_history"])
    val listHistory: List<MaintenNocCriteriaHistoryData>,
    @SerializedName("typeStation")
    var typeStation: String = "",
    @SerializedName("typeMaintenance")
    var typeMaintenance: String = "",
    @SerializedName("typeDevice")
    var typeDevice: String = "",
    @SerializedName("isComplete")
    var isComplete: String = ""
    ) {
    /**
     * Declared outside the constructor, so Kotlin leaves it out of equals, hashCode, toString and
     * copy. Gson still serializes it, and under default settings a null value is omitted.
     */
    var status: Int? = null
}
