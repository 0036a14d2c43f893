/*
 * Declares a Retrofit POST endpoint that emits the token reply as an RxJava Observable.
 */
package fpt.inf.rad.core.api.istorage

import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.istorage.IStorageTokenAccessResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiIStorageServices {

    /**
     * The RequestBody is sent as given, and the reply is read as ResponseResult wrapping
     * ResponseData wrapping the token result.
     */
    @POST("api/partner/getAccessToken")
    fun getIStorageAccessToken(
        @Body body: RequestBody
    ): Observable<ResponseResult<ResponseData<IStorageTokenAccessResponse>>>

}
