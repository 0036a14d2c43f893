/*
 * Declares the Retrofit endpoints for maintenance checklists, and each call returns an RxJava
 * Observable. The calls cover listing checklists and object types, checking in with coordinates,
 * reading and writing step history, fetching templates, fail reasons and feedback, completing a
 * checklist, and uploading or deleting analysis images. Most responses are wrapped in
 * ResponseResult, often with ResponseData inside.
 */
package com.syvoria.maintenance_peripheral.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syvoria.maintenance_peripheral.model.CompleteChecklistRequest
import com.syvoria.maintenance_peripheral.model.DetailAngleErrorModel
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralTypeObjectModel
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisRequest
import com.syvoria.maintenance_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.maintenance_peripheral.model.history.MaintenancePeripheralStepHistory
import com.syvoria.maintenance_peripheral.model.reason.ReasonFailedItemModel
import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface MaintenancePeripheralMaintenanceServices {

    @GET("checkList")
    fun getMaintenanceCheckList(
        @Query("type") type: String,
        @Query("type_tab") typeTab: Int,
        @Query("page_num") pageNum: Int,
        @Query("row_num") rowNum: Int,
        @Query("code") query: String?
    ): Observable<ResponseResult<ResponseData<List<MaintenancePeripheralChecklistModel>>>>

    @GET("listOption")
    fun getTypeObject(): Observable<ResponseResult<ResponseData<List<MaintenancePeripheralTypeObjectModel>>>>

    /**
     * Check-in is a GET that carries the coordinates as query parameters. NoResult means only
     * success or failure matters to the caller.
     */
    @GET("checkIn")
    fun requestCheckIn(
        @Query("checklist_id") checklistId: String,
        @Query("object_name") objectName: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Observable<ResponseResult<NoResult>>

    /**
     * Shares its path with the POST below, and both use the same MaintenancePeripheralStepHistory
     * model for reading and writing.
     */
    @GET("checkList/history")
    fun getStepHistory(
        @Query("id") id: String,
        @Query("step") step: Int,
        @Query("type_object") typeObject: String,
        @Query("type_job") typeJob: String,
        @Query("version") version: Int
    ): Observable<ResponseResult<ResponseData<MaintenancePeripheralStepHistory>>>

    @POST("checkList/history")
    fun pushInfoStepHistory(@Body requestBody: MaintenancePeripheralStepHistory): Observable<ResponseResult<NoResult>>

    /**
     * The template comes back as a raw JsonObject rather than a typed model, so the caller must
     * interpret its structure.
     */
    @GET("checkList/getTemplate")
    fun getTemplate(
        @Query("step") step: Int,
        @Query("type") typeObject: String,
        @Query("type_job") typeJob: String
    ): Observable<ResponseResult<ResponseData<JsonObject>>>

    /**
     * The Kotlin parameter named step is sent as the "angle" query key.
     */
    @GET("checklist/detailAngle")
    fun getDetailError(
        @Query("checklist_id") checklistId: String,
        @Query("angle") step: Int
    ): Observable<ResponseResult<ResponseData<List<DetailAngleErrorModel>>>>

    @GET("listFailReason")
    fun getListFailReason(
        @Query("type_job") typeJob: String,
    ): Observable<ResponseResult<ResponseData<List<ReasonFailedItemModel>>>>

    /**
     * Here the typeJob argument is sent under the "type" key, and the checklist id uses the
     * camelCase key "checklistId".
     */
    @GET("checklistFeedbackHistory")
    fun getFeedbackHistory(
        @Query("checklistId") checklistId: String,
        @Query("step") step: Int,
        @Query("type") typeJob: String
    ): Observable<ResponseResult<ResponseData<List<FeedbackResultReviewModel>>>>

    /**
     * Posts a whole list of the same model that getFeedbackHistory returns.
     */
    @POST("feedback")
    fun feedback(@Body listFeedback: List<FeedbackResultReviewModel>): Observable<ResponseResult<NoResult>>

    @POST("checklist/complete")
    fun completeChecklist(@Body request: CompleteChecklistRequest): Observable<ResponseResult<NoResult>>

    @Multipart
    @POST("upload")
    fun uploadImageGetAnalysisResult(
        @Part file: MultipartBody.Part,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody?>
    ): Observable<ResponseResult<ResponseData<JsonElement>>>

    /**
     * Returns the raw ResponseBody with no ResponseResult wrapper, so the caller reads and decodes
     * the body itself.
     */
    @POST("inf")
    fun cadsImageAnalysis(
        @Body requestBody: ImageAnalysisRequest
    ): Observable<ResponseBody>

    @HTTP(method = "DELETE", path = "deleteV2", hasBody = true)
    fun deleteAnalysisImage(@Body requestBody: RequestBody): Observable<ResponseResult<ResponseData<NoResult>>>

}
