package com.syvoria.component_maintenance.model.detail_checklist

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel

class CompMaintenanceDetailChecklistModel<T: CompMaintenanceBaseComponentModel> {

    @SerializedName("complete_step")
    var completeStep: CompMaintenanceStepChecklistModel? = null//complete step
    @SerializedName("step_data")
    var stepData: CompMaintenanceStepChecklistModel? = null
    @SerializedName(alternate = ["checklistId", "check_list_id"], value = "checklist_id")
    var checklistId = ""//id của checklist
    @SerializedName("code")
    var code = ""//mã code của check list
    @SerializedName("type_job")
    var typeJob = ""
    @SerializedName("device_type")
    var deviceType = ""//loại thiết bị
    @SerializedName("device_id")
    var deviceId = ""//id của thiết bị
    @SerializedName("step_num")
    var stepNum = "1"//số bước khi làm kiểm tra
    @SerializedName("platform")
    var platform = "Android"//android
    @SerializedName("status")
    var status = ""
    @SerializedName("status_num")
    var statusNum = ""
    @SerializedName("create_by")
    var createBy = ""//tạo bởi ai
    @SerializedName("update_by")
    var updateBy = ""//update bởi ai
    @SerializedName("create_date")
    var createDate = ""//ngày tạo
    @SerializedName("update_date")
    var updateDate = ""//ngafy update
    @SerializedName(alternate = ["limit_maintenent"], value = "limit_maintenance")
    var limitMaintenance:String = ""//số lần bảo trì
        get() {
            // An empty value reads as 3, so callers never see an empty limit.
            if (field.isEmpty()) {
                return "3"
            }
            return field
        }

    // get số lần bảo trì
    fun getLimitMaintenance_2(): Int {
        // Text that is not all digits gives 0; a digit string beyond Int range makes toInt throw.
        return if (limitMaintenance?.isNotEmpty() == true && TextUtils.isDigitsOnly(limitMaintenance)) limitMaintenance!!.toInt() else 0
    }

    //check the dữ liệu có hợp lệ không? nếu ok thì chuẩn bị dữ liệu upload, kh ok thì return true
    fun checkIsValidAndPrepareData(tabType: Int, maintenanceNum: Int): Boolean{
        //tab loại 1 thì không kiểm tra
        if(tabType == 1)
            return false
        //check dữ liệu có hợp lệ ko
        return if(invalidData())
            true
        //hợp lệ thì thực hiện bước tiếp
        else{
            prepareUploadData(tabType, maintenanceNum)
            false
        }
    }
    // kiểm tra tính hợp lệ của dữ liệu
    private fun invalidData(): Boolean{
        // A null step or criteria list counts as valid; one wrong child anywhere makes the whole
        // step invalid.
        return stepData?.criteriaParent?.any { //chứa trong criteriaParent
            it.criteriaChild.any{ an -> an.isWrongData() } //chứa trong criteriaChild
        } ?: false
    }
    //chuẩn bị upload data
    private fun prepareUploadData(tabType: Int, maintenanceNum: Int){//dữ liệu được upload
        // A local val lets the null check carry into the lambdas, which a mutable property would
        // not allow.
        val stepData = stepData
        stepData?.criteriaParent?.forEach {
            it.criteriaChild.forEach { an ->
                val maintenance = "bao_tri_${maintenanceNum}"
                val step = stepData.currentStep
                an.tempHistoryData.id = an.id
                an.tempHistoryData.displayHistoryWeb = an.displayHistoryWeb
                an.tempHistoryData.title = an.title
                an.tempHistoryData.maintenanceType = maintenance
                an.tempHistoryData.step = step
                // Each child records the id of the criteria parent that holds it.
                an.tempHistoryData.parentId = it.id
                an.tempHistoryData.numberMaintenance = maintenanceNum
            }
        }
    }

    //chuẩn bị dữ liệu cho bước hoàn thành
    fun prepareConfirmStepData(maintenanceNum: Int){//dữ liệu cho confirm
        // Unlike upload preparation, this copies isMaintenance and leaves step unset.
        completeStep?.criteriaParent?.forEach {//duyệt trong criteriaParent
            it.criteriaChild.forEach { an -> //duyệt tronng criteriaChild
                val maintenance = "bao_tri_${maintenanceNum}"
                an.tempHistoryData.id = an.id
                an.tempHistoryData.isMaintenance = an.isMaintenance
                an.tempHistoryData.displayHistoryWeb = an.displayHistoryWeb
                an.tempHistoryData.title = an.title
                an.tempHistoryData.maintenanceType = maintenance
                an.tempHistoryData.parentId = it.id
                an.tempHistoryData.numberMaintenance = maintenanceNum
            }
        }
    }
}
