/*
 * Maps a checklist from JSON, holding the step being edited (stepData) and the completed step
 * (completeStep), each made of parent groups with child criteria. checkIsValidAndPrepareData first
 * validates the children of selected parents. Only if they pass does it stamp each child's history
 * data with ids, titles and the maintenance round, and count passes and failures onto stepData.
 * prepareConfirmStepData stamps the children of completeStep the same way. checkDataAccu
 * separately compares accu group counts.
 */
package com.syvoria.pop_station_maintenance.model.detail_checklist

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriterialHistoryDataAccu

import fpt.inf.rad.core.util.LogUtils

class PopStationDetailChecklistModel<T : PopStationBaseComponentModel> {
	@SerializedName("complete_step")
	var completeStep: PopStationStepChecklistModel? = null
	
	@SerializedName("step_data")
	var stepData: PopStationStepChecklistModel? = null
	
	@SerializedName("version_template")
	var versionTemplate: String = "1"
	
	@SerializedName("version")
	var version: String = "0"
	
	@SerializedName(value = "checklist_id", alternate = ["checklistId", "check_list_id"])
	var checklistId = ""
	
	@SerializedName("code")
	var code: String = ""
	
	@SerializedName("type_job")
	var typeJob: String = ""
	
	@SerializedName("type_pop")
	var typePop: String = ""
	
	@SerializedName("device_id")
	var deviceId: String = ""
	
	@SerializedName("step_num")
	var stepNum: String = "1"
	
	@SerializedName("platform")
	var platform: String = "Android"
	
	@SerializedName("status")
	var status: String = ""
	
	@SerializedName("status_num")
	var statusNum: String = ""
	
	@SerializedName("create_by")
	var createBy: String = ""
	
	@SerializedName("update_by")
	var updateBy: String = ""
	
	@SerializedName("create_date")
	var createDate: String = ""
	
	@SerializedName("update_date")
	var updateDate: String = ""
	
	@SerializedName(
		value = "limit_maintenance",
		alternate = ["limit_maintenent"]
	)
	/**
	 * An empty stored value reads as "3", so this getter never returns empty text.
	 */
	var limitMaintenance: String = ""
		get() {
			return if (field.isEmpty()) "3" else field
		}
	
	/**
	 * Parses the limit only when it is all digits. For example, "3" gives 3, while "2a" or "-1"
	 * gives 0.
	 */
	fun getLimitMaintenance_2() =
		if (limitMaintenance.isNotEmpty() && TextUtils.isDigitsOnly(limitMaintenance)) {
			limitMaintenance.toInt()
		} else 0
	
	/**
	 * Returns true when the data is wrong, meaning the caller should not continue. Tab type 1
	 * skips both validation and preparation and returns false.
	 */
	fun checkIsValidAndPrepareData(tabType: Int, maintenanceNum: Int) =
		if (tabType != 1) {
			if (invalidData()) {
				true
			} else {
				prepareUploadData(tabType, maintenanceNum)
				false
			}
		} else {
			false
		}
	
	/**
	 * Skips children of unselected parents. Returns false at the first enabled accu child whose
	 * group size divided by four (integer division) differs from numGroupAccu. For example,
	 * numGroupAccu "2" passes only with 8 to 11 group entries.
	 */
	fun checkDataAccu(): Boolean {
		stepData?.let {
			it.criteriaParent.forEach { parent ->
				parent.criteriaChild.forEach { child ->
					if (child.tempHistoryData is PopStationCriterialHistoryDataAccu && child.tempHistoryData.parentSelected != "0") {
						if ((child.tempHistoryData as PopStationCriterialHistoryDataAccu).isEnableAccu()) {
							if ((child.tempHistoryData as PopStationCriterialHistoryDataAccu).numGroupAccu.isNotEmpty() &&
								(child.tempHistoryData as PopStationCriterialHistoryDataAccu).groupAccu.size / 4 != (child.tempHistoryData as PopStationCriterialHistoryDataAccu).numGroupAccu.toInt()
							) {
								return false
							}
						}
					}
				}
			}
		}
		
		return true
	}
	
	/**
	 * Children whose parent is unselected ("0") are skipped. The first other child reporting wrong
	 * data ends the scan with true. A null stepData counts as valid.
	 */
	private fun invalidData(): Boolean {
		stepData?.let {
			it.criteriaParent.forEach { parent ->
				parent.criteriaChild.forEach { child ->
					if (child.tempHistoryData.parentSelected == "0") {
						// skip check because the parent is not selected
					} else if (child.isWrongData()) {
						return true
					}
				}
			}
		}
		return false
	}
	
	/**
	 * Counts only shown children. A switch passes when its value is "1", and a rating child passes
	 * when its history status is true. For example, switches "1" and "0" plus one passed rating
	 * give 2 successes and 1 failure.
	 */
	private fun prepareUploadData(tabType: Int, maintenanceNum: Int) {
		var criteriaSwitchSuccessCounter = 0
		var criteriaSwitchFailCounter = 0
		stepData?.let {
			it.criteriaParent.forEach { parent ->
				parent.criteriaChild.forEach { child ->
					if (child.isShow && child.typeView == "switch") {
						if (child.tempHistoryData.value == "1") criteriaSwitchSuccessCounter++
						else criteriaSwitchFailCounter++
					}
					
					if (child.isShow && child.typeView == "text_number_rating") {
						if (child.tempHistoryData.status) {
							criteriaSwitchSuccessCounter++
						} else {
							criteriaSwitchFailCounter++
						}
					}
					
					val maintenanceType = "bao_tri_${maintenanceNum}"
					// Cannot be null here, because this runs inside stepData's let block.
					val step = stepData!!.currentStep
					child.tempHistoryData.id = child.id
					child.tempHistoryData.displayHistoryWeb = child.displayHistoryWeb
					child.tempHistoryData.title = child.title
					child.tempHistoryData.maintenanceType = maintenanceType
					child.tempHistoryData.step = step
					child.tempHistoryData.parentId = parent.id
					child.tempHistoryData.numberMaintenance = maintenanceNum
					child.tempHistoryData.setMaintenance(child.setupIsMaintenance())
					// Children whose parent switch reads "0" get their history cleared after the
					// fields above are set.
					if (child.tempHistoryData.getValueParentSwitch() == "0") {
						child.tempHistoryData.clearData()
					}
					if (child.tempHistoryData is PopStationCriterialHistoryDataAccu) {
						if (!(child.tempHistoryData as PopStationCriterialHistoryDataAccu).isEnableAccu()) {
							child.tempHistoryData.clearDataAccu()
						}
						
						(child.tempHistoryData as PopStationCriterialHistoryDataAccu).groupAccu.forEach { evaluationAccu ->
							if (maintenanceNum == 1)
								evaluationAccu.maintenanceType = "bao_tri_1"
							// An entry flagged isMaintenance_2 keeps its evaluation as
							// evaluationBefore only when it came from another round. Its
							// evaluation is then emptied and retagged with this round. For
							// example, round 2 on an entry from round 1 copies the evaluation
							// before clearing it.
							if (evaluationAccu.isMaintenance_2) {
								if (maintenanceNum != evaluationAccu.maintenanceNum) {
									evaluationAccu.evaluationBefore = evaluationAccu.evaluation
								}
								evaluationAccu.evaluation = ""
								evaluationAccu.maintenanceType = "bao_tri_${maintenanceNum}"
							}
						}
					}
				}
			}
			// The totals are written as text only after every child has been counted.
			stepData?.totalFailed = criteriaSwitchFailCounter.toString()
			stepData?.totalSuccess = criteriaSwitchSuccessCounter.toString()
			
			LogUtils.printDisplay(
				"prepareUploadData criteriaSuccessCounter = $criteriaSwitchSuccessCounter" +
						", criteriaFailCounter = $criteriaSwitchFailCounter"
			)
		}
	}
	
	/**
	 * Stamps the children of completeStep like prepareUploadData, but without setting step,
	 * counting or clearing. Does nothing when completeStep is null.
	 */
	fun prepareConfirmStepData(maintenanceNum: Int) {
		completeStep?.let {
			it.criteriaParent.forEach { parent ->
				parent.criteriaChild.forEach { child ->
					val maintenanceType = "bao_tri_${maintenanceNum}"
					child.tempHistoryData.id = child.id
					child.tempHistoryData.displayHistoryWeb = child.displayHistoryWeb
					child.tempHistoryData.title = child.title
					child.tempHistoryData.maintenanceType = maintenanceType
					child.tempHistoryData.parentId = parent.id
					child.tempHistoryData.numberMaintenance = maintenanceNum
					child.tempHistoryData.setMaintenance(child.setupIsMaintenance())
				}
			}
		}
	}
	
}
