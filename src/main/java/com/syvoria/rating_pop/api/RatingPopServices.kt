/*
 * Declares the Retrofit endpoints for role lookup, task lists, step detail and status updates.
 * Every call returns an RxJava Observable over ResponseResult<ResponseData<T>>, so a request
 * starts only on subscription. Paths are relative to the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.syvoria.rating_pop.api

import com.google.gson.JsonObject
import com.syvoria.rating_pop.model.RatingPopConfirmRenovateModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.model.RatingPopUpdateStatusRenovate
import com.syvoria.rating_pop.model.RatingPopUserRole

import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RatingPopServices {

    @GET("StarPOP_GetRole")
    fun getUserRole(
    ): Observable<ResponseResult<ResponseData<RatingPopUserRole>>>

    /**
     * Path segments fill in order: tab type, page number, rows per page, pop type. Retrofit leaves
     * out the code query when it is null.
     */
    @GET("StarPOP_GetListByUser_v2/{type_tab}/{page_num}/{page_row}/{pop_type}/search")
    fun getStarPopList(
        @Path("type_tab") type: Int,
        @Path("page_num") pageNum: Int,
        @Path("page_row") rowNum: Int,
        @Path("pop_type") popType: String,
        @Query("code") code: String?
    ): Observable<ResponseResult<ResponseData<List<RatingPopTaskItemModel>>>>

    @GET("StarPOP_GetListRenovateByUser/{type_tab}/{page_num}/{page_row}/{pop_type}/search")
    fun getStarPopRenovateList(
        @Path("type_tab") type: Int,
        @Path("page_num") pageNum: Int,
        @Path("page_row") rowNum: Int,
        @Path("pop_type") popType: String,
        @Query("code") code: String?
    ): Observable<ResponseResult<ResponseData<List<RatingPopTaskItemModel>>>>

    /**
     * Reads and writes share the survey_pop path and differ only by HTTP method. The detail body
     * comes back as a raw JsonObject for the caller to parse, keyed by job type, pop type, code
     * and step id.
     */
    @GET("survey_pop")
    fun getRatingPopDetail(
        @Query("type_job") typeJob: String,
        @Query("type_pop") typePop: String,
        @Query("code") code: String,
        @Query("id") step: Int
    ): Observable<ResponseResult<ResponseData<JsonObject>>>

    /**
     * Takes a prebuilt RequestBody, so the caller sets both the content type and the encoding.
     */
    @POST("survey_pop")
    fun updateDetail(
        @Body body: RequestBody
    ): Observable<ResponseResult<ResponseData<NoResult>>>

    /**
     * Typed bodies like this one are serialized by the converter registered on the Retrofit
     * instance.
     */
    @POST("StarPOP_UpdateStatusCheckList")
    fun updateStatusCheckList(
        @Body body: RatingPopUpdateStatusRenovate
    ): Observable<ResponseResult<ResponseData<JsonObject>>>

    @POST("StarPOP_ConfirmStatusRenovate")
    fun confirmStatusRenovate(
        @Body body: RatingPopConfirmRenovateModel
    ): Observable<ResponseResult<ResponseData<NoResult>>>

    @POST("StarPOP_GetSettingValue")
    fun getUrlSettingValue(
        @Body body: RequestBody
    ): Observable<ResponseResult<ResponseData<JsonObject>>>
}
