/*
 * Wraps the remote calls for a checklist's detail screen: fetching a step template, step history,
 * failure reasons and feedback, pushing history and feedback, completing a checklist, and sending
 * survey images for analysis. Each method hands a service call to one of the RemoteRepository
 * mappers (map, mapWithNoData, mapNotCheckEmptyData, mapWithNoResult) and returns an Observable,
 * so nothing runs until something subscribes. The two image-analysis paths share one acceptance
 * rule: a parsed ImageAnalysisResult is emitted only when the payload has no "msg" key. Inside
 * their parsing steps, every other outcome becomes an error with the same analysis-error string.
 * Both cut the maintenance code at its first hyphen to form infName.
 */
package com.syvoria.survey_peripheral.repository

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.syvoria.survey_peripheral.Constant
import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.api.deserializer.SurveyPeripheralDetailChecklistGsonDeserializer
import com.syvoria.survey_peripheral.model.CompleteChecklistRequest
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisRequest
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisResult
import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel
import com.syvoria.survey_peripheral.model.detail_checklist.SurveyPeripheralDetailChecklistModel
import com.syvoria.survey_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.survey_peripheral.model.history.SurveyPeripheralStepHistory
import com.syvoria.survey_peripheral.model.reason.ReasonFailedItemModel
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.kt_ext.toRequestString
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class SurveyPeripheralDetailRepository : RemoteRepository() {
    fun getTemplateChecklist(
        item: SurveyPeripheralChecklistModel,
        step: Int,
        typeObject: String
    ): Observable<ResponseParser<SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>?>> {
        // A dedicated Gson instance registers the detail deserializer for
        // SurveyPeripheralDetailChecklistModel, so the template's components are built by that
        // deserializer rather than by Gson's default reflection.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                SurveyPeripheralDetailChecklistModel::class.java,
                SurveyPeripheralDetailChecklistGsonDeserializer.create().getDetailDeserializer()
            )
            .create()
        // The parser is created once per call and filled in inside flatMap; it is a new object,
        // not the response object that map emits.
        val parser = ResponseParser<SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>?>()
        return map(clientBaseServiceOtherPath.getTemplate(step, typeObject, item.typeJob))
            .flatMap { res ->
                if (!res.hasError() && res.data != null) {
                    try {
                        // The class literal carries no generic argument, so the parsed model is
                        // cast to the BaseComponent-typed model that the signature promises.
                        @Suppress("UNCHECKED_CAST")
                        val data = gson.fromJson(
                            res.data,
                            SurveyPeripheralDetailChecklistModel::class.java
                        ) as SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>
                        // On success, data, message and errorCode are copied from the server
                        // response into the fresh parser.
                        parser.data = data
                        parser.message = res.message
                        parser.errorCode = res.errorCode
                        return@flatMap Observable.just(parser)
                    } catch (e: Exception) {
                        // If the exception carries no message, an empty string is passed to the
                        // resource message.
                        val errorMessage =
                            CoreUtilHelper.getStringRes(R.string.msg_convert_data_error, e.message ?: "")
                        // Any parse failure, including one thrown by the custom deserializer,
                        // becomes an error whose text is the convert-data message formatted with
                        // the exception's message.
                        return@flatMap Observable.error(Exception("$errorMessage"))
                    }
                } else {
                    // A response flagged as an error, or one with null data, fails with the
                    // server's message when present, else with the generic no-data string.
                    return@flatMap Observable.error(
                        Exception(
                            res.message ?: CoreUtilHelper
                                .getStringRes(R.string.msg_no_data)
                        )
                    )
                }
            }
    }

    fun pushInfoStepHistory(historyStepData: SurveyPeripheralStepHistory): Observable<ResponseNoResultParser> {
        return mapWithNoData(clientBaseServiceOtherPath.pushInfoStepHistory(historyStepData))
    }

    fun getStepHistory(
        checklistId: String,
        step: Int,
        typeObject: String,
        version: Int,
        typeJob: String
    ):
            Observable<ResponseParser<SurveyPeripheralStepHistory>> {
        // The service takes typeJob before version, which is not the order of this method's
        // parameters.
        return map(clientBaseServiceOtherPath.getStepHistory(checklistId, step, typeObject, typeJob, version))
    }

    fun analysisImage(
        angle: Int,
        imageBase64: String,
        itemChecklistModel: SurveyPeripheralChecklistModel
    ): Observable<ImageAnalysisResult?> {
        // Everything from the first hyphen that is followed by at least one character is dropped:
        // "ABC-12-X" becomes "ABC", "ABC-" stays as it is, and a null or empty code becomes "".
        val infName = itemChecklistModel.maintenanceCode.let {
            if (it.isNullOrEmpty()) "" else it.replace("-(.+)".toRegex(), "")
        }
        // Angle and region are sent as strings, and the token is the fixed CADS_TOKEN_AUTH
        // constant.
        val request = ImageAnalysisRequest(
            angle.toString(),
            Constant.CADS_TOKEN_AUTH,
            imageBase64,
            infName,
            itemChecklistModel.checklistId,
            itemChecklistModel.region.toString()

        )
        // The CADS endpoint's raw body string is parsed here by hand instead of through a
        // ResponseParser.
        return mapResponseString(clientCADS.cadsImageAnalysis(request))
            .flatMap { json ->
                try {
                    // Malformed JSON throws JsonSyntaxException here; valid JSON that is not an
                    // object, such as an array, throws from asJsonObject and lands in the generic
                    // catch instead.
                    val msgField = JsonParser.parseString(json).asJsonObject.has("msg")
                    val result =
                        CoreUtilHelper.getGson()
                            .fromJson(json, ImageAnalysisResult::class.java)
                    // A "msg" key marks the body as a failure even when it parses; only a non-null
                    // result from a body without that key is emitted.
                    if (result != null && !msgField) return@flatMap Observable.just(result)
                } catch (_: JsonSyntaxException) {
                    return@flatMap Observable.error(
                        Exception(
                            CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error)
                        )
                    )
                } catch (e: Exception) {
                    // Only non-syntax failures are reported with angle, infName, region and the
                    // raw body; malformed JSON fails without a report.
                    LogUtils.cadsReport(angle.toString(), request.infName, request.region, json)
                    return@flatMap Observable.error(
                        Exception(
                            CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error)
                        )
                    )
                }
                // Reached when the parsed result is null or the body carries "msg".
                Observable.error(
                    Exception(
                        CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error)
                    )
                )
            }
    }

    fun getListFailReason(typeJob: String): Observable<ResponseParser<List<ReasonFailedItemModel>>> {
        return map(clientBaseServiceOtherPath.getListFailReason(typeJob))
    }

    fun completeChecklist(request: CompleteChecklistRequest): Observable<ResponseNoResultParser> {
        return mapWithNoData(clientBaseService.completeChecklist(request))
    }

    fun pushFeedbackXLA(listFeedback: List<FeedbackResultReviewModel>): Observable<ResponseNoResultParser> {
        return mapWithNoData(clientBaseServiceOtherPath.feedback(listFeedback))
    }

    fun getFeedbackHistory(
        checklistId: String,
        step: Int,
        typeJob: String
    ): Observable<ResponseParser<List<FeedbackResultReviewModel>>> {
        return mapNotCheckEmptyData(clientBaseServiceOtherPath.getFeedbackHistory(checklistId, step, typeJob))
    }

    /**
     * @return Pair of ImageAnalysisResult and IStorage key from server
     */
    fun uploadImageGetAnalysisResult(
        isAutoReview: Boolean = true,
        istorageToken: String,
        angle: Int,
        image: File,
        itemChecklistModel: SurveyPeripheralChecklistModel,
    ): Observable<Pair<ImageAnalysisResult, String>> {
        val infName = itemChecklistModel.maintenanceCode.let {
            // Same hyphen cut as in analysisImage.
            if (it.isNullOrEmpty()) "" else it.replace("-(.+)".toRegex(), "")
        }
        // Here the request carries an empty image string; its fields feed the form parts below and
        // the CADS report, while the image itself travels as a multipart file part.
        val request = ImageAnalysisRequest(
            angle.toString(), Constant.CADS_TOKEN_AUTH, "",
            infName, itemChecklistModel.checklistId, itemChecklistModel.region.toString()
        )
        // LinkedHashMap iterates in insertion order, so the logged fields appear in the order they
        // are put below.
        val formData = LinkedHashMap<String, RequestBody>()
        formData["inf_name"] = request.infName.toRequestBody()
        formData["step"] = request.angle.toRequestBody()
        formData["angle"] = request.angle.toRequestBody()
        formData["checklist_id"] = itemChecklistModel.checklistId.toRequestBody()
        formData["region"] = request.region.toRequestBody()
        formData["insp_id"] = request.inspId.toRequestBody()
        formData["type_job"] = itemChecklistModel.typeJob.toRequestBody()
        formData["token"] = istorageToken.toRequestBody()
        // The flag is sent as "1" for true and "0" for false, and it defaults to true.
        formData["is_auto_review"] = (if (isAutoReview) "1" else "0").toRequestBody()
        // The file part is named "file" and keeps the file's own name; asRequestBody reads the
        // file when the body is written, not at this point.
        val imageFormData = MultipartBody.Part.createFormData(
            "file", image.name, image.asRequestBody()
        )
        LogUtils.http("=== uploadImageGetAnalysisResult form-data ====")
        // Form values are turned into strings for logging only when ENABLE_LOG is on.
        if (LogUtils.ENABLE_LOG) {
            formData.forEach { (key, value) ->
                // The storage token is masked so it never reaches the log
                val printed = if (key == "token") "***" else value.toRequestString()
                LogUtils.printHttpLog("$key -> $printed")
            }
        }
        // The response data must be an object holding a "cads" object with the analysis and an
        // "istorage_id" string; the emitted pair joins the parsed result with that id.
        return map(clientBaseServiceOtherPath.uploadImageGetAnalysisResult(imageFormData, formData)).flatMap {
            try {
                val response = it.data
                // If the data is not a JSON object, asJsonObject throws and the generic catch
                // handles it.
                val responseObj = response?.asJsonObject
                val cadsObj = JsonHelper.getObjectJson(responseObj, "cads")
                val istorageId = JsonHelper.getPrimitiveString(responseObj, "istorage_id")
                // A missing "cads" object counts as having "msg", so it fails the same way as a
                // server-side message.
                val msgField = cadsObj?.has("msg") ?: true
                val result = CoreUtilHelper.getGson().fromJson(cadsObj, ImageAnalysisResult::class.java)
                if (result != null && !msgField) {
                    return@flatMap Observable.just(Pair(result, istorageId))
                }
            } catch (_: JsonSyntaxException) {
                return@flatMap Observable.error(
                    Exception(CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error))
                )
            } catch (e: Exception) {
                // The upload response, or "" when data is null, is reported before failing; a
                // JsonSyntaxException from Gson is not reported.
                LogUtils.cadsReport(angle.toString(), request.infName, request.region, it.data?.toString() ?: "")
                return@flatMap Observable.error(
                    Exception(CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error))
                )
            }
            // Reached when the result is null or "cads" is missing or contains "msg".
            Observable.error(
                Exception(CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_analysis_error))
            )
        }
    }

    fun deleteAnalysisImage(token: String, listKeyFile: List<String?>): Observable<ResponseNoResultParser> {
        // The body has the shape {"iStorageIds": [keys], "token": token} and is sent as a JSON
        // string request body.
        val obj = JSONObject()
        obj.put("iStorageIds", JSONArray(listKeyFile))
        obj.put("token", token)
        return mapWithNoResult(
            clientBaseServiceOtherPath.deleteAnalysisImage(
                obj.toString().toRequestBody()
            )
        )
    }
}
