/*
 * Retrofit declarations for the older partner endpoints. A POST exchanges a request body for an
 * access token, and a GET looks up an image's details by file key, sending the token as the
 * Authorization header. Both return RxJava Observables wrapping the reply in ResponseResult and
 * ResponseData.
 */
package fpt.inf.rad.core.istorage.net

import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.istorage.IStorageTokenAccessResponse
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiIStorageServices {

    /**
     * Method get token access for IStorage;
     * > OLD
     */
    @POST("api/partner/getAccessToken")
    fun getIStorageAccessToken(@Body body: RequestBody): Observable<ResponseResult<ResponseData<IStorageTokenAccessResponse>>>

    /**
     * Method get information a image on istorage;
     * > OLD
     */
    @GET("api/partner/getFileByKey")
    fun getIStorageInfoImage(@Header("Authorization") token: String, @Query("filekey") filekey: String?): Observable<ResponseResult<ResponseData<IStorageInfoImageFile>>>
}
