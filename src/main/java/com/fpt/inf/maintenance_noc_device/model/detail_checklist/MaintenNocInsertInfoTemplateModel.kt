/*
 * Describes a checklist template insert as flat string fields that Gson maps by name, accepting
 * snake_case alternates for several of them. Every parameter has a default, so the class can also
 * be built with no arguments.
 */
package com.fpt.inf.maintenance_noc_device.model.detail_checklist

import com.google.gson.annotations.SerializedName

/**
 * Fields without an alternate list, such as step, versionTemplate and typeDevice, are read from
 * their camelCase key only; platform starts as "Android".
 */
class MaintenNocInsertInfoTemplateModel(
    @SerializedName(value = "checklistId", alternate = ["checklist_id"])
    var checklistId: String = "",

    @SerializedName(value = "code")
    var code: String = "",

    @SerializedName(value = "step")
    var step: String = "",

    @SerializedName(value = "typeJob", alternate = ["type_job"])
    var typeJob: String = "",

    @SerializedName(value = "limitMaintenance", alternate = ["limit_maintenance"])
    var limitMaintenance: String = "",

    @SerializedName(value = "versionTemplate")
    var versionTemplate: String = "",

    @SerializedName(value = "platform")
    var platform: String = "Android",

    @SerializedName(value = "status")
    var status: String = "",

    @SerializedName(value = "statusNum", alternate = ["status_num"])
    var statusNum: String = "",

    @SerializedName(value = "createBy", alternate = ["create_by"])
    var createBy: String = "",

    @SerializedName(value = "maintenanceStepNum", alternate = ["maintenance_step_num"])
    var maintenanceStepNum: String = "",

    @SerializedName(value = "typeStation")
    var typeStation: String = "",

    @SerializedName(value = "typeMaintenance")
    var typeMaintenance: String = "",

    @SerializedName(value = "typeDevice")
    var typeDevice: String = ""
)
