/*
 * Carries the fields sent to insert a detail checklist. Each field maps to a snake_case JSON key
 * through Gson, and all values are strings, even numeric ones such as step and status_num.
 */
package com.syvoria.pop_station_maintenance.model.detail_checklist

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string except versionTemplate, so an unset template version is
 * still sent as "1".
 */
class PopStationInsertDetailChecklistModel(
    @SerializedName("checklist_id") var checklistId: String = "",
    @SerializedName("code") var code: String = "",
    @SerializedName("step") var step: String = "",
    @SerializedName("type_pop") var typePop: String = "",
    @SerializedName("type_job") var typeJob: String = "",
    @SerializedName("limit_maintenance") var limitMaintenance: String = "",
    @SerializedName("version") var version: String = "",
    @SerializedName("platform") var platform: String = "",
    @SerializedName("status") var status: String = "",
    @SerializedName("status_num") var statusNum: String = "",
    @SerializedName("create_by") var createBy: String = "",
    @SerializedName("maintenance_step_num") var maintenanceStepNum: String = "",
    @SerializedName("version_template") var versionTemplate: String = "1"
)
