/*
 * Turns a checklist-detail JSON object into a RatingPopChecklistDetailModel whose components are
 * concrete subclasses chosen by each component's type_view. detailDeserializer first lets a plain
 * Gson fill the model by reflection, then overwrites extension data, both step lists and the
 * scalar fields with values built by convertExtensionData, convertListStepModel and
 * convertListComponent. The private getters wrap JsonHelper: a failed object or array read raises
 * JsonSyntaxException, while a failed primitive read becomes an empty string. Step-level failures
 * return null and the deserializer turns them into JsonSyntaxException, whereas a component
 * failure only cuts the component list short.
 */
package com.syvoria.rating_pop.model.deserializer

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopChecklistDetailModel
import com.syvoria.rating_pop.model.RatingPopChecklistStepModel
import com.syvoria.rating_pop.model.RatingPopEditTextComponentDataModel
import com.syvoria.rating_pop.model.RatingPopRatingComponentDataModel
import com.syvoria.rating_pop.model.RatingPopSelectComponentDataModel
import com.syvoria.rating_pop.model.RatingPopSwitchComponentDataModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * The constructor is private, so instances come only from create().
 */
class RatingPopGsonDeserializer private constructor() {

    companion object{
        fun create(): RatingPopGsonDeserializer{
            return RatingPopGsonDeserializer()
        }
    }

    /**
     * The nested data is converted before the reflective parse, but the null checks on the results
     * come after it, so the reflective parse runs even when a conversion has already failed.
     */
    val detailDeserializer: JsonDeserializer<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>> = object : JsonDeserializer<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel> {
            val jsonObject: JsonObject = json.asJsonObject
            if (jsonObject.isJsonNull) LogUtils.e("RatingPopGsonDeserializer detailDeserializer  jsonObject null")

            /**
             * convert stepSubData
             */
            val jsonExtensionData:JsonObject = getObjectJson(jsonObject, "extension_data")
            if (jsonExtensionData.isJsonNull) LogUtils.e("RatingPopGsonDeserializer detailDeserializer  key -> 'extension_data' null")
            // convertExtensionData catches every exception and returns null; that null is turned
            // into an error only after the base model has been built.
            val extensionData: RatingPopChecklistStepModel.StepSubDataModel<RatingPopBaseComponentDataModel>? = convertExtensionData(jsonExtensionData)

            /**
             * convert stepData
             */
            val jsonStepData: JsonArray = getArrayJson(jsonObject, "data")
            if (jsonStepData.isJsonNull) LogUtils.e("RatingPopGsonDeserializer detailDeserializer key -> 'data' null")

            /**
             * convert reviewer step
             */
            val jsonReviewerStep: JsonArray = getArrayJson(jsonObject, "reviewer_step")
            if (jsonReviewerStep.isJsonNull) LogUtils.e("RatingPopGsonDeserializer detailDeserializer key -> 'reviewer_step' null")

            /**
             * convert all json step data to list stepDataModel
             */
            val stepData : List<RatingPopChecklistStepModel>? = convertListStepModel(jsonStepData)
            // Reviewer steps go through the same converter as data steps, so they share one
            // structure and the same failure rules.
            val reviewStep : List<RatingPopChecklistStepModel>? = convertListStepModel(jsonReviewerStep)

            // The TypeToken keeps the generic argument, so the reflective parse targets
            // RatingPopChecklistDetailModel of RatingPopBaseComponentDataModel rather than a raw
            // type.
            val type: Type = object : TypeToken<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>?>() {}.type
            // A new Gson() has no custom adapters, so this call fills the model by reflection and
            // cannot re-enter this deserializer if it is registered for the same type.
            val responseUpdateSuccess = Gson().fromJson<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>>(jsonObject, type)

            // Each null here means a converter caught an exception; throwing JsonSyntaxException
            // with the key makes the whole parse fail instead of returning a half-filled model.
            if (extensionData == null) throw JsonSyntaxException("không thể parse dữ liệu tại key: extension_data")
            if (stepData == null) throw JsonSyntaxException("không thể parse dữ liệu tại key: data")
            if (reviewStep == null) throw JsonSyntaxException("không thể parse dữ liệu tại key: reviewer_step")

            /**
             * get all primitive normally
             */
            val code: String = getPrimitiveString(jsonObject, "code")
            // These reads never throw; a missing or unreadable value becomes an empty string.
            val typeJob: String = getPrimitiveString(jsonObject, "type_job")
            val typePop: String = getPrimitiveString(jsonObject, "type_pop")
            val checkListId: String = getPrimitiveString(jsonObject, "check_list_id")
            val status: String = getPrimitiveString(jsonObject, "status")
            // step_point is read directly, so a missing key or a non-primitive value gives null
            // here instead of an exception.
            val stepPoint = jsonObject.get("step_point")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
            val stepNum: String = getPrimitiveString(jsonObject, "step_num")

            // These assignments replace whatever the reflective parse put in the same properties,
            // so the hand-built values are the ones callers see.
            responseUpdateSuccess.extensionData = extensionData
            responseUpdateSuccess.data = stepData.toMutableList()
            responseUpdateSuccess.code = code
            responseUpdateSuccess.checklistId = checkListId
            responseUpdateSuccess.typeJob = typeJob
            responseUpdateSuccess.typePop = typePop
            responseUpdateSuccess.stepNum = stepNum
            // Only a numeric primitive is used: 7 gives 7 and 7.9 gives 7, while the string "5" is
            // a primitive whose isNumber is false and so gives 0.
            responseUpdateSuccess.stepPoint = if (stepPoint != null && stepPoint.isNumber) stepPoint.asInt else 0
            responseUpdateSuccess.reviewerStep = reviewStep.toMutableList()
            responseUpdateSuccess.status = status
            return responseUpdateSuccess
        }
    }

    /**
     * Builds one sub-data block from extension_data with its sub_title and detail components.
     * Unlike the step converter, sub_title is read without the defaulting getter, so a missing or
     * non-string sub_title throws; that and a failed detail read are caught and give null.
     */
    fun convertExtensionData(asJsonObject: JsonObject): RatingPopChecklistStepModel.StepSubDataModel<RatingPopBaseComponentDataModel>? {
        return  try {
            val stepSubDataModel: RatingPopChecklistStepModel.StepSubDataModel<RatingPopBaseComponentDataModel> = RatingPopChecklistStepModel.StepSubDataModel()

            //sub_title
            val subTitle: String = asJsonObject["sub_title"].asString
            stepSubDataModel.subTitle = subTitle

            //detail
            val jsonDetail: JsonArray = getArrayJson(asJsonObject, "detail")
            val componentDetail: List<RatingPopBaseComponentDataModel> = convertListComponent(jsonDetail)
            stepSubDataModel.detail = componentDetail.toMutableList()
            stepSubDataModel
        }catch (e :Exception){
            null
        }
    }

    /**
     * Maps each array element to a step with title, type_job, type_pop, id and its sub_data
     * blocks, in source order; an empty array gives an empty list. Missing primitives become empty
     * strings, but a non-object element or a failed sub_data or detail read throws, is logged, and
     * makes the whole result null rather than dropping that one step.
     */
    fun convertListStepModel(jsonArrayStep: JsonArray): List<RatingPopChecklistStepModel>? {
        return try {
            val result: MutableList<RatingPopChecklistStepModel> = ArrayList<RatingPopChecklistStepModel>()
            jsonArrayStep.forEach { stepItem ->
                val stepDataModel: RatingPopChecklistStepModel = RatingPopChecklistStepModel()
                val asJsonObject: JsonObject = stepItem.asJsonObject

                /**
                 * get all primitive normally
                 */
                val title: String = getPrimitiveString(asJsonObject, "title")
                val typeJob: String = getPrimitiveString(asJsonObject, "type_job")
                val typePop: String = getPrimitiveString(asJsonObject, "type_pop")
                val stepId: String = getPrimitiveString(asJsonObject, "id")


                /**
                 * convert sub data
                 */
                val jsonArraySubData: JsonArray = getArrayJson(asJsonObject, "sub_data")
                val subData: MutableList<RatingPopChecklistStepModel.StepSubDataModel<RatingPopBaseComponentDataModel>> =
                    ArrayList()
                // Each sub_data entry becomes one StepSubDataModel with its own sub_title and
                // component list.
                jsonArraySubData.forEach { subDataItem ->
                    val subDataObject: JsonObject = subDataItem.asJsonObject
                    val subDataModel: RatingPopChecklistStepModel.StepSubDataModel<RatingPopBaseComponentDataModel> =
                        RatingPopChecklistStepModel.StepSubDataModel()
                    val localSubTitle: String = getPrimitiveString(subDataObject, "sub_title")
                    subDataModel.subTitle = localSubTitle
                    val jsonDetail: JsonArray = getArrayJson(subDataObject, "detail")
                    // Component errors do not reach this catch: convertListComponent returns
                    // whatever it parsed before the failure.
                    val localComponentDetail: List<RatingPopBaseComponentDataModel> = convertListComponent(jsonDetail)
                    subDataModel.detail = localComponentDetail.toMutableList()
                    subData.add(subDataModel)
                }
                stepDataModel.title = title
                stepDataModel.typeJob = typeJob
                stepDataModel.typePop = typePop
                stepDataModel.stepId = stepId
                stepDataModel.subData = subData
                result.add(stepDataModel)
            }
            result
        }catch (e : Exception){
            LogUtils.e("convertListStepModel " + e.message)
            null
        }
    }

    /**
     * Picks the model class per element from type_view: "rating", "select", "switch" and "edit"
     * get their own class, and anything else, including a missing type_view read as "", falls back
     * to the base model. Parsing stops at the first failing element; elements before it are kept
     * and the partial list is returned without an exception.
     */
    fun convertListComponent(jsonArrayComponent: JsonArray): List<RatingPopBaseComponentDataModel> {
        val listComponent: MutableList<RatingPopBaseComponentDataModel> = ArrayList<RatingPopBaseComponentDataModel>()
        // Declared outside the loop so the catch block can log the element that was being parsed
        // when the failure happened.
        var objectJson = JsonObject()
        try {
            jsonArrayComponent.forEach { componentItem ->
                objectJson = componentItem.asJsonObject

                val componentModel : RatingPopBaseComponentDataModel = when(getPrimitiveString(objectJson, "type_view")){
                    "rating" -> CoreUtilHelper.getGson().fromJson(objectJson, RatingPopRatingComponentDataModel::class.java)
                    "select" -> CoreUtilHelper.getGson().fromJson(objectJson, RatingPopSelectComponentDataModel::class.java)
                    "switch" -> CoreUtilHelper.getGson().fromJson(objectJson, RatingPopSwitchComponentDataModel::class.java)
                    "edit" -> CoreUtilHelper.getGson().fromJson(objectJson, RatingPopEditTextComponentDataModel::class.java)
                    else -> CoreUtilHelper.getGson().fromJson(objectJson, RatingPopBaseComponentDataModel::class.java)
                }

                listComponent.add(componentModel)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e("convertListComponent parse error message -> ${e.message}")
            LogUtils.e("convertListComponent error element body -> $objectJson")
        }
        return listComponent
    }


    /**
     * Both an exception from JsonHelper and a null result, through !!, are logged with the raw
     * value and rethrown as JsonSyntaxException naming the key.
     */
    private fun getObjectJson(
        jsonObject: JsonObject,
        key: String
    ): JsonObject {
        return try {
            JsonHelper.getObjectJson(jsonObject, key)!!
        } catch (e: java.lang.Exception) {
            LogUtils.e("getObjectJson json content: " + jsonObject[key])
            throw com.google.gson.JsonSyntaxException("getObjectJson parse key: " + key + " -> message: " + e.message)
        }
    }


    /**
     * Same contract as getObjectJson for arrays, so the callers need no null checks on the
     * returned array.
     */
    private fun getArrayJson(
        jsonObject: JsonObject,
        key: String
    ): JsonArray {
        return try {
            JsonHelper.getArrayJson(jsonObject, key)!!
        } catch (e: java.lang.Exception) {
            LogUtils.e("getArrayJson json content: " + jsonObject[key])
            throw com.google.gson.JsonSyntaxException("getArrayJson parse key: " + key + " -> message: " + e.message)
        }
    }

    /**
     * Unlike the two getters above, this never throws: any exception from JsonHelper is logged and
     * becomes an empty string, so callers cannot tell a failed read from a real empty value.
     */
    private fun getPrimitiveString(
        jsonObject: JsonObject,
        key: String
    ): String {
        return try {
            JsonHelper.getPrimitiveString(jsonObject, key)
        } catch (e: java.lang.Exception) {
            LogUtils.e("getPrimitiveString parse error at key: " + key + " -> message: " + e.message)
            LogUtils.e("getPrimitiveString json content: " + jsonObject[key])
            ""
        }
    }

}
