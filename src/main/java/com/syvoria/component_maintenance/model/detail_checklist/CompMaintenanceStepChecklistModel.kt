/*
 * Holds one Gson-deserialized checklist step: its current step, id, title, and the criteria
 * parents whose child components carry the entered data, plus a step counter that
 * updateMaintenanceStepNum sets from a maintenance number.
 */
package com.syvoria.component_maintenance.model.detail_checklist

import com.google.gson.annotations.SerializedName
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel

class CompMaintenanceStepChecklistModel {
    @SerializedName("current_step")
    var currentStep = 0
    @SerializedName(alternate = ["ID","Id"], value = "id")
    var id = ""
    @SerializedName("step_title")
    var stepTitle = ""//tên step
    @SerializedName(alternate = ["criteria_parrent"], value = "criteria_parent")
    var criteriaParent: MutableList<CompMaintenanceCriteriaParentModel<CompMaintenanceBaseComponentModel>> = ArrayList()
    @SerializedName("maintenance_step_num")
    var maintenanceStepNum = 1//số bước của checklist
    //update maintenance step number
    fun updateMaintenanceStepNum(maintenanceNum: Int) {
        // Stores one past the given number, so maintenanceNum 2 sets the count to 3.
        maintenanceStepNum = maintenanceNum + 1
    }
}
