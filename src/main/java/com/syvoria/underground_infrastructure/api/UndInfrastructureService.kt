/*
 * Declares the Retrofit endpoints of the underground infrastructure backend: owner, region and
 * object type options, device and tube lookups, cable details, statistics, a radius search and
 * image management. Each call returns an RxJava Observable, so the request runs only when a caller
 * subscribes. Results come wrapped in ResponseResult, and in ResponseData except for the image
 * updates, which use NoResult. Some calls take a caller-built RequestBody; the rest take typed
 * models that the converter serializes.
 */
package com.syvoria.underground_infrastructure.api

import com.syvoria.underground_infrastructure.model.UndInfrastructureCabInfoModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureDiagramModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureItemInfoInsideTubeModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureManagerImagesModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSimpleItemModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureStatisticalModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesChildDetailModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoObjectSelected
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoTubeRequest
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInsideTubeDetailRequest
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureTubeDetailRequest
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureInfoInfrastructureModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureObjectsTypeModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureOwnersModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureRegionModel

import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UndInfrastructureService {

    /**
     * Takes a raw RequestBody, so its content type and fields come from the caller.
     */
    @POST("cable/api/m/undergroundInfrastructure/owners")
    fun getOwners(@Body request: RequestBody): Observable<ResponseResult<ResponseData<List<UndInfrastructureOwnersModel>>>>

    @GET("cable/api/m/undergroundInfrastructure/locations")
    fun getRegions(): Observable<ResponseResult<ResponseData<List<UndInfrastructureRegionModel>>>>

    @GET("cable/api/m/undergroundInfrastructure/objects")
    fun getObjectData(): Observable<ResponseResult<ResponseData<List<UndInfrastructureObjectsTypeModel>>>>

    @POST("cable/api/m/undergroundInfrastructure/getInfoDevice")
    fun getObjectInfo(@Body postObjectInfoModel: UndInfrastructureInfoObjectSelected): Observable<ResponseResult<ResponseData<List<UndInfrastructureSimpleItemModel>>>>

    /**
     * Tube detail can be fetched by name here with a raw body, or by face ID below with a typed
     * request; both yield UndInfrastructureSurfacesChildDetailModel.
     */
    @POST("cable/api/m/undergroundInfrastructure/getTubeDetailByName")
    fun getTubeDetailByName(@Body body: RequestBody): Observable<ResponseResult<ResponseData<UndInfrastructureSurfacesChildDetailModel>>>

    @POST("cable/api/m/undergroundInfrastructure/getTubeDetailByFaceID")
    fun getTubeDetailByFaceID(@Body postObjectDetailModel: UndInfrastructureTubeDetailRequest): Observable<ResponseResult<ResponseData<UndInfrastructureSurfacesChildDetailModel>>>

    /**
     * Shares its request type with getObjectInfo but returns surface detail instead of a list.
     */
    @POST("cable/api/m/undergroundInfrastructure/getFaceIDByNameDevice")
    fun getFaceIDByNameDevice(@Body postObjectInfoModel: UndInfrastructureInfoObjectSelected): Observable<ResponseResult<ResponseData<UndInfrastructureSurfacesDetailModel>>>

    /**
     * This call and getInfoTubeDetail post different request types but both return
     * UndInfrastructureItemInfoInsideTubeModel.
     */
    @POST("cable/api/m/undergroundInfrastructure/getInfoInsideTubeDetail")
    fun getInfoInsideTubeDetail(@Body postObjectChildModel: UndInfrastructureInsideTubeDetailRequest): Observable<ResponseResult<ResponseData<UndInfrastructureItemInfoInsideTubeModel>>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path; CableID is sent as a query parameter.
     */
    @GET("/cable/api/m/undergroundInfrastructure/getInfoTRouteCable")
    fun getCableInfo(@Query("CableID") cableID:String): Observable<ResponseResult<ResponseData<UndInfrastructureCabInfoModel>>>

    @POST("cable/api/m/undergroundInfrastructure/getInfoTubeDetail")
    fun getInfoTubeDetail(@Body postInfoTubeModel: UndInfrastructureInfoTubeRequest): Observable<ResponseResult<ResponseData<UndInfrastructureItemInfoInsideTubeModel>>>

    @POST("cable/api/m/undergroundInfrastructure/getListCableInTBellowsAndTGanivo")
    fun getListCableInTBellowsAndTGanivo(@Body body: RequestBody): Observable<ResponseResult<ResponseData<UndInfrastructureStatisticalModel>>>

    /**
     * The search criteria go in the caller-built RequestBody; the response is a single
     * UndInfrastructureInfoInfrastructureModel.
     */
    @POST("cable/api/m/undergroundInfrastructure/getInfoInfrastructureByRadius")
    fun getInfoInfrastructureByRadius(@Body request: RequestBody): Observable<ResponseResult<ResponseData<UndInfrastructureInfoInfrastructureModel>>>

    /**
     * Acceptance and operate images each pair a POST that saves with a GET that loads at the same
     * absolute path.
     */
    @POST("/cable/api/m/undergroundInfrastructure/images/acceptance")
    fun updateUndergroundInfrastructureAcceptanceImages(@Body body: UndInfrastructureManagerImagesModel): Observable<ResponseResult<NoResult>>

    /**
     * Loads by the name and type query parameters; the same pair is used by the operate-images and
     * gianDoCapQuaBe calls.
     */
    @GET("/cable/api/m/undergroundInfrastructure/images/acceptance")
    fun getUndergroundInfrastructureAcceptanceImages(@Query("name") name: String, @Query("type") type: String): Observable<ResponseResult<ResponseData<UndInfrastructureManagerImagesModel>>>

    @POST("/cable/api/m/undergroundInfrastructure/images/operate")
    fun updateUndergroundInfrastructureImages(@Body body: UndInfrastructureManagerImagesModel): Observable<ResponseResult<NoResult>>

    @GET("/cable/api/m/undergroundInfrastructure/images/operate")
    fun getUndergroundInfrastructureImages(@Query("name") name: String, @Query("type") type: String): Observable<ResponseResult<ResponseData<UndInfrastructureManagerImagesModel>>>

    /**
     * Unlike the image calls above, this path has no leading slash, so it is appended to the base
     * URL's path; it returns an UndInfrastructureDiagramModel.
     */
    @GET("cable/api/m/undergroundInfrastructure/images/load/gianDoCapQuaBe")
    fun gianDoCapQuaBe(@Query("name") name: String, @Query("type") type: String): Observable<ResponseResult<ResponseData<UndInfrastructureDiagramModel>>>
}
