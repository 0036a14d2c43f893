/*
 * Declares the Retrofit GET endpoints for the infrastructure screens. Each call returns an RxJava
 * Observable of ResponseResult wrapping ResponseData, with either a list or a single model inside.
 * As with Retrofit's RxJava adapter, no request is sent until something subscribes. Most endpoints
 * take their query parameters as a caller-built map.
 */
package com.syvoria.pon_infrastructure.api

import com.syvoria.pon_infrastructure.model.PonInfrastructureCabInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataPortInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureItemCoreInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureSimpleItemModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureUpLinkModel
import com.syvoria.pon_infrastructure.model.map.PonInfrastructureInfoInfrastructureModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureObjectsTypeModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureRegionModel

import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PonInfrastructureService {

    @GET("cable/api/m/midspanInfrastructure/regions")
    fun getRegions(): Observable<ResponseResult<ResponseData<List<PonInfrastructureRegionModel>>>>

    @GET("cable/api/m/midspanInfrastructure/menu")
    fun getObjectData(): Observable<ResponseResult<ResponseData<List<PonInfrastructureObjectsTypeModel>>>>

    /**
     * With QueryMap, each map entry is sent as a query parameter, so the parameter names are
     * decided by the caller, not by this interface.
     */
    @GET("cable/api/m/midspanInfrastructure/loadData")
    fun getInfoInfrastructureByRadius(@QueryMap requestParam: Map<String, String>): Observable<ResponseResult<ResponseData<PonInfrastructureInfoInfrastructureModel>>>

    @GET("cable/api/m/midspanInfrastructure/object")
    fun getObjectInfo(@QueryMap requestParam: Map<String, String>): Observable<ResponseResult<ResponseData<List<PonInfrastructureSimpleItemModel>>>>

    @GET("cable/api/m/midspanInfrastructure/uplink")
    fun getUpLinkDetail(@QueryMap requestParam: Map<String, String>): Observable<ResponseResult<ResponseData<List<PonInfrastructureUpLinkModel>>>>

    @GET("cable/api/m/midspanInfrastructure/port")
    fun getInfoPort(@QueryMap requestParam: Map<String, String>): Observable<ResponseResult<ResponseData<List<PonInfrastructureDataPortInfoModel>>>>

    @GET("cable/api/m/midspanInfrastructure/cable/core")
    fun getInfoCore(@QueryMap requestParam: Map<String, String>): Observable<ResponseResult<ResponseData<List<PonInfrastructureItemCoreInfoModel>>>>

    /**
     * Because this path starts with "/", Retrofit resolves it from the host root instead of
     * appending it to the base URL's path. The single value is sent as the CableID query
     * parameter.
     */
    @GET("/cable/api/m/undergroundInfrastructure/getInfoTRouteCable")
    fun getCableInfo(@Query("CableID") cableId: String): Observable<ResponseResult<ResponseData<PonInfrastructureCabInfoModel>>>

}
