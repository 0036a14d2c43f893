/*
 * Describes one checklist step read by Gson, with its tree of criteria, plus pass and fail totals
 * kept only in memory.
 */
package com.syvoria.pop_station_maintenance.model.detail_checklist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel

class PopStationStepChecklistModel {
    @SerializedName("current_step")
    var currentStep: Int = 0

    /**
     * Reads the id from "id", "ID" or "Id", but always writes it as "id".
     */
    @SerializedName(alternate = ["ID", "Id"], value = "id")
    var id: String = ""

    @SerializedName("step_title")
    var stepTitle: String = ""

    /**
     * Accepts the misspelled "criteria_parrent" key on input, and writes "criteria_parent".
     */
    @SerializedName(alternate = ["criteria_parrent"], value = "criteria_parent")
    var criteriaParent: List<PopStationCriteriaParentModel<PopStationBaseComponentModel>> =
        arrayListOf()

    /**
     * Transient, so these totals never come from or go into JSON.
     */
    @Transient
    @Expose(deserialize = false, serialize = false)
    var totalFailed: String = ""

    @Transient
    @Expose(deserialize = false, serialize = false)
    var totalSuccess: String = ""

    @SerializedName("maintenance_step_num")
    var maintenanceStepNum: Int = 1

    /**
     * Stores one more than the argument: maintenanceNum 1 gives step 2.
     */
    fun updateMaintenanceStepNum(maintenanceNum: Int) {
        maintenanceStepNum = maintenanceNum + 1
    }
}
