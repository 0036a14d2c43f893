/*
 * Declares the Retrofit endpoints for the maintenance checklist flow, each returning an RxJava
 * Observable of a ResponseResult wrapper. Paths are relative and resolve against whatever base URL
 * the Retrofit instance is built with. Lists, filters, template details and history are read with
 * GET and query parameters. Check-in, template step updates, history pushes and completion send a
 * body with POST. Template details and history come back as raw Gson JsonObject or JsonArray,
 * leaving their parsing to the caller.
 */
package com.fpt.inf.maintenance_noc_device.api

import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocCompleteChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocRequestCheckInInfo
import com.fpt.inf.maintenance_noc_device.model.MaintenNocTypePopModel
import com.fpt.inf.maintenance_noc_device.model.history.MaintenNocCriteriaHistoryPushData
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MaintenNocServices {
    /**
     * This is a paged query: row_num and page_num are sent as given, and a null code is left out
     * of the URL by Retrofit.
     */
    @GET("checklist")
    fun getMaintenanceCheckList(@Query("station_type") stationType: Int,
                                @Query("maintenance_type") maintenanceType: Int,
                                @Query("type_tab") typeTab: Int,
                                @Query("code") code: String?,
                                @Query("row_num") rowNum: Int,
                                @Query("page_num") pageNum: Int
    ): Observable<ResponseResult<ResponseData<List<MaintenNocChecklistModel>>?>>

    /**
     * Request check in success to Server
     */
    @POST("checklist/checkin")
    fun requestCheckIn(@Body model: MaintenNocRequestCheckInInfo): Observable<ResponseResult<ResponseData<NoResult>>>

    /**
     * Request update step to server
     */

    @POST("template")
    fun updateStepDetailTemplate(@Body buildRequestBody: RequestBody): Observable<ResponseResult<NoResult>>

    /**
     * Takes no parameters, and the data wrapper in the result may be null.
     */
    @GET("listFilter")
    fun getTypeOptionFilter(): Observable<ResponseResult<ResponseData<List<MaintenNocTypePopModel>>?>>

    /**
     * Every level of the result type is nullable, so callers have to check each wrapper in turn.
     */
    @GET("templateMaintenanceDeviceNOC")
    fun getDetailFake(): Observable<ResponseResult<ResponseData<JsonObject?>?>?>


    /**
     * Shares the template path with updateStepDetailTemplate but reads it with GET. All six query
     * values are non-null, so each one is always sent.
     */
    @GET("template")
    fun getDetail(@Query("checklist_id") checklistId: String,
                  @Query("step") step: Int,
                  @Query("type_station") typeStation: String,
                  @Query("type_maintenance") typeMaintenance: String,
                  @Query("type_device") typeDevice: String,
                  @Query("type_job") typeJob: String): Observable<ResponseResult<ResponseData<JsonObject>?>>

    /**
     * Get History for criteria
     */
    @GET("history")
    fun getHistoryCriteria(@Query("checklist_id") checklistId: String,
                           @Query("step") step: Int?,
                           @Query("version") maintenanceType: String?
    ): Observable<ResponseResult<ResponseData<JsonArray>?>>

    /**
     * Update push data
     */
    @POST("history")
    fun pushInfoCriteriaHistory(@Body requestBody: MaintenNocCriteriaHistoryPushData
    ): Observable<ResponseResult<NoResult>>

    /** Complete checklist***/
    @POST("checklist/complete")
    fun completeChecklist(@Body requestBody: MaintenNocCompleteChecklistModel):
            Observable<ResponseResult<NoResult>>
}
