/*
 * Retrofit GET calls for a layout list, for option lists of regions, branches and pops, for a
 * filtered object search, and for per-object and per-cable detail. Each returns an RxJava
 * Observable whose ResponseData wraps either a list or a single model.
 */
package com.syvoria.ring_truc.api

import com.syvoria.ring_truc.model.InfoRingBackBoneOptionModel
import com.syvoria.ring_truc.model.ItemsTypeModel
import com.syvoria.ring_truc.model.ObjectInfoModel
import com.syvoria.ring_truc.model.ObjectInfrastructureModel
import com.syvoria.ring_truc.model.RouteCableInfoModel
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RingBackBoneService {
    @GET("tools/api/m/toolRingTruc/loadLayout")
    fun getLayout(): Observable<ResponseResult<ResponseData<ArrayList<ItemsTypeModel>>>>

    /**
     * Each option list takes a parent id: regions by userId, branches by regionId, pops by
     * branchId.
     */
    @GET("tools/api/m/toolRingTruc/regions")
    fun getRegions(
        @Query("userId") userID: String?
    ): Observable<ResponseResult<ResponseData<ArrayList<InfoRingBackBoneOptionModel>>>>
    @GET("tools/api/m/toolRingTruc/branchs")
    fun getBrachs(
        @Query("regionId") regionId: String?
    ): Observable<ResponseResult<ResponseData<ArrayList<InfoRingBackBoneOptionModel>>>>
    /**
     * pageRow and pageNum are Ints and are always sent, while a null branchId or popName is left
     * out of the URL.
     */
    @GET("tools/api/m/toolRingTruc/pops")
    fun getPop(
        @Query("branchId") branchId: String?,
        @Query("popName") popName: String?,
        @Query("pageRow") pageRow: Int,
        @Query("pageNum") pageNum: Int
    ): Observable<ResponseResult<ResponseData<ArrayList<InfoRingBackBoneOptionModel>>>>

    /**
     * All six filters are nullable Strings, and any passed as null is dropped from the query; the
     * reply is a single ObjectInfrastructureModel, not a list.
     */
    @GET("tools/api/m/toolRingTruc/loadObject")
    fun getObject(
        @Query("locationIDs") locationIDs: String?,
        @Query("branchIds") branchIds: String?,
        @Query("popName") popName: String?,
        @Query("typeInfrastructure") typeInfrastructure: String?,
        @Query("objectType") objectType: String?,
        @Query("manageUnit") manageUnit: String?
    ): Observable<ResponseResult<ResponseData<ObjectInfrastructureModel>>>

    /**
     * This overload shares the search's name but takes no arguments, and its path lacks the
     * tools/api/m/toolRingTruc prefix that the other calls share.
     */
    @GET("getCable")
    fun getObject(): Observable<ResponseResult<ResponseData<ObjectInfrastructureModel>>>

    @GET("tools/api/m/toolRingTruc/objectDetail")
    fun getObjectInfo(
        @Query("objectId") objectId: String?,
        @Query("type") type: String?
    ): Observable<ResponseResult<ResponseData<List<ObjectInfoModel>>>>

    @GET("tools/api/m/toolRingTruc/cableLineDetail")
    fun getRouteCableInfo(
        @Query("objectName") objectName: String?
    ): Observable<ResponseResult<ResponseData<List<RouteCableInfoModel>>>>
}
