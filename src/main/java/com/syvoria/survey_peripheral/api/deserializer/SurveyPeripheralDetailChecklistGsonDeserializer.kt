/*
 * Builds a Gson JsonDeserializer that turns a checklist-detail JSON object into a
 * SurveyPeripheralDetailChecklistModel whose step data uses the base component type. Instances
 * come only from create(), and the adapter is exposed through getDetailDeserializer() so it can be
 * registered with Gson. The nested "step_data" object is parsed first through convertStepModel,
 * using the Gson instance from CoreUtilHelper. A missing or unparseable step aborts the whole
 * parse with a JsonSyntaxException. Otherwise the flat header fields are copied as strings and
 * platform is set to "Android".
 */
package com.syvoria.survey_peripheral.api.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel
import com.syvoria.survey_peripheral.model.detail_checklist.SurveyPeripheralDetailChecklistModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils
import java.lang.reflect.Type

/**
 * The private constructor makes create() the only way to get an instance.
 */
class SurveyPeripheralDetailChecklistGsonDeserializer private constructor() {

    companion object {
        fun create(): SurveyPeripheralDetailChecklistGsonDeserializer {
            return SurveyPeripheralDetailChecklistGsonDeserializer()
        }
    }

    /**
     * Held in a field, so every call to getDetailDeserializer returns this same adapter object.
     */
    private val detailDeserializer: JsonDeserializer<SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>> = object : JsonDeserializer<SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel> {
            // asJsonObject throws if the element is an array, a primitive or a JSON null, so the
            // input must be a JSON object.
            val jsonObject = json.asJsonObject
            if (jsonObject.isJsonNull) LogUtils.e("CompMTDetailChecklistGsonDeserializer detailDeserializer  jsonObject null")

            // A response without "step_data" fails outright rather than producing a detail model
            // with no step.
            val stepData: JsonObject? = JsonHelper.getObjectJson(jsonObject, "step_data")
            if (stepData == null || stepData.isJsonNull) throw JsonSyntaxException("CompMTDetailChecklistGsonDeserializer detailDeserializer key -> 'step_data' null")

            // convertStepModel swallows parse errors and returns null, so a bad step surfaces as
            // the JsonSyntaxException thrown just below.
            val convertStepModel = convertStepModel(stepData)

            if (convertStepModel == null) {
                throw JsonSyntaxException("không thể parse dữ liệu tại key: " + "step_data")
            } else {
                val detailChecklistModel = SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>()

                // Every header field is read as a string through JsonHelper, so values such as
                // step_num and status_num stay strings in the model.
                val code: String = JsonHelper.getPrimitiveString(jsonObject, "code")
                val typeJob: String = JsonHelper.getPrimitiveString(jsonObject, "type_job")
                val type: String = JsonHelper.getPrimitiveString(jsonObject, "type")
                // Three alternative key spellings are passed for the checklist id, so differently
                // named payloads still fill the same field.
                val checklistId: String = JsonHelper.getPrimitiveString(jsonObject, "check_list_id", "checklist_id", "checklistId")
                val status: String = JsonHelper.getPrimitiveString(jsonObject, "status")
                val stepNum: String = JsonHelper.getPrimitiveString(jsonObject, "step_num")
                val statusNum: String = JsonHelper.getPrimitiveString(jsonObject, "status_num")
                val createBy: String = JsonHelper.getPrimitiveString(jsonObject, "create_by")
                val updateBy: String = JsonHelper.getPrimitiveString(jsonObject, "update_by")
                val createDate: String = JsonHelper.getPrimitiveString(jsonObject, "create_date")
                val updateDate: String = JsonHelper.getPrimitiveString(jsonObject, "update_date")

                detailChecklistModel.code = code
                detailChecklistModel.checklistId = checklistId
                detailChecklistModel.typeJob = typeJob
                detailChecklistModel.type = type
                detailChecklistModel.stepNum = stepNum
                detailChecklistModel.status = status
                detailChecklistModel.statusNum = statusNum
                detailChecklistModel.createBy = createBy
                detailChecklistModel.updateBy = updateBy
                detailChecklistModel.stepData = convertStepModel
                detailChecklistModel.createDate = createDate
                detailChecklistModel.updateDate = updateDate
                // Set to a constant no matter what the JSON contains.
                detailChecklistModel.platform = "Android"
                return detailChecklistModel
            }
        }

    }

    fun getDetailDeserializer() = detailDeserializer

    /**
     * Maps the step object onto SurveyPeripheralBaseComponentModel. Any exception is logged and
     * turned into null, and the caller treats null as a parse failure.
     */
    private fun convertStepModel(jsonObjectStep: JsonObject): SurveyPeripheralBaseComponentModel? {
        return try {
            CoreUtilHelper.getGson().fromJson(jsonObjectStep, SurveyPeripheralBaseComponentModel::class.java)
        } catch ( e: Exception) {
            LogUtils.e("convertStepModel ${e.message}");null
        }
    }
}
