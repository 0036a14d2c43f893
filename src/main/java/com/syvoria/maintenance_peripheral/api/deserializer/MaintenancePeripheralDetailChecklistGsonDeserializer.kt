/*
 * Builds a Gson JsonDeserializer that turns checklist detail JSON into a
 * MaintenancePeripheralDetailChecklistModel. It first requires step_data and converts it through
 * the shared Gson into the base component model. It then copies the header fields as strings and
 * stamps the platform. Instances come only from create(), and the deserializer takes effect only
 * once it is registered as a Gson type adapter.
 */
package com.syvoria.maintenance_peripheral.api.deserializer

import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel
import com.syvoria.maintenance_peripheral.model.detail_checklist.MaintenancePeripheralDetailChecklistModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils

class MaintenancePeripheralDetailChecklistGsonDeserializer private constructor() {

    /**
     * asJsonObject throws if the incoming element is not a JSON object, so arrays and primitives
     * fail before any field is read.
     */
    val detailDeserializer: JsonDeserializer<MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>> =
        JsonDeserializer { json, _, _ ->
            val jsonObject = json.asJsonObject
            if (jsonObject.isJsonNull) {
                LogUtils.e("CompMTDetailChecklistGsonDeserializer detailDeserializer  jsonObject null")
            }
            // A missing or JSON-null step_data aborts parsing with a JsonSyntaxException, and Gson
            // passes that exception on to whoever called fromJson.
            val jsonObjectStep = JsonHelper.getObjectJson(jsonObject, "step_data")
            if (jsonObjectStep == null || jsonObjectStep.isJsonNull) {
                throw  JsonSyntaxException("CompMTDetailChecklistGsonDeserializer detailDeserializer key -> 'step_data' null")
            }
            // A conversion failure, where convertStepModel returns null, also becomes a
            // JsonSyntaxException, so no model is ever built without step data.
            val stepModel = convertStepModel(jsonObjectStep!!)
                ?: throw  JsonSyntaxException("không thể parse dữ liệu tại key: step_data")

            val detailChecklist =
                MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>()

            val code = JsonHelper.getPrimitiveString(jsonObject, "code")
            val typeJob = JsonHelper.getPrimitiveString(jsonObject, "type_job")
            val type = JsonHelper.getPrimitiveString(jsonObject, "type")
            // Passes three alternative spellings of the checklist id key to JsonHelper.
            val checklistId = JsonHelper.getPrimitiveString(
                jsonObject,
                "check_list_id",
                "checklist_id",
                "checklistId"
            )
            val status = JsonHelper.getPrimitiveString(jsonObject, "status")
            // step_num and status_num are kept as strings even though their names suggest numbers.
            val stepNum = JsonHelper.getPrimitiveString(jsonObject, "step_num")
            val statusNum = JsonHelper.getPrimitiveString(jsonObject, "status_num")
            val createBy = JsonHelper.getPrimitiveString(jsonObject, "create_by")
            val updateBy = JsonHelper.getPrimitiveString(jsonObject, "update_by")
            val createDate = JsonHelper.getPrimitiveString(jsonObject, "create_date")
            val updateDate = JsonHelper.getPrimitiveString(jsonObject, "update_date")

            detailChecklist.code = code
            detailChecklist.checklistId = checklistId
            detailChecklist.typeJob = typeJob
            detailChecklist.type = type
            detailChecklist.stepNum = stepNum
            detailChecklist.status = status
            detailChecklist.statusNum = statusNum
            detailChecklist.createBy = createBy
            detailChecklist.updateBy = updateBy
            detailChecklist.stepData = stepModel

            detailChecklist.createDate = createDate
            detailChecklist.updateDate = updateDate
            // The platform is fixed to "Android" whatever the JSON contains.
            detailChecklist.platform = "Android"

            detailChecklist
        }

    /**
     * Uses the shared Gson from CoreUtilHelper. It catches any exception, logs the message and
     * returns null, which leaves the error to the caller.
     */
    private fun convertStepModel(jsonObjectStep: JsonObject): MaintenancePeripheralBaseComponentModel? {
        return try {
            CoreUtilHelper.getGson()
                .fromJson(jsonObjectStep, MaintenancePeripheralBaseComponentModel::class.java)
        } catch (e: Exception) {
            LogUtils.e("convertStepModel " + e.message)
            null
        }
    }

    companion object {
        /**
         * This is the only way to get an instance, because the constructor is private. Each call
         * returns a new instance.
         */
        fun create(): MaintenancePeripheralDetailChecklistGsonDeserializer {
            return MaintenancePeripheralDetailChecklistGsonDeserializer()
        }
    }
}
