/*
 * Declares the Retrofit endpoints for the maintenance checklist flow, and each one returns an
 * RxJava Observable that emits the decoded reply. All paths are relative, so the base URL comes
 * from whatever Retrofit instance builds this interface. Most replies wrap their payload in
 * ResponseResult and ResponseData. cadsImageAnalysis returns a raw ResponseBody that the caller
 * must parse itself. The upload and template calls return untyped Gson JSON instead of model
 * classes.
 */
package com.syvoria.survey_peripheral.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syvoria.survey_peripheral.model.CompleteChecklistRequest
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.model.SurveyPeripheralTypeObjectModel
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisRequest
import com.syvoria.survey_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.survey_peripheral.model.history.SurveyPeripheralStepHistory
import com.syvoria.survey_peripheral.model.reason.ReasonFailedItemModel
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

interface SurveyPeripheralMaintenanceServices {

    // Paged list of checklists
    @GET("checkList")
    fun getMaintenanceCheckList(
        @Query("type") type: String,
        @Query("type_tab") typeTab: Int,
        @Query("page_num") pageNum: Int,
        @Query("row_num") rowNum: Int,
        @Query("code") query: String
    ): Observable<ResponseResult<ResponseData<List<SurveyPeripheralChecklistModel>>>>

    // Step history of a checklist
    @GET("checkList/history")
    fun getStepHistory(
            @Query("id") id: String,
            @Query("step") step: Int,
            @Query("type_object") typeObject: String,
            @Query("type_job") typeJob: String,
            @Query("version") version: Int
    ): Observable<ResponseResult<ResponseData<SurveyPeripheralStepHistory>>>

    //Analysis images
    @POST("inf")
    fun cadsImageAnalysis(
        @Body requestBody: ImageAnalysisRequest
    ): Observable<ResponseBody>

    @Multipart
    @POST("upload")
    fun uploadImageGetAnalysisResult(
        @Part file: MultipartBody.Part,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<ResponseResult<ResponseData<JsonElement>>>

    @HTTP(method = "DELETE", path = "deleteV2", hasBody = true)
    fun deleteAnalysisImage(@Body requestBody: RequestBody): Observable<ResponseResult<ResponseData<NoResult>>>

    //Get list object
    @GET("listOption")
    fun getTypeObject(): Observable<ResponseResult<ResponseData<List<SurveyPeripheralTypeObjectModel>>>>

    //Get list fail reason
    @GET("listFailReason")
    fun getListFailReason(@Query("type_job") typeJob: String): Observable<ResponseResult<ResponseData<List<ReasonFailedItemModel>>>>

    /**
     * The template is looked up by step, object type and job type. It is returned as a raw
     * JsonObject so the caller decides how to parse it.
     */
    @GET("checkList/getTemplate")
    fun getTemplate(@Query("step") step: Int, @Query("type")  typeObject: String, @Query("type_job") typeJob: String): Observable<ResponseResult<ResponseData<JsonObject>>>

    /**
     * This uses the same path as getStepHistory but as a POST, with the step history model as the
     * JSON body. The reply type is ResponseResult<NoResult> with no ResponseData wrapper.
     */
    @POST("checkList/history")
    fun pushInfoStepHistory(@Body requestBody: SurveyPeripheralStepHistory): Observable<ResponseResult<NoResult>>

    // Feedback history
    @GET("checklistFeedbackHistory")
    fun getFeedbackHistory(
        @Query("checklistId") checklistId: String,
        @Query("step") step: Int,
        @Query("type") typeJob: String
    ): Observable<ResponseResult<ResponseData<List<FeedbackResultReviewModel>>>>

    //Feedback
    @POST("feedback")
    fun feedback(@Body listFeedback: List<FeedbackResultReviewModel>): Observable<ResponseResult<NoResult>>

    //Complete checklist
    @POST("checklist/complete")
    fun completeChecklist(@Body request: CompleteChecklistRequest): Observable<ResponseResult<NoResult>>

    /**
     * Check-in is a GET that carries all its data, coordinates included, as query parameters.
     * Retrofit converts lat and lng to strings.
     */
    @GET("checkIn")
    fun requestCheckIn(@Query("checklist_id") checklistId: String, @Query("object_name") objectName: String, @Query("lat") lat: Double, @Query("lng") lng: Double): Observable<ResponseResult<NoResult>>

}
