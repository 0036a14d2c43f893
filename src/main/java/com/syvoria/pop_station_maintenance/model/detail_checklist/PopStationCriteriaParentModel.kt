/*
 * Maps one parent group of a checklist from JSON. The alternate keys also accept the "parrent_"
 * spellings, and criteriaChild holds child criteria of type T, starting empty.
 */
package com.syvoria.pop_station_maintenance.model.detail_checklist

import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel

class PopStationCriteriaParentModel<T : PopStationBaseComponentModel> {
	
	@SerializedName(value = "id", alternate = ["ID", "Id"])
	var id = ""
	
	@SerializedName(value = "parent_title", alternate = ["parrent_title"])
	var parentTitle = ""
	
	@SerializedName(value = "parent_selected", alternate = ["parrent_selected"])
	var parentSelected = ""
	
	@SerializedName("criteria_child")
	var criteriaChild: MutableList<T> = ArrayList()
	
}
