/*
 * Parses the checklist detail JSON into a CompMaintenanceDetailChecklistModel through a Gson
 * JsonDeserializer held as a property. The top-level object must contain complete_step and
 * step_data. Both go through convertStepModel, which walks the criteria parents and hands each
 * criteria_child array to convertListComponent. That function picks a concrete component model
 * from each element's type_view. Errors below the top level are logged and turned into null or
 * into a shorter component list. Only a null step model reaches the deserializer, which then
 * throws JsonSyntaxException, so Gson reports the whole detail as unparseable.
 */
package com.syvoria.component_maintenance.api.deserializer

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceLabelImageComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceSwitchComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextInventoryComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextNumberComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextNumberRatingComponentModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceCriteriaParentModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceDetailChecklistModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceStepChecklistModel
import fpt.inf.rad.core.util.CoreUtilHelper.getGson
import fpt.inf.rad.core.util.JsonHelper.getArrayJson
import fpt.inf.rad.core.util.JsonHelper.getObjectJson
import fpt.inf.rad.core.util.JsonHelper.getPrimitiveString
import fpt.inf.rad.core.util.LogUtils

/**
 * Instances can only be made through create(), because the constructor is private.
 */
class CompMTDetailChecklistGsonDeserializer private constructor() {
    companion object {
        fun create(): CompMTDetailChecklistGsonDeserializer {
            return CompMTDetailChecklistGsonDeserializer()
        }
    }

    val detailDeserializer = JsonDeserializer<CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>> { json, typeOfT, context ->
        val jsonObject = json.asJsonObject
        if (jsonObject.isJsonNull) {
            LogUtils.e("CompMTDetailChecklistGsonDeserializer detailDeserializer  jsonObject null")
        }
        // complete_step is checked before step_data, so a response missing both is reported as
        // missing complete_step.
        val completeStepJsonObj = getObjectJson(jsonObject, "complete_step")
        if (completeStepJsonObj != null && !completeStepJsonObj.isJsonNull) {
            // convertCompleteStep yields null on any parsing failure, and that null becomes a
            // JsonSyntaxException here.
            val completeStepModel = convertCompleteStep(completeStepJsonObj)
                    ?: throw JsonSyntaxException("không thể parse dữ liệu tại key: complete_step")

            val jsonObjectStep = getObjectJson(jsonObject, "step_data")

            if (jsonObjectStep != null && !jsonObjectStep.isJsonNull) {
                val stepDataModel = convertStepModel(jsonObjectStep)
                        ?: throw JsonSyntaxException("không thể parse dữ liệu tại key: step_data")
                val detailChecklistModel = CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>()
                // getPrimitiveString results are assigned straight to the model, and
                // convertStepModel calls isNotEmpty on them, so they are used as non-null strings.
                val code = getPrimitiveString(jsonObject, "code")
                val type = getPrimitiveString(jsonObject, "type_job")
                val typePop = getPrimitiveString(jsonObject, "type_pop")
                val checklistId = getPrimitiveString(jsonObject, "check_list_id")
                val status = getPrimitiveString(jsonObject, "status")
                val stepNumber = getPrimitiveString(jsonObject, "step_num")
                val deviceId = getPrimitiveString(jsonObject, "device_id")
                val statusNum = getPrimitiveString(jsonObject, "status_num")
                val limitMaintenance = getPrimitiveString(jsonObject, "limit_maintenance")
                val createBy = getPrimitiveString(jsonObject, "create_by")
                val updateBy = getPrimitiveString(jsonObject, "update_by")

                detailChecklistModel.code = code
                detailChecklistModel.checklistId = checklistId
                detailChecklistModel.typeJob = type
                // deviceType is read from the type_pop key, not from a key named after the device.
                detailChecklistModel.deviceType = typePop
                detailChecklistModel.deviceId = deviceId
                detailChecklistModel.stepNum = stepNumber
                detailChecklistModel.status = status
                detailChecklistModel.limitMaintenance = limitMaintenance
                detailChecklistModel.statusNum = statusNum
                detailChecklistModel.createBy = createBy
                detailChecklistModel.updateBy = updateBy
                detailChecklistModel.completeStep = completeStepModel
                detailChecklistModel.stepData = stepDataModel
                // The labelled return exits the lambda with the model, and it is reached only when
                // both step objects parsed.
                return@JsonDeserializer detailChecklistModel
            }
            throw JsonSyntaxException("CompMTDetailChecklistGsonDeserializer detailDeserializer key -> 'step_data' null")
        }
        throw JsonSyntaxException("CompMTDetailChecklistGsonDeserializer detailDeserializer  key -> 'complete_step' null")
    }

    /**
     * complete_step has the same structure as step_data and is parsed by the same routine, with
     * any exception turned into null.
     */
    fun convertCompleteStep(asJsonObject: JsonObject): CompMaintenanceStepChecklistModel? {
        return try {
            convertStepModel(asJsonObject)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null instead of throwing: every exception, including the explicit
     * JsonSyntaxExceptions below, is caught, logged and turned into null.
     */
    fun convertStepModel(jsonObjectStep: JsonObject): CompMaintenanceStepChecklistModel? {
        try {
            val stepChecklistModel = CompMaintenanceStepChecklistModel()
            val stepTitle = getPrimitiveString(jsonObjectStep, "step_title")
            val stepId = getPrimitiveString(jsonObjectStep, "id")
            val currentStepNum = getPrimitiveString(jsonObjectStep, "current_step")
            // The array is looked up under either of the two listed keys, so both spellings in the
            // payload are accepted.
            val criteriaParentArray = getArrayJson(jsonObjectStep, "criteria_parent", "criteria_parrent")
            val maintenanceStepNum = getPrimitiveString(jsonObjectStep, "maintenance_step_num")
            if (criteriaParentArray == null || criteriaParentArray.isJsonNull) {
                throw JsonSyntaxException("convertStepModel -> criteria_parent is null")
            }
            val criteriaParentNumList = ArrayList<CompMaintenanceCriteriaParentModel<CompMaintenanceBaseComponentModel>>()
            // Each parent must be a JSON object, because asJsonObject throws otherwise and that
            // discards the whole step.
            for (criteriaParentJson in criteriaParentArray) {
                val criteriaParentObj = criteriaParentJson.asJsonObject
                val criteriaParentModel = CompMaintenanceCriteriaParentModel<CompMaintenanceBaseComponentModel>()
                val criteriaParentId = getPrimitiveString(criteriaParentObj, "id")
                // As with the parent array, the title is read under either of two key spellings.
                val parentTitle = getPrimitiveString(criteriaParentObj, "parent_title", "parrent_title")
                criteriaParentModel.id = criteriaParentId
                criteriaParentModel.parentTitle = parentTitle
                val criteriaChildArray = getArrayJson(criteriaParentObj, "criteria_child")
                // One parent without criteria_child makes the whole step fail, rather than
                // skipping just that parent.
                if (criteriaChildArray != null && !criteriaChildArray.isJsonNull) {
                    criteriaParentModel.criteriaChild = convertListComponent(criteriaChildArray)
                    criteriaParentNumList.add(criteriaParentModel)
                } else {
                    throw JsonSyntaxException("convertStepModel -> criteria_child is null")
                }
            }
            // The step fields are set only after every parent has parsed, so a failure leaves no
            // partly filled model behind.
            stepChecklistModel.stepTitle = stepTitle
            stepChecklistModel.id = stepId
            stepChecklistModel.criteriaParent = criteriaParentNumList
            // For example, "3" becomes 3, while "", "-1" or "3a" fail isDigitsOnly and become 0.
            stepChecklistModel.currentStep = if (currentStepNum.isNotEmpty() && TextUtils.isDigitsOnly(currentStepNum)) currentStepNum.toInt() else 0
            // An empty value defaults to 1, and a non-numeric value such as "x" makes toInt throw,
            // so the catch returns null for the step.
            stepChecklistModel.maintenanceStepNum = if (maintenanceStepNum.isNotEmpty()) maintenanceStepNum.toInt() else 1
            return stepChecklistModel
        } catch (e: Exception) {
            LogUtils.e("convertStepModel ${e.message}")
            return null
        }
    }

    /**
     * This function never throws; on error it logs and returns the components parsed before the
     * failing element.
     */
    private fun convertListComponent(jsonArrayComponent: JsonArray): MutableList<CompMaintenanceBaseComponentModel> {
        val componentModelList = ArrayList<CompMaintenanceBaseComponentModel>()
        var exception: Exception? = null
        // jsonObject keeps the element currently being parsed, so the error log can print the body
        // that failed.
        var jsonObject = JsonObject()
        try {
            for (componentJsonObj in jsonArrayComponent) {
                jsonObject = componentJsonObj.asJsonObject
                try {
                    // The type_view value picks the model class; for example, "switch" gives a
                    // CompMaintenanceSwitchComponentModel, and an unknown or empty value falls
                    // back to the base model.
                    val typeView: CompMaintenanceBaseComponentModel = when (getPrimitiveString(jsonObject, "type_view")) {
                        "text" -> getGson().fromJson(jsonObject, CompMaintenanceTextComponentModel::class.java)
                        "label_image" -> getGson().fromJson(jsonObject, CompMaintenanceLabelImageComponentModel::class.java)
                        "switch" -> getGson().fromJson(jsonObject, CompMaintenanceSwitchComponentModel::class.java)
                        "text_number" -> getGson().fromJson(jsonObject, CompMaintenanceTextNumberComponentModel::class.java)
                        "text_number_rating" -> getGson().fromJson(jsonObject, CompMaintenanceTextNumberRatingComponentModel::class.java)
                        "text_inventory" -> getGson().fromJson(jsonObject, CompMaintenanceTextInventoryComponentModel::class.java)
                        else -> getGson().fromJson(jsonObject, CompMaintenanceBaseComponentModel::class.java)
                    }
                    componentModelList.add(typeView)
                } catch (exx: Exception) {
                    exception = exx
                    break
                }
            }
        } catch (ex: Exception) {
            // The outer catch handles an element that is not a JSON object, because asJsonObject
            // runs outside the inner try.
            exception = ex
        }
        // parsing stops at the first failing element; the components parsed so far are kept
        if (exception != null) {
            LogUtils.e("convertListComponent parse error message -> ${exception.message}")
            LogUtils.e("convertListComponent error element body -> $jsonObject")
        }
        return componentModelList
    }
}
