/*
 * Declares the Retrofit endpoints of the station-POP maintenance backend: token fetch, checklist
 * listing, POP types, step detail read and create, criteria history read and insert, check-in and
 * condition info. Each call returns a cold RxJava Observable, so no request is sent until
 * something subscribes. Every response is wrapped in ResponseResult, and all but the two NoResult
 * write calls are also wrapped in ResponseData. Paths are relative and resolve against the base
 * URL of the Retrofit instance that builds this interface.
 */
package com.syvoria.pop_station_maintenance.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.PopStationTypePopModel
import com.syvoria.pop_station_maintenance.model.TokenDetail
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDataConditionModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryPushData
import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PopStationMaintenanceServices {

    /**
     * The body is a prebuilt RequestBody, so the caller sets its content type and encoding, not a
     * converter.
     */
    @POST("vn/stationPop/authen/getAccessToken")
    fun getAccessToken(@Body body: RequestBody): Observable<ResponseResult<ResponseData<TokenDetail>>>

    /**
     * Unlike the other paths, this one has no maintenance/api prefix, so it resolves directly
     * under the base URL.
     */
    @GET("Component_GetSubInventoryByCode")
    fun getComponentGetSubInventory(
        @Query("keyMapping")
        inventoryKeyMapping: String,
        @Query("deviceName")
        deviceName: String,
        @Query("typeDevice")
        deviceType: String
    )
            : Observable<ResponseResult<ResponseData<String>>>

    /**
     * step_code is sent under the query key step, and the payload stays a raw JsonObject for the
     * caller to map.
     */
    @GET("maintenance/api/m/stationPop/detail/get")
    fun getDetail(
        @Query("checklist_id") checklist_id: String,
        @Query("step") step_code: Int,
        @Query("type_pop") type_pop: String,
        @Query("type_job") type_job: String
    ): Observable<ResponseResult<ResponseData<JsonObject>>>

    @POST("maintenance/api/m/stationPop/detail/create")
    fun updateStepDetailTemplate(@Body body: RequestBody): Observable<ResponseResult<NoResult>>

    /**
     * Retrofit leaves out a null query value, so passing null for code sends no code parameter at
     * all.
     */
    @GET("maintenance/api/stationPop/getChecklistByUser")
    fun getMaintenanceCheckList(
        @Query("type_pop") type_pop: String,
        @Query("type_tab") type_tab: Int,
        @Query("page_num") pageNumber: Int,
        @Query("row_num") row_num: Int,
        @Query("code") code: String?
    ): Observable<ResponseResult<ResponseData<List<PopStationChecklistModel>>>>

    /**
     * The Kotlin parameter user_name is sent under the key user_id.
     */
    @GET("maintenance/api/stationPop/getTypePop")
    fun getTypePop(@Query("user_id") user_name: String): Observable<ResponseResult<ResponseData<List<PopStationTypePopModel>>>>

    /**
     * This body object is serialized by the Retrofit instance's converter, unlike the RequestBody
     * calls.
     */
    @POST("maintenance/api/m/stationPop/history/insert")
    fun pushInfoCriteriaHistory(@Body body: PopStationCriteriaHistoryPushData): Observable<ResponseResult<NoResult>>

    /**
     * A null step or maintenance_type removes that query parameter from the request; the rows come
     * back as a raw JsonArray.
     */
    @GET("maintenance/api/m/stationPop/history/getListByStep")
    fun getHistoryCriteria(
        @Query("checklist_id") checklist_id: String,
        @Query("step") step: Int?,
        @Query("type_pop") type_pop: String,
        @Query("maintenance_type") maintenance_type: String?,
        @Query("type_job") type_job: String,
    ): Observable<ResponseResult<ResponseData<JsonArray>>>

    @GET("maintenance/api/stationPop/checkIn")
    fun requestCheckIn(
        @Query("checklist_id") checklist_id: String,
        @Query("pop_name") pop_name: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("user_id") user_name: String
    ): Observable<ResponseResult<ResponseData<NoResult>>>

    @GET("maintenance/api/stationPop/getInfoRequestCondition")
    fun getInfoRequestCondition(
        @Query("pop_name") pop_name: String,
        @Query("type_device") type_device: String,
        @Query("time_compare") time_compare: String,
        @Query("time_query") time_query: String,
        @Query("user_id") user_id: String,
    ): Observable<ResponseResult<ResponseData<List<PopStationDataConditionModel>>>>
}
