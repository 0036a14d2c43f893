/*
 * Wraps the maintenance-peripheral checklist endpoints as RxJava Observables on top of
 * RemoteRepository's service clients and response mappers. Most methods pass their arguments to
 * one service call and hand the result to map, mapWithNoData or mapNotCheckEmptyData. The
 * checklist template and the two image-analysis methods do their own parsing in flatMap. They turn
 * server errors, missing data and unparseable JSON into an Observable error that carries a
 * localized string-resource message, so subscribers see a single error path. Both analysis methods
 * trim the maintenance code in the same way, and both treat a "msg" key in the analysis JSON as a
 * failure.
 */
package com.syvoria.maintenance_peripheral.repository

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.syvoria.maintenance_peripheral.Constant
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.api.deserializer.MaintenancePeripheralDetailChecklistGsonDeserializer
import com.syvoria.maintenance_peripheral.model.CompleteChecklistRequest
import com.syvoria.maintenance_peripheral.model.DetailAngleErrorModel
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisRequest
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisResult
import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel
import com.syvoria.maintenance_peripheral.model.detail_checklist.MaintenancePeripheralDetailChecklistModel
import com.syvoria.maintenance_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.maintenance_peripheral.model.history.MaintenancePeripheralStepHistory
import com.syvoria.maintenance_peripheral.model.reason.ReasonFailedItemModel
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.kt_ext.toRequestString
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable
import java.io.File
import java.util.LinkedHashMap
import kotlin.Pair
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Declares no fields of its own; each method creates its parsers, request objects and form maps
 * anew on every call.
 */
class MaintenancePeripheralDetailRepository:RemoteRepository() {
    fun getTemplateChecklist(item: MaintenancePeripheralChecklistModel, step: Int, typeObject: String): Observable<ResponseParser<MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>>> {

        // A local Gson with the checklist deserializer registered for the detail model, so the
        // template JSON is built by that deserializer instead of Gson's default reflection.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                MaintenancePeripheralDetailChecklistModel::class.java,
                MaintenancePeripheralDetailChecklistGsonDeserializer.create().detailDeserializer
            )
            .create()

        // Created once per call and filled inside flatMap; message and errorCode are copied from
        // the raw response, so callers see the server's values alongside the parsed data.
        val baseParser = ResponseParser<MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>>()

        return map(clientBaseServiceOtherPath.getTemplate(step, typeObject, item.typeJob)).flatMap {
            // A server error and a null data field both end as an error, carrying the server
            // message if present and otherwise the localized no-data text.
            if (it.hasError() || it.data == null) {
                Observable.error(Exception(it.message ?: CoreUtilHelper.getStringRes(R.string.msg_no_data)))
            } else {
                try {
                    // Type arguments are erased at runtime, so this cast checks only the raw model
                    // class; the component type is whatever the deserializer builds.
                    val config = gson.fromJson(it.data, MaintenancePeripheralDetailChecklistModel::class.java) as MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>
                    baseParser.data = config
                    baseParser.message = it.message
                    baseParser.errorCode = it.errorCode
                    Observable.just(baseParser)
                } catch (e:Exception) {
                    // Any parse failure, including one thrown inside the deserializer, becomes the
                    // convert-data error text with the exception message inserted, or an empty
                    // string when the exception has no message.
                    Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_convert_data_error, e.message ?: "")))
                }
            }
        }
    }

    fun pushInfoStepHistory(historyStepData: MaintenancePeripheralStepHistory): Observable<ResponseNoResultParser> {
        return mapWithNoData(clientBaseServiceOtherPath.pushInfoStepHistory(historyStepData))
    }

    fun getStepHistory(checklistId: String, step: Int, typeObject: String, version: Int, typeJob: String): Observable<ResponseParser<MaintenancePeripheralStepHistory>> {
        // The service takes typeJob before version, which is the reverse of this method's
        // parameter order.
        return map(clientBaseServiceOtherPath.getStepHistory(checklistId, step, typeObject, typeJob,version))
    }

    fun analysisImage(angle: Int, imageBase64: String, itemChecklistModel: MaintenancePeripheralChecklistModel): Observable<ImageAnalysisResult> {
        // Keep only the part of the maintenance code before the first '-'
        val infName = if(itemChecklistModel.maintenanceCode.isNullOrEmpty()) "" else itemChecklistModel.maintenanceCode.replace("-(.+)".toRegex(),"")
        // infName is computed above: "ABC-01-02" becomes "ABC", but a trailing "ABC-" stays
        // unchanged because the pattern needs at least one character after the dash.
        val request = ImageAnalysisRequest(
            angle.toString(),
            Constant.CADS_TOKEN_AUTH,
            imageBase64,
            infName,
            itemChecklistModel.checklistId,
            region = (itemChecklistModel.region.toString())
        )
        // mapResponseString yields the raw body text, which is parsed by hand below instead of
        // through ResponseParser.
        return mapResponseString(clientCADS.cadsImageAnalysis(request))
            .flatMap {
                try {
                    // A top-level "msg" key marks a failed analysis even when the rest of the body
                    // would deserialize; for example, a body of {"msg": "x"} yields an error.
                    val isError =
                        JsonParser.parseString(it).asJsonObject.has("msg")
                    val result = CoreUtilHelper.getGson().fromJson(it, ImageAnalysisResult::class.java)
                    if(result != null && !isError)
                        Observable.just(result)
                    else
                        Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_analysis_error)))
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON is caught here before the general Exception branch, because
                    // JsonSyntaxException is also an Exception, so it errors without a report.
                    Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_analysis_error)))
                } catch (e:Exception) {
                    // Other failures, such as a well-formed body that is not a JSON object, are
                    // reported with the raw text before erroring; every branch gives subscribers
                    // the same localized analysis-error message.
                    LogUtils.cadsReport(
                        angle = angle.toString(),
                        infName = request.infName,
                        region = request.region,
                        cadsData = it
                    )
                    Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_analysis_error)))
                }
            }
    }

    fun getListFailReason(typeJob: String) : Observable<ResponseParser<List<ReasonFailedItemModel>>> {
        return map(clientBaseServiceOtherPath.getListFailReason(typeJob))
    }

    fun completeChecklist(request: CompleteChecklistRequest) : Observable<ResponseNoResultParser> {
        // Like getDetailError, this goes through clientBaseService rather than
        // clientBaseServiceOtherPath.
        return mapWithNoData(clientBaseService.completeChecklist(request))
    }

    fun pushFeedbackXLA(listFeedback: List<FeedbackResultReviewModel>) : Observable<ResponseNoResultParser> {
        return mapWithNoData(clientBaseServiceOtherPath.feedback(listFeedback))
    }

    fun getFeedbackHistory(checklistId: String, step: Int, typeJob: String) : Observable<ResponseParser<List<FeedbackResultReviewModel>?>> {
        // The list type is nullable here, so subscribers must handle a response that carries no
        // list.
        return mapNotCheckEmptyData(clientBaseServiceOtherPath.getFeedbackHistory(checklistId, step, typeJob))
    }

    /**
     * isAutoReview defaults to true and is sent as "1" or "0"; the emitted pair holds the parsed
     * analysis and the istorage_id from the same response.
     */
    fun uploadImageGetAnalysisResult(isAutoReview: Boolean = true,istorageToken:String, angle: Int, image: File, itemChecklistModel: MaintenancePeripheralChecklistModel):Observable<Pair<ImageAnalysisResult,String>>{
        // Keep only the part of the maintenance code before the first '-'
        val infName = if(itemChecklistModel.maintenanceCode.isNullOrEmpty()) "" else itemChecklistModel.maintenanceCode.replace("-(.+)".toRegex(),"")
        // Built with an empty image string only so that its angle, infName, region and inspId
        // values can be reused in the form fields below.
        val request = ImageAnalysisRequest(
            angle.toString(),
            Constant.CADS_TOKEN_AUTH,
            "",
            infName,
            itemChecklistModel.checklistId,
            region = (itemChecklistModel.region.toString())
        )
        // LinkedHashMap keeps insertion order, so the form parts and the debug log follow the
        // order written here.
        var map = LinkedHashMap<String,RequestBody>()
        map["is_auto_review"] = ( if(isAutoReview) "1" else "0").toRequestBody()
        map["inf_name"] = request.infName.toRequestBody()
        // Both step and angle are sent with the angle value.
        map["step"] = request.angle.toRequestBody()
        map["angle"] = request.angle.toRequestBody()
        map["checklist_id"] = itemChecklistModel.checklistId.toRequestBody()
        map["region"] = request.region.toRequestBody()
        map["insp_id"] = request.inspId.toRequestBody()
        map["type_job"] = itemChecklistModel.typeJob.toRequestBody()
        map["token"] = istorageToken.toRequestBody()


        // The image is sent as a multipart part named file, under the file's own name.
        var requestBodyImg = MultipartBody.Part.createFormData("file", image.name , image.asRequestBody())
        LogUtils.http("=== uploadImageGetAnalysisResult form-data ====")
        // Fields are printed only when logging is enabled, and the token value is masked as ***.
        if (LogUtils.ENABLE_LOG) {
            map.entries.forEach {
                LogUtils.printHttpLog("${it.key} -> ${if (it.key == "token") "***" else it.value.toRequestString()}")
            }
        }
        return map(clientBaseServiceOtherPath.uploadImageGetAnalysisResult(requestBodyImg,map)).flatMap {
            try {
                // data is expected to be a JSON object holding a cads object and an istorage_id;
                // if data is any other JSON type, asJsonObject throws and the general catch below
                // handles it.
                val jsonData = it.data?.asJsonObject
                val cadsData = JsonHelper.getObjectJson(jsonData, "cads")
                val istorageId = JsonHelper.getPrimitiveString(jsonData, "istorage_id")
                // A missing cads object, or one holding "msg", counts as failure, so a result
                // parsed from a null element is never emitted as success.
                val isError = cadsData==null || cadsData.has("msg")
                val result = CoreUtilHelper.getGson().fromJson(cadsData, ImageAnalysisResult::class.java)
                if(result != null && !isError)
                    Observable.just(Pair(result,istorageId))
                else
                    Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_analysis_error)))
            } catch (e: JsonSyntaxException) {
                Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_analysis_error)))
            } catch (e:Exception) {
                // The raw data is reported as its string value for a primitive, as JSON text
                // otherwise, or as an empty string when absent.
                LogUtils.cadsReport(
                    angle = angle.toString(),
                    infName = request.infName,
                    region = request.region,
                    cadsData = it.data?.let { d -> if (d.isJsonPrimitive) d.asString else d.toString() } ?: ""
                )
                Observable.error(Exception(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_analysis_error)))
            }
        }
    }

    fun deleteAnalysisImage(token:String,listKeyFile:List<String>):Observable<ResponseNoResultParser>{
        // Builds {"iStorageIds": [ids], "token": token} and sends its text as the request body; an
        // empty list is sent as an empty array.
        var jsonObject = JSONObject()
        jsonObject.put("iStorageIds",JSONArray(listKeyFile))
        jsonObject.put("token",token)
        return mapWithNoResult(clientBaseServiceOtherPath.deleteAnalysisImage(jsonObject.toString().toRequestBody()))
    }

    fun getDetailError(checklistId: String, pageIndex: Int) : Observable<ResponseParser<List<DetailAngleErrorModel>>> {
        return map(clientBaseService.getDetailError(checklistId, pageIndex))
    }

}
