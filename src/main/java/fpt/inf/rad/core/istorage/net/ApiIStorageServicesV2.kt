/*
 * Retrofit declarations for the v2 storage endpoints: a token request, a multipart single-file
 * upload, an image-details lookup and a raw-body chunk upload. The token and details calls return
 * RxJava Observables. Both uploads return Retrofit Calls, which the caller must execute or
 * enqueue. Upload headers come from a caller-supplied map, while the details lookup takes the
 * token as the Authorization header plus dynamic, expire and id query values. Its reply wraps
 * IStorageInfoImageFileV2, which convertIStorageInfoImageV1 maps to the older model.
 */
package fpt.inf.rad.core.istorage.net

import com.google.gson.JsonElement

import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.istorage.IStorageTokenAccessResponse
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFileV2

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiIStorageServicesV2 {
    /**
     * Method get token access for IStorage;
     * > v2
     */
    @POST("authorization/api/m/istorage/gettoken")
    fun getIStorageAccessToken(@Body body: RequestBody): Observable<ResponseResult<ResponseData<IStorageTokenAccessResponse>>>

    /**
     * Method upload image to IStorage.
     * > v2
     */
    @Multipart
    @POST("v2/upload")
    fun uploadFileIStorage(
        @HeaderMap headers: Map<String, String>,
        @Part myFile: MultipartBody.Part
    ): Call<ResponseData<JsonElement>>

    /**
     * Method get information's image on istorage;
     * > v2
     */
    @GET("v2/api/file")
    fun getIStorageInfoImage(@Header("Authorization") token: String, @Query("dynamic") dynamic: String, @Query("expire") expire: String, @Query("id") id: String): Observable<ResponseData<IStorageInfoImageFileV2>>

    /**
     * Method upload file to IStorage;
     * > v2
     */
    @POST("v2/big-upload")
    fun uploadChunkFileV2(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>
}
