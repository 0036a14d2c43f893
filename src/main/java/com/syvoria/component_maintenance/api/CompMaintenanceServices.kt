/*
 * Declares the Retrofit endpoints the component maintenance screens call, each returning an RxJava
 * Observable of the shared ResponseResult wrapper. Device lookup, check-in and the checklist list
 * use the Component_ paths with camelCase query keys, while checklist detail and criteria history
 * use the component/ paths with snake_case keys. GET responses wrap their payload in ResponseData,
 * while both POSTs return ResponseResult<NoResult> directly.
 */
package com.syvoria.component_maintenance.api

import com.google.gson.JsonObject
import com.syvoria.component_maintenance.model.CompDeviceData
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryPushData
import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CompMaintenanceServices {

    /**
     * Looks up devices by name and device type and returns a list of CompDeviceData inside the
     * usual wrappers.
     */
    @GET("Component_GetInventoryByCode")
    fun getMaintenanceDeviceCode(@Query("deviceName") deviceName: String, @Query("typeDevice") type: String): Observable<ResponseResult<ResponseData<List<CompDeviceData>>>>

    /**
     * Passes keyMapping alongside the device name and type, and the payload comes back as a plain
     * String rather than a typed model.
     */
    @GET("Component_GetSubInventoryByCode")
    fun getComponentGetSubInventory(
            @Query("keyMapping") keyMapping: String,
            @Query("deviceName") deviceName: String,
            @Query("typeDevice") type: String
    ): Observable<ResponseResult<ResponseData<String>>>

    /**
     * Sends the position as two Double query values along with the checklist and device, and the
     * response carries no data beyond its status.
     */
    @GET("Component_CheckIn")
    fun requestCheckIn(
            @Query("checklistId") checklistId: String,
            @Query("deviceName") deviceName: String,
            @Query("lat") lat: Double,
            @Query("lng") lng: Double
    ): Observable<ResponseResult<ResponseData<NoResult>>>

    /**
     * Pages through the user's checklists with pageNum and rowNum, and Retrofit drops the code
     * parameter from the URL when it is null.
     */
    @GET("Component_GetChecklistByUser")
    fun getMaintenanceCheckList(@Query("typeDevice") type: String,
                                @Query("typeTab") typeTab: Int,
                                @Query("pageNum") pageNum: Int,
                                @Query("rowNum") rowNum: Int,
                                @Query("code") code: String?): Observable<ResponseResult<ResponseData<List<CompMaintenanceChecklistModel>>>>

    /**
     * Leaves the response data as a raw JsonObject rather than a typed model, so its parsing
     * happens outside this interface.
     */
    @GET("component/detail/getByCheckId")
    fun getDetailMaintenanceComponent(@Query("checklist_id") checklistId: String,
                                      @Query("step") step: Int,
                                      @Query("device_type") typeDevice: String,
                                      @Query("type_job") typeJob: String
    ): Observable<ResponseResult<ResponseData<JsonObject>>>

    /**
     * step and maintenance_type are nullable, and Retrofit leaves either one out of the query
     * string when it is null.
     */
    @GET("component/history/getListByStep")
    fun getHistoryCriteria(@Query("checklist_id") checklistId: String,
                                 @Query("step") step: Int?,
                                 @Query("device_type") typeDevice: String,
                                 @Query("maintenance_type") maintenanceType : String?,
                                 @Query("type_job") typeJob: String
    ): Observable<ResponseResult<ResponseData<List<CompCriteriaHistoryData>>>>

    /**
     * The CompCriteriaHistoryPushData object is serialized into the request body by the converter
     * configured on the Retrofit instance.
     */
    @POST("component/history/insert")
    fun pushInfoCriteriaHistory(@Body requestBody: CompCriteriaHistoryPushData): Observable<ResponseResult<NoResult>>

    /**
     * Takes a prebuilt okhttp RequestBody, so the caller chooses the body content and its media
     * type.
     */
    @POST("component/detail/insert")
    fun updateStepDetailTemplate(@Body requestBody: RequestBody
    ): Observable<ResponseResult<NoResult>>



    /**
     * fake response
     */
    @GET("getListHistoryByStep")
    fun getCriteriaHistoryFake(): Observable<ResponseResult<ResponseData<List<CompCriteriaHistoryData>>>>

    /**
     * Returns the same wrapped JsonObject type as getDetailMaintenanceComponent but sends no query
     * parameters.
     */
    @GET("getDetailMaintenanceComponent")
    fun getDetailMaintenanceComponentFake(
    ): Observable<ResponseResult<ResponseData<JsonObject>>>

}
