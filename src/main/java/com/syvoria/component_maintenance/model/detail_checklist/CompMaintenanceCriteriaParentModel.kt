package com.syvoria.component_maintenance.model.detail_checklist

import com.google.gson.annotations.SerializedName
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel

/*
*  for criteria parent
* */

class CompMaintenanceCriteriaParentModel<T: CompMaintenanceBaseComponentModel> {
    /**
     * Gson reads the id from "id", "ID" or "Id", and the title from "parent_title" or
     * "parrent_title".
     */
    @SerializedName(alternate = ["ID","Id"], value = "id")
    var id = ""//id của criteria
    @SerializedName(alternate = ["parrent_title"], value = "parent_title")
    var parentTitle = ""//tựa đề của criteria parent
    @SerializedName(value = "criteria_child")
    var criteriaChild: MutableList<T> = ArrayList()//mảng các CompMaintenanceBaseComponentModel component
}
