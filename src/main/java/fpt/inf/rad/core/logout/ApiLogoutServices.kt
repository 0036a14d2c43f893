/*
 * Retrofit definition of the logout POST, which sends the token in the Authorization header and
 * gets back a ResponseResult of NoResult.
 */
package fpt.inf.rad.core.logout

import fpt.inf.rad.core.api.model.NoResult
import fpt.inf.rad.core.api.model.ResponseResult

import io.reactivex.Observable

import retrofit2.http.Header
import retrofit2.http.POST

interface ApiLogoutServices {

    @POST("authorization/api/account/fmap/logout")
    fun logout(
        @Header("Authorization") token: String
    ): Observable<ResponseResult<NoResult>>
}
