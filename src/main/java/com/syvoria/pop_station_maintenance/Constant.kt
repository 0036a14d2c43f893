/*
 * Holds app-wide constants in a companion object: status and progress codes, JSON key names,
 * checklist item type tags, tab keys and pop type strings. It also holds one mutable shared list
 * of pop types and a helper that normalises a pop type label. Everything is read statically, and
 * typePopList is the only var, so any caller may replace or change it.
 */
package com.syvoria.pop_station_maintenance

import com.syvoria.pop_station_maintenance.model.PopStationTypePopModel
import fpt.inf.rad.core.CoreApp

class Constant {
	companion object {
		const val TOOL_NAME = "BTPopStation"
		/**
		 * Computed once, when the companion object is first initialised, from CoreApp.isDev();
		 * later changes to that result are not seen here.
		 */
		val IS_NOT_CHECK_DISTANCE = CoreApp.isDev()

		const val HAS_MAINTENANCE_STATUS_CODE = 1
		const val WAIT_MAINTENANCE_STATUS_CODE = 0
		const val COMPLETE_MAINTENANCE_STATUS_CODE = 3
		const val CLOSE_MAINTENANCE_STATUS_CODE = 4
		const val PROGRESS_NOT_MAINTENANCE = 0
		const val PROGRESS_HAD_MAINTENANCE = 1
		const val PROGRESS_SUCCESSFUL_MAINTENANCE = 3
		const val PROGRESS_EXPIRED_TIME_MAINTENANCE = 4

		const val EMAIL_MAPPING_KEY = "email"
		const val USER_IMPLEMENT_MAPPING_KEY = "userImplement"
		const val DATA_SERIALIZED_NAME = "data"
		const val LIST_DATA_SERIALIZED_NAME = "list_data"
		const val GROUP_ACCU_SERIALIZED_NAME = "group_accu"

		const val SWITCH_TYPE = "switch"
		const val TEXT_NUMBER_TYPE = "text_number"
		const val TEXT_INVENTORY_TYPE = "text_inventory"
		const val TEXT_NUMBER_RATING_TYPE = "text_number_rating"
		const val TEXT_TYPE = "text"
		const val IMAGE_LABEL = "img"
		const val SELECT_TYPE = "select"
		const val LABEL_TYPE = "label"
		const val LABEL_IMAGE_TYPE = "label_image"
		const val REQUEST_CONDITION_TYPE = "request_condition"
		const val COMPLETE_STEP = 0

		const val KEY_TAB_TYPE = "tab_type"
		const val TAB_TYPE_WAIT_MAINTENANCE = 0
		const val TAB_TYPE_HAS_MAINTENANCE = 1

		const val TYPE_JOB = "BTPop"
		const val ACCU = "accu"
		const val NUM_ITEM_GROUP_ACCU = 4

		const val TYPE_POP_METRO = "MPOP"
		const val TYPE_POP_POP_PLUS = "popplus"
		var typePopList: ArrayList<PopStationTypePopModel> = arrayListOf()

		const val MAINTENANCE_TYPE_HISTORY_LABEL = "bao_tri_"

		const val IS_HARD_CODE = false

		fun formatTypePop(typePop: String): String {
			val trimTypePop = typePop.trim().lowercase()
			// The match ignores case and surrounding spaces, but other input comes back exactly as
			// given: " Pop+ " returns "popplus", while " MPOP" returns " MPOP" with its leading
			// space.
			return if (trimTypePop == "pop+"){
				TYPE_POP_POP_PLUS
			} else {
				typePop
			}
		}
	}
}
