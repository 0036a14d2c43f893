/*
 * Converts a maintenance checklist detail JSON object into a PopStationDetailChecklistModel whose
 * components are typed as PopStationBaseComponentModel. detailDeserializer reads the top-level
 * fields and requires the "complete_step" and "step_data" objects. It passes each of those through
 * convertStepModel, which walks the criteria_parent entries and hands each criteria_child array to
 * convertListComponent. That method picks a concrete component class from each element's
 * "type_view" and decodes it with the shared Gson from CoreUtilHelper. Step parsing logs its
 * errors and returns null, and the deserializer turns that null into a JsonSyntaxException.
 */
package com.syvoria.pop_station_maintenance.api.deserializer

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.syvoria.pop_station_maintenance.model.component_view.PopStationAccuComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationLabelImageComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationRequestConditionComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationSingleSelectComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationSwitchComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextInventoryComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextNumberComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextNumberRatingComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationCriteriaParentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDetailChecklistModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationStepChecklistModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils
import java.lang.reflect.Type

/**
 * Has a private constructor, so code outside the class gets instances only through create(). It
 * keeps no mutable state between calls, so one instance can decode any number of documents.
 */
class PopStationDetailChecklistGsonDeserializer private constructor() {

    /**
     * Gson deserializer for the checklist detail. It fails with JsonSyntaxException when either
     * step object is absent or cannot be parsed, and it reads every other field as a string
     * through JsonHelper.getPrimitiveString.
     */
    val detailDeserializer: JsonDeserializer<PopStationDetailChecklistModel<PopStationBaseComponentModel>> =
        JsonDeserializer { json: JsonElement, _: Type, _: JsonDeserializationContext ->
            val jsonObject = json.asJsonObject
            if (jsonObject.isJsonNull) {
                LogUtils.e("CompMTDetailChecklistGsonDeserializer detailDeserializer  jsonObject null")
            }

            // "complete_step" must be present. Without it the exception is thrown here, before any
            // field of the model is read.
            val completeStepJson = JsonHelper.getObjectJson(jsonObject, "complete_step")
            if (completeStepJson == null || completeStepJson.isJsonNull) {
                throw JsonSyntaxException("CompMTDetailChecklistGsonDeserializer detailDeserializer  key -> 'complete_step' null")
            }

            // convertCompleteStep returns null rather than throwing, so every parse failure inside
            // the complete step surfaces as this single exception.
            val completeStep = convertCompleteStep(completeStepJson)
                ?: throw JsonSyntaxException("không thể parse dữ liệu tại key: complete_step")

            // "step_data" is required in the same way as "complete_step" and is checked only after
            // the complete step has parsed.
            val stepDataJson = JsonHelper.getObjectJson(jsonObject, "step_data")
            if (stepDataJson == null || stepDataJson.isJsonNull) {
                throw JsonSyntaxException("CompMTDetailChecklistGsonDeserializer detailDeserializer key -> 'step_data' null")
            }

            // Parsed by calling convertStepModel directly. Its null result, produced for example
            // by a missing criteria_child, is what triggers this exception.
            val stepData = convertStepModel(stepDataJson)
                ?: throw JsonSyntaxException("không thể parse dữ liệu tại key: step_data")

            //------------------------------------------------------------------------------
            // parse object from jsonObject into a detailModel object
            //------------------------------------------------------------------------------
            val model = PopStationDetailChecklistModel<PopStationBaseComponentModel>()
            val code = JsonHelper.getPrimitiveString(jsonObject, "code")
            val typeJob = JsonHelper.getPrimitiveString(jsonObject, "type_job")
            val typePop = JsonHelper.getPrimitiveString(jsonObject, "type_pop")
            // Three alternative key spellings are passed, so payloads that use any of these names
            // fill checklistId.
            val checklistId = JsonHelper.getPrimitiveString(
                jsonObject,
                "check_list_id",
                "checklist_id",
                "checklistId"
            )
            val status = JsonHelper.getPrimitiveString(jsonObject, "status")
            val stepNum = JsonHelper.getPrimitiveString(jsonObject, "step_num")
            val deviceId = JsonHelper.getPrimitiveString(jsonObject, "device_id")
            val statusNum = JsonHelper.getPrimitiveString(jsonObject, "status_num")
            val limitMaintenance = JsonHelper.getPrimitiveString(jsonObject, "limit_maintenance")
            val createBy = JsonHelper.getPrimitiveString(jsonObject, "create_by")
            val updateBy = JsonHelper.getPrimitiveString(jsonObject, "update_by")
            // version and versionTemplate are read from the step_data object, not from the
            // top-level object like the other fields.
            val version = JsonHelper.getPrimitiveString(stepDataJson, "version")
            val versionTemplate = JsonHelper.getPrimitiveString(stepDataJson, "version_template")

            model.code = code
            model.checklistId = checklistId
            model.typeJob = typeJob
            model.typePop = typePop
            model.deviceId = deviceId
            model.stepNum = stepNum
            model.status = status
            model.limitMaintenance = limitMaintenance
            model.statusNum = statusNum
            model.createBy = createBy
            model.updateBy = updateBy
            model.completeStep = completeStep
            model.stepData = stepData
            model.version = version
            model.versionTemplate = versionTemplate
             /* End set data*/

            model
        }

    /**
     * Catches any exception from convertStepModel and returns null. Since convertStepModel already
     * returns null on its own failures, both paths give the caller the same null.
     */
    fun convertCompleteStep(asJsonObject: JsonObject): PopStationStepChecklistModel? {
        return try {
            convertStepModel(asJsonObject)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds one step from a step JSON object. Any exception in the body is logged and yields null
     * instead of a partial step. That includes a missing criteria_parent or criteria_child array,
     * a non-object entry, or a non-numeric number field.
     */
    fun convertStepModel(jsonObjectStep: JsonObject): PopStationStepChecklistModel? {
        try {
            val model = PopStationStepChecklistModel()
            val stepTitle = JsonHelper.getPrimitiveString(jsonObjectStep, "step_title")
            val id = JsonHelper.getPrimitiveString(jsonObjectStep, "id")
            val criteriaParent = ArrayList<PopStationCriteriaParentModel<PopStationBaseComponentModel>>()
            // Either key name is accepted for the parent criteria array.
            val criteriaParentArray = JsonHelper.getArrayJson(
                jsonObjectStep,
                "criteria_parent",
                "criteria_parrent"
            )
            val maintenanceStepNumStr =
                JsonHelper.getPrimitiveString(jsonObjectStep, "maintenance_step_num")
            // This throw is caught by the method's own catch, so the caller sees null rather than
            // the exception.
            if (criteriaParentArray == null || criteriaParentArray.isJsonNull) {
                throw JsonSyntaxException("convertStepModel -> criteria_parent is null")
            }

            criteriaParentArray.forEach { item ->
                val jsonObjectCriteria = item.asJsonObject
                val criteriaParentItem = PopStationCriteriaParentModel<PopStationBaseComponentModel>()
                val parentId = JsonHelper.getPrimitiveString(jsonObjectCriteria, "id")
                val parentTitle = JsonHelper.getPrimitiveString(
                    jsonObjectCriteria,
                    "parent_title",
                    "parrent_title"
                )
                // Every parent must carry a criteria_child array. One parent without it causes the
                // entire step to return null, even if the other parents are valid.
                val jsonArrayComponent = JsonHelper.getArrayJson(jsonObjectCriteria, "criteria_child")
                if (jsonArrayComponent == null || jsonArrayComponent.isJsonNull) {
                    throw JsonSyntaxException("convertStepModel -> criteria_child is null")
                }

                val parentSelected = JsonHelper.getPrimitiveString(
                    jsonObjectCriteria,
                    "parent_selected",
                    "parrent_selected"
                )
                // convertListComponent never throws, so a bad child element shortens this parent's
                // list instead of failing the step.
                val componentList = convertListComponent(jsonArrayComponent)
                criteriaParentItem.id = parentId
                criteriaParentItem.parentTitle = parentTitle
                criteriaParentItem.parentSelected = parentSelected
                criteriaParentItem.criteriaChild = componentList
                criteriaParent.add(criteriaParentItem)
            }

            model.stepTitle = stepTitle
            model.id = id
            model.criteriaParent = criteriaParent
            // Derives the step number from id. For "3" the result is 3, and for "" or "3a" it is
            // 0. A digit-only id too large for Int, such as "99999999999", makes toInt throw, and
            // the step becomes null.
            model.currentStep = if (id.isNotEmpty() && TextUtils.isDigitsOnly(id))
                id.toInt() else 0

            // When the string is empty, the value defaults to 1. "2" gives 2, while a non-numeric
            // value such as "x" throws NumberFormatException, which is caught below and makes the
            // step null.
            val stepNum = if (maintenanceStepNumStr.isNotEmpty()) maintenanceStepNumStr.toInt() else 1
            model.maintenanceStepNum = stepNum
            return model
        } catch (e: Exception) {
            // Only the exception message is logged. Control then falls through to the null return.
            LogUtils.e("convertStepModel ${e.message}")
        }

        return null
    }

    // Parses components until the first failure; the ones parsed so far are returned.
    private fun convertListComponent(jsonArrayComponent: JsonArray): MutableList<PopStationBaseComponentModel> {
        // Components are collected in the same order as the JSON array.
        val componentBaseList = mutableListOf<PopStationBaseComponentModel>()
        // Holds the element currently being decoded so the catch block can log the body that
        // failed. It starts as an empty object, so an error before the first element logs "{}".
        var jsonObjectElement = JsonObject()
        try {
            // The try surrounds the whole loop rather than each element. With five elements where
            // the third fails, the list holds two components and the last three are never read.
            jsonArrayComponent.forEach { jsonElement ->
                val jsonObject = jsonElement.asJsonObject
                jsonObjectElement = jsonObject
                // The "type_view" value selects the Gson target class. Any value not listed below,
                // including an empty one, decodes as plain PopStationBaseComponentModel.
                val typeView = JsonHelper.getPrimitiveString(jsonObject, "type_view")
                // Each known type_view maps to its own subclass. For example, "switch" produces a
                // PopStationSwitchComponentModel, which still fits the base-typed list.
                val model: PopStationBaseComponentModel = when (typeView) {
                    "text_inventory" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationTextInventoryComponentModel::class.java
                    )
                    "select" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationSingleSelectComponentModel::class.java
                    )
                    "switch" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationSwitchComponentModel::class.java
                    )
                    "text_number" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationTextNumberComponentModel::class.java
                    )
                    "accu" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationAccuComponentModel::class.java
                    )
                    "text" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationTextComponentModel::class.java
                    )
                    "label_image" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationLabelImageComponentModel::class.java
                    )
                    "text_number_rating" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationTextNumberRatingComponentModel::class.java
                    )
                    "request_condition" -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationRequestConditionComponentModel::class.java
                    )
                    else -> CoreUtilHelper.getGson().fromJson(
                        jsonObject,
                        PopStationBaseComponentModel::class.java
                    )
                }

                componentBaseList.add(model)
            }
        } catch (e: Exception) {
            // The failure is logged twice: once with the exception message and once with the JSON
            // element that caused it.
            LogUtils.e("convertListComponent parse error message -> ${e.message}")
            LogUtils.e("convertListComponent error element body -> $jsonObjectElement")
        }

        // The result is never null, but it can be empty when the array is empty or its first
        // element fails.
        return componentBaseList
    }

    companion object {
        /**
         * Each call returns a new instance.
         */
        fun create() = PopStationDetailChecklistGsonDeserializer()
    }
}
