/*
 * Models one checklist step: its title, current step number and groups of criteria, which Gson
 * reads from any of three key spellings. The three totals are filled by the checklist model's
 * preparation before upload. They are marked transient, so Gson neither writes nor reads them.
 */
package com.fpt.inf.maintenance_noc_device.model.detail_checklist

import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MaintenNocStepChecklistModel {

    @SerializedName(value = "id", alternate = ["ID", "Id"])
    var id = ""

    @SerializedName(value = "stepTitle", alternate = ["step_title"])
    var stepTitle = ""

    @SerializedName(value = "criteriaParent", alternate = ["criteria_parent", "criteria_parrent"])
    var criteriaParent: MutableList<MaintenNocCriteriaParentModel<MaintenNocBaseComponentModel>> = mutableListOf()

    @SerializedName(value = "currentStep", alternate = ["current_step"])
    var currentStep = 0

    @SerializedName(value = "maintenanceStepNum", alternate = ["maintenance_step_num"])
    var maintenanceStepNum = 1
    /**
     * Stores the number that follows the given history id, so id 0 gives 1.
     */
    fun updateMaintenanceStepNum(historyId: Int) {
        maintenanceStepNum = historyId + 1
    }

    @Transient
    @Expose(serialize = false, deserialize = false)
    var totalSuccess = 0

    @Transient
    @Expose(serialize = false, deserialize = false)
    var totalFailed = 0

    @Transient
    @Expose(serialize = false, deserialize = false)
    var totalUnknown = 0

}
