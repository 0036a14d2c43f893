/*
 * Holds one checklist record read and written through Gson, with several accepted key spellings
 * for most fields, plus the checks run before its current step is uploaded.
 * checkIsValidAndPrepareData is the entry point. It first scans every criterion of stepData
 * through invalidData. Only when none reports wrong data does it call prepareUploadData, which
 * counts outcomes into stepData's totals and fills each criterion's tempHistoryData. Page count
 * and maintenance limit are derived from string fields, with fallbacks when those fields are
 * empty.
 */
package com.fpt.inf.maintenance_noc_device.model.detail_checklist

import android.text.TextUtils
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.util.LogUtils

class MaintenNocDetailChecklistModel<T: MaintenNocBaseComponentModel> {

    @SerializedName(value = "versionTemplate", alternate = ["version_template"])
    var versionTemplate = "1"

    @SerializedName(value = "typeJob", alternate = ["type_job"])
    var typeJob = ""

    @SerializedName(value = "version")
    var version = "0"

    @SerializedName(value = "checklistId", alternate = ["checklist_id","check_list_id"])
    var checklistId = ""

    @SerializedName(value = "code")
    var code = ""

    @SerializedName(value = "typePop", alternate = ["type_pop"])
    var typePop = ""

    @SerializedName(value = "deviceId", alternate = ["device_id"])
    var deviceId = ""

    @SerializedName(value = "stepNum", alternate = ["step_num"])
    var stepNum = ""

    @SerializedName(value = "stepData", alternate = ["step_data"])
    var stepData: MaintenNocStepChecklistModel? = null

    @SerializedName(value = "pageHasData", alternate = ["page_has_data"])
    var pageHasData = ""

    @SerializedName(value = "platform")
    var platform = "Android"

    @SerializedName(value = "status")
    var status = ""

    @SerializedName(value = "statusNum", alternate = ["status_num"])
    var statusNum = ""

    @SerializedName(value = "createBy", alternate = ["create_by"])
    var createBy = ""

    @SerializedName(value = "updateBy", alternate = ["update_by"])
    var updateBy = ""

    @SerializedName(value = "createDate", alternate = ["create_date"])
    var createDate = ""

    @SerializedName(value = "updateDate", alternate = ["update_date"])
    var updateDate = ""

    @SerializedName(value = "deviceType", alternate = ["device_type"])
    var deviceType = ""

    /**
     * Kept as a string, not a Boolean; isEmptyDataTrue matches only the exact text "true", so
     * "True" or "1" read as not empty.
     */
    @SerializedName("isEmptyData")
    private var isEmptyData = "false"
    fun isEmptyData() = isEmptyData
    fun setEmptyData(emptyData: String) {
        isEmptyData = emptyData
    }
    fun isEmptyDataTrue() = isEmptyData == "true"

    /**
     * The getter below turns an empty value into "3", so readers never see an empty limit.
     */
    @SerializedName(value = "limitMaintenance", alternate = ["limit_maintenance", "limit_maintenent"])
    var limitMaintenance = ""
        get() = if (field.isEmpty()) "3" else field

    /**
     * Because the getter fills in "3", an empty field yields 3 and "5" yields 5, while any value
     * with a non-digit, such as "3a", yields 0.
     */
    fun getLimitMaintenanceValue(): Int {
        return if (limitMaintenance.isNotEmpty() && TextUtils.isDigitsOnly(limitMaintenance)) limitMaintenance.toInt() else 0
    }

    val isPageEmpty get() = totalPageNum == 0
    /**
     * pageHasData wins when set; otherwise stepNum is used, and the count is 0 when both are
     * empty. For example, pageHasData "" and stepNum "4" give 4, so isPageEmpty is false.
     */
    val totalPageNum get() = if (pageHasData.isEmpty()) {
        if (stepNum.isEmpty()) 0 else stepNum.toInt()
    }
    else pageHasData.toInt()

    /**
     * Returns true only when the tab id is not 1 and some criterion reports wrong data. Tab 1
     * returns false with no check and no preparation, and upload data is prepared only on the path
     * where every criterion passes.
     */
    fun checkIsValidAndPrepareData(tabHistorySelectedID: Int, versionHistory: Int) : Boolean {
        return if (tabHistorySelectedID == 1) {
            false
        } else {
            if (invalidData()) true
            else {
                prepareUploadData(tabHistorySelectedID, versionHistory)
                false
            }
        }
    }

    /**
     * Returns at the first criterion whose isWrongData() is true; a null stepData counts as having
     * no wrong data.
     */
    private fun invalidData() : Boolean {
        stepData?.criteriaParent?.forEach { parent ->
            parent.criteriaChild.forEach { criteria ->
                if (criteria.isWrongData()) return true
            }
        }
        return false
    }

    private fun prepareUploadData(tabId: Int, versionHistory: Int) {
        if (stepData == null) return
        var criteriaSuccessCounter = 0
        var criteriaFailCounter = 0
        var criteriaUnknownCounter = 0
        stepData?.criteriaParent?.forEach {
            it.criteriaChild.forEach { criteria ->
                if (criteria.typeView == "switch") {
                    if (criteria.type == "1" || criteria.type == "0") {
                        if (criteria.getValueSwitchByType()) criteriaFailCounter++
                        else criteriaSuccessCounter++
                    } else {
                        criteriaUnknownCounter++
                    }
                } else if (criteria.typeView == "dependent") {
                    criteriaUnknownCounter++
                }

                // Every criterion, counted or not, gets its history record filled; versionHistory
                // 2 gives the maintenance type "bao_tri_2".
                val maintenanceType = "bao_tri_$versionHistory"
                val step = stepData!!.currentStep

                criteria.tempHistoryData.id = criteria.id
                criteria.tempHistoryData.displayHistoryWeb = criteria.displayHistoryWeb
                criteria.tempHistoryData.title = criteria.title
                criteria.tempHistoryData.maintenanceType = maintenanceType
                criteria.tempHistoryData.step = step
                criteria.tempHistoryData.parentId = it.id
                criteria.tempHistoryData.versionHistory = versionHistory
                criteria.tempHistoryData.setMaintenance(criteria.setupIsMaintenance())
            }
        }
        // These totals replace any earlier values rather than adding to them.
        stepData?.totalSuccess = criteriaSuccessCounter
        stepData?.totalFailed = criteriaFailCounter
        stepData?.totalUnknown = criteriaUnknownCounter
        LogUtils.printDisplay("prepareUploadData criteriaSuccessCounter = $criteriaSuccessCounter, criteriaFailCounter = $criteriaFailCounter, criteriaUnknownCounter $criteriaUnknownCounter")
    }
}
