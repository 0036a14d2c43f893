/*
 * Retrofit GET calls for a group's core-cable detail and for diagram data, each reply wrapped in
 * ResponseResult and ResponseData and delivered as an RxJava Observable.
 */
package com.syvoria.ring_truc.api

import com.syvoria.ring_truc.model.DetailCoreCableModel
import com.syvoria.ring_truc.model.DiagramModel
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CoreInfoService {
    /**
     * Retrofit leaves a null String query argument out of the URL; status is an Int and is always
     * sent.
     */
    @GET("tools/api/m/toolRingTruc/loadDetailCoreCableForGroup")
    fun getDetailCoreCableForGroup(
        @Query("cableId") cableId: String?,
        @Query("cableName") cableName: String?,
        @Query("typeCable") typeCable: String?,
        @Query("status") status: Int
    ): Observable<ResponseResult<ResponseData<DetailCoreCableModel>>>

    @GET("tools/api/m/toolRingTruc/loadDiagramAPI")
    fun getDiagramAPI(
        @Query("port") port: String?,
        @Query("name") name: String?
    ): Observable<ResponseResult<ResponseData<DiagramModel>>>
}
