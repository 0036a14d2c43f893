/*
 * Declares the Retrofit endpoints for agency data: an agency's detail, the province list, a user
 * role per province, contract code search, and deleting or inserting agency map info. Each call
 * returns an RxJava Observable that wraps the payload in ResponseResult and then ResponseData, so
 * callers subscribe and unwrap both layers.
 */
package com.syvoria.agency.api

import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.model.AgencyRoleUser
import com.syvoria.agency.model.AgencySearchRequest
import com.syvoria.agency.model.AgencyUploadInfoModel
import com.syvoria.agency.model.DeleteAgencyRequest
import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AgencyApiServices {
    @POST("GetAgencyDetail")
    fun getInfoAgency(@Body req: RequestBody): Observable<ResponseResult<ResponseData<AgencyDetailModel>>>

    @POST("getListProvince")
    fun getListProvince(@Body body: RequestBody): Observable<ResponseResult<ResponseData<List<GeneralSpinnerItemModel>>>>

    /**
     * The provinceId fills the {provinceId} path segment, so this is the one call that sends its
     * input in the URL rather than a request body.
     */
    @GET("getUserRoleByProvince/{provinceId}")
    fun getAgencyUserRole(@Path("provinceId") provinceId: Int): Observable<ResponseResult<ResponseData<AgencyRoleUser>>>

    @POST("getListAgency")
    fun searchContractCode(@Body body: AgencySearchRequest): Observable<ResponseResult<ResponseData<List<AgencyContractCodeItemModel>>>>

    @POST("MapInfoDelete")
    fun deleteAgency(@Body body: DeleteAgencyRequest): Observable<ResponseResult<ResponseData<Any>>>

    @POST("MapInfoInsert")
    fun uploadInfoAgency(@Body requestUpload: AgencyUploadInfoModel): Observable<ResponseResult<ResponseData<Any>>>
}
