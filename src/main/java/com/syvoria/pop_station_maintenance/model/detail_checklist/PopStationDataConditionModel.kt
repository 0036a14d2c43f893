/*
 * Maps a maintenance condition from JSON: close date, maintenance code, device type and status.
 * Each key also accepts camelCase and capitalised spellings.
 */
package com.syvoria.pop_station_maintenance.model.detail_checklist

import com.google.gson.annotations.SerializedName

data class PopStationDataConditionModel(
	@SerializedName(value = "close_date", alternate = ["closeDate", "CloseDate"])
	var closeDate: String,
	@SerializedName(
		value = "maintenance_code",
		alternate = ["maintenanceCode", "MaintenanceCode"]
	)
	var maintenanceCode: String,
	@SerializedName(value = "type_device", alternate = ["typeDevice", "TypeDevice"])
	var typeDevice: String,
	@SerializedName(value = "status", alternate = ["Status"])
	var status: String,
)
