/*
 * Turns a checklist-detail JSON response into a MaintenNocDetailChecklistModel made of steps,
 * criteria parents and child components. detailDeserializer reads the root fields and hands the
 * step object to convertStepModel. That method walks each criteria parent and passes its child
 * array to convertListComponent, which picks a concrete component class for each element. Most
 * keys are looked up under both camelCase and snake_case names. A missing or unconvertible step
 * aborts the whole parse with a JsonSyntaxException, while a bad child component only cuts that
 * parent's list short.
 */
package com.fpt.inf.maintenance_noc_device.api.deserializer

import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocSwitchComponentModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocSwitchDependentComponentModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocCriteriaParentModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocDetailChecklistModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocStepChecklistModel
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils

/**
 * Each constant pairs with its _2 twin, giving the camelCase and snake_case spellings that are
 * passed together to the JsonHelper lookups below.
 */
const val KEY_STEP_DATA = "stepData"
const val KEY_STEP_DATA_2 = "step_data"
const val KEY_TYPE_VIEW = "typeView"
const val KEY_TYPE_VIEW_2 = "type_view"

/**
 * Instances come only from create(), and the only state is the detailDeserializer field.
 */
class MaintenNocDetailChecklistGsonDeserializer private constructor() {
    companion object {
        fun create() = MaintenNocDetailChecklistGsonDeserializer()
    }

    /**
     * Gson JsonDeserializer lambda whose type and context arguments are unused. A
     * JsonSyntaxException is a JsonParseException, so one thrown here surfaces from the Gson
     * fromJson call that triggered this deserializer.
     */
    val detailDeserializer: JsonDeserializer<MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>> =
            JsonDeserializer { json, _, _ ->
                val tag = MaintenNocDetailChecklistGsonDeserializer::class.java.name
                val jsonObjectRoot = json.asJsonObject
                if (jsonObjectRoot.isJsonNull) LogUtils.e("$tag detailDeserializer  jsonObject null")
                // The step payload must be present; without it the parse fails rather than
                // returning a model with no step data.
                val jsonObjectStepData = JsonHelper.getObjectJson(jsonObjectRoot, KEY_STEP_DATA, KEY_STEP_DATA_2)

                if (jsonObjectStepData == null || jsonObjectStepData.isJsonNull) {
                    throw JsonSyntaxException("$tag detailDeserializer key -> '$KEY_STEP_DATA' null")
                }

                // convertStepModel reports every internal failure as null, so this is where a bad
                // step becomes a parse error. Examples are a missing criteria_parent or a
                // non-numeric currentStep.
                val stepModel = convertStepModel(jsonObjectStepData)
                        ?: throw JsonSyntaxException("không thể parse dữ liệu tại key: $KEY_STEP_DATA")

                return@JsonDeserializer MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>().apply {
                    code = JsonHelper.getPrimitiveString(jsonObjectRoot, "code")
                    status = JsonHelper.getPrimitiveString(jsonObjectRoot, "status")
                    version = JsonHelper.getPrimitiveString(jsonObjectRoot, "version")
                    platform = JsonHelper.getPrimitiveString(jsonObjectRoot, "platform")
                    stepNum = JsonHelper.getPrimitiveString(jsonObjectRoot, "stepNum", "step_num")
                    pageHasData = JsonHelper.getPrimitiveString(jsonObjectRoot, "pageHasData", "page_has_data")
                    typeJob = JsonHelper.getPrimitiveString(jsonObjectRoot, "typeJob", "type_job")
                    createBy = JsonHelper.getPrimitiveString(jsonObjectRoot, "createBy", "create_by")
                    deviceId = JsonHelper.getPrimitiveString(jsonObjectRoot, "deviceId", "device_id")
                    updateBy = JsonHelper.getPrimitiveString(jsonObjectRoot, "updateBy", "update_by")
                    deviceType = JsonHelper.getPrimitiveString(jsonObjectRoot, "deviceType", "device_type")
                    statusNum = JsonHelper.getPrimitiveString(jsonObjectRoot, "statusNum", "status_num")
                    stepData = stepModel
                    checklistId = JsonHelper.getPrimitiveString(jsonObjectRoot, "checklistId",
                            "check_list_id", "checklist_id", "checklistId")
                    limitMaintenance = JsonHelper.getPrimitiveString(jsonObjectRoot, "limitMaintenance", "limit_maintenance")
                    setEmptyData(JsonHelper.getPrimitiveString(jsonObjectRoot, "isEmptyData", "is_empty_data"))

                }
            }

    /**
     * Any exception inside is caught, logged and turned into a null return, including the
     * JsonSyntaxException thrown for missing arrays.
     */
    private fun convertStepModel(jsonObjectStep: JsonObject): MaintenNocStepChecklistModel? {
        return try {
            val stepChecklistModel = MaintenNocStepChecklistModel()
            val id = JsonHelper.getPrimitiveString(
                jsonObjectStep, "id"
            )
            val stepTitle = JsonHelper.getPrimitiveString(jsonObjectStep, "stepTitle", "step_title")
            val currentStep = JsonHelper.getPrimitiveString(jsonObjectStep, "currentStep", "current_step")
            val maintenanceStepNum = JsonHelper.getPrimitiveString(
                jsonObjectStep, "maintenanceStepNum", "maintenance_step_num")

            // Three spellings are accepted, including criteria_parrent. Without the array the step
            // is rejected, since the criteria parent list is built only from it.
            val criteriaParentArray = JsonHelper.getArrayJson(jsonObjectStep, "criteriaParent", "criteria_parent", "criteria_parrent")
            if (criteriaParentArray == null || criteriaParentArray.isJsonNull) {
                throw JsonSyntaxException("convertStepModel -> criteria_parent is null")
            }
            val listCriteriaParent = ArrayList<MaintenNocCriteriaParentModel<MaintenNocBaseComponentModel>>()
            criteriaParentArray.forEach {
                // A non-object element makes asJsonObject throw, which ends the whole step
                // conversion with null.
                val objectCriteria = it.asJsonObject
                val criteriaParentModel = MaintenNocCriteriaParentModel<MaintenNocBaseComponentModel>().apply {
                    this.id = JsonHelper.getPrimitiveString(objectCriteria, "id")
                    parentTitle = JsonHelper.getPrimitiveString(objectCriteria, "parentTitle", "parent_title", "parrent_title")
                    typeViewParent = JsonHelper.getPrimitiveString(objectCriteria, "typeViewParent", "type_view_parent")
                }

                val criteriaChildArray = JsonHelper.getArrayJson(objectCriteria, "criteriaChild", "criteria_child")
                if (criteriaChildArray == null || criteriaChildArray.isJsonNull) {
                    throw JsonSyntaxException("convertStepModel -> criteria_child is null")
                }
                // The child list may come back cut short, because a component error is swallowed
                // there and does not fail the step.
                criteriaParentModel.criteriaChild = convertListComponent(criteriaChildArray).toMutableList()
                criteriaParentModel.dependentName = JsonHelper.getPrimitiveString(
                    objectCriteria, "dependentName", "dependent_name")
                listCriteriaParent.add(criteriaParentModel)
            }

            stepChecklistModel.stepTitle = stepTitle
            stepChecklistModel.id = id
            stepChecklistModel.criteriaParent = listCriteriaParent
            // Empty values default to 1. For example, currentStep "" gives 1 and "3" gives 3.
            // "abc" throws NumberFormatException, so the method returns null and the caller
            // throws.
            stepChecklistModel.currentStep = if (currentStep.isNotEmpty()) currentStep.toInt() else 1
            stepChecklistModel.maintenanceStepNum = if (maintenanceStepNum.isNotEmpty()) maintenanceStepNum.toInt() else 1
            return stepChecklistModel
        } catch (e: Exception) {
            LogUtils.e("convertStepModel " + e.message)
            null
        }
    }

    // Stops at the first element that fails to parse and returns the components parsed so far.
    private fun convertListComponent(jsonArrayComponent: JsonArray): List<MaintenNocBaseComponentModel> {
        val listComponent = ArrayList<MaintenNocBaseComponentModel>()
        // Held outside the loop so the catch block can log the element being parsed when the error
        // happened. If nothing was assigned yet, it logs an empty object.
        var element = JsonObject()
        try {
            jsonArrayComponent.forEach {
                element = it.asJsonObject
                // "switch" and "dependent" map to their subclasses, and any other value, including
                // a missing one, maps to the base model. Each element is read by the shared Gson
                // instance, so the list holds subclasses typed as the base.
                val typeView = JsonHelper.getPrimitiveString(element, KEY_TYPE_VIEW, KEY_TYPE_VIEW_2)
                listComponent.add(
                        when {
                            "switch" == typeView -> {
                                CoreUtilHelper.getGson().fromJson(element, MaintenNocSwitchComponentModel::class.java)
                            }
                            "dependent" == typeView -> {
                                CoreUtilHelper.getGson().fromJson(element, MaintenNocSwitchDependentComponentModel::class.java)
                            }
                            else -> {
                                CoreUtilHelper.getGson().fromJson(element, MaintenNocBaseComponentModel::class.java)
                            }
                        }
                )
            }
        } catch (e: Exception) {
            LogUtils.e("convertListComponent parse error message -> ${e.message}")
            LogUtils.e("convertListComponent error element body -> $element")
        }
        return listComponent
    }
}
